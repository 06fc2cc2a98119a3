/*
 * Pairs an account view, which receives an AccountBean or a BaseBean result, with a presenter that
 * loads the account and sends a gift given by trend id and gift id.
 */
package com.seltetix.liaoqu.presenter.contract;

import com.seltetix.liaoqu.base.BaseView;
import com.seltetix.liaoqu.model.bean.funds.AccountBean;
import com.seltetix.liaoqu.model.bean.main.BaseBean;

public interface AccountContract {

    interface View extends BaseView {

        void showAccount(AccountBean accountBean);

        void showResult(BaseBean baseBean);

    }

    interface Presenter extends com.seltetix.liaoqu.base.Presenter {
        void loadAccount();
        void sendGift(String trendId, String giftId);
    }
}
