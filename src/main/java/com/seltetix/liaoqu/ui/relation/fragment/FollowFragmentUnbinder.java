/*
 * Fills the fragment's toolbar, refresh layout and recycler view fields from the given source in
 * the constructor, and sets them back to null in unbind. findRequiredViewAsType throws when a view
 * is missing or has another type, and the field text names the field in that error.
 */
package com.seltetix.liaoqu.ui.relation.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.widget.CommonToolbar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FollowFragmentUnbinder<T extends FollowFragment> implements Unbinder {
    protected T target;

    public FollowFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CommonToolbar.class);
        target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        T target = this.target;
        // Because target is set to null by the first unbind, a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mToolbar = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        this.target = null;
    }
}
