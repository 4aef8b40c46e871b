/*
 * Downloads a URL to a file and reports progress as an RxJava Observable of DownloadStatus.
 * download() waits until subscription to parse the URL and build a Retrofit service, so a bad URL
 * arrives through onError. It then passes the HTTP response to save(), which streams the body to
 * disk on the subscribing thread. save() emits STARTED statuses at most every 200 ms, then one
 * COMPLETED status and onComplete. The lazily created singleton holds one OkHttpClient that every
 * download shares. Disposing the subscription stops the copy and deletes the partial file.
 */
package com.calvonex.zwf.httputil;

import com.calvonex.zwf.httputil.entity.DownloadFlag;
import com.calvonex.zwf.httputil.entity.DownloadStatus;
import com.calvonex.zwf.httputil.entity.UnableDownloadException;
import com.calvonex.zwf.httputil.function.DownloadApi;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 文件下载：GET请求url，写入savePath + saveName，下载过程中发送进度
 */
public class RxDownload {

    /**
     * 两次进度通知的最小间隔（毫秒）
     */
    private static final long PROGRESS_INTERVAL = 200;

    private static RxDownload instance;

    private OkHttpClient okHttpClient;

    private RxDownload() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Synchronized so that two threads calling this for the first time still create only one
     * instance and one client.
     */
    public static synchronized RxDownload getInstance() {
        if (instance == null) {
            instance = new RxDownload();
        }
        return instance;
    }

    /**
     * 下载文件
     *
     * @param url      下载地址
     * @param saveName 保存的文件名
     * @param savePath 保存的目录，以"/"结尾
     * @return 下载进度，文件写完后结束，失败时onError
     */
    public Observable<DownloadStatus> download(final String url, final String saveName, final String savePath) {
        // defer runs this block again for each subscriber, so each subscription sends its own
        // request through a new Retrofit instance.
        return Observable.defer(new Callable<ObservableSource<Response<ResponseBody>>>() {
            @Override
            public ObservableSource<Response<ResponseBody>> call() throws Exception {
                // url是完整地址，baseUrl只取它的根地址
                HttpUrl httpUrl = HttpUrl.parse(url);
                if (httpUrl == null) {
                    throw new UnableDownloadException("下载地址无效：" + url);
                }
                DownloadApi api = new Retrofit.Builder()
                        .client(okHttpClient)
                        .baseUrl(httpUrl.resolve("/"))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build()
                        .create(DownloadApi.class);
                // 不带Range，下载整个文件
                return api.download(null, url).toObservable();
            }
        }).flatMap(new Function<Response<ResponseBody>, ObservableSource<DownloadStatus>>() {
            @Override
            public ObservableSource<DownloadStatus> apply(Response<ResponseBody> response) throws Exception {
                return save(response, saveName, savePath);
            }
        });
    }

    /**
     * 把响应内容写入文件
     */
    private Observable<DownloadStatus> save(final Response<ResponseBody> response, final String saveName, final String savePath) {
        return Observable.create(new ObservableOnSubscribe<DownloadStatus>() {
            @Override
            public void subscribe(ObservableEmitter<DownloadStatus> emitter) throws Exception {
                // On a non-2xx response the error body is closed to release the connection, and
                // the subscriber gets an UnableDownloadException carrying the status code. No file
                // is created.
                if (!response.isSuccessful()) {
                    response.errorBody().close();
                    emitter.tryOnError(new UnableDownloadException("无法下载：HTTP " + response.code()));
                    return;
                }
                File dir = new File(savePath);
                // If mkdirs fails, the response body is closed before the error is reported.
                if (!dir.exists() && !dir.mkdirs()) {
                    response.body().close();
                    emitter.tryOnError(new UnableDownloadException("无法创建目录：" + savePath));
                    return;
                }
                File file = new File(dir, saveName);
                ResponseBody body = response.body();
                long totalSize = body.contentLength();
                long downloadSize = 0;
                InputStream in = body.byteStream();
                OutputStream out = null;
                boolean finished = false;
                try {
                    out = new FileOutputStream(file);
                    // The first event reports 0 bytes downloaded. When the server sends no length,
                    // contentLength is -1, so the total is reported as 0.
                    emitter.onNext(new DownloadStatus(DownloadFlag.STARTED, 0, totalSize < 0 ? 0 : totalSize));
                    byte[] buffer = new byte[8192];
                    // Throttling uses wall-clock time: chunks that arrive less than 200 ms after
                    // the last event only add to downloadSize.
                    long lastTime = System.currentTimeMillis();
                    int len;
                    // isDisposed is checked before each read, so a cancelled subscription stops
                    // after at most one more 8 KB chunk.
                    while (!emitter.isDisposed() && (len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        downloadSize += len;
                        long now = System.currentTimeMillis();
                        if (now - lastTime >= PROGRESS_INTERVAL) {
                            lastTime = now;
                            // 长度未知时以已下载大小作为总大小
                            emitter.onNext(new DownloadStatus(DownloadFlag.STARTED, downloadSize, totalSize < 0 ? downloadSize : totalSize));
                        }
                    }
                    // Closing inside the try lets an error from close reach the catch and count as
                    // a failure. Setting out to null stops the finally block from closing it a
                    // second time.
                    out.close();
                    out = null;
                    // 取消时不算下载完成
                    finished = !emitter.isDisposed();
                } catch (IOException e) {
                    // tryOnError does nothing once the subscriber has disposed, so the error is
                    // not sent on to RxJava's global error handler.
                    emitter.tryOnError(e);
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                    body.close();
                    // Failed or cancelled downloads leave no partial file. For example, a copy
                    // disposed at 3 MB of a 10 MB file deletes those 3 MB.
                    if (!finished) {
                        // 删除未下载完的文件
                        file.delete();
                    }
                }
                if (finished) {
                    // The final event gives the same byte count for downloaded and total, even
                    // when the length was unknown up to this point.
                    emitter.onNext(new DownloadStatus(DownloadFlag.COMPLETED, downloadSize, downloadSize));
                    emitter.onComplete();
                }
            }
        });
    }
}
