/*
 * Declares the Retrofit calls for login, registration, password reset, SMS verification codes,
 * user lookup, gifts, messaging checks and video-call billing. Each is a form-encoded POST whose
 * map keys become field names, with a path relative to the Retrofit base URL. The two SMS-code
 * calls before an account exists, doLogin, doRegister and modifyPassword take no "Subscriber"
 * header, so they can run before a session exists. Every other call needs the header. Nothing is
 * sent until the returned Observable is subscribed to.
 */
package com.seltetix.liaoqu.model.http.api;

import com.seltetix.liaoqu.app.ApiUrls;
import com.seltetix.liaoqu.model.bean.im.AVChatRecordBean;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.bean.user.BindUserBean;
import com.seltetix.liaoqu.model.bean.user.CheckImBean;
import com.seltetix.liaoqu.model.bean.user.LoginBean;
import com.seltetix.liaoqu.model.bean.user.UserDetailBean;
import com.seltetix.liaoqu.model.http.response.HttpResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Response shapes differ by call. doLogin, doRegister and modifyPassword return LoginBean
 * directly, canAVChat returns CheckImBean directly, and the SMS and check calls return BaseBean.
 * Only the remaining calls wrap their data in HttpResponse, so callers must unwrap each one
 * according to its own type.
 */
public interface UserApis {
    /**
     * ApiUrls.getHost() is evaluated once, when this interface is first initialized, so this value
     * stays fixed even if the host changes later.
     */
    String HOST = ApiUrls.getHost();

    //登录
    @FormUrlEncoded
    @POST("user/loginUser")
    Observable<LoginBean> doLogin(@FieldMap Map<String, String> params);

    //获取注册短信验证码
    @FormUrlEncoded
    @POST("user/getRegUserMobileCode")
    Observable<BaseBean> getRegisterSMSCode(@FieldMap Map<String, String> params);

    //注册
    @FormUrlEncoded
    @POST("user/updateRegUserMobile")
    Observable<LoginBean> doRegister(@FieldMap Map<String, String> params);

    //获取忘记密码的短信验证码
    @FormUrlEncoded
    @POST("user/getFindPasswordCode")
    Observable<BaseBean> getForgotPasswordSMSCode(@FieldMap Map<String, String> params);

    //修改密码
    @FormUrlEncoded
    @POST("user/updateFindPasswordVerify")
    Observable<LoginBean> modifyPassword(@FieldMap Map<String, String> params);

    //获取用户信息
    @FormUrlEncoded
    @POST("user/getUserDetail")
    Observable<HttpResponse<UserDetailBean>> getUserDetail(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    //发送礼物
    @FormUrlEncoded
    @POST("billing/givingGift")
    Observable<HttpResponse<AVChatRecordBean>> sendGift(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    //根据绑定信息获取用户信息
    @FormUrlEncoded
    @POST("user/getUserInfoByBind")
    Observable<HttpResponse<List<BindUserBean>>> getUserInfoByBind(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    //获取通话记录
    @FormUrlEncoded
    @POST("billing/faceTimeRecord")
    Observable<HttpResponse<AVChatRecordBean>> avchatRecord(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    //判断能否发送消息
    @FormUrlEncoded
    @POST("billing/sendMsg")
    Observable<BaseBean> canSendMsg(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    //判断视频通话是否允许
    @FormUrlEncoded
    @POST("billing/faceTimeIs")
    Observable<CheckImBean> canAVChat(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    //视频通话结束后处理
    @FormUrlEncoded
    @POST("billing/faceTimeEnd")
    Observable<BaseBean> avchatEnd(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    //获取提现短信验证码
    @FormUrlEncoded
    @POST("money/getUserFetchSmsCode")
    Observable<BaseBean> getWithdrawSMSCode(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);
}
