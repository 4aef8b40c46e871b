/*
 * Event carrying the position of a selected tab in a public field.
 */
package com.taltato.boke52.user.event;

public class TabSelectedEvent {
    public int position;

    public TabSelectedEvent(int position) {
        this.position = position;
    }
}
