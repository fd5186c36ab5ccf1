/*
 * Callback that delivers a server IP string on success, or an error.
 */
package com.dallalix.storagelibrary.unity;

public interface IServerIpCallback {
    void onFinish(String ip);

    void onError(Throwable error);
}
