package com.seltetix.liaoqu.presenter.contract;

import com.seltetix.liaoqu.base.BaseView;
import com.seltetix.liaoqu.model.bean.index.LabelBean;
import com.seltetix.liaoqu.model.bean.main.BaseBean;

import java.util.List;

/**
 * Label view used by UserLabelPresenter for the label list and the submit result.
 */
public interface LabelContract {

    interface View extends BaseView {

        void showLabels(List<LabelBean> labelBeanList);

        void showResult(BaseBean baseBean);

    }

    interface Presenter extends com.seltetix.liaoqu.base.Presenter {

    }

}
