/*
 * Carries three server address strings and a whiteboard flag, and passes them between Android
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel must keep the same order,
 * three strings and then one byte, or values land in the wrong fields. The two-argument
 * constructor sets all three servers to one address, and equals(String) tests whether they all
 * still equal a single value.
 */
package com.dallalix.storagelibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AdvSettingInfo implements Parcelable {

    public String terminalServer;
    public String upgradeServer;
    public String controlServer;
    public boolean enableWhiteBoard;

    public AdvSettingInfo() {}

    public AdvSettingInfo(String address, boolean enableWhiteBoard) {
        this.terminalServer = address;
        this.upgradeServer = address;
        this.controlServer = address;
        this.enableWhiteBoard = enableWhiteBoard;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (terminalServer != null) {
            sb.append("terminalServer" + terminalServer);
            sb.append("\n");
        }
        if (upgradeServer != null) {
            sb.append("upgradeServer" + upgradeServer);
            sb.append("\n");
        }
        if (controlServer != null) {
            sb.append("controlServer" + controlServer);
            sb.append("\n");
        }
        // The flag is appended with no label, so a true value adds the line "true".
        sb.append(enableWhiteBoard);
        sb.append("\n");
        return sb.toString();
    }

    /**
     * Overloads rather than overrides Object.equals and compares against one string. Fields are
     * dereferenced in order with short-circuiting, so a null field reached during the check throws
     * NullPointerException; e.g. terminalServer "a" with value "b" returns false without touching
     * the other two.
     */
    public boolean equals(String value) {
        if (terminalServer.equals(value) && upgradeServer.equals(value) && controlServer.equals(value)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(terminalServer);
        dest.writeString(upgradeServer);
        dest.writeString(controlServer);
        // Stored as 1 or 0; createFromParcel treats any nonzero byte as true.
        dest.writeByte((byte) (enableWhiteBoard ? 1 : 0));
    }

    public static final Creator<AdvSettingInfo> CREATOR = new Creator<AdvSettingInfo>() {
        @Override
        public AdvSettingInfo createFromParcel(Parcel source) {
            AdvSettingInfo settingInfo = new AdvSettingInfo();
            settingInfo.terminalServer = source.readString();
            settingInfo.upgradeServer = source.readString();
            settingInfo.controlServer = source.readString();
            settingInfo.enableWhiteBoard = source.readByte() != 0;
            return settingInfo;
        }

        @Override
        public AdvSettingInfo[] newArray(int size) {
            return new AdvSettingInfo[size];
        }
    };
}
