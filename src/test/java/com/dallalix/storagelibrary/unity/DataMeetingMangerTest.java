/*
 * Exercises DataMeetingManger end to end against real settings files. Each test writes XML into
 * CommonConst.SETTING_CFG_PATH and then calls a getter. Callback getters report through Received,
 * which queues results so the test thread can wait for them. Direct getters such as getDeviceName
 * return at once. Broadcast tests send an Intent and idle the main looper, so registered receivers
 * run before the assertions. The manager is a process-wide singleton, so the last callback a test
 * passed in is the one a later broadcast reloads into.
 */
package com.dallalix.storagelibrary.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dallalix.storagelibrary.model.MailboxInfo;
import com.dallalix.storagelibrary.model.WifiInfo;
import com.dallalix.storagelibrary.receiver.ReceiverMessageBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DataMeetingMangerTest {

    /**
     * getInstance returns one shared manager, so callbacks registered by earlier getter calls stay
     * attached to it across tests.
     */
    private final DataMeetingManger manager = DataMeetingManger.getInstance();
    private final Received received = new Received();

    /**
     * Deletes every file in the settings folder so each test starts with no settings. mkdirs comes
     * first so listFiles has a folder to list.
     */
    @Before
    public void clearSettings() {
        File folder = new File(CommonConst.SETTING_CFG_PATH);
        folder.mkdirs();
        for (File file : folder.listFiles()) file.delete();
    }

    @Test
    public void mailboxConfigComesFromItsFile() throws Exception {
        // Each element name matches a key that XmlParser copies; the root's name is never checked.
        write(CommonConst.SETTING_MAILBOX_XML, "<mailbox><mailboxServer>mail.local</mailboxServer><user>alice</user><password>secret</password></mailbox>");
        manager.getMailboxConfig(received);
        MailboxInfo info = received.next();
        assertEquals("mail.local", info.mailboxServer);
        assertEquals("alice", info.user);
        assertEquals("secret", info.password);
    }

    @Test
    public void serverIpComesFromItsFile() throws Exception {
        write(CommonConst.SETTING_WAN_XML, "<wan><serverIp>10.0.0.9</serverIp></wan>");
        manager.getServerIp(received);
        assertEquals("10.0.0.9", received.next());
    }

    @Test
    public void wifiInfoComesFromItsFile() throws Exception {
        write(CommonConst.SETTING_WIFI_XML, "<wifi><wifiName>Room 1</wifiName><isEncryption>true</isEncryption><wifiPwd>pass1234</wifiPwd></wifi>");
        manager.getWifiInfo(received);
        WifiInfo info = received.next();
        assertEquals("Room 1", info.wifiName);
        assertTrue(info.isEncryption);
        assertEquals("pass1234", info.wifiPwd);
    }

    @Test
    public void whiteBoardFlagComesFromTheAdvancedFile() throws Exception {
        write(CommonConst.SETTING_ADV_XML, "<adv><enableWhiteBoard>true</enableWhiteBoard></adv>");
        manager.enableWhiteBoard(received);
        // The boolean arrives boxed in the queue, so it is compared against a boxed true.
        assertEquals(true, received.next());
    }

    @Test
    public void mtIpIsTheTerminalServer() throws Exception {
        // upgradeServer is present only to show that getMtIp reports terminalServer and no other
        // address.
        write(CommonConst.SETTING_ADV_XML, "<adv><terminalServer>10.1.1.5</terminalServer><upgradeServer>10.1.1.6</upgradeServer></adv>");
        manager.getMtIp(received);
        assertEquals("10.1.1.5", received.next());
    }

    @Test
    public void deviceNameAndScreenNumComeFromTheDeviceFile() throws Exception {
        write(CommonConst.SETTING_DEVICE_XML, "<device><deviceName>Hall A</deviceName><screenNum>3</screenNum><isOps>false</isOps></device>");
        // Unlike the callback getters, these return their values directly, reading the device file
        // on each call.
        assertEquals("Hall A", manager.getDeviceName());
        assertEquals(3, manager.getScreenNum());
    }

    @Test
    public void defaultsStandWhereTheFileOrAnElementIsMissing() throws Exception {
        // The settings folder is empty here, so both values come from defaults with no file at
        // all.
        assertEquals(CommonConst.DEFAULT_CONFIG_VALUE, manager.getDeviceName());
        assertEquals(CommonConst.DEFAULT_SCREEN_NUM, manager.getScreenNum());

        write(CommonConst.SETTING_DEVICE_XML, "<device><deviceName>Hall B</deviceName></device>");
        // The file now exists but has no screenNum element, so Device keeps its own screen count,
        // expected to equal DEFAULT_SCREEN_NUM.
        assertEquals(CommonConst.DEFAULT_SCREEN_NUM, manager.getScreenNum());
        // An empty root gives an empty map, and the missing serverIp falls back to
        // DEFAULT_CONFIG_IP.
        write(CommonConst.SETTING_WAN_XML, "<wan></wan>");
        manager.getServerIp(received);
        assertEquals(CommonConst.DEFAULT_CONFIG_IP, received.next());
        write(CommonConst.SETTING_MAILBOX_XML, "<mailbox><user>bob</user></mailbox>");
        manager.getMailboxConfig(received);
        MailboxInfo info = received.next();
        assertEquals("bob", info.user);
        // A mailbox file with only user set still yields a MailboxInfo; its absent fields come
        // back null.
        assertNull(info.password);
    }

    @Test
    public void aFileThatDoesNotParseGivesNoSettings() throws Exception {
        // The root is never closed, so parsing fails and the device name falls back to its
        // default.
        write(CommonConst.SETTING_DEVICE_XML, "<device><deviceName>Hall C</deviceName>");
        assertEquals(CommonConst.DEFAULT_CONFIG_VALUE, manager.getDeviceName());
        // "two" is not a number, so the whole Device is dropped and the screen count falls back to
        // its default.
        write(CommonConst.SETTING_DEVICE_XML, "<device><screenNum>two</screenNum></device>");
        assertEquals(CommonConst.DEFAULT_SCREEN_NUM, manager.getScreenNum());
        write(CommonConst.SETTING_MAILBOX_XML, "not xml");
        manager.getMailboxConfig(received);
        // An unreadable mailbox file still calls the callback, with null, which Received queues
        // like any other result.
        assertNull(received.next());
    }

    @Test
    public void reFinderMtBroadcastsTheRefinderAction() {
        Application application = RuntimeEnvironment.getApplication();
        DataMeetingManger.reFinderMt(application);
        List<Intent> sent = shadowOf(application).getBroadcastIntents();
        assertEquals(CommonConst.ACTION_REFINDER, sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void aSettingsBroadcastReloadsIntoTheLastCallback() throws Exception {
        // This first call registers received as the mailbox callback that the later broadcast
        // reloads into.
        write(CommonConst.SETTING_MAILBOX_XML, "<mailbox><user>old</user></mailbox>");
        manager.getMailboxConfig(received);
        assertEquals("old", received.<MailboxInfo>next().user);

        write(CommonConst.SETTING_MAILBOX_XML, "<mailbox><user>new</user></mailbox>");
        // No getter is called again; only the broadcast makes the manager reread the file and
        // deliver "new".
        broadcast(new Intent(CommonConst.ACTION_MAILBOX));
        assertEquals("new", received.<MailboxInfo>next().user);
    }

    @Test
    public void serverIpBroadcastsReloadTheAddressTheirKeyNames() throws Exception {
        write(CommonConst.SETTING_WAN_XML, "<wan><serverIp>10.0.0.9</serverIp></wan>");
        write(CommonConst.SETTING_ADV_XML, "<adv><terminalServer>10.1.1.5</terminalServer></adv>");
        // Both getters run first so each address has a callback, and their initial results are
        // taken off the queue so that only the broadcast replies remain.
        manager.getServerIp(received);
        received.next();
        manager.getMtIp(received);
        received.next();

        // The BUNDLE_KEY extra chooses which address is reloaded: BUNDLE_MT_IP rereads
        // terminalServer, and BUNDLE_IMIX_IP rereads serverIp.
        broadcast(new Intent(CommonConst.ACTION_SERVER_IP).putExtra(CommonConst.BUNDLE_KEY, CommonConst.BUNDLE_MT_IP));
        assertEquals("10.1.1.5", received.next());
        broadcast(new Intent(CommonConst.ACTION_SERVER_IP).putExtra(CommonConst.BUNDLE_KEY, CommonConst.BUNDLE_IMIX_IP));
        assertEquals("10.0.0.9", received.next());
    }

    @Test
    public void aHostListenerHearsBroadcastsUntilRemoved() {
        final List<String> heard = new ArrayList<>();
        IDataMeetingListener listener = new IDataMeetingListener() {
            public void getWifiInfo() { heard.add("wifi"); }
            public void getServerIp() { heard.add("serverIp"); }
            public void getMailboxConfig() { heard.add("mailbox"); }
            public void getMtIp() { heard.add("mtIp"); }
            public void enableWhiteBoard() { heard.add("whiteBoard"); }
        };
        // Listeners on the message bus hear broadcasts for as long as they are registered. Once
        // removed, the third broadcast must add nothing, so heard holds exactly two entries.
        ReceiverMessageBus.getInstance().addReceiverListener(listener);
        broadcast(new Intent(CommonConst.ACTION_WIFI_INFO));
        broadcast(new Intent(CommonConst.ACTION_WHITE_BOARD));
        ReceiverMessageBus.getInstance().removeReceiverListener(listener);
        broadcast(new Intent(CommonConst.ACTION_WIFI_INFO));
        assertEquals(Arrays.asList("wifi", "whiteBoard"), heard);
    }

    /**
     * Without idling the main looper, the broadcast would still be waiting in the queue when the
     * test asserts.
     */
    private static void broadcast(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Overwrites any earlier file of the same name, encoding the XML as UTF-8 with no XML
     * declaration.
     */
    private static void write(String name, String xml) throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(CommonConst.SETTING_CFG_PATH, name))) {
            out.write(xml.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Takes any setting's callback and hands each result, null included, to the test thread. */
    private static class Received implements IMailboxCallback, IServerIpCallback, IWifiCallback,
            IWhiteBoardCallback, ICfgCallback<String> {
        /**
         * Each result is wrapped in a one-element array because LinkedBlockingQueue rejects null
         * elements, and a null result has to reach the test. The queue also lets a callback fire
         * on another thread while the test waits.
         */
        private final BlockingQueue<Object[]> results = new LinkedBlockingQueue<>();

        public void onFinish(MailboxInfo mailboxInfo) { results.add(new Object[]{mailboxInfo}); }
        public void onFinish(WifiInfo wifiInfo) { results.add(new Object[]{wifiInfo}); }
        public void onFinish(String value) { results.add(new Object[]{value}); }
        public void onFinish(boolean isEnable) { results.add(new Object[]{isEnable}); }
        public void onError(Throwable error) { results.add(new Object[]{error}); }

        @SuppressWarnings("unchecked")
        <T> T next() throws InterruptedException {
            // Waits up to 10 seconds. A null from poll means no callback came at all, which is
            // told apart from a callback that delivered null.
            Object[] result = results.poll(10, TimeUnit.SECONDS);
            if (result == null) throw new AssertionError("no callback");
            // An error reported through onError fails the test with that error attached.
            if (result[0] instanceof Throwable) throw new AssertionError((Throwable) result[0]);
            return (T) result[0];
        }
    }
}
