/*
 * Gathers the app's network calls in one place and hands each one to one of four service
 * interfaces passed into the constructor. Most methods are pass-throughs: the caller builds the
 * url and parameter map, and the method returns the service's Observable unchanged. Several
 * methods that take only domain values build the request themselves instead. They create a
 * BaseRequest, add their parameters, and build a subscriber header from the stored user id and
 * token plus that request's timestamp. Apart from the four service references, the class keeps no
 * state, so calls can come in any order.
 */
package com.seltetix.liaoqu.model.http;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.seltetix.liaoqu.model.bean.funds.AccountBean;
import com.seltetix.liaoqu.model.bean.funds.RechargeBean;
import com.seltetix.liaoqu.model.bean.funds.RechargeMoneyBean;
import com.seltetix.liaoqu.model.bean.funds.RecordBean;
import com.seltetix.liaoqu.model.bean.funds.RecordInfoBean;
import com.seltetix.liaoqu.model.bean.funds.WithdrawBean;
import com.seltetix.liaoqu.model.bean.im.AVChatRecordBean;
import com.seltetix.liaoqu.model.bean.index.IndexBannerBean;
import com.seltetix.liaoqu.model.bean.index.IndexBean;
import com.seltetix.liaoqu.model.bean.index.LabelBean;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.bean.main.ProtocolBean;
import com.seltetix.liaoqu.model.bean.main.RankBean;
import com.seltetix.liaoqu.model.bean.main.RechargeTypeBean;
import com.seltetix.liaoqu.model.bean.main.SystemData;
import com.seltetix.liaoqu.model.bean.main.VersionBean;
import com.seltetix.liaoqu.model.bean.member.ModifyInfoBean;
import com.seltetix.liaoqu.model.bean.member.PersonalBean;
import com.seltetix.liaoqu.model.bean.member.ShareBean;
import com.seltetix.liaoqu.model.bean.member.TrendBean;
import com.seltetix.liaoqu.model.bean.member.VoucherBean;
import com.seltetix.liaoqu.model.bean.relation.RelationListBean;
import com.seltetix.liaoqu.model.bean.user.BindUserBean;
import com.seltetix.liaoqu.model.bean.user.CheckImBean;
import com.seltetix.liaoqu.model.bean.user.LoginBean;
import com.seltetix.liaoqu.model.bean.user.UserDetailBean;
import com.seltetix.liaoqu.model.http.api.MemberApis;
import com.seltetix.liaoqu.model.http.api.RelationApis;
import com.seltetix.liaoqu.model.http.api.SystemApis;
import com.seltetix.liaoqu.model.http.api.UserApis;
import com.seltetix.liaoqu.model.http.request.base.BaseHeader;
import com.seltetix.liaoqu.model.http.request.base.BaseRequest;
import com.seltetix.liaoqu.model.http.response.HttpResponse;
import com.seltetix.liaoqu.model.preferences.Preferences;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * <p> 实现功能接口方法
 */
public class RetrofitHelper {

    /**
     * Each service reference is set once in the constructor and only read after that; the class
     * has no null check, so a null service fails only when a method that uses it is called.
     */
    private UserApis mUserService;
    private SystemApis mSystemService;
    private MemberApis mMemberService;
    private RelationApis mRelationService;

    /**
     * The arguments come in the order user, system, member, relation. The last parameter has the
     * same name as its field, so the assignment below has to go through this.
     */
    public RetrofitHelper(UserApis userService, SystemApis systemService, MemberApis memberService,
                          RelationApis mRelationService) {
        this.mMemberService = memberService;
        this.mUserService = userService;
        this.mSystemService = systemService;
        this.mRelationService = mRelationService;
    }

