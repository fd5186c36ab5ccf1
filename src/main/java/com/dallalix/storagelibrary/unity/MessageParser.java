package com.dallalix.storagelibrary.unity;

import com.dallalix.storagelibrary.model.StorageInfo;

public class MessageParser {

    private static String[] parseUsbNameStr = {
            "LABEL=",
            "UUID=",
    };

    /**
     * Takes the first LABEL= and UUID= in the text, searching from the start each time, so their
     * order does not matter.
     */
    public static StorageInfo splitUsbName(String result) {
        StorageInfo storageInfo = new StorageInfo();
        int startIndex = 0;
        int index = 0;
        for (int i = 0; i < parseUsbNameStr.length; i++) {
            if ((startIndex = result.indexOf(parseUsbNameStr[i], 0)) != -1) {
                String remain = result.substring(startIndex + parseUsbNameStr[i].length(), result.length());
                // A quoted value ends at its closing quote, so it may hold spaces; an unquoted one is
                // only taken when a space follows it, and one at the very end of the text leaves its
                // field unset.
                if ((index = remain.startsWith("\"") ? remain.indexOf("\"", 1) : remain.indexOf(" ", 0)) != -1) {
                    String name = remain.substring(0, index);
                    switch (i) {
                        case 0:
                            // Quotes are stripped, so LABEL="DATA" gives DATA.
                            storageInfo.storageName = name.replace("\"", "");
                            break;
                        case 1:
                            storageInfo.uuid = name.replace("\"", "");
                            break;

                    }
                }
            }
        }
        return storageInfo;
    }

}
