/*
 * Contract for a paged blacklist. The presenter loads it and more of it, cancels a shield and
 * follows a user, and the last two take a subscriber string and a body map.
 */
package com.seltetix.liaoqu.presenter.contract;

import com.seltetix.liaoqu.base.BaseView;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.bean.relation.RelationListBean;

import java.util.List;
import java.util.Map;

public interface RelationContract {

    interface View extends BaseView {

        void showResult(BaseBean baseBean);

        void showRelations(List<RelationListBean> relationListList);

        /**
         * Both the first page and further pages have a BaseBean result callback and a list
         * callback.
         */
        void showMoreResult(BaseBean baseBean);

        void showMoreRelations(List<RelationListBean> relationListList);

    }

    interface Presenter extends com.seltetix.liaoqu.base.Presenter {
        void loadBlacklist();
        void loadMoreBlacklist();
        void cancelShield(String subscriber, Map<String, String> body);
        void followUser(String subscriber, Map<String, String> body);
    }
}
