/*
 * Contract for the personal page. The presenter fetches info and updates the disturb setting, each
 * with a subscriber string and a parameter map, and checks an account by type.
 */
package com.seltetix.liaoqu.presenter.contract;

import com.seltetix.liaoqu.base.BaseView;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.bean.member.PersonalBean;
import java.util.Map;

public interface PersonalContract {

    interface View extends BaseView {

        void showPersonal(PersonalBean personalBean);

        /**
         * The view has a separate signal for the end of a refresh.
         */
        void onRefreshDone();

        void showResult(BaseBean baseBean);

    }

    interface Presenter extends com.seltetix.liaoqu.base.Presenter {
        void fetchPersonalInfo(String subscriber, Map<String, String> param);
        void checkFetchAccount(String type);
        void updateDisturb(String subscriber, Map<String, String> param);
    }
}
