/*
 * Retrofit service for downloads: a streamed GET with a Range header, HEAD requests that fetch
 * only headers, and If-Range variants that send a last-modified value so the server can tell
 * whether a partial range still applies.
 */
package com.calvonex.zwf.httputil.function;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadApi {

    @Streaming
    @GET
    Flowable<Response<ResponseBody>> download(@Header("Range") String rangeParams,
                                              @Url String url);

    /**
     * 只获取响应头的head请求
     */
    @HEAD
    Observable<Response<Void>> HEAD(@Header("Range") String rangeParams,
                                    @Url String downloadUrl);



    //-------------------------------------------------支持断点相关--------------------------------------------

    /**
     * 比对是否更改的head请求
     */
    @HEAD
    Observable<Response<Void>> HEAD_WithIfRange(@Header("Range") String ifRangeParams,
                                                @Header("If-Range") String lastModify,
                                                @Url String downloadUrl);

    /**
     * 带If-Range Header的GET请求
     */
    @GET
    Observable<Response<Void>> GET_withIfRange(@Header("Range") String rangeParams,
                                               @Header("If-Range") String lastModify,
                                               @Url String downloadUrl);


}
