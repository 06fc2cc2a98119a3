/*
 * Contract for a paged trend list keyed by user id and friend id, with like, delete and a publish
 * check that act on trends.
 */
package com.seltetix.liaoqu.presenter.contract;

import com.seltetix.liaoqu.base.BaseView;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.bean.member.TrendBean;

import java.util.List;

public interface TrendContract {

    interface View extends BaseView {

        void showResult(BaseBean baseBean);

        void showTrends(List<TrendBean> trendBeanList);

        void showMoreResult(BaseBean baseBean);

        /**
         * Loading, loading more and refreshing each have their own BaseBean result callback, and
         * lists are split into first and further pages.
         */
        void showMoreTrends(List<TrendBean> trendBeanList);

        void showRefreshResult(BaseBean baseBean);

    }

    interface Presenter extends com.seltetix.liaoqu.base.Presenter {
        void loadTrends(String userId, String friendId);
        void loadMoreTrends(String userId, String friendId);
        void likeTrend(String trendId);
        void deleteTrend(String trendId);
        void canPublishTrend();
    }

}
