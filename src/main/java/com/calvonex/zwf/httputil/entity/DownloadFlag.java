package com.calvonex.zwf.httputil.entity;

/**
 * <p>
 * 下载状态
 */

public class DownloadFlag {

    /**
     * 普通,肯能正在下载，存储进数据库，刚刚添加下载
     */
    public static final int NORMAL = 9990;
    /**
     * 等待下载
     */
    public static final int WAITING = 9991;
    /**
     * 开始下载
     */
    public static final int STARTED = 9992;
    /**
     * 暂停下载
     */
    public static final int PAUSED = 9993;
    /**
     * 取消下载
     */
    public static final int CANCELED = 9994;
    /**
     * 下载完成
     */
    public static final int COMPLETED = 9995;
    /**
     * 下载失败
     */
    public static final int FAILED = 9996;
    /**
     * 已删除
     */
    public static final int DELETED = 9999;

}
