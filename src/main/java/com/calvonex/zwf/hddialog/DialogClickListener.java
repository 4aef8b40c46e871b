/*
 * Click callback whose empty p and n methods subclasses can override.
 */
package com.calvonex.zwf.hddialog;

/**
 * 点击回调
 */

public class DialogClickListener {

    public void p() {

    }


    public void n() {

    }
}
