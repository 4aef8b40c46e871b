/*
 * Event that carries a single int, fixed when it is constructed.
 */
package com.taltato.boke52.user.event;

/**
 * 关闭页面的事件，count 为 1 时导航页关闭
 */
public class CloseEvent {

    private int count;

    public CloseEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
