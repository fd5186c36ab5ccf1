/*
 * Lists USB storage volumes and gives each a display name. getStorageItems takes the system volume
 * list and keeps removable volumes whose path is a readable directory containing "sd". If any
 * remain, it parses a label file into StorageInfo entries held in mStorageInfoList. Each kept
 * volume is named by its UUID match among those entries, or else by its position as U盘(A), U盘(B)
 * and so on.
 */
package com.dallalix.storagelibrary.unity;

import android.content.Context;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;
import android.util.Log;

import com.dallalix.storagelibrary.model.StorageInfo;
import com.dallalix.storagelibrary.model.StorageItem;
import com.dallalix.storagelibrary.utils.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StroageManager {

    public String TAG = "StroageManager";
    private Context mContext;

    /**
     * Parsed label entries. This is null when the label text is empty, and calls that find no USB
     * volume leave it unchanged.
     */
    private List<StorageInfo> mStorageInfoList;

    public StroageManager(Context context) {
        mContext = context;
    }


    public List<StorageItem> getStorageItems() {
        List<StorageItem> storageItems = new ArrayList<>();
        StorageManager storageManager = (StorageManager) mContext.getSystemService(Context.STORAGE_SERVICE);
        List<StorageVolume> storageVolumeList = getUsbStorageItems(storageManager.getVolumeList());
        // The label file is read only when there is a volume to name.
        if (storageVolumeList.size() > 0)
            mStorageInfoList = readMountedName();
        for (int i = 0; i < storageVolumeList.size(); i++) {
            StorageVolume storageVolume = storageVolumeList.get(i);
            storageVolume.getUserLabel();
            StorageItem storageItem = new StorageItem();
            storageItem.path = storageVolume.getPath();
            // i counts only the kept volumes, so the first kept volume falls back to letter A.
            storageItem.name = getUsbName(storageVolume.getUuid(), i);
            storageItems.add(storageItem);
        }
        return storageItems;
    }

    private List<StorageVolume> getUsbStorageItems(StorageVolume volumes[]) {
        List<StorageVolume> valLst = new ArrayList<>();
        if (volumes == null) {
            return valLst;
        }
        int length = volumes.length;
        if (length == 0) {
            return valLst;
        }

        for (int i = 0; i < length; i++) {
            StorageVolume volume = volumes[i];
            if (volume.isRemovable()) {
                if (isUSBInPlug(volume.getPath())) {
                    if (volume.getPath().contains("sd"))
                        valLst.add(volume);
                }
            }
        }
        return valLst;

    }

    private String getUsbName(String uuid, int position) {
        String storageName = "";
        // Position naming is used when there are no parsed entries or when the volume reports an
        // empty UUID.
        if (mStorageInfoList == null || mStorageInfoList.size() <= 0 || TextUtils.isEmpty(uuid))
            storageName = getUsbName(mContext, position);
        else
            storageName = getNameFromUuid(uuid, position);
        return storageName;
    }

    private String getNameFromUuid(String uuid, int position) {
        // The first entry with a non-empty, equal UUID supplies the name; with no match, position
        // naming is used.
        for (StorageInfo info : mStorageInfoList) {
            if (!TextUtils.isEmpty(info.uuid) && info.uuid.equals(uuid))
                return info.storageName;
        }
        return getUsbName(mContext, position);
    }


    protected boolean isUSBInPlug(String path) {
        File file = new File(path);
        // A readable directory at the volume path is taken as a plugged-in drive.
        if (file.isDirectory() && file.canRead()) {
            return true;
        }
        return false;
    }

    private String getUsbName(Context context, int position) {
        StringBuffer sb = new StringBuffer();
        // Position 0 gives "U盘(A)" and position 2 gives "U盘(C)".
        sb.append("U盘").append("(").append(Util.numToLetter(position)).append(")");
        return sb.toString();
    }

    //获取存储设备名称
    private List<StorageInfo> readMountedName() {
        String result = FileUtil.readFile2String(FileUtil.USB_NAME_URI, "GBK");
        if (TextUtils.isEmpty(result)) return null;
        Log.d(TAG, " readMountedName " + result);
        // Each piece around a "TYPE=" marker is searched for LABEL= and UUID= values, and empty
        // pieces are skipped.
        String[] arr = result.split("TYPE=");
        // Text made only of "TYPE=" markers splits to an empty array, because split drops trailing
        // empty strings.
        if (arr.length == 0) return null;
        List<StorageInfo> lsResult = new ArrayList<>();
        for (int i = 0; i < arr.length; i++) {
            Log.d(TAG, arr[i]);
            if (!TextUtils.isEmpty(arr[i])) {
                StorageInfo storageInfo = MessageParser.splitUsbName(arr[i]);
                lsResult.add(storageInfo);
            }
        }
        return lsResult;
    }


}
