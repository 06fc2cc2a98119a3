/*
 * Shows a three-column grid of users from IndexPresenter, filtered by a list type, an optional
 * label and a province string. The province comes from the app-wide AMapLocationClient: onStart
 * attaches the listener, lazyLoad starts locating, and each location result reloads the first
 * page. FilterActivity results and the clear button replace the filter and trigger a refresh. The
 * presenter answers through showIndexList and showMoreIndex, which replace or append data and keep
 * paging on only after a full page.
 */
package com.seltetix.liaoqu.ui.index.fragment.child;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.library.glide.GlideUtils;
import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.app.App;
import com.seltetix.liaoqu.base.BaseFragment;
import com.seltetix.liaoqu.base.decoration.GridSpacingItemDecoration;
import com.seltetix.liaoqu.presenter.IndexPresenter;
import com.seltetix.liaoqu.presenter.contract.IndexContract;
import com.seltetix.liaoqu.util.AppUtils;
import com.seltetix.liaoqu.util.ToastUtils;
import com.seltetix.liaoqu.model.bean.index.IndexBannerBean;
import com.seltetix.liaoqu.model.bean.index.IndexBean;
import com.seltetix.liaoqu.model.bean.index.LabelBean;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.ui.index.activity.FilterActivity;
import com.seltetix.liaoqu.ui.user.activity.UserDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

import java.util.List;

public class ActiveCompereFragment extends BaseFragment<IndexPresenter> implements IndexContract.View {

