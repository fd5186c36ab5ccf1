/*
 * Starts companion apps through explicit components, a package name plus an activity class, and
 * checks whether two of them are installed as non-system apps. Each open method builds an Intent
 * with FLAG_ACTIVITY_NEW_TASK, sets the component and starts it, logging rather than throwing when
 * the target activity is absent. The integer page constants are passed to the settings app to
 * choose which page opens.
 */
package com.dallalix.storagelibrary.unity;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.util.List;

public class AppUtil {
    public static final String PACKAGE_SYSTEM_SETTINGS = "com.dallalix.systemsetting";
    public static final String APP_SYSTEM_SETTINGS = "com.dallalix.systemsetting.activities.SystemSettingActivity";
    /**
     * Page indices 0 to 8, handed to openSystemSettings as its value argument and sent unchanged
     * as an intent extra.
     */
    public static final int APP_DEVICE_VALUE        = 0;    //设备
    public static final int APP_SCEERN_DISPLAY      = 1;    //屏幕显示
    public static final int APP_VIDEO_SCALE_VALUE   = 2;    //视频比例
    public static final int APP_NETWORK_VALUE       = 3;    //网络
    public static final int APP_DATA_TIME_VALUE     = 4;    //时间
    public static final int APP_SYSTEM_VALUE        = 5;    //系统
    public static final int APP_ADVANCED_VALUE      = 6;    //高级
    public static final int APP_RQ_VALUE            = 7;    //RQ
    public static final int APP_WIZARD_VALUE        = 8;    //设置向导

    private static final String PACKAGE_FILE_BROWSER        = "com.dallalix.fileexplorer";
    private static final String APP_FILE_BROWSER            = "com.dallalix.fileexplorer.activities.FileExplorerActivity";
    private static final String APP_FILE_RETRIEVER          = "com.dallalix.fileshare.FileRetrieverActivity";
    private static final String PACKAGE_FILE_SHARE          = "com.dallalix.fileshare";
    private static final String APP_CONTAINER = "com.dallalix.container.ui.LoginActivity";
    private static final String PACKAGE_CONTAINER = "com.dallalix.container";

    /**
     * 打开设置
     *
     * @param context 调用的context
     */
    public static void openSystemSettings(Context context, int value) {
        try {
            Intent intent = new Intent();
            ComponentName componentName = new ComponentName(PACKAGE_SYSTEM_SETTINGS, APP_SYSTEM_SETTINGS);
            // Starting an activity from a non-Activity Context, such as an Application or Service,
            // requires FLAG_ACTIVITY_NEW_TASK, so the flag lets any Context be passed in.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The extra's key is the settings package name string and its value is the page index,
            // e.g. APP_NETWORK_VALUE sends 3.
            intent.putExtra(PACKAGE_SYSTEM_SETTINGS,value);
            intent.setComponent(componentName);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("AppUtil", "not found activity " + PACKAGE_SYSTEM_SETTINGS + "/" + APP_SYSTEM_SETTINGS);
        }
    }



    /**
     * 打开文件浏览系统
     *
     * @param context 调用的context
     */
    public static void openFileBroser(Context context, String srcPath) {
        try {
            Intent intent = new Intent();
            ComponentName componentName = new ComponentName(PACKAGE_FILE_BROWSER, APP_FILE_BROWSER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.fromFile(new File(srcPath)));
            intent.setComponent(componentName);
            context.startActivity(intent);
        }catch (ActivityNotFoundException e){
            Log.e("AppUtil", "not found activity " + PACKAGE_FILE_BROWSER + "/" + APP_FILE_BROWSER);
        }
    }


    /**
     * 打开Wifi连接页面
     *
     * @param context
     */
    public static void openConnectWifi(Context context) {
        try {
            Intent intent = new Intent();
            // Opens the container app's LoginActivity with no extras or data.
            ComponentName componentName = new ComponentName(PACKAGE_CONTAINER,APP_CONTAINER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(componentName);
            context.startActivity(intent);
        }catch (ActivityNotFoundException e){
            Log.e("AppUtil", "not found activity " + PACKAGE_CONTAINER + "/" + APP_CONTAINER);
        }
    }


    /**
     * 打开文件共享系统
     *
     * @param context
     */
    public static void openFileShare(Context context) {
        try {
            Intent intent = new Intent();
            ComponentName componentName = new ComponentName(PACKAGE_FILE_SHARE,APP_FILE_RETRIEVER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(componentName);
            context.startActivity(intent);
        }catch (ActivityNotFoundException e) {
            Log.e("AppUtil", "not found activity " + PACKAGE_FILE_SHARE + "/" + APP_FILE_RETRIEVER);
        }
    }


    /**
     * Walks every installed package and returns true only when the file-share package is found
     * among non-system apps; one preinstalled with FLAG_SYSTEM set is skipped, so the result is
     * then false.
     */
    public static boolean isFileShare(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packInfoList = pm.getInstalledPackages(0);
        for (PackageInfo packInfo : packInfoList) {
            // FLAG_SYSTEM is a single positive bit, so the masked value is either 0 for a
            // user-installed app or the flag itself, and <= 0 keeps only the zero case.
            if((packInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                String packageName = packInfo.packageName;
                if(PACKAGE_FILE_SHARE.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }



    /**
     * Same scan as isFileShare, matching the file-browser package instead.
     */
    public static boolean isFileBroser(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packInfoList = pm.getInstalledPackages(0);
        for (PackageInfo packInfo : packInfoList) {
            if((packInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                String packageName = packInfo.packageName;
                if(PACKAGE_FILE_BROWSER.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }


}
