/*
 * Sends the chat screen's server calls for gifts, call records, call end, follow, unfollow and
 * bound-user lookup, and passes results to AVChatContract.View; it also requests camera and
 * microphone permission. Each network call builds a request, then a BaseHeader from the stored
 * user id, token and the request's timestamp, and passes header.getSubscriber() with
 * request.getBody() to RetrofitHelper. Every stream goes through RxSchedulers.applySchedulers and
 * is registered with addDisposable; calls that also apply handleResult observe the payload type
 * instead of BaseBean.
 */
package com.seltetix.liaoqu.presenter;

import android.Manifest;

import com.seltetix.liaoqu.base.BasePresenter;
import com.seltetix.liaoqu.common.rx.RxObserver;
import com.seltetix.liaoqu.common.rx.RxSchedulers;
import com.seltetix.liaoqu.model.bean.im.AVChatRecordBean;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.bean.user.BindUserBean;
import com.seltetix.liaoqu.model.http.RetrofitHelper;
import com.seltetix.liaoqu.model.http.request.base.BaseHeader;
import com.seltetix.liaoqu.model.http.request.im.AVChatRecordRequest;
import com.seltetix.liaoqu.model.http.request.im.IMRequest;
import com.seltetix.liaoqu.model.http.request.im.SendGiftRequest;
import com.seltetix.liaoqu.model.http.request.user.IMBindRequest;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.presenter.contract.AVChatContract;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

/**
 * 视频通话
 */

public class ChatPresenter extends BasePresenter<AVChatContract.View> implements AVChatContract.Presenter {

    private RetrofitHelper retrofitHelper;

    public ChatPresenter(RetrofitHelper retrofitHelper) {
        this.retrofitHelper = retrofitHelper;
    }

    /**
     * 赠送礼物
     */
    public void sendGift(String userId, String channelId, String giftId, String giftNum) {
        SendGiftRequest request = new SendGiftRequest(userId, channelId, giftId, giftNum);
        // The header takes the request's own timestamp, so header and body carry the same time;
        // user id and token are read from Preferences at call time.
        BaseHeader header = new BaseHeader(Preferences.getUserId(),
                Preferences.getUserToken(),
                request.getTimestamp());

        addDisposable(retrofitHelper.sendGift(header.getSubscriber(), request.getBody())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new RxObserver<AVChatRecordBean>() {
                    @Override
                    public void onNext(AVChatRecordBean record) {
                        // A gift reply arrives as a call record and goes to showChatRecordSaved.
                        view.showChatRecordSaved(record);
                    }
                }));
    }

    /**
     * 保存记录
     */
    public void avchatRecord(String channelId, String userId, String times, String type) {
        AVChatRecordRequest request = new AVChatRecordRequest(channelId, userId, times, type);
        BaseHeader header = new BaseHeader(Preferences.getUserId(),
                Preferences.getUserToken(),
                request.getTimestamp());

        addDisposable(retrofitHelper.avchatRecord(header.getSubscriber(), request.getBody())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new RxObserver<AVChatRecordBean>() {
                    @Override
                    public void onNext(AVChatRecordBean record) {
                        // Only a record saved with TYPE_START reaches the view; replies for any
                        // other type are dropped.
                        if (type.equals(AVChatRecordRequest.TYPE_START))
                            view.showChatRecord(record);
                    }
                }));
    }

    /**
     * 视频通话结束
     */
    public void avchatEnd(String userId, String channelId) {
        IMRequest request = new IMRequest(userId, channelId);
        BaseHeader header = new BaseHeader(Preferences.getUserId(),
                Preferences.getUserToken(),
                request.getTimestamp());

        addDisposable(retrofitHelper.avchatEnd(header.getSubscriber(), request.getBody())
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxObserver<BaseBean>() {
                    // The end-of-call reply is received but not acted on.
                    @Override
                    public void onNext(BaseBean result) {

                    }
                }));
    }

    public void requestAVPermissions(RxPermissions rxPermissions, boolean isCallMe) {
        // RxPermissions emits true only when both camera and audio are granted.
        addDisposable(rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(granted -> {
                    if (granted) {
                        // With permission, an outgoing call hides the loading view and an incoming
                        // one (isCallMe) shows it.
                        if (!isCallMe) {
                            view.hideLoading();
                        } else {
                            view.showLoading();
                        }
                    } else {
                        // Without permission, the view's initEvents is called instead of either
                        // loading change.
                        view.initEvents();
                    }
                }));
    }

    /**
     * 关注
     */
    public void doFollow(String userId) {
        // The one-argument IMRequest carries only the target user, unlike the call requests that
        // also carry a channel.
        IMRequest request = new IMRequest(userId);
        BaseHeader header = new BaseHeader(Preferences.getUserId(),
                Preferences.getUserToken(),
                request.getTimestamp());

        addDisposable(retrofitHelper.doFollow(header.getSubscriber(), request.getBody())
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean result) {
                        view.showResult(result);
                    }
                }));
    }

    /**
     * 取消关注
     */
    public void cancelFollow(String userId) {
        IMRequest request = new IMRequest(userId);
        BaseHeader header = new BaseHeader(Preferences.getUserId(),
                Preferences.getUserToken(),
                request.getTimestamp());

        addDisposable(retrofitHelper.cancelFollow(header.getSubscriber(), request.getBody())
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean result) {
                        // Follow and unfollow report through the same showResult, so the view
                        // tells them apart by its own state.
                        view.showResult(result);
                    }
                }));
    }


    public void fetchUserDetailByBind(String bindId, String bindIds) {
        IMBindRequest request = new IMBindRequest(bindId, bindIds);
        BaseHeader header = new BaseHeader(Preferences.getUserId(),
                Preferences.getUserToken(),
                request.getTimestamp());

        // Only the first bound user is shown; an empty list shows nothing.
        addDisposable(retrofitHelper.fetchUserDetailByBind(header.getSubscriber(), request.getBody())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new RxObserver<List<BindUserBean>>() {
                    @Override
                    public void onNext(List<BindUserBean> result) {
                        if (!result.isEmpty()) {
                            view.showBindUser(result.get(0));
                        }
                    }
                }));
    }

}
