/*
 * Sends the user's feedback text to the server and passes the reply to the view's showResult. The
 * request body comes from FeedbackRequest, and the header is built from the stored user id and
 * token plus that request's timestamp.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.base.BasePresenter;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.http.RetrofitHelper;
import com.seltetix.liaoqu.model.http.request.base.BaseHeader;
import com.seltetix.liaoqu.model.http.request.system.FeedbackRequest;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.common.rx.RxObserver;
import com.seltetix.liaoqu.common.rx.RxSchedulers;
import com.seltetix.liaoqu.presenter.contract.OperationContract;

public class FeedbackPresenter extends BasePresenter<OperationContract.View> implements OperationContract.Presenter {

    private RetrofitHelper retrofitHelper;

    public FeedbackPresenter(RetrofitHelper retrofitHelper) {
        this.retrofitHelper = retrofitHelper;
    }

    @Override
    public void submitFeedback(String content) {
        // The content string goes into FeedbackRequest unchanged, and this method does no empty or
        // length check of its own.
        FeedbackRequest feedbackRequest = new FeedbackRequest(content);
        BaseHeader baseHeader = new BaseHeader(
                Preferences.getUserId(), Preferences.getUserToken(), feedbackRequest.getTimestamp());
        // No handleResult step is composed here, so the observer receives the whole BaseBean, and
        // that is what reaches showResult.
        addDisposable(retrofitHelper.submitFeedback(
                baseHeader.getSubscriber(),
                feedbackRequest.getBody())
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        handleResult(baseBean);
                    }

                    public void handleResult(BaseBean data) {
                        view.showResult(data);
                    }
                })
        );
    }
}
