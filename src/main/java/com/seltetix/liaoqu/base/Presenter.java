package com.seltetix.liaoqu.base;

/**
 * A presenter as the screens see it: a view is attached once the screen is set up and detached
 * when it is destroyed.
 */
public interface Presenter {

    /**
     * BaseFragment may call attachView again after detachView when its view is recreated.
     */
    void attachView(BaseView view);

    void detachView();

}
