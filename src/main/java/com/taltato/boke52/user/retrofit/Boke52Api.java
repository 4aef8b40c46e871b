/*
 * Wraps every server call the app makes in an RxJava Observable that is ready to subscribe to.
 * Each method asks RetrofitUtil.getApi for a freshly built ApiService and forwards its arguments
 * unchanged and in the same order. It then adds the same scheduling: the request runs on the io
 * scheduler and results arrive on the Android main thread. Most calls go to the base URL held per
 * instance. The two version-check calls go to a separate host that is read from a system property
 * on every call. Signing values such as rad, tm and sign, and session values uid and token, come
 * from the caller; nothing here computes or checks them.
 */
package com.taltato.boke52.user.retrofit;

import android.content.Context;

import com.taltato.boke52.user.apicallback.BaseCallback;
import com.taltato.boke52.user.apicallback.LoginCallback;
import com.taltato.boke52.user.bean.VersionInfo;
import com.taltato.boke52.user.util.SharePreferenceUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.kymjs.kjframe.utils.KJLoger;

import retrofit2.http.Field;
import retrofit2.http.Multipart;

/**
 * 接口实现类
 */
public final class Boke52Api {
    /**
     * Read once when the object is constructed, so changing the system property later has no
     * effect on an existing instance. Retrofit rejects a base URL with a path that does not end in
     * "/", so any override must keep the trailing slash.
     */
    private String baseUrl = System.getProperty("boke52.baseUrl", "http://rest.appserver.example/api/");
    private SharePreferenceUtil sharePreferenceUtil;

    /**
     * The Context is used only to open the named preferences store; the constructor then logs the
     * base URL in effect.
     */
    public Boke52Api(Context context) {
        sharePreferenceUtil = new SharePreferenceUtil(context, "SHARED_PREF_NAME_APP");
        KJLoger.debug(baseUrl);
    }

