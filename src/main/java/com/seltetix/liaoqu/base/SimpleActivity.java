/*
 * Base activity that sets its layout from getLayoutId, binds views with ButterKnife and then calls
 * initViews. onDestroy releases the bindings.
 */
package com.seltetix.liaoqu.base;

import android.app.Activity;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import me.yokeyword.fragmentation.SupportActivity;

/**
 * An activity without a presenter: sets its layout, binds its views, then calls initViews.
 */
public abstract class SimpleActivity extends SupportActivity {

    protected Activity activity;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView, because ButterKnife looks up views in the content
        // just set. initViews runs after it so the bound fields are ready there.
        unbinder = ButterKnife.bind(this);
        activity = this;
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity has been destroyed.
        unbinder.unbind();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();
}
