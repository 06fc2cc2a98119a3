/*
 * Binds the search screen's back icon, search field and search button into the activity and wires
 * their events. Both clicks go to onclick, and an editor action on the field goes to search. The
 * found views are also kept in private fields so unbind can still reach them to detach the
 * listeners.
 */
package com.seltetix.liaoqu.ui.system.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.seltetix.liaoqu.R;

public class SearchActivityUnbinder<T extends SearchActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.backView because unbind nulls the target's fields before it removes the
   * listeners.
   */
  private View backViewRef;

  private View searchEditRef;

  private View btnRef;

  public SearchActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View backView = finder.findRequiredView(source, R.id.iv_search_back, "field 'backView' and method 'onclick'");
    target.backView = finder.castView(backView, R.id.iv_search_back, "field 'backView'", ImageView.class);
    backViewRef = backView;
    // The debouncing listener drops further clicks until the main thread has handled the first
    // one.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    View searchEdit = finder.findRequiredView(source, R.id.et_search, "field 'editText' and method 'search'");
    target.editText = finder.castView(searchEdit, R.id.et_search, "field 'editText'", EditText.class);
    searchEditRef = searchEdit;
    ((TextView) searchEdit).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The boolean from search tells the framework whether the editor action was consumed.
        return target.search();
      }
    });
    View btn = finder.findRequiredView(source, R.id.tv_search, "field 'btn' and method 'onclick'");
    target.btn = finder.castView(btn, R.id.tv_search, "field 'btn'", TextView.class);
    btnRef = btn;
    btn.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backView = null;
    target.editText = null;
    target.btn = null;

    // Removing the listeners stops the views from holding anonymous classes that reference the
    // activity.
    backViewRef.setOnClickListener(null);
    backViewRef = null;
    ((TextView) searchEditRef).setOnEditorActionListener(null);
    searchEditRef = null;
    btnRef.setOnClickListener(null);
    btnRef = null;

    this.target = null;
  }
}
