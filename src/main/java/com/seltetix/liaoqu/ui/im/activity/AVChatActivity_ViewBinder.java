/*
 * Butter Knife entry point for AVChatActivity. bind() passes its arguments to createUnbinder,
 * which does every lookup in the AVChatActivityUnbinder constructor and returns that object for a
 * later unbind().
 */
package com.seltetix.liaoqu.ui.im.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AVChatActivity_ViewBinder implements ViewBinder<AVChatActivity> {


    @Override
    public Unbinder bind(Finder finder, AVChatActivity activity, Object source) {
        return createUnbinder(finder, activity, source);
    }
    public Unbinder createUnbinder(Finder finder, final AVChatActivity activity, Object source) {
        return new AVChatActivityUnbinder<>(activity, finder, source);
    }
}
