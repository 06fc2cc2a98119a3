/*
 * Contract pairing a countdown, with its delay given as a long, and a single view callback,
 * onActionDone.
 */
package com.seltetix.liaoqu.presenter.contract;

import com.seltetix.liaoqu.base.BaseView;

public interface SimpleActionContract {

    interface View extends BaseView {

        void onActionDone();

    }

    interface Presenter extends com.seltetix.liaoqu.base.Presenter {
        void startCountdown(long delay);
    }


}
