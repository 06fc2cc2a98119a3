/*
 * Contract for LoginStatusPresenter. Its view receives a boolean login status, and its presenter
 * declares no methods.
 */
package com.seltetix.liaoqu.presenter.contract;

import com.seltetix.liaoqu.base.BaseView;

public interface LoginStatusContract {

    interface View extends BaseView {

        void showLoginStatus(boolean isLogin);

    }

    interface Presenter extends com.seltetix.liaoqu.base.Presenter {

    }

}
