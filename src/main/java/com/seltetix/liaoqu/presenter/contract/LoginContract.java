/*
 * View for login and registration results, a ProtocolBean and a generic BaseBean result. The
 * presenter interface declares no methods of its own.
 */
package com.seltetix.liaoqu.presenter.contract;

import com.seltetix.liaoqu.base.BaseView;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.bean.main.ProtocolBean;
import com.seltetix.liaoqu.model.bean.user.LoginBean;

public interface LoginContract {

    interface View extends BaseView {

        void showResult(BaseBean result);

        void showProtocol(ProtocolBean result);

        void showLogin(LoginBean result);

        void showRegister(LoginBean result);

    }

    interface Presenter extends com.seltetix.liaoqu.base.Presenter {

    }

}
