package com.seltetix.liaoqu.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltetix.liaoqu.app.App;
import com.seltetix.liaoqu.component.activity.FragmentComponent;
import com.seltetix.liaoqu.component.activity.FragmentComponentImpl;
import com.seltetix.liaoqu.di.network.FragmentModule;
import com.seltetix.liaoqu.util.ToastUtils;

/**
 * A fragment with a presenter. initData runs first (subclasses inject there), then the presenter
 * is attached, then initViews and initEvents run; lazyLoad follows on the first visibility and
 * loadOnVisible on each.
 */
public abstract class BaseFragment<T extends BasePresenter> extends LazyLoadFragment implements BaseView {

    protected T presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Unlike BaseActivity, initData runs before initViews here, right after the layout is
        // inflated and bound.
        initData();
        // Attached again each time the view is recreated, by which point detachView has cleared
        // the old subscriptions.
        if (presenter != null) {
            presenter.attachView(this);
        }
        initViews();
        initEvents();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Detached before super unbinds the views, so subscriptions end while the views still
        // exist.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Called on every visibility, the first one included, after the super call.
        loadOnVisible();
    }

    protected abstract void initData();

    protected abstract void initViews();

    protected void initEvents() {
    }

    public void loadOnVisible() {
    }

    /**
     * A new component for this fragment; the subclass injects itself with it.
     */
    protected FragmentComponent buildComponent() {
        return FragmentComponentImpl.builder()
                .fragmentModule(new FragmentModule(this))
                .appComponent(App.getAppComponent())
                .build();
    }

    protected FragmentComponent getComponent() {
        // Builds a new component on every call; nothing caches it.
        return buildComponent();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.show(msg);
    }
}
