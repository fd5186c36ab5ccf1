/*
 * Turns configuration-change broadcasts into notices on the ReceiverMessageBus singleton, which
 * fans them out to listeners. The intent action picks the mailbox, Wi-Fi or whiteboard notice
 * directly, while the server-IP action is split further by a string extra under BUNDLE_KEY into
 * the server-IP or MT-IP notice. Unknown actions and values are ignored.
 */
package com.dallalix.storagelibrary.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.dallalix.storagelibrary.unity.CommonConst;

public class CfgUpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        Log.e("CfgUpdateReceiver", " action " + action);
        // A String switch dereferences the action, so an intent with no action throws
        // NullPointerException here.
        switch (action) {
            case CommonConst.ACTION_MAILBOX:
                ReceiverMessageBus.getInstance().setMailboxMessage();
                break;
            case CommonConst.ACTION_SERVER_IP:
                getBundleVaule(intent.getExtras());
                break;
            case CommonConst.ACTION_WIFI_INFO:
                ReceiverMessageBus.getInstance().setWifiInfoMessage();
                break;
            case CommonConst.ACTION_WHITE_BOARD:
                ReceiverMessageBus.getInstance().setWhiteBoardMessage();
                break;
            default:
                break;
        }
    }

    private void getBundleVaule(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        Log.e("CfgUpdateReceiver", " bundle " + bundle);
        // The extra is cast to String, so a non-string value under BUNDLE_KEY throws
        // ClassCastException; a missing or empty one returns without notifying anyone.
        String value = (String) bundle.get(CommonConst.BUNDLE_KEY);
        if (TextUtils.isEmpty(value)) {
            return;
        }
        Log.e("CfgUpdateReceiver", " value " + value);
        switch (value) {
            case CommonConst.BUNDLE_IMIX_IP:
                ReceiverMessageBus.getInstance().setServerIpMessage();
                break;
            case CommonConst.BUNDLE_MT_IP:
                ReceiverMessageBus.getInstance().setMtIpMessage();
                break;
            default:
                break;
        }
    }
}
