/*
 * Converts a parking-space type into its integer code: indoor gives 1, outdoor 2 and roadside 3.
 */
package com.taltato.boke52.user.config;

public class BokeUtil {


    /**
     * 转换停车位类型
     */
    public static int getParkType(ParkType parkType) {
        // Starts at 1, so a null argument yields the same code as indoor.
        int type = 1;
        if (parkType == ParkType.indoor) {
            type = 1;
        } else if (parkType == ParkType.outdoor) {
            type = 2;
        } else if (parkType == ParkType.roadside) {
            type = 3;
        }
        return type;
    }
}
