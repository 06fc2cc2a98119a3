/*
 * Contract for submitting a report. The presenter takes a friend id, text content and a list of
 * image files, and the view gets the BaseBean result.
 */
package com.seltetix.liaoqu.presenter.contract;

import com.seltetix.liaoqu.base.BaseView;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import java.io.File;
import java.util.List;

public interface ActionResultContract {

    interface View extends BaseView {

        void showResult(BaseBean baseBean);

    }

    interface Presenter extends com.seltetix.liaoqu.base.Presenter {
        void submitReport(String friendId, String content, List<File> images);
    }

}
