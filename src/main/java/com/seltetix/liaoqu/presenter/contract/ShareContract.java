/*
 * Contract for sharing. The presenter loads share data and a web url and shares to moments, while
 * the view shows a ShareBean or a ProtocolBean.
 */
package com.seltetix.liaoqu.presenter.contract;

import com.seltetix.liaoqu.base.BaseView;
import com.seltetix.liaoqu.model.bean.main.ProtocolBean;
import com.seltetix.liaoqu.model.bean.member.ShareBean;

public interface ShareContract {

    interface View extends BaseView {

        void showShare(ShareBean shareBean);

        void showProtocol(ProtocolBean protocolBean);

    }

    interface Presenter extends com.seltetix.liaoqu.base.Presenter {
        void loadShareData();
        void loadWebUrl();
        void shareMoments();
    }

}
