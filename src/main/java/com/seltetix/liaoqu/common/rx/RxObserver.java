/*
 * Observer for both Observables and Flowables that is also a Disposable, so presenters can add it
 * to a CompositeDisposable. Whichever onSubscribe arrives stores its handle under a lock, unless
 * dispose has already run, in which case the handle is released at once. dispose sets the flag and
 * releases any stored handle outside the lock. An error is shown through the view passed to
 * setView, and is dropped if no view was set.
 */
package com.seltetix.liaoqu.common.rx;

import com.seltetix.liaoqu.base.BaseView;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * The presenters' request observer, for an Observable or a Flowable. Subclasses take onNext; a
 * failure goes to the view's showMessage once BasePresenter.addDisposable has handed the view over.
 * Disposing cancels the request.
 */
public abstract class RxObserver<T> implements Observer<T>, Subscriber<T>, Disposable {

    private Disposable upstream;
    private Subscription subscription;
    private boolean disposed;
    /**
     * Stays null until setView is called. BasePresenter passes the view current at addDisposable
     * time, which is null if addDisposable runs before attachView.
     */
    private BaseView view;

    public void setView(BaseView view) {
        this.view = view;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // The check and the store share one lock with dispose. A handle arriving during disposal
        // is therefore either stored and then released by dispose, or released here.
        synchronized (this) {
            if (!disposed) {
                upstream = d;
                return;
            }
        }
        d.dispose();
    }

    @Override
    public void onSubscribe(Subscription s) {
        synchronized (this) {
            if (!disposed) {
                subscription = s;
            }
        }
        // The comparison shows whether s was stored above. Requesting Long.MAX_VALUE is an
        // unbounded demand, so the Flowable emits without backpressure limits.
        if (subscription == s) {
            s.request(Long.MAX_VALUE);
        } else {
            s.cancel();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (view != null) {
            // The view gets only the message text, which is null for exceptions created without
            // one.
            view.showMessage(e.getMessage());
        }
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void dispose() {
        Disposable d;
        Subscription s;
        synchronized (this) {
            disposed = true;
            d = upstream;
            s = subscription;
        }
        // These calls happen outside the lock, so upstream cancellation does not run while the
        // lock is held.
        if (d != null) {
            d.dispose();
        }
        if (s != null) {
            s.cancel();
        }
    }

    @Override
    public synchronized boolean isDisposed() {
        return disposed;
    }
}
