/*
 * Declares the app's HTTP API as a Retrofit interface. Each method names one server path, relative
 * to the base URL of the Retrofit instance that creates it, and every one is sent as POST. Most
 * methods are form-encoded, so each entry of the caller's map becomes a body field. The three Sign
 * calls instead put the map into the URL query string, and the avatar upload sends a multipart
 * body of text parts plus one file part. Each call returns an rx Observable typed to the entity
 * the response body is converted into, so the Retrofit instance needs an RxJava 1 call adapter and
 * a matching converter.
 */
package com.elneza.bikancartoon.api;

import com.elneza.bikancartoon.bean.AdvertEntity;
import com.elneza.bikancartoon.bean.BookCommentEntity;
import com.elneza.bikancartoon.bean.BookDetailEntity;
import com.elneza.bikancartoon.bean.CatalogDataEntity;
import com.elneza.bikancartoon.bean.CategoryDataEntity;
import com.elneza.bikancartoon.bean.CategoryEntity;
import com.elneza.bikancartoon.bean.ChaptersEntity;
import com.elneza.bikancartoon.bean.ChoiceBookEntity;
import com.elneza.bikancartoon.bean.CollectBookEntity;
import com.elneza.bikancartoon.bean.CollectionEntity;
import com.elneza.bikancartoon.bean.DailyTaskEntity;
import com.elneza.bikancartoon.bean.ExchangeGrowthEntity;
import com.elneza.bikancartoon.bean.GrowGradeEntity;
import com.elneza.bikancartoon.bean.IntegrationEntity;
import com.elneza.bikancartoon.bean.OtherRecommendEntity;
import com.elneza.bikancartoon.bean.RecommendEntity;
import com.elneza.bikancartoon.bean.RewardDataEntity;
import com.elneza.bikancartoon.bean.RewardRankingEntity;
import com.elneza.bikancartoon.bean.SearchKeywordsEntity;
import com.elneza.bikancartoon.bean.SearchResultEntity;
import com.elneza.bikancartoon.bean.SignInfoEntity;
import com.elneza.bikancartoon.bean.UserInfoEntity;
import com.elneza.bikancartoon.bean.UserRecordEntity;
import com.elneza.bikancartoon.bean.VersionInfoEntity;
import com.elneza.bikancartoon.bean.base.BaseEntity;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 功能描述：网络请求
 */

public interface BookApiService {

    /*发送手机验证码*/
    @FormUrlEncoded
    @POST("api/user/mob-verifi-code")
    Observable<BaseEntity> getVerifyCode(@FieldMap Map<String, String> params);

    /*手机注册*/
    @FormUrlEncoded
    @POST("api/user/mobile-register")
    Observable<UserInfoEntity> register(@FieldMap Map<String, String> params);

    /*手机登录*/
    @FormUrlEncoded
    @POST("api/user/user-login")
    Observable<UserInfoEntity> login(@FieldMap Map<String, String> params);

    /*第三方账号登录*/
    @FormUrlEncoded
    @POST("api/user/oauth-login")
    Observable<UserInfoEntity> thirdLogin(@FieldMap Map<String, String> params);

    /*第三方绑定手机*/
    @FormUrlEncoded
    @POST("api/user/bind-mobile")
    Observable<BaseEntity> bindPhone(@FieldMap Map<String, String> params);

    /*检测第三方帐号是否绑定*/
    @FormUrlEncoded
    @POST("api/user/oauth-check")
    Observable<UserInfoEntity> checkBind(@FieldMap Map<String, String> params);

    /*取消第三方账号绑定*/
    @FormUrlEncoded
    @POST("api/user/oauth-un-bind")
    Observable<BaseEntity> unBindAccount(@FieldMap Map<String, String> params);

    /*绑定第三方账号*/
    @FormUrlEncoded
    @POST("api/user/oauth-bind")
    Observable<UserInfoEntity> bindAccount(@FieldMap Map<String, String> params);

    /*获取每日推荐*/
    @FormUrlEncoded
    @POST("api/recom/index")
    Observable<RecommendEntity> getIndex(@FieldMap Map<String, String> params);

    /*精选*/
    @FormUrlEncoded
    @POST("api/recom/recom")
    Observable<ChoiceBookEntity> recommend(@FieldMap Map<String, String> params);

    /*其它推荐*/
    @FormUrlEncoded
    @POST("api/recom/book-info-recom")
    Observable<OtherRecommendEntity> getDetailRecommend(@FieldMap Map<String, String> params);

    /**
     * Sends the params map as a form body to the search-none recommendation path, and Retrofit
     * URL-encodes each key and value because the FieldMap is not marked encoded. An empty map
     * yields an empty form body. A null map, or a null key or value inside it, makes Retrofit
     * throw while building the request, so nothing is sent. The reply is parsed as
     * OtherRecommendEntity, the same type returned by getDetailRecommend and the two
     * recommendation calls below, so one consumer can handle all four.
     */
    @FormUrlEncoded
    @POST("api/recom/search-none")
    Observable<OtherRecommendEntity> getSearchNone(@FieldMap Map<String, String> params);

