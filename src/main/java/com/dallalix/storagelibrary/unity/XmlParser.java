/*
 * Each public parser reads one settings file through readValues, which flattens the root's
 * children into a name-to-text map, then copies the keys it knows into a fresh model and ignores
 * the others. Nothing is cached or shared, so every call rereads the file from disk. Boolean
 * fields go through Boolean.parseBoolean, so an absent element or any text other than a
 * case-insensitive "true" gives false.
 */
package com.dallalix.storagelibrary.unity;

import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.dallalix.storagelibrary.model.AdvSettingInfo;
import com.dallalix.storagelibrary.model.Device;
import com.dallalix.storagelibrary.model.MailboxInfo;
import com.dallalix.storagelibrary.model.WifiInfo;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the settings files. Each holds one root element whose children are named after the model
 * fields they fill; an absent child leaves its field at the model's default. A null, missing or
 * unparsable file gives null.
 */
public class XmlParser {

    private static final String LOG_TAG = "XmlParser";

    public static MailboxInfo parserCfgMailXml(File file) {
        Map<String, String> values = readValues(file);
        if (values == null) return null;
        MailboxInfo mailboxInfo = new MailboxInfo();
        mailboxInfo.mailboxServer = values.get("mailboxServer");
        mailboxInfo.user = values.get("user");
        mailboxInfo.password = values.get("password");
        return mailboxInfo;
    }

    public static String parserCfgWanSettingXml(File file) {
        Map<String, String> values = readValues(file);
        if (values == null) return null;
        String serverIp = values.get("serverIp");
        // An empty serverIp element reads as "", so it falls back to DEFAULT_CONFIG_IP just as a
        // missing one does. A file that fails to parse still gives null, not the default.
        return TextUtils.isEmpty(serverIp) ? CommonConst.DEFAULT_CONFIG_IP : serverIp;
    }

    public static WifiInfo parserCfgWifiSettingXml(File file) {
        Map<String, String> values = readValues(file);
        if (values == null) return null;
        WifiInfo wifiInfo = new WifiInfo();
        wifiInfo.wifiName = values.get("wifiName");
        wifiInfo.isEncryption = Boolean.parseBoolean(values.get("isEncryption"));
        wifiInfo.wifiPwd = values.get("wifiPwd");
        return wifiInfo;
    }

    public static AdvSettingInfo parserCfgAdvancedXml(File file) {
        Map<String, String> values = readValues(file);
        if (values == null) return null;
        AdvSettingInfo advSettingInfo = new AdvSettingInfo();
        advSettingInfo.terminalServer = values.get("terminalServer");
        advSettingInfo.upgradeServer = values.get("upgradeServer");
        advSettingInfo.controlServer = values.get("controlServer");
        advSettingInfo.enableWhiteBoard = Boolean.parseBoolean(values.get("enableWhiteBoard"));
        return advSettingInfo;
    }

    public static Device parserDeviceXml(File file) {
        Map<String, String> values = readValues(file);
        if (values == null) return null;
        Device device = new Device();
        // containsKey guards keep Device's own defaults for absent elements, unlike the other
        // parsers, which assign null.
        if (values.containsKey("deviceName")) device.mDeviceName = values.get("deviceName");
        if (values.containsKey("isOps")) device.isOps = Boolean.parseBoolean(values.get("isOps"));
        try {
            // Text that is not a whole number, such as "two" or an empty element, throws here.
            if (values.containsKey("screenNum")) device.mScreenNum = Integer.parseInt(values.get("screenNum"));
        } catch (NumberFormatException e) {
            Log.w(LOG_TAG, "parserDeviceXml " + e);
            // One bad number discards the whole Device, name included, so callers see the same
            // result as for an unreadable file.
            return null;
        }
        return device;
    }

    /**
     * The text of each child of the root element by its name, or null when the file can't be read
     * or parsed.
     */
    private static Map<String, String> readValues(File file) {
        if (file == null) return null;
        try (InputStream in = new FileInputStream(file)) {
            XmlPullParser parser = Xml.newPullParser();
            // A null encoding leaves the parser to work out the encoding itself.
            parser.setInput(in, null);
            // Moves to the root's start tag. The root's name is never checked, so any root element
            // is accepted.
            parser.nextTag();
            Map<String, String> values = new HashMap<>();
            // Each pass reads one child. nextText leaves the parser on that child's end tag, so
            // the next nextTag finds either the next sibling or the root's end tag, which ends the
            // loop. A child with nested elements, or a file cut off before the root closes, throws
            // XmlPullParserException. A repeated child name keeps its last text.
            while (parser.nextTag() == XmlPullParser.START_TAG) {
                values.put(parser.getName(), parser.nextText());
            }
            return values;
        } catch (IOException | XmlPullParserException e) {
            Log.w(LOG_TAG, "readValues " + file + " " + e);
            return null;
        }
    }
}
