/*
 * Event object carrying the ParkInfo for a page jump, readable and replaceable through its getter
 * and setter.
 */
package com.taltato.boke52.user.event;

import com.taltato.boke52.user.bean.ParkInfo;

/**
 * 跳转页面的事件
 */
public class JumpEvent {


    private ParkInfo parkInfo;


    public JumpEvent(ParkInfo parkInfo) {
        this.parkInfo = parkInfo;
    }

    public ParkInfo getParkInfo() {
        return parkInfo;
    }

    public void setParkInfo(ParkInfo parkInfo) {
        this.parkInfo = parkInfo;
    }
}
