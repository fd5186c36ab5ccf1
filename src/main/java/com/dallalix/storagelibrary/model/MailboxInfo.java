/*
 * Carries a mail server address with a user name and password and passes them between components
 * as a Parcelable; the Parcel constructor reads the three strings in the exact order writeToParcel
 * writes them.
 */
package com.dallalix.storagelibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MailboxInfo implements Parcelable {

    public String mailboxServer;
    public String user;
    public String password;

    public MailboxInfo() {}

    /**
     * Both user and password are set to the same account string.
     */
    public MailboxInfo(String address, String account) {
        this.mailboxServer = address;
        this.user = account;
        this.password = account;
    }

    protected MailboxInfo(Parcel in) {
        mailboxServer = in.readString();
        user = in.readString();
        password = in.readString();
    }

    /**
     * Each non-null field is written as its name joined directly to its value, one per line; null
     * fields are skipped, so a fresh object prints as an empty string.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (mailboxServer != null) {
            sb.append("mailboxServer" + mailboxServer);
            sb.append("\n");
        }
        if (user != null) {
            sb.append("user" + user);
            sb.append("\n");
        }
        if (password != null) {
            sb.append("password" + password);
            sb.append("\n");
        }
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mailboxServer);
        dest.writeString(user);
        dest.writeString(password);
    }

    public static final Creator<MailboxInfo> CREATOR = new Creator<MailboxInfo>() {
        @Override
        public MailboxInfo createFromParcel(Parcel source) {
            return new MailboxInfo(source);
        }

        @Override
        public MailboxInfo[] newArray(int size) {
            return new MailboxInfo[size];
        }
    };
}
