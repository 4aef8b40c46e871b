/*
 * Declares the HTTP calls as annotated methods from which Retrofit builds an implementation; each
 * returns an RxJava Observable that sends a POST to a path relative to the Retrofit base URL once
 * subscribed. Almost every call is form-encoded, with each @Field name becoming a form key;
 * uploadImg instead sends multipart parts plus a file part. Replies are parsed into BaseCallback,
 * except login (LoginCallback) and the two checkVersion calls (VersionInfo, BaseVersionData).
 * Every method except those two sends from, devId and ver; account-bound calls add uid and token,
 * and many calls also take rad, tm and sign.
 */
package com.taltato.boke52.user.retrofit;

import com.taltato.boke52.user.apicallback.BaseCallback;
import com.taltato.boke52.user.apicallback.LoginCallback;
import com.taltato.boke52.user.bean.VersionInfo;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiService {
    //检查版本
    @FormUrlEncoded
    @POST("index.php?a=checkVersion")
    Observable<VersionInfo> checkVersion(@Field("appKey") String appKey,
                                         @Field("appSecret") String appSecret,
                                         @Field("deviceId") String deviceId,
                                         @Field("versionCode") String versionCode,
                                         @Field("appKind") String appKind
    );

   /**
    * Posts to the same path with the same five fields as checkVersion, and without from, devId or
    * ver. Only the declared return type differs, so the same reply is parsed into a
    * BaseVersionData instead of a VersionInfo. Pick the method whose type matches the fields the
    * caller will read.
    */
   @FormUrlEncoded
    @POST("index.php?a=checkVersion")
    Observable<BaseVersionData> checkVersionDate(@Field("appKey") String appKey,
                                       @Field("appSecret") String appSecret,
                                       @Field("deviceId") String deviceId,
                                       @Field("versionCode") String versionCode,
                                       @Field("appKind") String appKind
    );

    //注册
    @POST("user/uRegister?act=uRegister")
    @FormUrlEncoded
    Observable<BaseCallback> regist(@Field("mobile") String mobile,
                        @Field("pwd") String pwd,
                        @Field("sms") String sms,
                        @Field("from") String from,
                        @Field("devId") String devId,
                        @Field("ver") String ver,
                        @Field("qrPwd") String qrPwd,
                        @Field("rad") String rad,
                        @Field("tm") String tm,
                        @Field("sign") String sign);

    //重置密码
    @POST("user/uResetPwd?act=uResetPwd")
    @FormUrlEncoded
    Observable<BaseCallback> resetPwd(@Field("mobile") String mobile,
                                      @Field("from") String from,
                                      @Field("devId") String devId,
                                      @Field("ver") String ver,
                                      @Field("sms") String sms,
                                      @Field("newPwd") String newPwd,
                                      @Field("qrPwd") String qrPwd,
                                      @Field("rad") String rad,
                                      @Field("tm") String tm,
                                      @Field("sign") String sign                );

    //文章列表
    @POST("common/getArticleList?act=getArticleList")
    @FormUrlEncoded
    Observable<BaseCallback> getArticleList(@Field("from") String from,
                                          @Field("devId") String devId,
                                          @Field("ver") String ver,
                                            @Field("pageIndex") String pageIndex
    );

    //获取广告
    @POST("common/getBanners?act= getBanners")
    @FormUrlEncoded
    Observable<BaseCallback> getBanners(@Field("bannerTypeID") String bannerTypeID,
                                            @Field("from") String from,
                                            @Field("devId") String devId,
                                            @Field("ver") String ver

    );

    //登陆
    @POST("user/uLoginByPwd?act=uLoginByPwd")
    @FormUrlEncoded
    Observable<LoginCallback> login(@Field("mobile") String mobile,
                                           @Field("pwd") String pwd,
                                           @Field("from") String from,
                                           @Field("devId") String devId,
                                           @Field("ver") String ver,
                                           @Field("rad") String rad,
                                           @Field("tm") String tm,
                                           @Field("sign") String sign

    );
    //获取重置密码短信
    @POST("user/uGetResetPwdSms?act=uGetResetPwdSms")
    @FormUrlEncoded
    Observable<BaseCallback> uGetResetPwdSms(@Field("mobile") String mobile,
                                @Field("from") String from,
                                @Field("devId") String devId,
                                @Field("ver") String ver,
                                @Field("rad") String rad,
                                @Field("tm") String tm,
                                @Field("sign") String sign

    );

    // 获取保养提醒
    @POST("car/getBaoYangNotice?act= getBaoYangNotice")
    @FormUrlEncoded
    Observable<BaseCallback> getBaoYangNotice(@Field("uid") String uid,
                                            @Field("token") String token,
                                              @Field("from") String from,
                                              @Field("devId") String devId,
                                              @Field("ver") String ver);

    //获取保养类
    @POST("car/getCarBaoYang?act= getCarBaoYang")
    @FormUrlEncoded
    Observable<BaseCallback> getCarBaoYang(@Field("uid") String uid,
                                           @Field("token") String token,
                                           @Field("carID") String carID,
                                           @Field("from") String from,
                                           @Field("devId") String devId,
                                           @Field("ver") String ver);
  // 获取汽车品牌
    @POST("car/getBrands?act= getBrands")
    @FormUrlEncoded
    Observable<BaseCallback> getBrands(@Field("uid") String uid,
                                           @Field("token") String token,
                                       @Field("from") String from,
                                           @Field("devId") String devId,
                                           @Field("ver") String ver);

   //添加车辆
    @POST("car/addCar?act= addCar")
    @FormUrlEncoded
    Observable<BaseCallback> addCar(@Field("uid") String uid,
                                  @Field("token") String token,
                                  @Field("from") String from,
                                  @Field("devId") String devId,
                                  @Field("ver") String ver,
                                   @Field("brandID") String brandID,
                                   @Field("xiLieID") String xiLieID,
                                    @Field("modelID") String modelID,
                                    @Field("name") String name,
                                  @Field("buyTime") String buyTime,
                                    @Field("curLiCheng") String curLiCheng,
                                    @Field("xiGuan") String xiGuan,
                                  @Field("yongTu") String yongTu,
                                  @Field("rad") String rad,
                                    @Field("tm") String tm,
                                    @Field("sign") String sign);


    //修改车辆
    @POST("car/modifyCar?act= modifyCar")
    @FormUrlEncoded
    Observable<BaseCallback> modifyCar(@Field("uid") String uid,
                                    @Field("token") String token,
                                    @Field("from") String from,
                                    @Field("devId") String devId,
                                    @Field("ver") String ver,
                                       @Field("carID") String carID,
                                     @Field("brandID") String brandID,
                                     @Field("xiLieID") String xiLieID,
                                     @Field("modelID") String modelID,
                                     @Field("name") String name,
                                    @Field("buyTime") String buyTime,
                                      @Field("curLiCheng") String curLiCheng,
                                      @Field("xiGuan") String xiGuan,
                                    @Field("yongTu") String yongTu,
                                    @Field("rad") String rad,
                                      @Field("tm") String tm,
                                      @Field("sign") String sign);

    //车场详细
    @POST("park/getParkInfo?act=getParkInfo")
    @FormUrlEncoded
    Observable<BaseCallback> getParkInfo(@Field("parkID") String parkID,
                                         @Field("from") String from,
                                         @Field("devId") String devId,
                                         @Field("ver") String ver
    );


    //查看车辆
    @POST("car/getCars?act=getCars")
    @FormUrlEncoded
    Observable<BaseCallback> getCars(@Field("uid") String uid,
                                       @Field("token") String token,
                                     @Field("from") String from,
                                     @Field("devId") String devId,
                                     @Field("ver") String ver);

    //查看车辆信息
    @POST("car/getCarInfo?act= getCarInfo")
    @FormUrlEncoded
    Observable<BaseCallback> getCarInfo(@Field("uid") String uid,
                                     @Field("token") String token,
                                        @Field("carID") String carID,
                                     @Field("from") String from,
                                     @Field("devId") String devId,
                                     @Field("ver") String ver);

    //获取汽车保养细类
    @POST("car/getCarBaoYangItemList?act=getCarBaoYangItemList")
    @FormUrlEncoded
    Observable<BaseCallback> getCarBaoYangItemList(@Field("uid") String uid,
                                        @Field("token") String token,
                                                   @Field("carID") String carID,
                                        @Field("from") String from,
                                        @Field("devId") String devId,
                                        @Field("ver") String ver);

     //保养提醒修改
    @POST("car/modifyCarBaoYangItem?act=modifyCarBaoYangItem")
    @FormUrlEncoded
    Observable<BaseCallback> modifyCarBaoYangItem(@Field("uid") String uid,
                                                  @Field("token") String token,
                                                  @Field("from") String from,
                                                  @Field("devId") String devId,
                                                  @Field("ver") String ver,
                                                 @Field("carID") String carID,
                                                  @Field("itemID") String itemID,
                                                  @Field("lastDate") String lastDate,
                                                   @Field("curLiCheng") String curLiCheng,
                                                  @Field("rad") String rad,
                                                   @Field("tm") String tm,
                                                  @Field("sign") String sign);

    //删除车辆
    @POST("car/deleteCar?act=deleteCar")
    @FormUrlEncoded
    Observable<BaseCallback> deleteCar(@Field("uid") String uid,
                            @Field("token") String token,
                            @Field("from") String from,
                            @Field("devId") String devId,
                            @Field("ver") String ver,
                                      @Field("carID") String carID,
                            @Field("rad") String rad,
                            @Field("tm") String tm,
                            @Field("sign") String sign);

    //获取注册短信
    @POST("user/getURegSms?act=getURegSms")
    @FormUrlEncoded
    Observable<BaseCallback> getURegSms(@Field("mobile") String mobile,
                                       @Field("from") String from,
                                       @Field("devId") String devId,
                                       @Field("ver") String ver,
                                        @Field("rad") String rad,
                                        @Field("tm") String tm,
                                        @Field("sign") String sign);

    //添加油耗纪录
    @POST("car/addCarYouHao?act=addCarYouHao")
    @FormUrlEncoded
    Observable<BaseCallback> addCarYouHao(@Field("uid") String uid,
                                       @Field("token") String token,
                                       @Field("from") String from,
                                       @Field("devId") String devId,
                                       @Field("ver") String ver,
                                          @Field("carID") String carID,
                                       @Field("addDate") String addDate,
                                       @Field("curLiCheng") String curLiCheng,
                                       @Field("money") String money,
                                          @Field("danjia") String danjia,
                                         @Field("youBiao") String youBiao,
                                       @Field("youLiang") String youLiang,
                                          @Field("youZhanAddress") String youZhanAddress,
                                          @Field("youZhanLongitude") String youZhanLongitude,
                                         @Field("youZhanLatitude") String youZhanLatitude,
                                       @Field("rad") String rad,
                                       @Field("tm") String tm,
                                       @Field("sign") String sign
                                       );


    //获取品牌
    @POST("common/getBrandXLMAll?act=getBrandXLMAll")
    @FormUrlEncoded
    Observable<BaseCallback> getBrandXLMAll(@Field("from") String from,
                                     @Field("devId") String devId,
                                     @Field("ver") String ver
    );

     //获取油耗纪录
    @POST("car/getYouHaoRecordList?act=getYouHaoRecordList")
    @FormUrlEncoded
    Observable<BaseCallback> getYouHaoRecordList(@Field("uid") String uid,
                                     @Field("token") String token,
                                                @Field("carID") String carID,
                                                 @Field("from") String from,
                                                 @Field("devId") String devId,
                                                 @Field("ver") String ver,
                                                @Field("pageIndex") String pageIndex);
    //获取车辆油耗
    @POST("car/getCarYouHao?act=getCarYouHao")
    @FormUrlEncoded
    Observable<BaseCallback> getCarYouHao(@Field("uid") String uid,
                                                 @Field("token") String token,
                                                 @Field("carID") String carID,
                                                 @Field("from") String from,
                                                 @Field("devId") String devId,
                                                 @Field("ver") String ver);




    //热门城市查询
    @POST("common/getCitys?act=getCitys")
    @FormUrlEncoded
    Observable<BaseCallback> getCitys(@Field("from") String from,
                                                 @Field("devId") String devId,
                                                 @Field("ver") String ver
    );
    //获取所有车场城市信息(热门城市重复)
    @POST("common/getCityAreaAll?act=getCityAreaAll")
    @FormUrlEncoded
    Observable<BaseCallback>getCityAreaAll(@Field("from") String from,
                                      @Field("devId") String devId,
                                      @Field("ver") String ver

    );

    //获取所有车场城市信息分支
    @POST("common/getCityAreas?act=getCityAreas")
    @FormUrlEncoded
    Observable<BaseCallback>getCityAreas(@Field("cityID") String cityID,
                                           @Field("from") String from,
                                           @Field("devId") String devId,
                                           @Field("ver") String ver

    );

    //使用手册列表
    @POST("common/getManualList?act=getManualList")
    @FormUrlEncoded
    Observable<BaseCallback>getManualList(@Field("from") String from,
                                           @Field("devId") String devId,
                                           @Field("ver") String ver,
                                        @Field("pageIndex") String pageIndex);

    //获取版本号
    @POST("common/getVer?act=getVer")
    @FormUrlEncoded
    Observable<BaseCallback>getVer(@Field("role") String role,
                                           @Field("from") String from,
                                           @Field("devId") String devId,
                                           @Field("ver") String ver);
    //修改提醒
    @POST("user/uModifyBYConfig?act=uModifyBYConfig")
    @FormUrlEncoded
    Observable<BaseCallback>uModifyBYConfig(@Field("uid") String uid,
                                           @Field("token") String token,
                                           @Field("from") String from,
                                           @Field("devId") String devId,
                                           @Field("ver") String ver,
                                            @Field("noticePinDu") String noticePinDu);


    //修改信息
    @POST("user/uModifyInfo?act=uModifyInfo")
    @FormUrlEncoded
    Observable<BaseCallback>uModifyInfo(@Field("uid") String uid,
                                      @Field("token") String token,
                                      @Field("from") String from,
                                      @Field("devId") String devId,
                                      @Field("ver") String ver,
                                        @Field("nickname") String nickname,
                                        @Field("sex") String sex,
                                        @Field("birthday") String birthday,
                                        @Field("email") String email);

    //获取附近车场信息
    @POST("park/getNearParks?act=getNearParks")
    @FormUrlEncoded
    Observable<BaseCallback>getNearParks(@Field("from") String from,
                                           @Field("devId") String devId,
                                          @Field("ver") String ver,
                                        @Field("longitude") String longitude,
                                        @Field("latitude") String latitude,
                                        @Field("cityName") String cityName
                                        );


    //上传头像
@Multipart
@POST("user/uploadImg?act=uploadImg")
Observable<BaseCallback> uploadImg(@Part("uid") RequestBody uid,
                                   @Part("token") RequestBody token,
                                   @Part("from") RequestBody from,
                                   @Part("devId") RequestBody devId,
                                   @Part("ver") RequestBody ver,
                                   @Part("rad") RequestBody rad,
                                   @Part("tm") RequestBody tm,
                                   @Part("sign") RequestBody sign,
                                   @Part MultipartBody.Part file);

    //车场评分
    @POST("park/addParkViewScore?act=addParkViewScore")
    @FormUrlEncoded
    Observable<BaseCallback> addParkViewScore(@Field("uid") String uid,
                                              @Field("token") String token,
                                              @Field("from") String from,
                                              @Field("devId") String devId,
                                              @Field("ver") String ver,
                                              @Field("parkID") String parkID,
                                              @Field("score") String score,
                                              @Field("content") String content,
                                              @Field("rad") String rad,
                                              @Field("tm") String tm,
                                              @Field("sign") String sign
    );

    //分享车场
    @POST("park/addUSharePark?act=addUSharePark")
    @FormUrlEncoded
    Observable<BaseCallback> addUSharePark(@Field("uid") String uid,
                                           @Field("token") String token,
                                           @Field("from") String from,
                                           @Field("devId") String devId,
                                           @Field("ver") String ver,
                                          @Field("name") String name,
                                           @Field("parkTypeID") String parkTypeID,
                                           @Field("cityName") String cityName,
                                           @Field("address") String address,
                                          @Field("longitude") String longitude,
                                          @Field("latitude") String latitude,
                                          @Field("des") String des,
                                           @Field("rad") String rad,
                                           @Field("tm") String tm,
                                           @Field("sign") String sign
    );

    //车场剩余车位
    @POST("park/getParkIdlePlaceNum?act=getParkIdlePlaceNum")
    @FormUrlEncoded
    Observable<BaseCallback> getParkIdlePlaceNum(@Field("parkID") String parkID,
                                                 @Field("from") String from,
                                                 @Field("devId") String devId,
                                                 @Field("ver") String ver);



}