    /**
     * Requests the vip-home list under api/recom/ with the same form-field convention as the other
     * recommendation calls, and callers must use the name geVipRecommend exactly as declared. Its
     * reply shares OtherRecommendEntity with getSearchNone and geSignRecommend, so a change to
     * that entity's fields affects how all of these responses are parsed.
     */
    @FormUrlEncoded
    @POST("api/recom/vip-home")
    Observable<OtherRecommendEntity> geVipRecommend(@FieldMap Map<String, String> params);

    /**
     * Fetches the recommendation list from the recom sign-in path as a form body. getSignList,
     * getTodaySign and doSign further down differ: they hit Sign/ paths and carry their parameters
     * in the query string, not the body. Passing a map built for one style to the other still
     * compiles, since both take Map<String, String>, but the server receives the values in a
     * different place.
     */
    @FormUrlEncoded
    @POST("api/recom/sign-in")
    Observable<OtherRecommendEntity> geSignRecommend(@FieldMap Map<String, String> params);

    /*获取分类详情列表*/
    @FormUrlEncoded
    @POST("api/book/cate-detail")
    Observable<CategoryDataEntity> getCateList(@FieldMap Map<String, String> params);

    /*获取分类*/
    @FormUrlEncoded
    @POST("api/book/category")
    Observable<CategoryEntity> getCategory(@FieldMap Map<String, String> params);

    /*获取排行版*/
    @FormUrlEncoded
    @POST("api/book/ranking")
    Observable<CategoryDataEntity> getRanking(@FieldMap Map<String, String> params);

    /*获取详情*/
    @FormUrlEncoded
    @POST("api/book/cartoon-info")
    Observable<BookDetailEntity> cartoonInfo(@FieldMap Map<String, String> params);

    /*获取目录*/
    @FormUrlEncoded
    @POST("api/book/chapters")
    Observable<CatalogDataEntity> getChapters(@FieldMap Map<String, String> params);

    /*检测更新*/
    @FormUrlEncoded
    @POST("api/sys/check-app-version")
    Observable<VersionInfoEntity> checkVersion(@FieldMap Map<String, String> params);

    /*获取章节内容*/
    @FormUrlEncoded
    @POST("api/book/contents")
    Observable<ChaptersEntity> chapterContents(@FieldMap Map<String, String> params);

    /*点赞，点踩*/
    @FormUrlEncoded
    @POST("api/book/colloction")
    Observable<CollectionEntity> collection(@FieldMap Map<String, String> params);

    /*伙币购买*/
    @FormUrlEncoded
    @POST("api/book/chapter-buy")
    Observable<BaseEntity> chapterBuy(@FieldMap Map<String, String> params);

    /*获取搜索结果*/
    @FormUrlEncoded
    @POST("api/book/search")
    Observable<SearchResultEntity> getSearch(@FieldMap Map<String, String> params);

    /*搜索关键词*/
    @FormUrlEncoded
    @POST("api/book/search-keywords")
    Observable<SearchKeywordsEntity> getSearchKeywords(@FieldMap Map<String, String> params);

    /*取消包月*/
    @FormUrlEncoded
    @POST("api/user/cancel-monthly-pay")
    Observable<BaseEntity> cancelMonthlyPay(@FieldMap Map<String, String> params);

    /*获取用户自动购买记录*/
    @FormUrlEncoded
    @POST("api/user/auto-buy-list")
    Observable<UserRecordEntity> getAutoSubRecord(@FieldMap Map<String, String> params);

    /*删除用户自动购买记录*/
    @FormUrlEncoded
    @POST("api/user/edit-auto-buy-list")
    Observable<BaseEntity> delAutoSubRecord(@FieldMap Map<String, String> params);

    /*获取用户购买记录*/
    @FormUrlEncoded
    @POST("api/user/buy-records")
    Observable<UserRecordEntity> getSubRecord(@FieldMap Map<String, String> params);

    /*获取用户充值记录*/
    @FormUrlEncoded
    @POST("api/user/pay-records")
    Observable<UserRecordEntity> getPayRecord(@FieldMap Map<String, String> params);

    /*获取用户打赏记录*/
    @FormUrlEncoded
    @POST("api/user/reward-records")
    Observable<UserRecordEntity> getRewardRecord(@FieldMap Map<String, String> params);

    /*获取用户上传作品记录*/
    @FormUrlEncoded
    @POST("api/user/user-rewards-list")
    Observable<UserRecordEntity> getWorkRecord(@FieldMap Map<String, String> params);

    /*修改用户信息*/
    @FormUrlEncoded
    @POST("api/user/user-info-edit")
    Observable<UserInfoEntity> editUserInfo(@FieldMap Map<String, String> params);

    /*获取用户信息*/
    @FormUrlEncoded
    @POST("api/user/user-info")
    Observable<UserInfoEntity> getUserInfo(@FieldMap Map<String, String> params);

    /*获取用户等级信息*/
    @FormUrlEncoded
    @POST("api/user/user-level")
    Observable<UserInfoEntity> getUserLevel(@FieldMap Map<String, String> params);