    /**
     * 首页
     * */
    // 获取首页 banner url
    public Observable<HttpResponse<List<IndexBannerBean>>> fetchIndexBanner(Map<String, String> data){
        // The map is forwarded unchanged; SystemApis decides which request parameters it becomes.
        return mSystemService.getIndexBanner(data);
    }
    // 获取首页 list
    public Observable<HttpResponse<List<IndexBean>>> fetchIndexList(String url, Map<String, String> data){
        // The caller supplies both the url and the data, and this method adds nothing to either.
        return mSystemService.getIndexList(url, data);
    }
    /*
     *系统相关
     */
    // 获取相关协议 url
    public Observable<HttpResponse<ProtocolBean>> getWebUrl(Map<String, String> data){
        return mSystemService.getWebUrl(data);
    }
    // 判断用户是否存在
    public Observable<BaseBean> isUserExist(String url, Map<String, String> data){
        // Unlike the HttpResponse-wrapped calls, this one returns BaseBean, so there is no typed
        // payload for the caller to unwrap.
        return mSystemService.isUserExist(url, data);
    }
    // 获取充值类型
    public Observable<HttpResponse<RechargeTypeBean>> fetchRechargeType(String url, Map<String, String> data){
        return mSystemService.fetchRechargeType(url, data);
    }
    // 获取充值金额列表
    public Observable<HttpResponse<List<RechargeMoneyBean>>> fetchRechargeMoney(String url, Map<String, String> data){
        return mSystemService.fetchRechargeMoney(url, data);
    }
    // 获取客服Id
    public Observable<BaseBean> getStaffId(String url, Map<String, String> data){
        // The public name says staff id, but it calls the service's getStaff with the caller's url
        // and map as given.
        return mSystemService.getStaff(url, data);
    }
    // 提交充值信息
    public Observable<HttpResponse<RechargeBean>> submitRechargeData(String url, Map<String, String> data){
        // Forwards to submitRechargeInfo; the typed RechargeBean payload comes back inside
        // HttpResponse.
        return mSystemService.submitRechargeInfo(url, data);
    }
    // 提交意见反馈
    public Observable<BaseBean> submitFeedback(String url, Map<String, String> data){
        return mSystemService.submitFeedback(url, data);
    }
    // 检查更新
    public Observable<HttpResponse<VersionBean>> checkUpdate(Map<String, String> map){
        // Takes no url, unlike most system calls, so the service method decides the endpoint.
        return mSystemService.checkUpdate(map);
    }
    // 排行榜
    public Observable<HttpResponse<List<RankBean>>> getRankList(String url, Map<String, String> map){
        return mSystemService.getRankList(url, map);
    }
    // 分享视频到圈子
    public Observable<BaseBean> shareMoments(String url, Map<String, String> map){
        return mSystemService.shareMoments(url, map);
    }
    // 获取系统数据（消息关键词、背景图片）
    public Observable<HttpResponse<SystemData>> getServerData(){
        // Takes no arguments and builds its whole parameter set from fixed values and stored
        // preferences.
        BaseRequest request = new BaseRequest();
        // This value is fixed in code and never comes from the caller.
        request.addParam("systemId", "2");
        // The stored int versions are turned into strings before sending. For example, a stored
        // keywordVersion of 3 is sent as "3", so the server receives the versions this device last
        // recorded.
        request.addParam("msgKeywordV", String.valueOf(Preferences.getInt("keywordVersion")));
        request.addParam("bgPhotoV", String.valueOf(Preferences.getInt("bgVersion")));
        // getBody is called only after every parameter above has been added.
        return mSystemService.getServerData(request.getBody());
    }

