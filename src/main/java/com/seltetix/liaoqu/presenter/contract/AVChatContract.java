/*
 * Declares the callbacks for the AVChat screen view: a BaseBean result, chat records before and
 * after saving, the bound user, loading on and off, and event setup.
 */
package com.seltetix.liaoqu.presenter.contract;

import com.seltetix.liaoqu.base.BaseView;
import com.seltetix.liaoqu.model.bean.im.AVChatRecordBean;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.bean.user.BindUserBean;

public interface AVChatContract {

    interface View extends BaseView {

        void showResult(BaseBean baseBean);

        void showChatRecord(AVChatRecordBean avChatRecordBean);

        void showBindUser(BindUserBean bindUserBean);

        void showChatRecordSaved(AVChatRecordBean avChatRecordBean);

        void showLoading();

        void hideLoading();

        void initEvents();

    }

    /**
     * Empty, so an implementer only owes the base Presenter methods.
     */
    interface Presenter extends com.seltetix.liaoqu.base.Presenter {

    }

}
