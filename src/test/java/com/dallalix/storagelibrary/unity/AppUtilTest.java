/*
 * Checks, under Robolectric, which activity each AppUtil opener starts and what it passes along,
 * and how the presence checks treat installed packages. Started intents are taken from the shadow
 * application one at a time, oldest first, so each check must follow its own open call in the same
 * order. The install helper adds fake packages to the shadow package manager with chosen
 * ApplicationInfo flags.
 */
package com.dallalix.storagelibrary.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AppUtilTest {

    private final Application application = RuntimeEnvironment.getApplication();

    @Test
    public void eachOpenStartsItsCompanionApp() {
        AppUtil.openSystemSettings(application, AppUtil.APP_NETWORK_VALUE);
        // getNextStartedActivity removes the intent it returns, so the next call yields the
        // browser intent, not this one again.
        Intent settings = shadowOf(application).getNextStartedActivity();
        assertEquals("com.dallalix.systemsetting.activities.SystemSettingActivity", settings.getComponent().getClassName());
        // The section constant is read back from an int extra keyed by PACKAGE_SYSTEM_SETTINGS.
        // The -1 default makes a missing extra fail instead of matching.
        assertEquals(AppUtil.APP_NETWORK_VALUE, settings.getIntExtra(AppUtil.PACKAGE_SYSTEM_SETTINGS, -1));

        AppUtil.openFileBroser(application, "/mnt/usb/sda1");
        Intent browser = shadowOf(application).getNextStartedActivity();
        assertEquals("com.dallalix.fileexplorer", browser.getComponent().getPackageName());
        // The folder path arrives as a file Uri in the intent's data, not as an extra.
        assertEquals(Uri.fromFile(new File("/mnt/usb/sda1")), browser.getData());

        AppUtil.openConnectWifi(application);
        assertEquals("com.dallalix.container.ui.LoginActivity",
                shadowOf(application).getNextStartedActivity().getComponent().getClassName());
        AppUtil.openFileShare(application);
        assertEquals("com.dallalix.fileshare.FileRetrieverActivity",
                shadowOf(application).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void companionAppsCountOnlyAsUserInstalls() {
        // With no fake packages installed, both checks must report absent.
        assertFalse(AppUtil.isFileShare(application));
        assertFalse(AppUtil.isFileBroser(application));

        install("com.dallalix.fileshare", 0);
        // The file explorer is installed with FLAG_SYSTEM, and the assertions below expect it not
        // to count. The file share package has no flags and does count.
        install("com.dallalix.fileexplorer", ApplicationInfo.FLAG_SYSTEM);
        assertTrue(AppUtil.isFileShare(application));
        assertFalse(AppUtil.isFileBroser(application));
    }

    private void install(String packageName, int flags) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        packageInfo.applicationInfo.flags = flags;
        shadowOf(application.getPackageManager()).installPackage(packageInfo);
    }
}
