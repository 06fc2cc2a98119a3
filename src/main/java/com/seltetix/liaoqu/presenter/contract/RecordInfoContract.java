/*
 * Contract for one record's details loaded by id. The presenter can also load a staff id, and the
 * view has a BaseBean result callback beside showRecordInfo.
 */
package com.seltetix.liaoqu.presenter.contract;

import com.seltetix.liaoqu.base.BaseView;
import com.seltetix.liaoqu.model.bean.funds.RecordInfoBean;
import com.seltetix.liaoqu.model.bean.main.BaseBean;

public interface RecordInfoContract {

    interface View extends BaseView {

        void showRecordInfo(RecordInfoBean recordInfoBean);

        void showResult(BaseBean baseBean);

    }

    interface Presenter extends com.seltetix.liaoqu.base.Presenter {
        void loadRecordInfo(String id);
        void loadStaffId();
    }

}
