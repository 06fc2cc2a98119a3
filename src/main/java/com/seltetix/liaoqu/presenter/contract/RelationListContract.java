/*
 * Contract for a paged relation list. Its presenter also cancels follows and blocks users, each
 * with a subscriber and a map, and fetches a staff id.
 */
package com.seltetix.liaoqu.presenter.contract;

import com.seltetix.liaoqu.base.BaseView;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.bean.relation.RelationListBean;

import java.util.List;
import java.util.Map;

public interface RelationListContract {

    interface View extends BaseView {

        void showResult(BaseBean baseBean);

        void showRelations(List<RelationListBean> relationListList);

        /**
         * Results and lists come in pairs, one pair for the first page and one for further pages.
         */
        void showMoreResult(BaseBean baseBean);

        void showMoreRelations(List<RelationListBean> relationListList);

    }

    interface Presenter extends com.seltetix.liaoqu.base.Presenter {
        void loadFirstPage();
        void loadNextPage();
        void cancelFollow(String subscriber, Map<String, String> map);
        void blockUser(String subscriber, Map<String, String> map);
        void fetchStaffId();
    }

}
