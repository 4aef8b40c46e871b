/*
 * Lists the three parking-space types that BokeUtil.getParkType turns into codes 1 to 3.
 */
package com.taltato.boke52.user.config;

/**
 * 停车位的类型，室内、室外、路边
 */
public enum ParkType {
    indoor,
    outdoor,
    roadside
}
