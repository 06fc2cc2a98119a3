/*
 * Hosts the trend feed as two tabs over a ViewPager and offers a publish button. initViews picks
 * the tab set from the saved "isCompere" flag: with it set, the pages are all and mine and the
 * publish button shows; otherwise the pages are all and follow, with the button hidden. A press on
 * the button only asks the presenter. When a result reaches showRefreshResult with code 200, a
 * dialog lets the user pick a picture or video post, which starts the publish screen. The list
 * callbacks stay empty because the child pages load and show the lists themselves.
 */
package com.seltetix.liaoqu.ui.trend.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.base.BaseFragment;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.bean.member.TrendBean;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.presenter.TrendListPresenter;
import com.seltetix.liaoqu.presenter.contract.TrendContract;
import com.seltetix.liaoqu.ui.trend.activity.PublishTrendActivity;
import com.seltetix.liaoqu.ui.trend.fragment.child.AllTrendFragment;
import com.seltetix.liaoqu.ui.trend.fragment.child.FollowTrendFragment;
import com.seltetix.liaoqu.ui.trend.fragment.child.MineTrendFragment;
import com.seltetix.liaoqu.util.ToastUtils;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * <p>描述：List_trend</p>
 */
public class TrendFragment extends BaseFragment<TrendListPresenter> implements TrendContract.View {

    @BindView(R.id.vp_trend)
    ViewPager mPager;
    @BindView(R.id.iv_publish_trend)
    ImageView mPublish;
    @BindView(R.id.tab_trend)
    SlidingTabLayout tabLayout;


    /**
     * Holds exactly the two pages; initViews fills both slots and the pager adapter indexes them
     * directly, so its size must match getCount.
     */
    SupportFragment[] fragments = new SupportFragment[2];

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trend;
    }

    @Override
    protected void initData() {
        // Dependency injection through the base class's component runs here, before the click
        // handler uses presenter.
        buildComponent().inject(this);
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void initViews() {
        String[] titles;
        if (Preferences.getBoolean("isCompere")) {
            fragments[0] = AllTrendFragment.newInstance();
            fragments[1] = MineTrendFragment.newInstance();
            titles = new String[]{"全部", "我的"};
            mPublish.setVisibility(View.VISIBLE);
        } else {
            fragments[0] = AllTrendFragment.newInstance();
            fragments[1] = FollowTrendFragment.newInstance();
            titles = new String[]{"全部", "关注"};
            // INVISIBLE rather than GONE hides the button but keeps its layout space.
            mPublish.setVisibility(View.INVISIBLE);
        }

        mPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                // Fixed at two to match the fragments array; a larger count would index past its
                // end.
                return 2;
            }
        });
        // Binding the tabs to the pager with the chosen titles keeps tab order aligned with
        // fragments[0] and fragments[1].
        tabLayout.setViewPager(mPager, titles);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Keeps the pager in step when a tab is chosen directly.
                mPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    @OnClick(R.id.iv_publish_trend)
    public void onViewClicked() {
        // Whether publishing is allowed is decided by the presenter; the chooser dialog only
        // appears from showRefreshResult.
        presenter.canPublishTrend();
    }

    public static TrendFragment newInstance() {

        Bundle args = new Bundle();

        TrendFragment fragment = new TrendFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void showTrends(List<TrendBean> trends) {

    }


    @Override
    public void showMoreTrends(List<TrendBean> trends) {

    }

    @Override
    public void showResult(BaseBean bean) {

    }

    @Override
    public void showMoreResult(BaseBean bean) {

    }

    @Override
    public void showRefreshResult(BaseBean bean) {
        // Any code other than 200 shows the server message instead of the chooser.
        if (bean.getCode() == 200) {
            CharSequence[] sequences = new CharSequence[]{"图片动态", "视频动态"};
            new AlertDialog.Builder(context).setItems(sequences, (dialog, which) -> onPublishTypeSelected(dialog, which)).show();
        } else {
            ToastUtils.show(bean.getMsg());
        }
    }

    private void onPublishTypeSelected(DialogInterface dialog, int which) {
        // Item 0 of the chooser is the picture post and item 1 the video post, passed on as the
        // "isVideo" extra; any other index does nothing.
        if (which == 0) {
            dialog.dismiss();
            startActivity(new Intent(context, PublishTrendActivity.class).putExtra("isVideo", false));
        } else if (which == 1) {
            dialog.dismiss();
            startActivity(new Intent(context, PublishTrendActivity.class).putExtra("isVideo", true));
        }
    }

    /**
     * Acts only on RESULT_OK; request codes 103 and 104 show the second page of the two-slot
     * fragments array, and any other code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 103:
                    showHideFragment(fragments[1]);
                    break;
                case 104:
                    showHideFragment(fragments[1]);
                    break;
                default:
                    //do nothing
            }
        }
    }
}
