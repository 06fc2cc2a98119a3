/*
 * A view with a single completion callback, onActionDone, and a presenter whose checkAccount takes
 * a type string.
 */
package com.seltetix.liaoqu.presenter.contract;

import com.seltetix.liaoqu.base.BaseView;

public interface ActionContract {

    interface View extends BaseView {

        void onActionDone();

    }

    interface Presenter extends com.seltetix.liaoqu.base.Presenter {
        void checkAccount(String type);
    }


}
