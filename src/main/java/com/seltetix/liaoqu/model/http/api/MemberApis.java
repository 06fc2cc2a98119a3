package com.seltetix.liaoqu.model.http.api;

import com.seltetix.liaoqu.app.ApiUrls;
import com.seltetix.liaoqu.model.bean.funds.AccountBean;
import com.seltetix.liaoqu.model.bean.funds.RecordBean;
import com.seltetix.liaoqu.model.bean.funds.RecordInfoBean;
import com.seltetix.liaoqu.model.bean.funds.WithdrawBean;
import com.seltetix.liaoqu.model.bean.index.LabelBean;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.bean.main.UrlBean;
import com.seltetix.liaoqu.model.bean.member.ModifyInfoBean;
import com.seltetix.liaoqu.model.bean.member.PersonalBean;
import com.seltetix.liaoqu.model.bean.member.ShareBean;
import com.seltetix.liaoqu.model.bean.member.TrendBean;
import com.seltetix.liaoqu.model.bean.member.VoucherBean;
import com.seltetix.liaoqu.model.http.response.HttpResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * des：会员接口
 */
public interface MemberApis {
    /**
     * HOST is read once, when this interface is first initialized, so a host that changes
     * afterwards is not seen here. Every path below is relative, so these calls resolve against
     * whatever base URL the Retrofit instance is built with. Each endpoint is a POST that sends
     * its parameters as a form-encoded body from the map, and the map's keys become the field
     * names. Most calls carry the session value in a "Subscriber" header, and the interface does
     * not check it. Calls that only report success or failure return BaseBean, and calls that
     * carry data wrap it in HttpResponse. getWithdrawLog and getRechargeLog post to the same path,
     * so the server can only tell them apart by the params they send. The two multipart upload
     * calls send the PartMap entries as named text parts, followed by a single file part.
     * uploadFile's payload is typed as a plain String, while uploadPhotos returns UrlBean directly
     * rather than wrapping it in HttpResponse. Nothing is sent until the returned Observable is
     * subscribed to.
     */
    String HOST = ApiUrls.getHost();

    //更新用户信息
    @FormUrlEncoded
    @POST("member/updateUserInfo")
    Observable<BaseBean> updateUserInfo(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    //更新认证信息
    @FormUrlEncoded
    @POST("member/updateIdentInfo")
    Observable<BaseBean> updateIdentInfo(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    //获取用户上次更新信息
    @FormUrlEncoded
    @POST("member/getUserAlterInfo")
    Observable<HttpResponse<ModifyInfoBean>> getLastUserInfo(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    //查看个人主页
    @FormUrlEncoded
    @POST("member/homePage")
    Observable<HttpResponse<PersonalBean>> getPersonalInfo(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    //提交标签
    @FormUrlEncoded
    @POST("label/updateUserLabel")
    Observable<BaseBean> submitLabel(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    //退出登录
    @FormUrlEncoded
    @POST("member/loginOut")
    Observable<BaseBean> logout(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    //获取所有标签
    @FormUrlEncoded
    @POST("label/getLabelList")
    Observable<HttpResponse<List<LabelBean>>> getAllLabels(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    //获取首页热门标签
    @FormUrlEncoded
    @POST("label/getHomeHotLabel")
    Observable<HttpResponse<List<LabelBean>>> getHomeHotLabel(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    //获取用户账户信息
    @FormUrlEncoded
    @POST("member/getUserMoney")
    Observable<HttpResponse<AccountBean>> getUserAccount(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    //获取账户变动记录
    @FormUrlEncoded
    @POST("money/getMoneyLogList")
    Observable<HttpResponse<List<RecordBean>>> getMoneyRecord(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    //获取账户变动详情
    @FormUrlEncoded
    @POST("money/getMoneyLogDetail")
    Observable<HttpResponse<RecordInfoBean>> getMoneyRecordInfo(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    //获取用户分享信息
    @FormUrlEncoded
    @POST("member/getUserInvite")
    Observable<HttpResponse<ShareBean>> getShareData(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    //判断是否已经绑定提现账户
    @FormUrlEncoded
    @POST("money/isUserFetchAccount")
    Observable<BaseBean> isUserFetchAccount(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    //获取用户已绑定提现账户相关信息
    @FormUrlEncoded
    @POST("money/getUserFetchAccount")
    Observable<HttpResponse<WithdrawBean>> initWithdraw(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    //申请提现
    @FormUrlEncoded
    @POST("money/addMoneyFetch")
    Observable<BaseBean> submitWithdraw(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    //获取提现记录
    @FormUrlEncoded
    @POST("money/getFetchList")
    Observable<BaseBean> getWithdrawLog(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    //获取充值记录
    @FormUrlEncoded
    @POST("money/getFetchList")
    Observable<BaseBean> getRechargeLog(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    //佣金转余额
    @FormUrlEncoded
    @POST("money/brokerageToMoney")
    Observable<BaseBean> doTransfer(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    //更新相册
    @FormUrlEncoded
    @POST("member/updateUserPhoto")
    Observable<BaseBean> updateAlbum(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    //更新免打扰
    @FormUrlEncoded
    @POST("member/updateDisturb")
    Observable<BaseBean> updateDisturb(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    //更新用户在线状态
    @FormUrlEncoded
    @POST("member/updateUserOnlineStatus")
    Observable<BaseBean> updateUserOnlineStatus(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    //清空账户变动记录
    @FormUrlEncoded
    @POST("money/clearMoneyLog")
    Observable<BaseBean> clearRecords(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    //获取动态列表
    @FormUrlEncoded
    @POST("liveWall/getList")
    Observable<HttpResponse<List<TrendBean>>> getTrendList(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    //判断能否发布动态
    @FormUrlEncoded
    @POST("liveWall/isAddLiveWall")
    Observable<BaseBean> canPublishTrend(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    //发布动态
    @FormUrlEncoded
    @POST("liveWall/addLiveWall")
    Observable<BaseBean> publishTrend(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    //删除动态
    @FormUrlEncoded
    @POST("liveWall/delLiveWall")
    Observable<BaseBean> deleteTrend(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    //点赞
    @FormUrlEncoded
    @POST("liveWall/iLike")
    Observable<BaseBean> likeTrend(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    //赠送
    @FormUrlEncoded
    @POST("liveWall/giveGift")
    Observable<BaseBean> giftTrend(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    //获取更新凭证
    @FormUrlEncoded
    @POST("vod/getUpdateVoucher")
    Observable<HttpResponse<VoucherBean>> getUpdateVoucher(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    //上传文件
    @Multipart
    @POST("upfile/upFile")
    Observable<HttpResponse<String>> uploadFile(
            @Header("Subscriber") String subscriber,
            @PartMap Map<String, RequestBody> params,
            @Part MultipartBody.Part file
    );

    //上传照片
    @Multipart
    @POST("upfile/upUserHeadImg")
    Observable<UrlBean> uploadPhotos(
            @Header("Subscriber") String subscriber,
            @PartMap Map<String, RequestBody> params,
            @Part MultipartBody.Part file
    );
}