    /*
     *用户相关
     */
    // 注册获取验证码
    public Observable<BaseBean> getRegisterCode(Map<String, String> data){
        // The caller's map is sent as is; no user header is added here, which fits a call made
        // before login.
        return mUserService.getRegisterSMSCode(data);
    }
    // 忘记密码获取验证码
    public Observable<BaseBean> getForgotPassCode(Map<String, String> data){
        return mUserService.getForgotPasswordSMSCode(data);
    }
    // 提现获取验证码
    public Observable<BaseBean> getWithdrawCode(String url, Map<String, String> param){
        // Unlike the register and forgot-password code calls, this one also takes a url from the
        // caller.
        return mUserService.getWithdrawSMSCode(url, param);
    }
    // 忘记密码更改
    public Observable<LoginBean> doModifyPassword(Map<String, String> data){
        // Returns LoginBean, the same type as register and login, so callers can handle all three
        // results the same way.
        return mUserService.modifyPassword(data);
    }
    // 注册
    public Observable<LoginBean> doRegister(Map<String, String> data){
        return mUserService.doRegister(data);
    }
    // 登录
    public Observable<LoginBean> doLogin(Map<String, String> data){
        return mUserService.doLogin(data);
    }
    // 获取个人用户资料
    public Observable<HttpResponse<UserDetailBean>> getUserDetail(String url, Map<String,String> map){
        return mUserService.getUserDetail(url, map);
    }
    // 批量获取绑定用户信息
    public Observable<HttpResponse<List<BindUserBean>>> fetchUserDetailByBind(String url, Map<String,String> map){
        // Fetches several bound users' details in one request; the caller's map decides which
        // users.
        return mUserService.getUserInfoByBind(url, map);
    }
    // 是否可以发送消息
    public Observable<BaseBean> canSendMsg(String url, Map<String,String> map){
        return mUserService.canSendMsg(url, map);
    }
    // 是否可以进行通话
    public Observable<CheckImBean> canAVChat(String url, Map<String,String> map){
        // Returns CheckImBean, while the similar canSendMsg returns only BaseBean.
        return mUserService.canAVChat(url, map);
    }
    // 视频通话记录
    public Observable<HttpResponse<AVChatRecordBean>> avchatRecord(String url, Map<String,String> map){
        return mUserService.avchatRecord(url, map);
    }
    // 视频通话结束
    public Observable<BaseBean> avchatEnd(String url, Map<String,String> map){
        return mUserService.avchatEnd(url, map);
    }
    // 赠送礼物
    public Observable<HttpResponse<AVChatRecordBean>> sendGift(String url, Map<String,String> map){
        // Returns the same AVChatRecordBean type as avchatRecord.
        return mUserService.sendGift(url, map);
    }
    // 更新用户在线状态
    public Observable<BaseBean> updateUserOnlineStatus(String url, Map<String, String> map){
        // Although it sits among the user calls, this goes through the member service, not the
        // user service.
        return mMemberService.updateUserOnlineStatus(url, map);
    }

