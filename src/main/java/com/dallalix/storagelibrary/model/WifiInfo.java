/*
 * Plain holder for a Wi-Fi network name, an encryption flag and a password; toString prints all
 * three, showing null strings as null.
 */
package com.dallalix.storagelibrary.model;

public class WifiInfo {

    public String wifiName;
    public boolean isEncryption; // 是否加密（False没有加密，True加密）
    public String wifiPwd;


    @Override
    public String toString() {
        return "WifiInfo{" +
                "wifiName='" + wifiName + '\'' +
                ", isEncryption=" + isEncryption +
                ", wifiPwd='" + wifiPwd + '\'' +
                '}';
    }
}
