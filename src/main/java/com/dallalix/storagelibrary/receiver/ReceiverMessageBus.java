/*
 * Lazily created singleton that fans configuration notices out to registered IDataMeetingListener
 * objects; each set*Message method calls the matching listener method on every listener in the
 * order they were added.
 */
package com.dallalix.storagelibrary.receiver;

import com.dallalix.storagelibrary.unity.IDataMeetingListener;

import java.util.ArrayList;

public class ReceiverMessageBus {
    private static ReceiverMessageBus mInstance;
    public ArrayList<IDataMeetingListener> mListeners = new ArrayList<>();

    public static ReceiverMessageBus getInstance() {
        if (mInstance == null) {
            mInstance = new ReceiverMessageBus();
        }
        return mInstance;
    }

    /**
     * Duplicates are kept, so a listener added twice is notified twice, and removeReceiverListener
     * drops only its first occurrence.
     */
    public void addReceiverListener(IDataMeetingListener listener){
        mListeners.add(listener);
    }

    public void removeReceiverListener(IDataMeetingListener listener){
        if (mListeners.contains(listener)) {
            mListeners.remove(listener);
        }
    }

    public void setMailboxMessage() {
        // A listener that adds or removes listeners from inside this callback changes the list
        // mid-iteration and triggers ConcurrentModificationException.
        for (IDataMeetingListener listener : mListeners) {
            listener.getMailboxConfig();
        }

    }

    public void setServerIpMessage() {
        for (IDataMeetingListener listener : mListeners) {
            listener.getServerIp();
        }
    }

    public void setWifiInfoMessage() {
        for (IDataMeetingListener listener : mListeners) {
            listener.getWifiInfo();
        }
    }

    public void setWhiteBoardMessage() {
        for (IDataMeetingListener listener : mListeners) {
            listener.enableWhiteBoard();
        }
    }

    public void setMtIpMessage() {
        for (IDataMeetingListener listener : mListeners) {
            listener.getMtIp();
        }
    }

}
