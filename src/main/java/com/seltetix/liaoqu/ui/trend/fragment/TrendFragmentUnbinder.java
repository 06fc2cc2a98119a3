/*
 * Binds TrendFragment's views for Butter Knife. The constructor looks up the publish button, tab
 * layout and pager in source, stores them in the fragment's fields and wires the button to
 * onViewClicked; unbind later clears those fields and the listener.
 */
package com.seltetix.liaoqu.ui.trend.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.flyco.tablayout.SlidingTabLayout;
import com.seltetix.liaoqu.R;

public class TrendFragmentUnbinder<T extends TrendFragment> implements Unbinder {
    
    protected T target;
    
    /**
     * Kept so unbind can remove the click listener it attached.
     */
    private View publishView;
    
    public TrendFragmentUnbinder(final T target , Finder finder ,Object source) {
        this.target= target;
        
        View view;
        view = finder.findRequiredView(source, R.id.iv_publish_trend, "field 'mPublish' and method 'onViewClicked'");
        target.mPublish = finder.castView(view, R.id.iv_publish_trend, "field 'mPublish'", ImageView.class);
        publishView=view;
        // The debouncing listener ignores rapid repeated clicks, so quick taps send one
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tabLayout = finder.findRequiredViewAsType(source, R.id.tab_trend, "field 'tabLayout'", SlidingTabLayout.class);
        target.mPager =finder.findRequiredViewAsType(source, R.id.vp_trend, "field 'mPager'", ViewPager.class);
    }
    
    @Override
    public void unbind() {
        T target =this.target;
        // A second unbind finds target already cleared and throws.
        if(target==null ) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mPublish=null;
        target.tabLayout=null;
        target.mPager=null;
        
        this.publishView.setOnClickListener(null);
        publishView=null;
        this.target=null;
    }
}
