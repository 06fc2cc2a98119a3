/*
 * Contract for a user detail screen. Loading, following, cancelling a follow and checkAvChat take
 * a subscriber and a body map, while shielding takes only a user id.
 */
package com.seltetix.liaoqu.presenter.contract;

import com.seltetix.liaoqu.base.BaseView;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.bean.user.CheckImBean;
import com.seltetix.liaoqu.model.bean.user.UserDetailBean;
import java.util.Map;

public interface UserDetailContract {

    interface View extends BaseView {

        void showResult(BaseBean baseBean);

        void showUserDetail(UserDetailBean userDetailBean);

        void showCheckIm(CheckImBean checkImBean);

        /**
         * Follow and block outcomes arrive on their own callbacks, apart from the general
         * showResult.
         */
        void showFollowResult(BaseBean baseBean);

        void showBlockResult(BaseBean baseBean);

    }

    interface Presenter extends com.seltetix.liaoqu.base.Presenter {
        void loadUserDetail(String subscriber, Map<String, String> body);
        void shieldUser(String userId);
        void followUser(String subscriber, Map<String, String> body);
        void cancelFollow(String subscriber, Map<String, String> body);
        void checkAvChat(String subscriber, Map<String, String> body);
    }

}
