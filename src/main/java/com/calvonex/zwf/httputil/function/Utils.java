/*
 * Disposes an RxJava subscription, ignoring null and already-disposed values, so callers need no
 * checks of their own.
 */
package com.calvonex.zwf.httputil.function;

import io.reactivex.disposables.Disposable;

/**
 * 下载相关工具
 */
public class Utils {

    /**
     * 取消订阅，disposable为空或已取消时不做处理
     */
    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
