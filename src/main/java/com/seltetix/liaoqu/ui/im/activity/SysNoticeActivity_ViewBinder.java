/*
 * Butter Knife entry point for SysNoticeActivity. bind() delegates to createUnbinder, which does
 * every view lookup inside the SysNoticeActivityUnbinder constructor and returns it so the caller
 * can later call unbind().
 */
package com.seltetix.liaoqu.ui.im.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SysNoticeActivity_ViewBinder implements ViewBinder<SysNoticeActivity> {


    @Override
    public Unbinder bind(Finder finder, SysNoticeActivity sysNoticeActivity, Object source) {
        return createUnbinder(finder, sysNoticeActivity, source);
    }
    public Unbinder createUnbinder(Finder finder, final SysNoticeActivity sysNoticeActivity, Object source) {
        return new SysNoticeActivityUnbinder<>(sysNoticeActivity, finder, source);
    }
}
