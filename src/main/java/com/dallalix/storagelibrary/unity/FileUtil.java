/*
 * Small file helpers that name the settings files and read a whole file as text. readFile2String
 * gathers every byte before decoding, so a multibyte character split across two 4096-byte reads
 * still decodes whole.
 */
package com.dallalix.storagelibrary.unity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    /**
     * blkid's lines for the USB drives, GBK-encoded, kept beside the settings files.
     */
    public static final String USB_NAME_URI = CommonConst.SETTING_CFG_PATH + File.separator + "usb_name.txt";

    /**
     * Only joins folder and name. The file need not exist; a missing file shows up later, when it
     * is read.
     */
    public static File getXmlFile(String folder, String name) {
        return new File(folder, name);
    }

    /**
     * The whole file decoded with charsetName, or null when it cannot be read.
     */
    public static String readFile2String(String path, String charsetName) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // An unknown charsetName throws UnsupportedEncodingException, which is an IOException,
            // so it also gives null rather than escaping.
            return out.toString(charsetName);
        } catch (IOException e) {
            return null;
        }
    }
}
