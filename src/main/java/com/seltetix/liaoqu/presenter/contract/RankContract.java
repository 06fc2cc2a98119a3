/*
 * Contract for a ranking list loaded by type. The view can also receive a CheckImBean after the
 * presenter checks AVChat for a user id.
 */
package com.seltetix.liaoqu.presenter.contract;

import com.seltetix.liaoqu.base.BaseView;
import com.seltetix.liaoqu.model.bean.main.RankBean;
import com.seltetix.liaoqu.model.bean.user.CheckImBean;

import java.util.List;

public interface RankContract {

    interface View extends BaseView {

        void showRanks(List<RankBean> rankBeanList);

        void showCheckIm(CheckImBean checkImBean);

    }

    interface Presenter extends com.seltetix.liaoqu.base.Presenter {
        void loadRankList(String type);
        void checkAVChat(String userId);
    }

}
