/*
 * Shared constants: the settings folder and XML file names that DataMeetingManger reads, fallback
 * values, the broadcast actions CfgUpdateReceiver matches, and the extra key and values that
 * choose which IP notice fires.
 */
package com.dallalix.storagelibrary.unity;

import android.os.Environment;

import java.io.File;

public class CommonConst {

    /**
     * Computed once when the class loads, giving the external storage root followed by
     * NexVision/Setting; later storage changes do not update it.
     */
    public static final String SETTING_CFG_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "NexVision" + File.separator + "Setting";
    public static final String SETTING_ADV_XML = "cfg_adv.xml";
    public static final String SETTING_MAILBOX_XML = "cfg_mailbox.xml";
    public static final String SETTING_WAN_XML = "cfg_wan.xml";
    public static final String SETTING_WIFI_XML = "cfg_wifi.xml";
    public static final String SETTING_DEVICE_XML = "cfg_device.xml";

    public static final String DEFAULT_CONFIG_IP = "0.0.0.0";           //默认IP
    public static final String DEFAULT_CONFIG_VALUE = "NexVision";      //默认账户信息

    //设置广播
    public static final String ACTION_MAILBOX = "com.dallalix.mailbox";
    public static final String ACTION_SERVER_IP = "com.dallalix.server.ip";
    public static final String ACTION_WIFI_INFO = "com.dallalix.wifi.info";
    public static final String ACTION_WHITE_BOARD = "com.dallalix.white.board";
    public static final String ACTION_MT_IP = "com.dallalix.mt.ip";

    //设备屏幕数量默认值
    public static final int DEFAULT_SCREEN_NUM = 2;


    //广播Key值
    public static final String BUNDLE_KEY = "BUNDLE_KEY";
    /**
     * Compared against the string stored under BUNDLE_KEY in a server-IP broadcast.
     */
    public static final String BUNDLE_IMIX_IP = "IMIX_IP";
    public static final String BUNDLE_MT_IP = "MT_IP";


    public static final String ACTION_REFINDER = "com.dallalix.action.refinder.mt";

}
