/*
 * Event carrying, in a public field, the SupportFragment that a receiver should start.
 */
package com.taltato.boke52.user.event;

import me.yokeyword.fragmentation.SupportFragment;

public class StartBrotherEvent {
    public SupportFragment targetFragment;

    public StartBrotherEvent(SupportFragment targetFragment) {
        this.targetFragment = targetFragment;
    }
}
