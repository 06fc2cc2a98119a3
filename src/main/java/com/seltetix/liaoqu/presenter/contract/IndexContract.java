/*
 * Contract for the index screen. Banners load apart from a paged list, and the first and next
 * pages take the same type, label and location filters.
 */
package com.seltetix.liaoqu.presenter.contract;

import com.seltetix.liaoqu.base.BaseView;
import com.seltetix.liaoqu.model.bean.index.IndexBannerBean;
import com.seltetix.liaoqu.model.bean.index.IndexBean;
import com.seltetix.liaoqu.model.bean.index.LabelBean;

import java.util.List;

public interface IndexContract {

    interface View extends BaseView {

        void showBanners(List<IndexBannerBean> indexBannerBeanList);

        /**
         * The view has one callback for a first page, another for a further page, and showEmpty.
         */
        void showIndexList(List<IndexBean> indexBeanList);

        void showMoreIndex(List<IndexBean> indexBeanList);

        void showEmpty();

    }

    interface Presenter extends com.seltetix.liaoqu.base.Presenter {
        void loadBanners();
        void loadFirstIndexPage(String type, LabelBean label, String location);
        void loadNextIndexPage(String type, LabelBean label, String location);
    }


}
