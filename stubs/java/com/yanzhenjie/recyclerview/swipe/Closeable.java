// Stand-in for SwipeRecyclerView's Closeable (1.0.x API): closes the open swipe menu.
package com.yanzhenjie.recyclerview.swipe;

public interface Closeable {
    void smoothCloseMenu();
}
