/*
 * Base fragment on top of the Fragmentation library's SupportFragment. It keeps the host context,
 * inflates the layout given by getLayoutId, binds views with ButterKnife, and unbinds them when
 * the view is destroyed. onLazyInitView, which the library calls when the fragment first becomes
 * visible, is passed on to the overridable lazyLoad hook.
 */
package com.seltetix.liaoqu.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * A fragment that inflates its layout, binds its views, and calls lazyLoad the first time it is
 * visible to the user.
 */
public abstract class LazyLoadFragment extends SupportFragment {

    protected Activity activity;

    protected Context context;

    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast throws ClassCastException if the fragment is attached to a context that is not
        // an Activity.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields so they do not keep the destroyed hierarchy
        // alive. It relies on onCreateView having set unbinder.
        unbinder.unbind();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        lazyLoad();
    }

    protected abstract int getLayoutId();

    protected void lazyLoad() {
    }
}
