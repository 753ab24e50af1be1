/*
 * Builds Retrofit clients for the comic server and offers one method per endpoint; each simply
 * returns the Observable from a BookApiService proxy. The shared OkHttp client signs every
 * form-encoded request: it copies the form, adds a "sign" field computed from the sorted fields
 * plus a fixed key pair, and then logs the request through a body-level logger. Two lazily created
 * static instances exist, one for the default base URL and one for a URL the caller supplies. The
 * two setter methods drop these instances, so the next getInstance call rebuilds them.
 */
package com.elneza.bikancartoon.api;

import com.elneza.bikancartoon.api.support.Logger;
import com.elneza.bikancartoon.api.support.LoggingInterceptor;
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
import com.elneza.bikancartoon.utils.MD5Utils;
import com.elneza.bikancartoon.utils.UrlUtil;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

public class BookApi {
    /**
     * Retrofit-generated implementation of BookApiService; every endpoint method below delegates
     * to it unchanged.
     */
    private BookApiService service;

    //创建请求实例
    public static BookApi instance;

    /**
     * Cached client for the URL passed to the first getInstance(String) call; it stays in use
     * until setInstanceUrl clears it.
     */
    public static BookApi instanceUrl;

    /**
     * Builds a new client on every call, with 60-second connect and read timeouts and retries on
     * connection failure. The signing interceptor is added before the logger, so the logger
     * receives the request after signing.
     */
    public static OkHttpClient initOkHttpClient() {

        /*************** Log **************/
        LoggingInterceptor logging = new LoggingInterceptor(new Logger());
        logging.setLevel(LoggingInterceptor.Level.BODY);//设置log级别


        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(mInterceptor)
                .addInterceptor(logging);

        return builder.build();
    }

    public BookApi(OkHttpClient client) {
        // The system property "bikancartoon.api.url" overrides the built-in default; Retrofit
        // rejects a base URL that does not end in "/".
        String baseUrl = System.getProperty("bikancartoon.api.url", "http://client.api.example/");
        // Gson turns JSON responses into the bean types, and the RxJava adapter lets service
        // methods return Observables.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        // Each constructor builds its own Retrofit and proxy, so the two static instances share no
        // state.
        service = retrofit.create(BookApiService.class);

    }

    /**
     * Same setup as above, but with the caller's base URL, which must also end in "/".
     */
    public BookApi(OkHttpClient client, String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        service = retrofit.create(BookApiService.class);
    }

    /**
     * Lazy instance for the default URL; the first call creates its OkHttp client.
     */
    public static BookApi getInstance() {
        if (instance == null) {
            instance = new BookApi(initOkHttpClient());
        }
        return instance;
    }

    public static BookApi getInstance(String baseUrl) {
        if (instanceUrl == null) {
            instanceUrl = new BookApi(initOkHttpClient(), baseUrl);
        }
        return instanceUrl;
    }

    /**
     * Clears the URL-specific instance so that the next getInstance(String) builds a new one with
     * its argument.
     */
    public static void setInstanceUrl() {
        if (instanceUrl != null) {
            instanceUrl = null;
        }
    }

    /**
     * Clears the default instance; the next getInstance() rebuilds it and reads the system
     * property again.
     */
    public static void setInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * Application interceptor shared by every client that initOkHttpClient builds.
     */
    private static Interceptor mInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // Requests are immutable, so a builder copy carries the added header and, for forms,
            // the replacement body.
            Request original = chain.request();

