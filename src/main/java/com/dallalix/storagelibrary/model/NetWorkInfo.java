/*
 * Pairs an IP string with a WifiInfo that starts out non-null.
 */
package com.dallalix.storagelibrary.model;

/**
 * file description: 网络信息(包括Wifi、有线网络)
 */
public class NetWorkInfo {

    public String ip;
    public WifiInfo mWifiInfo = new WifiInfo();

}
