package com.seltetix.liaoqu.base;

/**
 * What every contract's view offers its presenter: a message to the user, and an error message.
 * Request failures arrive at showMessage too.
 */
public interface BaseView {

    /**
     * BaseActivity and BaseFragment show both kinds of message as a toast.
     */
    void showMessage(String msg);

    void showErrorMsg(String msg);

}
