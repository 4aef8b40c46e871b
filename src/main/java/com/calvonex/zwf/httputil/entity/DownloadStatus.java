/*
 * Immutable progress snapshot emitted by RxDownload: a DownloadFlag value plus the downloaded and
 * total byte counts.
 */
package com.calvonex.zwf.httputil.entity;

/**
 * 下载进度
 */
public class DownloadStatus {

    /**
     * 下载状态，见 {@link DownloadFlag}
     */
    private int flag;
    /**
     * 已下载的字节数
     */
    private long downloadSize;
    /**
     * 文件总字节数
     */
    private long totalSize;

    /**
     * totalSize is 0 in the first event when the length is unknown, and later equals downloadSize
     * in that case.
     */
    public DownloadStatus(int flag, long downloadSize, long totalSize) {
        this.flag = flag;
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    public int getFlag() {
        return flag;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public long getTotalSize() {
        return totalSize;
    }
}
