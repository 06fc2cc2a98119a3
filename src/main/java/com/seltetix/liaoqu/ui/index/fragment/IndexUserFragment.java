/*
 * Hosts a four-page pager with a matching tab strip and a search icon that opens SearchActivity.
 * initViews links tabs and pages in both directions, so a swipe selects the tab with the same
 * index and a tab tap moves the pager. It uses IndexPagerAdapter type 0, and createTabs lists four
 * titles in the same order as that adapter's pages.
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

public class IndexUserFragment extends BaseFragment<LoginStatusPresenter> implements LoginStatusContract.View {
    @BindView(R.id.tab)
    CommonTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.search)
    ImageView search;
    public static IndexUserFragment newInstance() {
        Bundle bundle = new Bundle();
        IndexUserFragment fragment = new IndexUserFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected void initViews() {
        // With four pages, a limit of three keeps every page alive while the user swipes between
        // them.
        viewPager.setOffscreenPageLimit(3);
        // Tab taps are forwarded to the pager by index, so tab order must stay the same as the
        // page order in createTabs and IndexPagerAdapter.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.setAdapter(new IndexPagerAdapter(getChildFragmentManager(),0));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                tabLayout.setCurrentTab(position);
            }
        });
        // The tab strip needs as many entries as the adapter has pages (four); otherwise tab
        // indexes would point past the last page.
        tabLayout.setTabData(createTabs());
        RxView.clicks(search).subscribe(this::onSearchClicked);
    }

    private void onSearchClicked(Object o) {
        startActivity(new Intent(context, SearchActivity.class));
    }

    private ArrayList<CustomTabEntity> createTabs() {
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        tabs.add(new CustomTab("女神"));
        tabs.add(new CustomTab("活跃"));
        tabs.add(new CustomTab("新人"));
        tabs.add(new CustomTab("榜单"));
        return tabs;
    }

    @Override
    protected int getLayoutId() {
        // This layout's pager id is view_pager, not the vp_index_new id that IndexCompereFragment
        // uses.
        return R.layout.fragment_user_index;
    }

    @Override
    protected void initData() {
        buildComponent().inject(this);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void showLoginStatus(boolean hasLogin) {

    }
}
