package com.seltetix.liaoqu.ui.personal.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Builds the view bindings for AlbumActivity; each call returns a new unbinder tied to the given
 * target and source.
 */
public final class AlbumActivity_ViewBinder implements ViewBinder<AlbumActivity> {
  @Override
  public Unbinder bind(Finder finder, AlbumActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, AlbumActivity target, Object source) {
    return new AlbumActivityUnbinder<>(target, finder, source);
  }
}
