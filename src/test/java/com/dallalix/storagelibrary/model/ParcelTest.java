/*
 * Checks that the advanced settings and mailbox models survive a Parcel round trip, including
 * fields left null. Both objects are written into one parcel and read back in the same order, so
 * each CREATOR must consume exactly what its writeToParcel wrote.
 */
package com.dallalix.storagelibrary.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    @Test
    public void settingsComeBackThroughAParcel() {
        AdvSettingInfo adv = new AdvSettingInfo();
        adv.terminalServer = "10.1.1.5";
        adv.controlServer = "10.1.1.7";
        adv.enableWhiteBoard = true;
        MailboxInfo mailbox = new MailboxInfo();
        mailbox.mailboxServer = "mail.local";
        mailbox.password = "secret";

        Parcel parcel = Parcel.obtain();
        // Both objects share one parcel. If either side wrote or read a different number of
        // fields, the mailbox read would start at the wrong offset and its assertions would fail.
        adv.writeToParcel(parcel, 0);
        mailbox.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, so it must be rewound before
        // reading.
        parcel.setDataPosition(0);
        AdvSettingInfo advBack = AdvSettingInfo.CREATOR.createFromParcel(parcel);
        MailboxInfo mailboxBack = MailboxInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("10.1.1.5", advBack.terminalServer);
        // upgradeServer and user were never set, so these assertions check that a null string
        // comes back as null rather than as an empty string.
        assertNull(advBack.upgradeServer);
        assertEquals("10.1.1.7", advBack.controlServer);
        assertTrue(advBack.enableWhiteBoard);
        assertEquals("mail.local", mailboxBack.mailboxServer);
        assertNull(mailboxBack.user);
        assertEquals("secret", mailboxBack.password);
    }
}
