/*
 * Reads setting XML files with RxJava off the calling thread and hands each parsed result to a
 * callback kept per kind: mailbox, server IP, Wi-Fi, whiteboard flag and MT IP. Every get method
 * first stores its callback in a field, then builds a pipeline that locates the file, drops it if
 * absent, parses it and delivers the value on an io thread. When ReceiverMessageBus relays a
 * change, the no-argument overrides re-run the same pipeline with the last stored callback, so a
 * callback must be set by an explicit call before change notices reach anyone. getDeviceName and
 * getScreenNum read the device file synchronously instead.
 */
package com.dallalix.storagelibrary.unity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dallalix.storagelibrary.model.AdvSettingInfo;
import com.dallalix.storagelibrary.model.Device;
import com.dallalix.storagelibrary.model.MailboxInfo;
import com.dallalix.storagelibrary.model.WifiInfo;
import com.dallalix.storagelibrary.receiver.ReceiverMessageBus;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DataMeetingManger implements IDataMeetingListener {

    private static final String LOG_TAG = "DataMeetingManger";

    /**
     * Created eagerly at class load, so the first use of the class also registers this instance
     * with ReceiverMessageBus.
     */
    private static DataMeetingManger mInstance = new DataMeetingManger();

    private IMailboxCallback mMailboxCallback;
    private IServerIpCallback mServerIpCallback;
    private IWifiCallback mWifiCallback;
    private IWhiteBoardCallback mWhiteBoardCallback;
    private ICfgCallback<String> mMtIpCallback;

    public static DataMeetingManger getInstance() {
        return mInstance;
    }


    /**
     * Every instance registers itself with the bus, so any extra instance built through this
     * public constructor also receives all change notices.
     */
    public DataMeetingManger(){
        ReceiverMessageBus.getInstance().addReceiverListener(this);
    }

    public void getMailboxConfig(IMailboxCallback callback) {

        // The subscriber reads this field rather than the parameter, so a later call replaces the
        // target even for a read still in flight, and a bus-triggered reload delivers to the most
        // recent callback.
        mMailboxCallback = callback;
        // Observable.just takes its value eagerly, so getXmlFile runs on the calling thread;
        // subscribeOn only moves the filter, parse and delivery to an io thread.
        Observable.just(FileUtil.getXmlFile(CommonConst.SETTING_CFG_PATH, CommonConst.SETTING_MAILBOX_XML))
                .filter(new Func1<File, Boolean>() {
                    @Override
                    public Boolean call(File file) {
                        Log.w(LOG_TAG, "getMailboxConfig --> ");
                        // A missing file is filtered out and the stream simply completes, so
                        // neither onFinish nor onError is called for it.
                        return file != null && file.exists();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Func1<File, MailboxInfo>() {
                    @Override
                    public MailboxInfo call(File file) {
                        Log.w(LOG_TAG, "parserCfgMailXml --> ");
                        // An exception thrown by the parser reaches onError; a null result is
                        // passed on, since RxJava 1 allows null items, and onFinish then receives
                        // null.
                        return XmlParser.parserCfgMailXml(file);
                    }
                }).subscribe(new Subscriber<MailboxInfo>() {
                    // Nothing is reported on completion, which is how the missing-file case ends.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Both callbacks run on an io thread, so a callback that touches views
                        // must switch to the main thread itself.
                        if (mMailboxCallback != null) {
                            mMailboxCallback.onError(throwable);
                        }
                    }

                    @Override
                    public void onNext(MailboxInfo mailboxInfo) {
                        if (mMailboxCallback != null) {
                            mMailboxCallback.onFinish(mailboxInfo);
                        }
                    }
                });
    }

    /**
     * Same pipeline as getMailboxConfig over the WAN settings file; the delivered value is
     * whatever string parserCfgWanSettingXml returns.
     */
    public void getServerIp(final IServerIpCallback callback) {

        mServerIpCallback = callback;
        Observable.just(FileUtil.getXmlFile(CommonConst.SETTING_CFG_PATH, CommonConst.SETTING_WAN_XML))
                .filter(new Func1<File, Boolean>() {
                    @Override
                    public Boolean call(File file) {
                        Log.w(LOG_TAG, "getCfgWanSettingXml --> ");
                        return file != null && file.exists();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Func1<File, String>() {
                    @Override
                    public String call(File file) {
                        Log.w(LOG_TAG, "parserCfgWanSettingXml --> ");
                        return XmlParser.parserCfgWanSettingXml(file);
                    }
                }).subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (mServerIpCallback != null) {
                            mServerIpCallback.onError(throwable);
                        }
                    }

                    @Override
                    public void onNext(String serverIp) {
                        if (mServerIpCallback != null) {
                            mServerIpCallback.onFinish(serverIp);
                        }
                    }
                });
    }

    /**
     * Same pipeline over the Wi-Fi settings file, delivering the parsed WifiInfo.
     */
    public void getWifiInfo(final IWifiCallback callback) {

        mWifiCallback = callback;
        Observable.just(FileUtil.getXmlFile(CommonConst.SETTING_CFG_PATH, CommonConst.SETTING_WIFI_XML))
                .filter(new Func1<File, Boolean>() {
                    @Override
                    public Boolean call(File file) {
                        Log.w(LOG_TAG, "getCfgWifiSettingXml --> ");
                        return file != null && file.exists();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Func1<File, WifiInfo>() {
                    @Override
                    public WifiInfo call(File file) {
                        Log.w(LOG_TAG, "parserCfgWifiSettingXml --> ");
                        return XmlParser.parserCfgWifiSettingXml(file);
                    }
                }).subscribe(new Subscriber<WifiInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (mWifiCallback != null) {
                            mWifiCallback.onError(throwable);
                        }
                    }

                    @Override
                    public void onNext(WifiInfo wifiInfo) {
                        if (mWifiCallback != null) {
                            mWifiCallback.onFinish(wifiInfo);
                        }
                    }
                });
    }

    /**
     * Parses the advanced settings file and delivers only its whiteboard flag.
     */
    public void enableWhiteBoard(final IWhiteBoardCallback callback) {

        mWhiteBoardCallback = callback;
        Observable.just(FileUtil.getXmlFile(CommonConst.SETTING_CFG_PATH, CommonConst.SETTING_ADV_XML))
                .filter(new Func1<File, Boolean>() {
                    @Override
                    public Boolean call(File file) {
                        return file != null && file.exists();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Func1<File, AdvSettingInfo>() {
                    @Override
                    public AdvSettingInfo call(File file) {
                        return XmlParser.parserCfgAdvancedXml(file);
                    }
                })
                .filter(new Func1<AdvSettingInfo, Boolean>() {
                    @Override
                    public Boolean call(AdvSettingInfo advSettingInfo) {
                        // Drops a null parse result so the next step does not dereference it; in
                        // that case no callback is called, as with a missing file.
                        return advSettingInfo != null;
                    }
                })
                .map(new Func1<AdvSettingInfo, Boolean>() {
                    @Override
                    public Boolean call(AdvSettingInfo advSettingInfo) {
                        // Only the flag leaves the pipeline; the server fields parsed alongside it
                        // are discarded.
                        return advSettingInfo.enableWhiteBoard;
                    }
                }).subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (mWhiteBoardCallback != null) {
                            mWhiteBoardCallback.onError(throwable);
                        }
                    }

                    @Override
                    public void onNext(Boolean isEnable) {
                        if (mWhiteBoardCallback != null) {
                            mWhiteBoardCallback.onFinish(isEnable);
                        }
                    }
                });
    }

    /**
     * Reads the same advanced settings file as enableWhiteBoard and delivers its terminalServer
     * field as the MT IP.
     */
    public void getMtIp(final ICfgCallback<String> callback) {

        mMtIpCallback = callback;
        Observable.just(FileUtil.getXmlFile(CommonConst.SETTING_CFG_PATH, CommonConst.SETTING_ADV_XML))
                .filter(new Func1<File, Boolean>() {
                    @Override
                    public Boolean call(File file) {
                        return file != null && file.exists();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Func1<File, AdvSettingInfo>() {
                    @Override
                    public AdvSettingInfo call(File file) {
                        return XmlParser.parserCfgAdvancedXml(file);
                    }
                })
                .filter(new Func1<AdvSettingInfo, Boolean>() {
                    @Override
                    public Boolean call(AdvSettingInfo advSettingInfo) {
                        return advSettingInfo != null;
                    }
                })
                .map(new Func1<AdvSettingInfo, String>() {
                    @Override
                    public String call(AdvSettingInfo advSettingInfo) {
                        // A null terminalServer is passed through, so onFinish can receive null.
                        return advSettingInfo.terminalServer;
                    }
                }).subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (mMtIpCallback != null) {
                            mMtIpCallback.onError(throwable);
                        }
                    }

                    @Override
                    public void onNext(String mtIp) {
                        if (mMtIpCallback != null) {
                            mMtIpCallback.onFinish(mtIp);
                        }
                    }
                });
    }

    /**
     * Called by ReceiverMessageBus; if no callback was ever stored, the file is still read and
     * parsed but the result is dropped by the null checks.
     */
    @Override
    public void getMailboxConfig() {
        getMailboxConfig(mMailboxCallback);
    }

    @Override
    public void getServerIp() {
        getServerIp(mServerIpCallback);
    }

    @Override
    public void getWifiInfo() {
        getWifiInfo(mWifiCallback);
    }

    @Override
    public void enableWhiteBoard() {
        enableWhiteBoard(mWhiteBoardCallback);
    }

    @Override
    public void getMtIp() {
        getMtIp(mMtIpCallback);
    }

    /**
     * Reads the device file synchronously on the caller's thread and falls back to
     * DEFAULT_CONFIG_VALUE when the file is absent or parses to null.
     */
    public String getDeviceName() {
        File file = FileUtil.getXmlFile(CommonConst.SETTING_CFG_PATH, CommonConst.SETTING_DEVICE_XML);
        // Only a non-null file that does not exist returns early; a null file goes on to
        // parserDeviceXml.
        if (file != null && !file.exists()) {
            return CommonConst.DEFAULT_CONFIG_VALUE;
        }
        Device device = XmlParser.parserDeviceXml(file);
        if (device != null) {
            return device.mDeviceName;
        }
        return CommonConst.DEFAULT_CONFIG_VALUE;
    }

    /**
     * Same lookup as getDeviceName, returning the screen count or DEFAULT_SCREEN_NUM, which is 2.
     */
    public int getScreenNum() {
        File file = FileUtil.getXmlFile(CommonConst.SETTING_CFG_PATH, CommonConst.SETTING_DEVICE_XML);
        if (file != null && !file.exists()) {
            return CommonConst.DEFAULT_SCREEN_NUM;
        }
        Device device = XmlParser.parserDeviceXml(file);
        if (device != null) {
            return device.mScreenNum;
        }
        return CommonConst.DEFAULT_SCREEN_NUM;
    }

    /**
     * Sends an implicit broadcast with ACTION_REFINDER and no extras; being static, it needs no
     * manager instance.
     */
    public static void reFinderMt(Context context) {
        Intent intent = new Intent(CommonConst.ACTION_REFINDER);
        context.sendBroadcast(intent);
    }

}
