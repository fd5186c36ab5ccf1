/*
 * Callback that reports whether the whiteboard is enabled, or an error.
 */
package com.dallalix.storagelibrary.unity;

public interface IWhiteBoardCallback {
    void onFinish(boolean isEnable);

    void onError(Throwable error);
}