            //-------------------请求头--------------
            Request.Builder requestBuilder = original.newBuilder()
                    .addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            //-------------------请求方法判断 POST 或 GET--------------
            if (original.body() instanceof FormBody) {//判断是否是表单形式
                // The rebuilt form keeps the original names and already-encoded values in their
                // original order; the only change is the added sign field.
                FormBody.Builder newFormBody = new FormBody.Builder();
                // The TreeMap orders the signing pairs by lowercased name, so the signature does
                // not depend on the order in which the caller filled the form. If a name repeats,
                // only its last value is signed, although every copy stays in the body.
                Map<String, String> map = new TreeMap<>();
                FormBody oldFormBody = (FormBody) original.body();
                //拼接请求体
                for (int i = 0; i < oldFormBody.size(); i++) {
                    // Names are lowercased only for the signature; addEncoded on the next line
                    // keeps their original case in the body.
                    map.put(oldFormBody.encodedName(i).toLowerCase(), oldFormBody.encodedValue(i));
                    newFormBody.addEncoded(oldFormBody.encodedName(i), oldFormBody.encodedValue(i));
                }
                // Example: the fields page=1 and Uid=7 give the map string "{page=1, uid=7}".
                String sign = map.toString();//{key1=value1, key2=value2}
                // This turns "{page=1, uid=7}" into "page=1&uid=7". Commas inside a value also
                // become "&" and spaces inside a value are dropped, so those values are signed in
                // that altered form.
                sign = sign.replaceAll(",", "&").replace("{", "").replace("}", "").replaceAll(" ", "");//用&替代,还要去掉空格
                // The key pair always comes last, after the sorted fields, e.g.
                // "page=1&uid=7&key=…".
                sign += "&key=YOUR_SIGN_KEY";
                sign = UrlUtil.getURLDecoderString(sign);
                // The string is hashed twice: the second MD5 runs over the result of the first,
                // not over the joined string.
                sign = MD5Utils.getMD5String(sign);
                sign = MD5Utils.getMD5String(sign);
                // Uses add rather than addEncoded, so OkHttp form-encodes the sign value; it is
                // appended after all the original fields.
                newFormBody.add("sign", sign);
                // Keeps the original HTTP method and only swaps in the signed body.
                requestBuilder.method(original.method(), newFormBody.build());
            } else if (original.body() != null) {//非表单请求，不签名
                // Bodies that are not forms, such as the multipart avatar upload, get no sign
                // field and keep their original body.
                Buffer buffer = new Buffer();
                original.body().writeTo(buffer);
            }
            // Built for every request, so each one, including a GET with no body, carries the
            // added Content-Type header.
            Request request = requestBuilder.build();
            // The logging interceptor further down the chain receives this signed request.
            return chain.proceed(request);
        }
    };

    /**
     * 注册登录
     */
    public Observable<UserInfoEntity> register(Map<String, String> map) {
        // Like every endpoint method here, this returns the service's Observable as is; through
        // the RxJava adapter nothing is sent until it is subscribed. If the service sends the map
        // as a form, the interceptor signs it.
        return service.register(map);
    }

    public Observable<BaseEntity> getVerifyCode(Map<String, String> map) {
        return service.getVerifyCode(map);
    }

    public Observable<UserInfoEntity> login(Map<String, String> map) {
        return service.login(map);
    }

    public Observable<UserInfoEntity> thirdLogin(Map<String, String> map) {
        return service.thirdLogin(map);
    }

    public Observable<BaseEntity> exitLogin(Map<String, String> map) {
        return service.exitLogin(map);
    }

    public Observable<BaseEntity> findPassWord(Map<String, String> map) {
        return service.findPassWord(map);
    }

    public Observable<BaseEntity> changePassword(Map<String, String> map) {
        return service.changePassword(map);
    }

    public Observable<UserInfoEntity> checkBind(Map<String, String> map) {
        return service.checkBind(map);
    }

    public Observable<UserInfoEntity> bindAccount(Map<String, String> map) {
        return service.bindAccount(map);
    }

    public Observable<BaseEntity> unBindAccount(Map<String, String> map) {
        return service.unBindAccount(map);
    }

    public Observable<BaseEntity> bindPhone(Map<String, String> map) {
        return service.bindPhone(map);
    }

    /**
     * 个人中心
     */
    public Observable<UserInfoEntity> getUserInfo(Map<String, String> map) {
        return service.getUserInfo(map);
    }

    public Observable<UserInfoEntity> editUserInfo(Map<String, String> map) {
        return service.editUserInfo(map);
    }

    public Observable<UserInfoEntity> getActivityStatus(Map<String, String> map) {
        return service.getActivityStatus(map);
    }

    /**
     * Takes RequestBody parts and a MultipartBody.Part, so the body is multipart and the
     * interceptor adds no sign to it.
     */
    public Observable<UserInfoEntity> uploadAvatar(Map<String, RequestBody> map, MultipartBody.Part file) {
        return service.uploadAvatar(map, file);
    }

    public Observable<BaseEntity> editCollect(Map<String, String> map) {
        return service.editCollect(map);
    }

    public Observable<BaseEntity> editHistory(Map<String, String> map) {
        return service.editHistory(map);
    }

    /**
     * Collection and history lists both decode into CollectBookEntity, so a change to that bean
     * affects both calls.
     */
    public Observable<CollectBookEntity> getCollectList(Map<String, String> map) {
        return service.getCollectList(map);
    }

    public Observable<CollectBookEntity> getHistoryList(Map<String, String> map) {
        return service.getHistoryList(map);
    }

    public Observable<VersionInfoEntity> checkVersion(Map<String, String> map) {
        return service.checkVersion(map);
    }

    /**
     * The pay, reward, subscription, work and auto-subscription record calls below all decode into
     * UserRecordEntity.
     */
    public Observable<UserRecordEntity> getPayRecord(Map<String, String> map) {
        return service.getPayRecord(map);
    }

    public Observable<UserRecordEntity> getRewardRecord(Map<String, String> map) {
        return service.getRewardRecord(map);
    }

    public Observable<UserRecordEntity> getSubRecord(Map<String, String> map) {
        return service.getSubRecord(map);
    }

    public Observable<UserRecordEntity> getWorkRecord(Map<String, String> map) {
        return service.getWorkRecord(map);
    }

    public Observable<UserRecordEntity> getAutoSubRecord(Map<String, String> map) {
        return service.getAutoSubRecord(map);
    }

    public Observable<BaseEntity> delAutoSubRecord(Map<String, String> map) {
        return service.delAutoSubRecord(map);
    }

    /**
     * The sign-list, sign and today-sign calls all return SignInfoEntity.
     */
    public Observable<SignInfoEntity> getSignList(Map<String, String> map) {
        return service.getSignList(map);
    }

    public Observable<SignInfoEntity> doSign(Map<String, String> map) {
        return service.doSign(map);
    }

    public Observable<SignInfoEntity> getTodaySign(Map<String, String> map) {
        return service.getTodaySign(map);
    }

    public Observable<BaseEntity> cancelMonthlyPay(Map<String, String> map) {
        return service.cancelMonthlyPay(map);
    }


    /**
     * 首页分类
     */
    public Observable<CategoryEntity> getCategory(Map<String, String> map) {
        return service.getCategory(map);
    }

    /**
     * 首页推荐
     */
    public Observable<RecommendEntity> getIndex(Map<String, String> map) {
        return service.getIndex(map);
    }

    /**
     * 推荐搜索词
     */
    public Observable<SearchKeywordsEntity> getSearchKeywords(Map<String, String> map) {
        return service.getSearchKeywords(map);
    }


    /**
     * 搜索
     */
    public Observable<SearchResultEntity> getSearch(Map<String, String> map) {
        return service.getSearch(map);
    }

    /**
     * 搜索为空推荐数据
     */
    public Observable<OtherRecommendEntity> getSearchNone(Map<String, String> map) {
        return service.getSearchNone(map);
    }


    /**
     * 连载女生，连载男生，动漫周播
     */
    public Observable<CategoryDataEntity> getCateList(Map<String, String> map) {
        // Category lists and the ranking below share CategoryDataEntity as their response type.
        return service.getCateList(map);
    }

    /**
     * 排行榜
     */
    public Observable<CategoryDataEntity> getRanking(Map<String, String> map) {
        return service.getRanking(map);
    }


    /**
     * 漫画收藏，点赞
     */
    public Observable<CollectionEntity> collection(Map<String, String> map) {
        return service.collection(map);
    }

    /**
     * 漫画详情
     */
    public Observable<BookDetailEntity> cartoonInfo(Map<String, String> map) {
        return service.cartoonInfo(map);
    }

    /**
     * 女生，男生，热门，动漫周播推荐数据
     */
    public Observable<OtherRecommendEntity> getDetailRecommend(Map<String, String> map) {
        // Several recommendation calls, including search-empty, sign and VIP recommendations,
        // return OtherRecommendEntity.
        return service.getDetailRecommend(map);
    }

    /**
     * 漫画详情-->签约作品推荐
     */
    public Observable<OtherRecommendEntity> geSignRecommend(Map<String, String> map) {
        return service.geSignRecommend(map);
    }


    /**
     * 漫画目录
     */
    public Observable<CatalogDataEntity> getChapters(Map<String, String> map) {
        return service.getChapters(map);
    }

    /**
     * 漫画评论列表
     */
    public Observable<BookCommentEntity> getComments(Map<String, String> map) {
        return service.getComments(map);
    }

    /**
     * 评论点赞
     */
    public Observable<BaseEntity> commentPraise(Map<String, String> map) {
        return service.commentPraise(map);
    }

    /**
     * 漫画评论
     */
    public Observable<BaseEntity> sendComment(Map<String, String> map) {
        return service.sendComment(map);
    }


    /**
     * 漫画章节
     */
    public Observable<ChaptersEntity> chapterContents(Map<String, String> map) {
        return service.chapterContents(map);
    }

    /**
     * 同步阅读记录
     */
    public Observable<BaseEntity> pushReadHistory(Map<String, String> map) {
        return service.pushReadHistory(map);
    }

    /**
     * 章节购买
     */
    public Observable<BaseEntity> chapterBuy(Map<String, String> map) {
        return service.chapterBuy(map);
    }

    /**
     * 精选
     */
    public Observable<ChoiceBookEntity> recommend(Map<String, String> map) {
        return service.recommend(map);
    }


    /**
     * 获取漫画内部广告链接
     */
    public Observable<AdvertEntity> getAdvertUrl(Map<String, String> map) {
        // The in-comic and home-page advert calls both decode into AdvertEntity.
        return service.getAdvertUrl(map);
    }

    /**
     * 精选页面广告数据
     */
    public Observable<AdvertEntity> getHomeAdvertUrl(Map<String, String> map) {
        return service.getHomeAdvertUrl(map);
    }


    /**
     * 精选连载推荐
     */
    public Observable<OtherRecommendEntity> geVipRecommend(Map<String, String> map) {
        return service.geVipRecommend(map);
    }

    /**
     * 个人等级信息
     */

    public Observable<UserInfoEntity> getUserLevel(Map<String, String> map) {
        // Returns UserInfoEntity, the same type as login and profile calls, rather than a type of
        // its own.
        return service.getUserLevel(map);
    }

    /**
     * 打赏道具列表信息
     */

    public Observable<RewardDataEntity> getRewardPropInfo(Map<String, String> map) {
        return service.getRewardPropInfo(map);
    }

    /**
     * 打赏信息
     */

    public Observable<BaseEntity> rewardProp(Map<String, String> map) {
        return service.rewardProp(map);
    }

    /**
     * 打赏排行榜
     */

    public Observable<RewardRankingEntity> rewardRanking(Map<String, String> map) {
        return service.rewardRanking(map);
    }

    /**
     * 每日任务
     */

    public Observable<DailyTaskEntity> dailyTask(Map<String, String> map) {
        return service.dailyTask(map);
    }

    /**
     * 我的漫币
     */

    public Observable<IntegrationEntity> getMyIntegration(Map<String, String> map) {
        return service.getMyIntegration(map);
    }

    /**
     * 成长列表
     */

    public Observable<GrowGradeEntity> getGrowGradeList(Map<String, String> map) {
        return service.getGrowGradeList(map);
    }

    /**
     * 兑换成长值
     */

    public Observable<ExchangeGrowthEntity> exchangeGrowthReward(Map<String, String> map) {
        return service.exchangeGrowthReward(map);
    }

    /**
     * 发送极光
     */

    public Observable<BaseEntity> sendRegisterId(Map<String, String> map) {
        // Returns only BaseEntity, so callers get no data back beyond what that base type holds.
        return service.sendRegisterId(map);
    }

    public Observable<BaseEntity> userTask(Map<String, String> map) {
        // Also returns BaseEntity; like the other delegates, it adds nothing to the map before
        // passing it on.
        return service.userTask(map);
    }


}
