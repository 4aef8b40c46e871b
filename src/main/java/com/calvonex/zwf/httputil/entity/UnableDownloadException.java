/*
 * Checked exception that carries a message when a download cannot proceed.
 */
package com.calvonex.zwf.httputil.entity;

/**
 * 无法下载时抛出该异常
 */
public class UnableDownloadException extends Exception {


    public UnableDownloadException(String msg) {
        super(msg);
    }
}
