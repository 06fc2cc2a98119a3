package com.seltetix.liaoqu.base;

import com.seltetix.liaoqu.common.rx.RxObserver;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the attached view and every subscription the presenter makes; detaching the view disposes
 * them all.
 */
public class BasePresenter<V extends BaseView> implements Presenter {

    protected V view;

    /**
     * Made here and not on attach, because some presenters subscribe in their constructors.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @SuppressWarnings("unchecked")
    @Override
    public void attachView(BaseView view) {
        // Erasure makes this cast unchecked, so a view of the wrong type fails only where it is
        // first used as V.
        this.view = (V) view;
    }

    @Override
    public void detachView() {
        // clear rather than dispose, so the container still accepts subscriptions when a view is
        // attached again.
        compositeDisposable.clear();
        view = null;
    }

    /**
     * A request observer given here reports its failures to the current view.
     */
    protected void addDisposable(Disposable disposable) {
        // The view is captured now, so an observer added before attach or after detach gets null
        // and its failures are not shown.
        if (disposable instanceof RxObserver) {
            ((RxObserver<?>) disposable).setView(view);
        }
        compositeDisposable.add(disposable);
    }

}
