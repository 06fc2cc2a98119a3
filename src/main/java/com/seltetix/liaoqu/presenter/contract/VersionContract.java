/*
 * Contract for checking the version and logging out. The logout takes a subscriber and a parameter
 * map, and the view shows a VersionBean or a BaseBean.
 */
package com.seltetix.liaoqu.presenter.contract;

import com.seltetix.liaoqu.base.BaseView;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.bean.main.VersionBean;
import java.util.Map;

public interface VersionContract {

    interface View extends BaseView {

        void showVersion(VersionBean version);

        void showResult(BaseBean baseBean);

    }

    interface Presenter extends com.seltetix.liaoqu.base.Presenter {
        void checkVersion();
        void logout(String subscriber, Map<String,String> param);
    }

}
