package com.seltetix.liaoqu.presenter.contract;

import com.seltetix.liaoqu.base.BaseView;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.bean.main.ProtocolBean;

/**
 * Protocol view. Title, content and url can be pushed one by one or as a whole ProtocolBean.
 */
public interface ProtocolContract {

    interface View2 extends BaseView {

        void showTitle(String title);

        void showContent(String content);

        void showUrl(String url);

        void showProtocol(ProtocolBean protocolBean);

        void showResult(BaseBean baseBean);

    }

    interface Presenter extends com.seltetix.liaoqu.base.Presenter {

    }

}
