/*
 * Contract for recharging. The presenter loads recharge types, preset money amounts and the user
 * account, and submits a recharge, and the view has its own callback for each kind of data.
 */
package com.seltetix.liaoqu.presenter.contract;

import com.seltetix.liaoqu.base.BaseView;
import com.seltetix.liaoqu.model.bean.funds.AccountBean;
import com.seltetix.liaoqu.model.bean.funds.RechargeBean;
import com.seltetix.liaoqu.model.bean.funds.RechargeMoneyBean;
import com.seltetix.liaoqu.model.bean.main.RechargeTypeBean;

import java.util.List;

public interface RechargeContract {

    interface View extends BaseView {

        void showAccount(AccountBean accountBean);

        void showRecharge(RechargeBean rechargeBean);

        void showRechargeType(RechargeTypeBean rechargeTypeBean);

        void showRechargeMoneys(List<RechargeMoneyBean> rechargeMoneyBeanList);

    }

    interface Presenter extends com.seltetix.liaoqu.base.Presenter {
        void loadRechargeType(String type);
        /**
         * The money is passed as a String, together with the pay type, friend bind and channel
         * ids.
         */
        void submitRecharge(String money, String payTypeId, String friendBindId, String channelId);
        void loadRechargeMoney();
        void loadUserAccount();
    }


}
