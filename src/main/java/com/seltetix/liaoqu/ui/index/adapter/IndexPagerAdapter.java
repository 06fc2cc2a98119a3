/*
 * Supplies a ViewPager with four fragment pages, all created once in the constructor and then
 * returned by index. The type argument picks one of two fixed page sets, and both end with a
 * RankFragment page. getItem only indexes the array, so positions must lie in 0..3.
 */
package com.seltetix.liaoqu.ui.index.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.seltetix.liaoqu.ui.index.fragment.child.ActiveCompereFragment;
import com.seltetix.liaoqu.ui.index.fragment.child.ActiveUserFragment;
import com.seltetix.liaoqu.ui.index.fragment.child.AllUserFragment;
import com.seltetix.liaoqu.ui.index.fragment.child.NewlyCompereFragment;
import com.seltetix.liaoqu.ui.index.fragment.child.NewlyUserFragment;
import com.seltetix.liaoqu.ui.index.fragment.child.NymphFragment;
import com.seltetix.liaoqu.ui.ranking.fragment.RankFragment;

import me.yokeyword.fragmentation.SupportFragment;

public class IndexPagerAdapter extends FragmentPagerAdapter {
    /**
     * Filled once by the constructor; getCount reports its length, which is 4 for either type.
     */
    private Fragment[] fragments;

    public IndexPagerAdapter(FragmentManager fm,int type) {
        super(fm);
        // type 0 pages list comperes, any other type pages list users
        if (type==0) {
            fragments = new SupportFragment[]{NymphFragment.newInstance(), ActiveCompereFragment.newInstance(), NewlyCompereFragment.newInstance(), RankFragment.newInstance()};
        }else {
            fragments = new SupportFragment[]{ ActiveUserFragment.newInstance(), AllUserFragment.newInstance(),NewlyUserFragment.newInstance(), RankFragment.newInstance()};
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the instance built in the constructor instead of a new one, so each position
        // keeps the same fragment for the adapter's lifetime; a position outside 0..3 throws
        // ArrayIndexOutOfBoundsException.
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