    /**
     * 个人中心
     * */
    // 个人资料
    public Observable<HttpResponse<PersonalBean>> fetchPersonalInfo(String url, Map<String,String> map){
        return mMemberService.getPersonalInfo(url, map);
    }
    // 是否设置提现账户
    public Observable<BaseBean> isUserFetchAccount(String url, Map<String,String> map){
        return mMemberService.isUserFetchAccount(url, map);
    }
    // 获取用户资料
    public Observable<HttpResponse<ModifyInfoBean>> fetchLastInfo(String url, Map<String,String> map){
        // Forwards to getLastUserInfo; the result is typed as ModifyInfoBean.
        return mMemberService.getLastUserInfo(url, map);
    }
    // 获取标签集
    public Observable<HttpResponse<List<LabelBean>>> fetchAllLabels(){
        // No parameters are added, so the header is the only user-specific input to this call.
        BaseRequest request = new BaseRequest();
        // The header uses this request's own timestamp, so header and body come from the same
        // BaseRequest instance; getSubscriber turns it into the string passed as the service's
        // first argument.
        String header = new BaseHeader(Preferences.getUserId(), Preferences.getUserToken(),
                request.getTimestamp()).getSubscriber();
        return mMemberService.getAllLabels(header, request.getBody());
    }
    // 获取热门标签_首页
    public Observable<HttpResponse<List<LabelBean>>> getHomeHotLabel(){
        // Built the same way as fetchAllLabels, with an empty parameter set and a subscriber
        // header.
        BaseRequest request = new BaseRequest();
        String header = new BaseHeader(Preferences.getUserId(), Preferences.getUserToken(),
                request.getTimestamp()).getSubscriber();
        return mMemberService.getHomeHotLabel(header, request.getBody());
    }
    // 提交标签
    public Observable<BaseBean> submitLabel(String label){
        BaseRequest request = new BaseRequest();
        // Writes straight into requestParams instead of calling addParam; the label string is
        // passed as received.
        request.requestParams.put("label", label);
        String header = new BaseHeader(Preferences.getUserId(), Preferences.getUserToken(),
                request.getTimestamp()).getSubscriber();
        return mMemberService.submitLabel(header, request.getBody());
    }
    // 提交用户资料更新
    public Observable<BaseBean> updateUserInfo(String url, Map<String, String> map){
        return mMemberService.updateUserInfo(url, map);
    }
    // 提交相册更新
    public Observable<BaseBean> updateAlbum(String url, Map<String, String> map){
        return mMemberService.updateAlbum(url, map);
    }
    // 获取金额账户
    public Observable<HttpResponse<AccountBean>> getUserAccount(){
        BaseRequest request = new BaseRequest();
        // The type value is fixed here and is not chosen by the caller.
        request.requestParams.put("type", "100");
        String header = new BaseHeader(Preferences.getUserId(), Preferences.getUserToken(),
                request.getTimestamp()).getSubscriber();
        return mMemberService.getUserAccount(header, request.getBody());
    }
    // 获取分享数据
    public Observable<HttpResponse<ShareBean>> getShareData(String url, Map<String, String> map){
        return mMemberService.getShareData(url, map);
    }
    // 更新禁止打扰
    public Observable<BaseBean> updateDisturb(String url, Map<String, String> map){
        return mMemberService.updateDisturb(url, map);
    }
    // 上传文件，回传地址
    public Observable<HttpResponse<String>> uploadFile(String url, Map<String, RequestBody> map, MultipartBody.Part part){
        return mMemberService.uploadFile(url, map, part);
    }
    // 更新认证信息
    public Observable<BaseBean> updateIdentInfo(String url, Map<String, String> map){
        return mMemberService.updateIdentInfo(url, map);
    }
    // 获取提现初始化信息
    public Observable<HttpResponse<WithdrawBean>> initWithdraw(String url, Map<String, String> map){
        return mMemberService.initWithdraw(url, map);
    }
    // 提交提现信息
    public Observable<BaseBean> submitWithdraw(String url, Map<String, String> map){
        return mMemberService.submitWithdraw(url, map);
    }
    // 获取交易记录
    public Observable<HttpResponse<List<RecordBean>>> getMoneyRecord(String url, Map<String, String> map){
        return mMemberService.getMoneyRecord(url, map);
    }
    // 清空记录
    public Observable<BaseBean> clearRecords(){
        // Adds no parameters, so the header alone tells the server whose records are being
        // cleared.
        BaseRequest request = new BaseRequest();
        String header = new BaseHeader(Preferences.getUserId(), Preferences.getUserToken(),
                request.getTimestamp()).getSubscriber();
        return mMemberService.clearRecords(header, request.getBody());
    }
    // 交易记录详情
    public Observable<HttpResponse<RecordInfoBean>> getMoneyRecordInfo(String url, Map<String, String> map){
        return mMemberService.getMoneyRecordInfo(url, map);
    }
    // 充值记录
    public Observable<BaseBean> getRechargeLog(String url, Map<String, String> map){
        // Both log calls return BaseBean rather than a typed list.
        return mMemberService.getRechargeLog(url, map);
    }
    // 提现记录
    public Observable<BaseBean> getWithdrawLog(String url, Map<String, String> map){
        return mMemberService.getWithdrawLog(url, map);
    }
    // 转账
    public Observable<BaseBean> doTransfer(String url, Map<String, String> map){
        // Transfer details come entirely from the caller's map.
        return mMemberService.doTransfer(url, map);
    }
    // 退出登录
    public Observable<BaseBean> logout(String url, Map<String, String> map){
        return mMemberService.logout(url, map);
    }
    // 是否可以发布动态
    public Observable<BaseBean> canPublishTrend(){
        // Sends only the subscriber header and an otherwise empty request.
        BaseRequest request = new BaseRequest();
        String header = new BaseHeader(Preferences.getUserId(), Preferences.getUserToken(),
                request.getTimestamp()).getSubscriber();
        return mMemberService.canPublishTrend(header, request.getBody());
    }
    // 获取上传视频凭证
    public Observable<HttpResponse<VoucherBean>> getUpdateVoucher(@Nullable String videoId){
        BaseRequest request = new BaseRequest();
        // TextUtils.isEmpty is true for both null and "", so in either case the videoId key is
        // left out of the request entirely.
        if(!TextUtils.isEmpty(videoId))
            request.addParam("videoId", videoId);
        String header = new BaseHeader(Preferences.getUserId(), Preferences.getUserToken(),
                request.getTimestamp()).getSubscriber();
        return mMemberService.getUpdateVoucher(header, request.getBody());
    }
    // 发布动态
    public Observable<BaseBean> publishTrend(String url, Map<String, String> map){
        return mMemberService.publishTrend(url, map);
    }
    // 获取动态列表
    public Observable<HttpResponse<List<TrendBean>>> getTrendList(String userId, String pageNum, String pageSize){
        BaseRequest request = new BaseRequest();
        // All three values are sent exactly as given; for example, page "1" and num "20" go out
        // unchanged, and this method does not check whether they are numbers.
        request.requestParams.put("liveWallUserId", userId);
        request.requestParams.put("page", pageNum);
        request.requestParams.put("num", pageSize);
        String header = new BaseHeader(Preferences.getUserId(), Preferences.getUserToken(),
                request.getTimestamp()).getSubscriber();
        return mMemberService.getTrendList(header, request.getBody());
    }
    // 喜欢
    public Observable<BaseBean> likeTrend(String trendId){
        BaseRequest request = new BaseRequest();
        // The trend id is sent under liveWallId, the same key used by giftTrend and deleteTrend.
        request.requestParams.put("liveWallId", trendId);
        String header = new BaseHeader(Preferences.getUserId(), Preferences.getUserToken(),
                request.getTimestamp()).getSubscriber();
        return mMemberService.likeTrend(header, request.getBody());
    }
    // 打赏
    public Observable<BaseBean> giftTrend(String trendId, String giftId){
        BaseRequest request = new BaseRequest();
        // Both the trend id and the gift id are added before the header is built.
        request.requestParams.put("liveWallId", trendId);
        request.requestParams.put("giftId", giftId);
        String header = new BaseHeader(Preferences.getUserId(), Preferences.getUserToken(),
                request.getTimestamp()).getSubscriber();
        return mMemberService.giftTrend(header, request.getBody());
    }
    // 删除动态
    public Observable<BaseBean> deleteTrend(String trendId){
        BaseRequest request = new BaseRequest();
        // Uses the same single parameter as likeTrend, so only the service method decides whether
        // the trend is liked or deleted.
        request.requestParams.put("liveWallId", trendId);
        String header = new BaseHeader(Preferences.getUserId(), Preferences.getUserToken(),
                request.getTimestamp()).getSubscriber();
        return mMemberService.deleteTrend(header, request.getBody());
    }

