/*
 * Callback that delivers Wi-Fi information on success, or an error.
 */
package com.dallalix.storagelibrary.unity;

import com.dallalix.storagelibrary.model.WifiInfo;

public interface IWifiCallback {
    void onFinish(WifiInfo wifiInfo);

    void onError(Throwable error);
}
