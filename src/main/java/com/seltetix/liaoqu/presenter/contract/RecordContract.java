/*
 * Contract for a paged record list per user id. First and next pages reach separate view
 * callbacks, and clearRecords takes no arguments.
 */
package com.seltetix.liaoqu.presenter.contract;

import com.seltetix.liaoqu.base.BaseView;
import com.seltetix.liaoqu.model.bean.funds.RecordBean;
import com.seltetix.liaoqu.model.bean.main.BaseBean;

import java.util.List;

public interface RecordContract {

    interface View extends BaseView {

        void showResult(BaseBean baseBean);

        void showRecords(List<RecordBean> recordBeanList);

        void showMoreRecords(List<RecordBean> recordBeanList);

    }

    interface Presenter extends com.seltetix.liaoqu.base.Presenter {
        void loadFirstPage(String userId);
        void loadNextPage(String userId);
        void clearRecords();
    }

}