    /*
     * 关系相关
     */
    // 关注
    public Observable<BaseBean> doFollow(String url, Map<String, String> map){
        // Every relation call is a pass-through, and the url and map come entirely from the
        // caller.
        return mRelationService.doFollow(url, map);
    }
    // 取消关注
    public Observable<BaseBean> cancelFollow(String url, Map<String, String> map){
        return mRelationService.cancelFollow(url, map);
    }
    // 拉黑
    public Observable<BaseBean> doShield(String url, Map<String, String> map){
        return mRelationService.doShield(url, map);
    }
    // 取消拉黑
    public Observable<BaseBean> cancelShield(String url, Map<String, String> map){
        return mRelationService.cancelShield(url, map);
    }
    // 举报
    public Observable<BaseBean> doReport(String url, Map<String, String> map){
        return mRelationService.doReport(url, map);
    }
    // 关注列表
    public Observable<HttpResponse<List<RelationListBean>>> fetchFollowList(String url, Map<String, String> map){
        // The follow list and the blacklist share the RelationListBean list type and differ only
        // in which service method is called.
        return mRelationService.fetchFollowList(url, map);
    }
    // 黑名单
    public Observable<HttpResponse<List<RelationListBean>>> fetchBlacklist(String url, Map<String, String> map){
        return mRelationService.fetchBlacklist(url, map);
    }

}
