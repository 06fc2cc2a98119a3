package com.seltetix.liaoqu.base;

import android.os.Bundle;

import com.seltetix.liaoqu.app.App;
import com.seltetix.liaoqu.component.activity.ActivityInjector;
import com.seltetix.liaoqu.component.activity.DaggerActivityComponent;
import com.seltetix.liaoqu.di.network.ActivityModule;
import com.seltetix.liaoqu.util.ToastUtils;

/**
 * An activity with a presenter. initViews runs first (subclasses inject there), then the
 * presenter is attached, then initData runs.
 */
public abstract class BaseActivity<T extends BasePresenter> extends SimpleActivity implements BaseView {

    protected T presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // SimpleActivity sets the layout, binds the views and calls initViews. The presenter is
        // therefore non-null here only if initViews injected it.
        super.onCreate(savedInstanceState);
        if (presenter != null) {
            presenter.attachView(this);
        }
        initData();
    }

    @Override
    protected void onDestroy() {
        // Detached before super.onDestroy unbinds the views, so the presenter's subscriptions are
        // disposed while the views still exist.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    protected abstract void initData();

    /**
     * A new component for this activity; the subclass injects itself with it.
     */
    protected ActivityInjector buildComponent() {
        // Needs App.onCreate to have built the app component first.
        return DaggerActivityComponent.builder()
                .activityModule(new ActivityModule(this))
                .appComponent(App.getAppComponent())
                .build();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.show(msg);
    }

    /**
     * Back was pressed with nothing left to go back to.
     */
    @Override
    public void onBackPressedSupport() {
        onExitRequested();
    }

    /**
     * Overridable; by default it finishes only this activity.
     */
    public void onExitRequested() {
        finish();
    }
}
