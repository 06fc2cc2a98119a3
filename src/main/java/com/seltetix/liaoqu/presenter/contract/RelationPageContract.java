/*
 * Contract for a paged relation list with no other actions. The presenter loads a first or next
 * page, and the view gets each list on its own callback.
 */
package com.seltetix.liaoqu.presenter.contract;

import com.seltetix.liaoqu.base.BaseView;
import com.seltetix.liaoqu.model.bean.relation.RelationListBean;

import java.util.List;

public interface RelationPageContract {

    interface View extends BaseView {

        void showRelations(List<RelationListBean> relationListList);

        void showMoreRelations(List<RelationListBean> relationListList);

    }

    interface Presenter extends com.seltetix.liaoqu.base.Presenter {
        void loadFirstPage();
        void loadNextPage();
    }

}
