/*
 * Contract for withdrawal. The presenter loads a code for a phone number, sets up from a source
 * string and submits with a subscriber and a body map.
 */
package com.seltetix.liaoqu.presenter.contract;

import com.seltetix.liaoqu.base.BaseView;
import com.seltetix.liaoqu.model.bean.funds.WithdrawBean;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import java.util.Map;

public interface WithdrawContract {

    interface View extends BaseView {

        void showResult(BaseBean baseBean);

        void showWithdraw(WithdrawBean withdrawBean);

        void showSubmitResult(BaseBean baseBean);

    }

    interface Presenter extends com.seltetix.liaoqu.base.Presenter {
        void loadWithdrawCode(String phone);
        void submitWithdraw(String subscriber, Map<String, String> body);
        void initWithdraw(String source);
    }
}
