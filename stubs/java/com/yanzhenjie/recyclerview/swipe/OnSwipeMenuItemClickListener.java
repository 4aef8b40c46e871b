// Stand-in for SwipeRecyclerView's OnSwipeMenuItemClickListener (1.0.x API): told which menu item of
// which row was clicked; direction is -1 for the right menu and 1 for the left menu.
package com.yanzhenjie.recyclerview.swipe;

public interface OnSwipeMenuItemClickListener {
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