    /**
     * versionCode is sent as its decimal string, for example 27 becomes "27". The debug line only
     * logs appKey and versionCode; the real request target comes from ApiService.checkVersion and
     * the app-cloud base URL.
     */
    public Observable<VersionInfo> getVersionInfo(String appKey, String appSecret, String deviceId, int versionCode, String kind) {
        KJLoger.debug("http://203.0.113.10/APPCloud/index.php?a=checkVersion" + appKey + "==" + versionCode);
        // The property is looked up on every call, unlike baseUrl. subscribeOn(io) keeps the HTTP
        // work off the UI thread, and observeOn(main) lets subscribers touch views in onNext and
        // onError. unsubscribeOn(io) moves disposal, which cancels the underlying call, off the
        // main thread.
        return RetrofitUtil.getApi(System.getProperty("boke52.appCloudUrl", "http://203.0.113.10/APPCloud/")).checkVersion(appKey, appSecret, deviceId, String.valueOf(versionCode), kind).
                subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the same arguments as getVersionInfo, but through checkVersionDate, and emits a
     * BaseVersionData instead of a VersionInfo.
     */
    public Observable<BaseVersionData> getVersionInfoBase(String appKey, String appSecret, String deviceId, int versionCode, String kind) {
        KJLoger.debug("http://203.0.113.10/APPCloud/index.php?a=checkVersion" + appKey + "==" + versionCode);
        return RetrofitUtil.getApi(System.getProperty("boke52.appCloudUrl", "http://203.0.113.10/APPCloud/")).checkVersionDate(appKey, appSecret, deviceId, String.valueOf(versionCode), kind).
                subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }


    //********************************************** 登录  注册  重置密码  ******************************************************************
    public Observable<LoginCallback> login(String phone, String pwd, String from, String devId, String ver, String rad, String tm, String sign) {
        // As with every Retrofit Observable here, no request is sent until something subscribes,
        // and each new subscription sends it again.
        return RetrofitUtil.getApi(baseUrl).login(phone, pwd, from, devId, ver, rad, tm, sign)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 会员注册获取短信
     */
    public Observable<BaseCallback> getURegSms(String phone, String from, String devId, String ver, String rad, String tm, String sign) {
        // The rad, tm and sign values pass through untouched, so the caller must compute sign from
        // exactly the values it sends.
        return RetrofitUtil.getApi(baseUrl).getURegSms(phone, from, devId, ver, rad, tm, sign)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 会员注册
     */
    public Observable<BaseCallback> regist(String phone, String pwd, String sms, String from, String devId, String ver, String qrPwd, String rad, String tm, String sign) {
        // pwd and qrPwd are both forwarded as given; nothing here checks that they match.
        return RetrofitUtil.getApi(baseUrl).regist(phone, pwd, sms, from, devId, ver, qrPwd, rad, tm, sign)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 会员重置密码获取短信
     */
    public Observable<BaseCallback> uGetResetPwdSms(String phone, String from, String devId, String ver, String rad, String tm, String sign) {
        // Takes the same parameters in the same order as getURegSms, differing only in the
        // ApiService method it calls.
        return RetrofitUtil.getApi(baseUrl).uGetResetPwdSms(phone, from, devId, ver, rad, tm, sign)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 会员重置密码
     */
    public Observable<BaseCallback> resetPwd(String phone, String from, String devId, String ver
            , String sms, String newPwd, String qrPwd, String rad, String tm, String sign) {
        // Here from, devId and ver come before sms, unlike regist, so callers passing positional
        // strings must follow this order exactly.
        return RetrofitUtil.getApi(baseUrl).resetPwd(phone, from, devId, ver, sms, newPwd, qrPwd, rad, tm, sign)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    //********************************************** 个人信息  ******************************************************************

    /**
     * 修改会员基础信息
     */
    public Observable<BaseCallback> uModifyInfo(String uid, String token, String from, String devId, String ver
            , String nickname, String sex, String birthday, String email) {
        // Authenticated by uid and token only; unlike the account calls above it takes no rad, tm
        // or sign.
        return RetrofitUtil.getApi(baseUrl).uModifyInfo(uid, token, from, devId, ver, nickname, sex, birthday, email)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 修改会员保养与行驶提醒设置
     */
    public Observable<BaseCallback> uModifyBYConfig(String uid, String token, String from, String devId, String ver, String noticePinDu) {
        // noticePinDu is forwarded as a string with no range check here.
        return RetrofitUtil.getApi(baseUrl).uModifyBYConfig(uid, token, from, devId, ver, noticePinDu)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 上传会员头像
     */
    @Multipart
    public Observable<BaseCallback> uploadImg(
            RequestBody uid,
            RequestBody token,
            RequestBody from,
            RequestBody devId,
            RequestBody ver,
            RequestBody rad,
            RequestBody tm,
            RequestBody sign,
            MultipartBody.Part file) {
        // Every text field arrives already wrapped as a RequestBody, so the caller decides its
        // media type. The image travels as a separate MultipartBody.Part.
        return RetrofitUtil.getApi(baseUrl).uploadImg(uid, token, from, devId, ver, rad, tm, sign, file)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    //********************************************** 资讯/手册  ******************************************************************

    public Observable<BaseCallback> getArticleList(String from, String devId, String ver, String pageIndex) {
        // pageIndex is a string; any paging base and page size are decided by the server, not
        // here.
        return RetrofitUtil.getApi(baseUrl).getArticleList(from, devId, ver, pageIndex)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same shape as getArticleList but for the manual list endpoint.
     */
    public Observable<BaseCallback> getManualList(String from, String devId, String ver, String pageIndex) {
        return RetrofitUtil.getApi(baseUrl).getManualList(from, devId, ver, pageIndex)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    //********************************************** Banner  ******************************************************************

    /**
     * 根据Banner类型ID获取Banner列表
     */
    public Observable<BaseCallback> getBanners(@Field("bannerTypeID") String bannerTypeID, @Field("from") String from,
                                               @Field("devId") String devId, @Field("ver") String ver) {
        // bannerTypeID comes first, before the common from, devId and ver trio that most calls in
        // this class end or begin with.
        return RetrofitUtil.getApi(baseUrl).getBanners(bannerTypeID, from, devId, ver)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    //********************************************** 公共接口  ******************************************************************

    /**
     * 获取所有城市列表及所有热门城市列表
     */
    public Observable<BaseCallback> getCityAreaAll(String from, String devId, String ver) {
        // Needs only the client identification trio, no session, so it can run before login.
        return RetrofitUtil.getApi(baseUrl).getCityAreaAll(from, devId, ver)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取某个版本的版本号和更新信息
     */
    public Observable<BaseCallback> getVer(String role, String from, String devId, String ver) {
        // Unlike getVersionInfo, this goes to the main base URL and selects the app by role.
        return RetrofitUtil.getApi(baseUrl).getVer(role, from, devId, ver)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 根据坐标根据城市计算附近停车场信息
     */
    public Observable<BaseCallback> getNearParks(String from, String devId, String ver, String longitude, String latitude, String cityName) {
        // Coordinates are passed as strings with longitude before latitude; swapping them yields
        // no error here, only a wrong query.
        return RetrofitUtil.getApi(baseUrl).getNearParks(from, devId, ver, longitude, latitude, cityName)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 根据停车场ID获取停车场信息
     */
    public Observable<BaseCallback> getParkInfo(String parkID, String from, String devId, String ver) {
        // parkID leads, followed by the common trio.
        return RetrofitUtil.getApi(baseUrl).getParkInfo(parkID, from, devId, ver)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 根据停车场ID获取评论数、平均分数和剩余车位数
     */
    public Observable<BaseCallback> getParkIdlePlaceNum(String parkID, String from, String devId, String ver) {
        // Same arguments as getParkInfo, differing only in the ApiService method it calls.
        return RetrofitUtil.getApi(baseUrl).getParkIdlePlaceNum(parkID, from, devId, ver)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 添加停车场评论
     */
    public Observable<BaseCallback> addParkViewScore(String uid, String token, String from, String devId, String ver
            , String parkID, String score, String content, String rad, String tm, String sign) {
        // score is a string and is not range-checked here; signing values close the list as in the
        // other write calls.
        return RetrofitUtil.getApi(baseUrl).addParkViewScore(uid, token, from, devId, ver
                , parkID, score, content, rad, tm, sign)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 分享停车场信息
     */
    public Observable<BaseCallback> addUSharePark(String uid, String token, String from, String devId, String ver
            , String name, String parkTypeID, String cityName, String address
            , String longitude, String latitude, String des, String rad, String tm, String sign) {
        // Fifteen positional strings: session, client trio, park details, longitude then latitude,
        // description, then signing values.
        return RetrofitUtil.getApi(baseUrl).addUSharePark(uid, token, from, devId, ver
                , name, parkTypeID, cityName, address
                , longitude, latitude, des, rad, tm, sign)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    //********************************************** 车辆接口  ******************************************************************

    /**
     * 获取所有车品牌列表
     */
    public Observable<BaseCallback> getBrands(String uid, String token, String from, String devId, String ver) {
        // Requires uid and token, whereas getBrandXLMAll below fetches brand data without a
        // session.
        return RetrofitUtil.getApi(baseUrl).getBrands(uid, token, from, devId, ver)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 增加车辆信息
     */
    public Observable<BaseCallback> addCar(String uid, String token, String from, String devId, String ver
            , String brandID, String xiLieID, String modelID, String name, String buyTime, String curLiCheng, String xiGuan, String yongTu
            , String rad, String tm, String sign) {
        // buyTime, curLiCheng and the other car fields are forwarded as plain strings with no
        // format or empty-value check here.
        return RetrofitUtil.getApi(baseUrl).addCar(uid, token, from, devId, ver
                , brandID, xiLieID, modelID, name, buyTime, curLiCheng, xiGuan, yongTu
                , rad, tm, sign)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 根据会员ID和车辆ID获取车信息
     */
    public Observable<BaseCallback> getCarInfo(String uid, String token, String carID, String from, String devId, String ver) {
        // carID sits between token and from here, unlike addCar and modifyCar, where the client
        // trio comes first.
        return RetrofitUtil.getApi(baseUrl).getCarInfo(uid, token, carID, from, devId, ver)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 修改车信息
     */
    public Observable<BaseCallback> modifyCar(String uid, String token, String from, String devId, String ver
            , String carID, String brandID, String xiLieID, String modelID, String name, String buyTime
            , String curLiCheng, String xiGuan, String yongTu, String rad, String tm, String sign) {
        // Same field list as addCar with carID inserted after ver to select the car to change.
        return RetrofitUtil.getApi(baseUrl).modifyCar(uid, token, from, devId, ver
                , carID, brandID, xiLieID, modelID, name, buyTime
                , curLiCheng, xiGuan, yongTu, rad, tm, sign)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 根据会员ID获取所有车信息
     */
    public Observable<BaseCallback> getCars(String uid, String token, String from, String devId, String ver) {
        // Returns all cars for the uid; the list is parsed into BaseCallback like every other
        // non-version call.
        return RetrofitUtil.getApi(baseUrl).getCars(uid, token, from, devId, ver)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 根据车ID获取车保养信息
     */
    public Observable<BaseCallback> getCarBaoYang(String uid, String token, String carID, String from, String devId, String ver) {
        // Same parameter order as getCarInfo: session, carID, then client trio.
        return RetrofitUtil.getApi(baseUrl).getCarBaoYang(uid, token, carID, from, devId, ver)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 根据车ID修改车保养项目设置
     */
    public Observable<BaseCallback> modifyCarBaoYangItem(String uid, String token, String from, String devId, String ver
            , String carID, String itemID, String lastDate, String curLiCheng, String rad, String tm, String sign) {
        // lastDate and curLiCheng are sent as strings for one itemID of one carID.
        return RetrofitUtil.getApi(baseUrl).modifyCarBaoYangItem(uid, token, from, devId, ver
                , carID, itemID, lastDate, curLiCheng, rad, tm, sign)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取所有车保养提醒
     */
    public Observable<BaseCallback> getBaoYangNotice(String uid, String token, String from, String devId, String ver) {
        // Covers every car of the user, so it takes no carID.
        return RetrofitUtil.getApi(baseUrl).getBaoYangNotice(uid, token, from, devId, ver)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 添加车油耗记录
     */
    public Observable<BaseCallback> addCarYouHao(String uid, String token, String from, String devId, String ver
            , String carID, String addDate, String curLiCheng, String money, String danjia, String youBiao, String youLiang
            , String youZhanAddress, String youZhanLongitude, String youZhanLatitude, String rad, String tm, String sign) {
        // money, danjia and youLiang are independent strings; nothing here checks that they agree
        // with each other.
        return RetrofitUtil.getApi(baseUrl).addCarYouHao(uid, token, from, devId, ver
                , carID, addDate, curLiCheng, money, danjia, youBiao, youLiang
                , youZhanAddress, youZhanLongitude, youZhanLatitude, rad, tm, sign)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取某辆车最后一次加油记录
     */
    public Observable<BaseCallback> getCarYouHao(String uid, String token, String carID, String from, String devId, String ver) {
        // Same argument order as getCarInfo.
        return RetrofitUtil.getApi(baseUrl).getCarYouHao(uid, token, carID, from, devId, ver)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取某辆车加油记录
     */
    public Observable<BaseCallback> getYouHaoRecordList(String uid, String token, String carID, String from, String devId, String ver, String pageIndex) {
        // Adds pageIndex at the end to the getCarYouHao argument list, for paged history.
        return RetrofitUtil.getApi(baseUrl).getYouHaoRecordList(uid, token, carID, from, devId, ver, pageIndex)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 根据车ID获取保养项目列表
     */
    public Observable<BaseCallback> getCarBaoYangItemList(String uid, String token, String carID, String from, String devId, String ver) {
        // Same argument order as getCarBaoYang.
        return RetrofitUtil.getApi(baseUrl).getCarBaoYangItemList(uid, token, carID, from, devId, ver)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 删除车辆
     */
    public Observable<BaseCallback> deleteCar(String uid, String token, String from, String devId, String ver, String carID, String rad, String tm, String sign) {
        // carID follows the client trio here, and the call is signed like the other write calls.
        return RetrofitUtil.getApi(baseUrl).deleteCar(uid, token, from, devId, ver, carID, rad, tm, sign)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取所有品牌/系列/车型接口
     */
    public Observable<BaseCallback> getBrandXLMAll(String from, String devId, String ver) {
        // No session values, so it can be called before login.
        return RetrofitUtil.getApi(baseUrl).getBrandXLMAll(from, devId, ver)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

}
