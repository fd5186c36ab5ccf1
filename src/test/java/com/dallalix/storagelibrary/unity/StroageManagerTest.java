/*
 * Checks how StroageManager lists USB drives and names them. The shadow StorageManager is given
 * volumes backed by real temporary folders. The name file at FileUtil.USB_NAME_URI holds
 * blkid-style lines, encoded as GBK, that pair labels with UUIDs. Drives listed there are expected
 * to show their label; other drives show a U盘 name with a letter. Volumes not removable, and the
 * usb1 volume, are expected to be absent from the list. Each test starts with the name file
 * deleted, so its absence exercises the fallback names.
 */
package com.dallalix.storagelibrary.unity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.UserHandle;
import android.os.storage.StorageManager;

import com.dallalix.storagelibrary.model.StorageItem;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StroageManagerTest {

    @Rule
    public TemporaryFolder mounts = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void clearNameFile() {
        new File(CommonConst.SETTING_CFG_PATH).mkdirs();
        new File(FileUtil.USB_NAME_URI).delete();
    }

    @Test
    public void removableDrivesAreListedWithTheirLabels() throws Exception {
        // Written as GBK to match how the name file is read. The non-ASCII label checks that
        // decoding is done right, and "Team Notes" checks that a quoted label containing a space
        // is kept whole.
        try (FileOutputStream out = new FileOutputStream(FileUtil.USB_NAME_URI)) {
            out.write(("/dev/block/sda1: LABEL=\"会议资料\" UUID=\"1C2B-3A4D\" TYPE=\"vfat\"\n"
                    + "/dev/block/sdc1: LABEL=\"OTHER\" UUID=\"9999-0000\" TYPE=\"vfat\"\n"
                    + "/dev/block/sde1: LABEL=\"Team Notes\" UUID=\"2D3E-4F5A\" TYPE=\"vfat\"\n").getBytes("GBK"));
        }
        File labelled = addVolume("sda1", true, "1C2B-3A4D");
        // sdb1's UUID appears on no line, so it falls back to the name U盘(B).
        File unknown = addVolume("sdb1", true, "5E6F-7A8B");
        // Not removable, so it is expected to be left out even though its UUID is in the file.
        addVolume("sdd1", false, "9999-0000");
        // Removable and carrying a UUID that is in the file, yet the assertions expect only three
        // drives, so usb1 must not be listed.
        addVolume("usb1", true, "9999-0000");
        File twoWords = addVolume("sde1", true, "2D3E-4F5A");

        List<StorageItem> items = new StroageManager(context).getStorageItems();
        // Five volumes are added; sdd1 and usb1 drop out, and the other three keep the order in
        // which they were added.
        assertEquals(3, items.size());
        assertEquals(labelled.getPath(), items.get(0).path);
        assertEquals("会议资料", items.get(0).name);
        assertEquals(unknown.getPath(), items.get(1).path);
        assertEquals("U盘(B)", items.get(1).name);
        assertEquals(twoWords.getPath(), items.get(2).path);
        assertEquals("Team Notes", items.get(2).name);
    }

    @Test
    public void withoutTheNameFileDrivesGetTheirPositionNames() throws Exception {
        addVolume("sda1", true, "1C2B-3A4D");
        addVolume("sdb1", true, "5E6F-7A8B");

        List<StorageItem> items = new StroageManager(context).getStorageItems();
        assertEquals("U盘(A)", items.get(0).name);
        assertEquals("U盘(B)", items.get(1).name);
    }

    /**
     * Creates a real folder to act as the mount point and registers a mounted volume for user 0
     * with the chosen removable flag and filesystem UUID.
     */
    private File addVolume(String name, boolean removable, String uuid) throws Exception {
        File dir = mounts.newFolder(name);
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        shadowOf(storageManager).addStorageVolume(new StorageVolumeBuilder(name, dir, name,
                UserHandle.getUserHandleForUid(0), Environment.MEDIA_MOUNTED)
                .setIsRemovable(removable).setFsUuid(uuid).build());
        return dir;
    }
}
