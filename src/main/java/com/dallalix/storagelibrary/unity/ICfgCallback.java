/*
 * Callback contract that delivers a typed result on success, or an error.
 */
package com.dallalix.storagelibrary.unity;

public interface ICfgCallback<T> {
    void onFinish(T result);

    void onError(Throwable error);
}
