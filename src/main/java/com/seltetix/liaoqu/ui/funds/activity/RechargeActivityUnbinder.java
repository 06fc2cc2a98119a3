/*
 * Looks up the toolbar, balance text and recycler view of a RechargeActivity when constructed and
 * stores them in its fields, then sets those fields to null on unbind. Unbind is valid once per
 * instance: the first call clears the target, so a second call throws IllegalStateException.
 */
package com.seltetix.liaoqu.ui.funds.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.widget.CommonToolbar;

/**
 * Binds and clears the views of RechargeActivity.
 */

public class RechargeActivityUnbinder<T extends RechargeActivity> implements Unbinder {

    /**
     * Held from construction until unbind; null means the bindings were already cleared, which is
     * how unbind detects a repeat call.
     */
    protected T target;

    public RechargeActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CommonToolbar.class);
        target.overage = finder.findRequiredViewAsType(source, R.id.tv_recharge_overage, "field 'overage'", TextView.class);
        target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_recharge, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mToolbar = null;
        target.overage = null;
        target.recyclerView = null;

        this.target = null;
    }
}
