package com.seltetix.liaoqu.model.http.api;

import com.seltetix.liaoqu.app.ApiUrls;
import com.seltetix.liaoqu.model.bean.funds.RechargeBean;
import com.seltetix.liaoqu.model.bean.funds.RechargeMoneyBean;
import com.seltetix.liaoqu.model.bean.index.IndexBannerBean;
import com.seltetix.liaoqu.model.bean.index.IndexBean;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.bean.main.ProtocolBean;
import com.seltetix.liaoqu.model.bean.main.RankBean;
import com.seltetix.liaoqu.model.bean.main.RechargeTypeBean;
import com.seltetix.liaoqu.model.bean.main.SystemData;
import com.seltetix.liaoqu.model.bean.main.VersionBean;
import com.seltetix.liaoqu.model.http.response.HttpResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * des：系统接口
 */

public interface SystemApis {
    /**
     * HOST is fixed when this interface is initialized, and the paths below are relative to the
     * Retrofit base URL. checkUpdate, getServerData, getIndexBanner and getWebUrl take no
     * "Subscriber" header, so these four can be called before any session exists. Every other call
     * here requires the header. All calls post their map as a form body. The recharge flow uses
     * three endpoints that return different payloads: fetchRechargeType returns one
     * RechargeTypeBean, fetchRechargeMoney returns a List of RechargeMoneyBean, and
     * submitRechargeInfo returns a RechargeBean. Nothing is sent until the returned Observable is
     * subscribed to.
     */
    String HOST = ApiUrls.getHost();

    //检测更新
    @FormUrlEncoded
    @POST("util/getNewestVersion")
    Observable<HttpResponse<VersionBean>> checkUpdate(@FieldMap Map<String, String> params);

    //获取服务器数据
    @FormUrlEncoded
    @POST("util/getServerData")
    Observable<HttpResponse<SystemData>> getServerData(@FieldMap Map<String, String> params);

    //首页
    @FormUrlEncoded
    @POST("home/index")
    Observable<HttpResponse<List<IndexBean>>> getIndexList(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    //获取banner
    @FormUrlEncoded
    @POST("home/slideList")
    Observable<HttpResponse<List<IndexBannerBean>>> getIndexBanner(@FieldMap Map<String, String> params);

    //获取排行榜
    @FormUrlEncoded
    @POST("home/getTopList")
    Observable<HttpResponse<List<RankBean>>> getRankList(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    //分享提交
    @FormUrlEncoded
    @POST("task/versionTaskOverCheck")
    Observable<BaseBean> shareMoments(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    //提交反馈
    @FormUrlEncoded
    @POST("member/addFeedback")
    Observable<BaseBean> submitFeedback(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    //提交staff的id
    @FormUrlEncoded
    @POST("staff/getStaffBindId")
    Observable<BaseBean> getStaff(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    //获取充值方式
    @FormUrlEncoded
    @POST("pay/getPayWayList")
    Observable<HttpResponse<RechargeTypeBean>> fetchRechargeType(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    //获取充值金额列表
    @FormUrlEncoded
    @POST("pay/getRechargeList")
    Observable<HttpResponse<List<RechargeMoneyBean>>> fetchRechargeMoney(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    //提交充值信息
    @FormUrlEncoded
    @POST("pay/getRechargePayInfo")
    Observable<HttpResponse<RechargeBean>> submitRechargeInfo(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    //获取h5地址
    @FormUrlEncoded
    @POST("util/getWebUrl")
    Observable<HttpResponse<ProtocolBean>> getWebUrl(@FieldMap Map<String, String> params);

    //判断用户是否存在
    @FormUrlEncoded
    @POST("user/isUserExist")
    Observable<BaseBean> isUserExist(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

}
