/*
 * Contract for sending feedback text through the presenter, with the outcome handed to the view as
 * a BaseBean.
 */
package com.seltetix.liaoqu.presenter.contract;

import com.seltetix.liaoqu.base.BaseView;
import com.seltetix.liaoqu.model.bean.main.BaseBean;

public interface OperationContract {

    interface View extends BaseView {

        void showResult(BaseBean baseBean);

    }

    interface Presenter extends com.seltetix.liaoqu.base.Presenter {
        void submitFeedback(String content);
    }


}
