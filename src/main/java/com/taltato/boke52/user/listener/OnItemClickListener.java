/*
 * One-method callback interface that passes an int position to whoever implements it.
 */
package com.taltato.boke52.user.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
