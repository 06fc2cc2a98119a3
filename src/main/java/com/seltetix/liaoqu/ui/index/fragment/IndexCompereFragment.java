/*
 * Hosts a four-page pager with a matching tab strip and a search icon that opens SearchActivity.
 * initViews links the tabs and pages in both directions: swiping selects the tab with the same
 * index, and tapping a tab moves the pager. The pager uses IndexPagerAdapter type 1, and
 * createTabs supplies four titles that are matched to that adapter's pages by index.
 */
package com.seltetix.liaoqu.ui.index.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.base.BaseFragment;
import com.seltetix.liaoqu.model.CustomTab;
import com.seltetix.liaoqu.presenter.LoginStatusPresenter;
import com.seltetix.liaoqu.presenter.contract.LoginStatusContract;
import com.seltetix.liaoqu.ui.index.adapter.IndexPagerAdapter;
import com.seltetix.liaoqu.ui.system.activity.SearchActivity;

import java.util.ArrayList;

public class IndexCompereFragment extends BaseFragment<LoginStatusPresenter> implements LoginStatusContract.View {
    @BindView(R.id.tab)
    CommonTabLayout tabLayout;
    @BindView(R.id.vp_index_new)
    ViewPager viewPager;
    @BindView(R.id.search)
    ImageView search;

    public static IndexCompereFragment newInstance() {
        Bundle bundle = new Bundle();
        IndexCompereFragment fragment = new IndexCompereFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        // With four pages, a limit of three on each side keeps every page alive while the user
        // swipes between them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new IndexPagerAdapter(getChildFragmentManager(),1));
        tabLayout.setTabData(createTabs());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps the tab strip in step after a swipe; a page change made from a tab tap
                // also reaches this method and re-selects the same tab.
                tabLayout.setCurrentTab(position);
            }
        });
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Every click emitted for the search icon goes to onSearchClicked, which ignores the
        // emitted value.
        RxView.clicks(search).subscribe(this::onSearchClicked);
    }

    private void onSearchClicked(Object o) {
        startActivity(new Intent(context, SearchActivity.class));
    }

    private ArrayList<CustomTabEntity> createTabs() {
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        tabs.add(new CustomTab("活跃"));
        tabs.add(new CustomTab("全部"));
        tabs.add(new CustomTab("新人"));
        tabs.add(new CustomTab("榜单"));
        return tabs;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index;
    }

    @Override
    protected void initData() {
        // Injects this fragment's dependencies through the component returned by buildComponent.
        buildComponent().inject(this);
    }


    @Override
    protected void lazyLoad() {

    }

    @Override
    public void showLoginStatus(boolean hasLogin) {

    }

}
