package com.seltetix.liaoqu.presenter.contract;

import com.seltetix.liaoqu.base.BaseView;
import com.seltetix.liaoqu.model.bean.index.LabelBean;

import java.util.List;

/**
 * View that only receives a list of labels.
 */
public interface LabelListContract {

    interface View extends BaseView {

        void showLabels(List<LabelBean> labelBeanList);

    }

    interface Presenter extends com.seltetix.liaoqu.base.Presenter {
        void loadLabels();
    }

}
