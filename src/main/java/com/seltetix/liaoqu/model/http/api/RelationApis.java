/*
 * Declares the Retrofit calls for following and unfollowing, blocking and unblocking and reporting
 * other users, plus fetching the followed list and the blocklist. Every call is a form-encoded
 * POST to a path relative to the Retrofit base URL, carries the session value in a "Subscriber"
 * header and sends its map keys as field names. The five actions return a bare BaseBean, while
 * both list calls wrap List<RelationListBean> in HttpResponse. doReport posts under member/ rather
 * than relation/. Nothing is sent until the returned Observable is subscribed to.
 */
package com.seltetix.liaoqu.model.http.api;

import com.seltetix.liaoqu.app.ApiUrls;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.bean.relation.RelationListBean;
import com.seltetix.liaoqu.model.http.response.HttpResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * des：关系链接口
 */
public interface RelationApis {
    /**
     * ApiUrls.getHost() runs once, when this interface is initialized, so a later change of host
     * is not seen through this field.
     */
    String HOST = ApiUrls.getHost();

    //关注
    @FormUrlEncoded
    @POST("relation/addConcern")
    Observable<BaseBean> doFollow(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    //取关
    @FormUrlEncoded
    @POST("relation/cancelConcern")
    Observable<BaseBean> cancelFollow(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    //拉黑
    @FormUrlEncoded
    @POST("relation/addBlacklist")
    Observable<BaseBean> doShield(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    //取消拉黑
    @FormUrlEncoded
    @POST("relation/cancelBlacklist")
    Observable<BaseBean> cancelShield(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    //举报
    @FormUrlEncoded
    @POST("member/addUserReport")
    Observable<BaseBean> doReport(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    //我的关注列表
    @FormUrlEncoded
    @POST("relation/concernList")
    Observable<HttpResponse<List<RelationListBean>>> fetchFollowList(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    //我的黑名单列表
    @FormUrlEncoded
    @POST("relation/blacklist")
    Observable<HttpResponse<List<RelationListBean>>> fetchBlacklist(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);
}
