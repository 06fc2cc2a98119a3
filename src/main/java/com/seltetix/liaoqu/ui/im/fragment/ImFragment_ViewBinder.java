/*
 * Finds ImFragment's three views in the given source and assigns them to its fields; each id is
 * looked up as required, so a missing one fails the bind. The returned Unbinder nulls the same
 * three fields.
 */
package com.seltetix.liaoqu.ui.im.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.seltetix.liaoqu.R;

/**
 * Binds ImFragment's views and clears them on unbind.
 */
public final class ImFragment_ViewBinder implements ViewBinder<ImFragment> {
    @Override
    public Unbinder bind(final Finder finder, final ImFragment target, Object source) {
        target.notice = finder.findRequiredView(source, R.id.tv_im_notice, "field 'notice'");
        target.staff = finder.findRequiredView(source, R.id.tv_im_staff, "field 'staff'");
        target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_im_recent, "field 'recyclerView'", RecyclerView.class);
        // Nulls each field so the fragment holds no views after unbind. A newly bound view needs a
        // matching line here too.
        return () -> {
            target.notice = null;
            target.staff = null;
            target.recyclerView = null;
        };
    }
}
