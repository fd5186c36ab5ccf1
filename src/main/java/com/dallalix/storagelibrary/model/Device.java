/*
 * Plain holder for a device's name, screen count and access-mode flag; the no-argument constructor
 * keeps the defaults of an empty name, CommonConst.DEFAULT_SCREEN_NUM (2) screens and true.
 */
package com.dallalix.storagelibrary.model;

import com.dallalix.storagelibrary.unity.CommonConst;

public class Device {

    public String mDeviceName = "";
    public int    mScreenNum  = CommonConst.DEFAULT_SCREEN_NUM;   //多媒体框架设备屏幕数量默认值
    public boolean isOps = true;    //OPS接入 or 外部电脑口接入


    public Device() {}

    public Device(String deviceName) {
        this.mDeviceName = deviceName;
    }

    public Device(String deviceName, int screenNum, boolean isOps) {
        this.mDeviceName = deviceName;
        this.mScreenNum = screenNum;
        this.isOps = isOps;
    }

    @Override
    public String toString() {
        return "Device{" +
                "mDeviceName='" + mDeviceName + '\'' +
                ", mScreenNum=" + mScreenNum +
                ", isOps=" + isOps +
                '}';
    }
}