    /*修改密码*/
    @FormUrlEncoded
    @POST("api/PersonalCenter/ModifyPwd")
    Observable<BaseEntity> changePassword(@FieldMap Map<String, String> params);

    /*找回密码*/
    @FormUrlEncoded
    @POST("api/user/retrieve-pwd")
    Observable<BaseEntity> findPassWord(@FieldMap Map<String, String> params);

    /*获取用户活动状态*/
    @FormUrlEncoded
    @POST("api/PersonalCenter/UserStatus")
    Observable<UserInfoEntity> getActivityStatus(@FieldMap Map<String, String> params);

    /*上传头像*/
    @Multipart
    @POST("api/user/upload-avatar")
    Observable<UserInfoEntity> uploadAvatar(@PartMap Map<String, RequestBody> params,
                                            @Part MultipartBody.Part file);

    /*退出登录*/
    @FormUrlEncoded
    @POST("api/user/log-out")
    Observable<BaseEntity> exitLogin(@FieldMap Map<String, String> params);

    /*获取签到信息*/
    @POST("Sign/list2")
    Observable<SignInfoEntity> getSignList(@QueryMap Map<String, String> params);

    /*获取今日信息*/
    @POST("Sign/getToday")
    Observable<SignInfoEntity> getTodaySign(@QueryMap Map<String, String> params);

    /*签到*/
    @POST("Sign/doSign2")
    Observable<SignInfoEntity> doSign(@QueryMap Map<String, String> params);

    /*我的积分*/
    @FormUrlEncoded
    @POST("api/user/my-integral")
    Observable<IntegrationEntity> getMyIntegration(@FieldMap Map<String, String> params);

    /*收藏漫画*/
    @FormUrlEncoded
    @POST("api/user/edit-collect")
    Observable<BaseEntity> editCollect(@FieldMap Map<String, String> params);

    /*获取收藏列表*/
    @FormUrlEncoded
    @POST("api/user/collect-list")
    Observable<CollectBookEntity> getCollectList(@FieldMap Map<String, String> params);

    /*获取阅读历史列表*/
    @FormUrlEncoded
    @POST("api/book/read-history")
    Observable<CollectBookEntity> getHistoryList(@FieldMap Map<String, String> params);

    /*删除阅读历史*/
    @FormUrlEncoded
    @POST("api/book/del-read-history")
    Observable<BaseEntity> editHistory(@FieldMap Map<String, String> params);

    /*获取每日任务*/
    @FormUrlEncoded
    @POST("api/user/user-task-list")
    Observable<DailyTaskEntity> dailyTask(@FieldMap Map<String, String> params);

    /*成长榜*/
    @FormUrlEncoded
    @POST("api/user/growth-level")
    Observable<GrowGradeEntity> getGrowGradeList(@FieldMap Map<String, String> params);

    /*获取广告图片*/
    @FormUrlEncoded
    @POST("api/recom/get-adv")
    Observable<AdvertEntity> getAdvertUrl(@FieldMap Map<String, String> params);

    /*获取首页广告图片*/
    @FormUrlEncoded
    @POST("api/recom/home-adv")
    Observable<AdvertEntity> getHomeAdvertUrl(@FieldMap Map<String, String> params);

    /*获取评论*/
    @FormUrlEncoded
    @POST("api/book/comments")
    Observable<BookCommentEntity> getComments(@FieldMap Map<String, String> params);

    /*评论点赞*/
    @FormUrlEncoded
    @POST("api/book/comment-thumb")
    Observable<BaseEntity> commentPraise(@FieldMap Map<String, String> params);

    /*提交评论*/
    @FormUrlEncoded
    @POST("api/book/commit-comment")
    Observable<BaseEntity> sendComment(@FieldMap Map<String, String> params);

    /*推送阅读数据*/
    @FormUrlEncoded
    @POST("api/user/push-read-history")
    Observable<BaseEntity> pushReadHistory(@FieldMap Map<String, String> params);

    /*注册推送设备*/
    @FormUrlEncoded
    @POST("api/user/register-push-device")
    Observable<BaseEntity> sendRegisterId(@FieldMap Map<String, String> params);

    /*兑换成长值*/
    @FormUrlEncoded
    @POST("api/user/exchange-growth-reward")
    Observable<ExchangeGrowthEntity> exchangeGrowthReward(@FieldMap Map<String, String> params);

    /*任务操作*/
    @FormUrlEncoded
    @POST("api/user/user-task")
    Observable<BaseEntity> userTask(@FieldMap Map<String, String> params);

    /*打赏道具*/
    @FormUrlEncoded
    @POST("api/book/book-rewards-prop")
    Observable<RewardDataEntity> getRewardPropInfo(@FieldMap Map<String, String> params);

    /*赠送道具*/
    @FormUrlEncoded
    @POST("api/user/app-rewards")
    Observable<BaseEntity> rewardProp(@FieldMap Map<String, String> params);

    /*打赏排名*/
    @FormUrlEncoded
    @POST("api/user/book-rewards-list")
    Observable<RewardRankingEntity> rewardRanking(@FieldMap Map<String, String> params);
}
