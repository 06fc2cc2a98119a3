/*
 * Hosts the two ranking lists in a swipeable pager with a sliding tab strip above it. Everything
 * is set up in lazyLoad.
 */
package com.seltetix.liaoqu.ui.ranking.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.jaeger.library.StatusBarUtil;
import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.base.LazyLoadFragment;

public class RankFragment extends LazyLoadFragment {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tab_rank)
    SlidingTabLayout tabLayout;

    public static RankFragment newInstance() {
        Bundle args = new Bundle();
        RankFragment fragment = new RankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void lazyLoad() {
        // Paints the status bar with a solid dark colour at alpha 0.
        StatusBarUtil.setColor(activity, Color.parseColor("#262626"), 0);
        // FragmentPagerAdapter calls getItem only for pages the child fragment manager does not
        // yet hold, so each page is created once and then reused.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is NymphFragment, and every other position is CharmFragment.
                return position == 0 ? NymphFragment.newInstance() : CharmFragment.newInstance();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        // The order of the titles must match getItem: "女神周榜" labels page 0 and "魅力周榜" labels page
        // 1.
        tabLayout.setViewPager(viewPager, new String[]{"女神周榜", "魅力周榜"});
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank;
    }
}