    @BindView(R.id.tv_filter)
    TextView filter;
    @BindView(R.id.rv_swipe_base)
    RecyclerView recyclerView;
    @BindView(R.id.srl_base)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.clear)
    ImageView clear;
    @BindView(R.id.conditions)
    TextView conditions;

    /**
     * Built in initViews; showIndexList replaces its data and showMoreIndex appends to it.
     */
    private BaseQuickAdapter<IndexBean, BaseViewHolder> adapter;
    /**
     * Current query. selectedLabel stays null until FilterActivity returns one. listType starts at
     * "2" and becomes "5" after any filter result, and clear never sets it back. province is null
     * until a location result, filter result or clear sets it.
     */
    private LabelBean selectedLabel = null;
    private String listType = "2";
    private String province = null;

    private AMapLocationClient locationClient;
    /**
     * Held in a field so onDestroy unregisters the same instance that onStart set.
     */
    private AMapLocationListener locationListener = this::observeLocation;

    @Override
    public void showEmpty() {
        // An update event (IndexPresenter.onUpdateDataEvent) reloads the first page with the same
        // arguments.
        presenter.loadFirstIndexPage(listType, selectedLabel, province);
    }

    /**
     * Observable.just with no scheduler runs resolveCity synchronously, on the thread that
     * delivered the location.
     */
    private void observeLocation(AMapLocation aMapLocation) {
        Observable.just(aMapLocation)
                .subscribe(this::resolveCity);
    }

    /**
     * Sets province from the result, then reloads the first page in every branch, replacing
     * whatever list was loaded before the location arrived.
     */
    private void resolveCity(AMapLocation aMapLocation) {
        if (aMapLocation.getErrorCode() == 0) {
            // Error code 0 joins province and city with a hyphen: province A and city B give
            // "A-B". The coordinates are stored as strings under "lat" and "lon".
            province = aMapLocation.getProvince() + "-" + aMapLocation.getCity();
            Preferences.saveString("lat", String.valueOf(aMapLocation.getLatitude()));
            Preferences.saveString("lon", String.valueOf(aMapLocation.getLongitude()));
        } else if (aMapLocation.getErrorCode() == 12) {
            showMessage("无法获取定位权限，同城功能无法正常使用");
        } else {
            ToastUtils.show("获取定位信息失败");
            // Any other error shows a toast and falls back to a fixed province string.
            province = "银河系-火星";
        }
        presenter.loadFirstIndexPage(listType, selectedLabel, province);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The client is shared through App, so only its listener is replaced here. locationClient
        // stays null until this runs, and lazyLoad's permission callback dereferences it.
        locationClient = App.getInstance().locationClient;
        locationClient.setLocationListener(locationListener);
    }

    @Override
    public void onDestroy() {
        // The listener is removed and the shared client only stopped, since it outlives this
        // fragment.
        locationClient.unRegisterLocationListener(locationListener);
        locationClient.stopLocation();
        super.onDestroy();
    }

    public static ActiveCompereFragment newInstance() {
        Bundle args = new Bundle();
        ActiveCompereFragment fragment = new ActiveCompereFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        buildComponent().inject(this);
    }

    @Override
    protected void initViews() {
        // Three columns; 8 dp spacing on both axes, edges included, is added once the adapter is
        // bound.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new BaseQuickAdapter<IndexBean, BaseViewHolder>(R.layout.item_active_compere) {
            @Override
            protected void convert(BaseViewHolder helper, IndexBean item) {
                helper.setText(R.id.nickname, item.getNickname());
                helper.setText(R.id.city, item.getLocality_city());

                GlideUtils
                        .with(mContext)
                        .load(item.getAvatar300())
                        .placeholder(R.drawable.ic_avatar_round_60)
                        .transforms(new CircleCrop(), new com.bumptech.glide.load.resource.bitmap.CenterCrop())
                        .into(((ImageView) helper.getView(R.id.avatar)));

                // The avatar and the whole item open the same user detail screen with the item's
                // user id and background photo.
                RxView.clicks(helper.getView(R.id.avatar))
                        .subscribe(o -> UserDetailActivity.launchByUserId(mContext, item.getUser_id(), item.getPhoto_background()));

                RxView.clicks(helper.itemView)
                        .subscribe(o -> UserDetailActivity.launchByUserId(mContext, item.getUser_id(), item.getPhoto_background()));
            }
        };
        adapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.addItemDecoration(GridSpacingItemDecoration.builder()
                .setVerticalSpacing(AppUtils.appDpToPx(8f))
                .setHorizontalSpacing(AppUtils.dpToPx(context, 8f))
                .setIncludeEdge(true)
                .build()
        );
        // Both callbacks close the header or footer after 500 ms whatever the request does.
        // showIndexList and showMoreIndex close them again when data arrives.
        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                presenter.loadNextIndexPage(listType, selectedLabel, province);
                refreshlayout.finishLoadMore(500);
            }

            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                presenter.loadFirstIndexPage(listType, selectedLabel, province);
                refreshlayout.finishRefresh(500);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_active_compere;
    }

    @Override
    protected void lazyLoad() {
        // Location is started whether or not the permission is granted; a denial only adds a
        // message.
        new RxPermissions(activity).request(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(aBoolean -> {
                    if (!aBoolean) {
                        showMessage("定位权限被拒绝，部分功能不能正常使用");
                    }
                    locationClient.startLocation();
                });

        // The clear icon is shown only while the conditions text differs from "全部".
        clear.setVisibility(TextUtils.equals(conditions.getText(), "全部") ? View.GONE : View.VISIBLE);

        RxView.clicks(clear)
                .subscribe(o -> {
                    // Resets province to "全部" and drops the label but leaves listType as it is.
                    // autoRefresh then runs onRefresh, which loads the first page with these
                    // values.
                    province = "全部";
                    selectedLabel = null;
                    conditions.setText("全部");
                    refreshLayout.autoRefresh();
                    clear.setVisibility(View.GONE);
                });
        // Passes the current label and province to FilterActivity; its result comes back through
        // onActivityResult.
        RxView.clicks(filter)
                .subscribe(o -> startActivityForResult(new Intent(context, FilterActivity.class)
                        .putExtra("selected", selectedLabel)
                        .putExtra("province", province), 1));
        // Loads the first page at once, possibly with a null province; resolveCity reloads when a
        // location result arrives.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, so any OK result is read as a filter result.
        if (resultCode == Activity.RESULT_OK) {
            listType = "5";
            selectedLabel = data.getParcelableExtra("label");
            province = data.getStringExtra("province");
            // Builds the label text: province "A-B" with label "L" gives "A-B·L"; with no label it
            // is just the province.
            conditions.setText(province);
            if (selectedLabel != null) {
                conditions.append("·");
                conditions.append(selectedLabel.getName());
            }
            clear.setVisibility(TextUtils.equals(conditions.getText(), "全部") ? View.GONE : View.VISIBLE);
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void showBanners(List<IndexBannerBean> bannerBeanList) {

    }

    @Override
    public void showIndexList(List<IndexBean> list) {
        refreshLayout.finishRefresh();
        // Paging stays on only when a full page of 20 came back: 20 items keep load-more enabled,
        // 13 end it.
        refreshLayout.setEnableLoadMore(list.size() == 20);
        refreshLayout.setEnableAutoLoadMore(list.size() == 20);
        adapter.setNewData(list);
    }

    @Override
    public void showMoreIndex(List<IndexBean> list) {
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(list.size() == 20);
        refreshLayout.setEnableAutoLoadMore(list.size() == 20);
        adapter.addData(list);
    }
}
