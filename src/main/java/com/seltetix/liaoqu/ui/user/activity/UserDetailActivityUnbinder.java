/*
 * The constructor resolves all fifteen views from source in one pass and assigns them to
 * UserDetailActivity's package-private fields. unbind nulls the same fifteen fields and then drops
 * the activity reference, so a held unbinder no longer keeps the screen or its views. A field
 * added to the activity needs a matching line in both places.
 */
package com.seltetix.liaoqu.ui.user.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.widget.CommonToolbar;

/**
 * Fills UserDetailActivity's view fields when constructed and clears them on unbind; the clicks
 * are wired in the activity.
 */
public class UserDetailActivityUnbinder<T extends UserDetailActivity> implements Unbinder {
  protected T target;

  public UserDetailActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of the wrong type fails here with the
    // field named in the message.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CommonToolbar.class);
    target.more = finder.findRequiredViewAsType(source, R.id.tv_detail_more, "field 'more'", TextView.class);
    target.background = finder.findRequiredViewAsType(source, R.id.iv_detail_background, "field 'background'", ImageView.class);
    target.avatar = finder.findRequiredViewAsType(source, R.id.iv_detail_avatar, "field 'avatar'", ImageView.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.tv_detail_nickname, "field 'nickname'", TextView.class);
    target.info = finder.findRequiredViewAsType(source, R.id.tv_detail_info, "field 'info'", TextView.class);
    target.fans = finder.findRequiredViewAsType(source, R.id.tv_detail_fans, "field 'fans'", TextView.class);
    target.introduce = finder.findRequiredViewAsType(source, R.id.tv_detail_introduce, "field 'introduce'", TextView.class);
    target.label = finder.findRequiredViewAsType(source, R.id.tv_detail_label, "field 'label'", TextView.class);
    // The RecyclerView is bound here without a layout manager; UserDetailActivity sets the grid in
    // initData.
    target.album = finder.findRequiredViewAsType(source, R.id.rv_detail_album, "field 'album'", RecyclerView.class);
    target.trend = finder.findRequiredViewAsType(source, R.id.tv_detail_trend, "field 'trend'", TextView.class);
    // The action row is bound as a plain View, because the activity only changes its visibility.
    target.actions = finder.findRequiredViewAsType(source, R.id.ll_detail_action, "field 'actions'", View.class);
    target.follow = finder.findRequiredViewAsType(source, R.id.tv_detail_follow, "field 'follow'", TextView.class);
    target.chat = finder.findRequiredViewAsType(source, R.id.tv_detail_chat, "field 'chat'", TextView.class);
    target.avchat = finder.findRequiredViewAsType(source, R.id.tv_detail_avchat, "field 'avchat'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.more = null;
    target.background = null;
    target.avatar = null;
    target.nickname = null;
    target.info = null;
    target.fans = null;
    target.introduce = null;
    target.label = null;
    target.album = null;
    target.trend = null;
    target.actions = null;
    target.follow = null;
    target.chat = null;
    target.avchat = null;

    // Dropping the reference last is what makes a later unbind fail at the null check.
    this.target = null;
  }
}
