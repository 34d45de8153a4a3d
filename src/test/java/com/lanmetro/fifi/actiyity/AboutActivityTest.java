/*
 * Robolectric tests of the about screen's update check against the test server. With installed
 * version 1.0.0, the server's 1.1.0 release is offered in a dialog, flagged app-wide and
 * downloaded with DownloadManager, then installed once the app may install packages. With a higher
 * version code, no update is offered. Before each test a new user signs in, and the app-wide
 * new-version flag and FileProvider's root cache are reset.
 */
package com.lanmetro.fifi.actiyity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseApplication;
import com.lanmetro.fifi.util.SharedPreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

public class AboutActivityTest extends ProfileScreenTest {
    /**
     * The action the app broadcasts when it finds a newer version; it is matched here by its
     * literal string.
     */
    private static final String NEW_VERSION_FOUND = "com.lanmetro.fifi.actiyity.AboutActivity.NEW_VERSION_FOUND";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        signInNewUser();
        // BaseApplication keeps this flag across tests in the same process, so a previous test's
        // value must not leak in.
        BaseApplication.setIsHaveNewVersion(false);
        forgetProviderRoots();
    }

    /** FileProvider keeps each authority's roots for the process, and each test has other directories. */
    @After
    public void forgetProviderRoots() throws Exception {
        // Reads the private static map by reflection; if the field name does not match the
        // FileProvider in use, getDeclaredField throws and every test fails in setup.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private AboutActivity openAbout() throws Exception {
        AboutActivity about = open(AboutActivity.class, new Intent(app, AboutActivity.class));
        // The check is over when the flag is set (update found) or a toast has shown (no update),
        // or after idleUntil's ten seconds.
        idleUntil(() -> BaseApplication.isIsHaveNewVersion() || ShadowToast.getTextOfLatestToast() != null);
        return about;
    }

    private boolean broadcast(String action) {
        // Looks through all broadcasts the application has sent during the test.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aNewerVersionIsOfferedMarkedAndDownloadedThenInstalled() throws Exception {
        AboutActivity about = openAbout();
        assertEquals(app.getString(R.string.about_version, "1.0.0"), text(about, R.id.tv_version));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("1.1.0", ((TextView) dialog.findViewById(R.id.rtv_version)).getText().toString());
        assertTrue(BaseApplication.isIsHaveNewVersion());
        assertTrue(broadcast(NEW_VERSION_FOUND));
        assertEquals(View.VISIBLE, about.findViewById(R.id.iv_new).getVisibility());

        // The accept button closes the dialog and starts the download, whose id the app keeps in
        // shared preferences.
        dialog.findViewById(R.id.rtv_right_button).performClick();
        assertFalse(dialog.isShowing());
        long id = SharedPreferenceHelper.getLocalDownloadId();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        assertEquals(Uri.parse(server.url() + "downloads/fifi-1.1.0.apk"), shadowOf(request).getUri());

        // The finished download asks first for the right to install apps, then installs through the app's provider.
        Intent complete = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
        // The first completion comes while the app may not install packages, so the screen opens
        // the system page for that right.
        app.sendBroadcast(complete);
        idle();
        Intent allow = started(about);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, allow.getAction());

        // The app may now install, the download counts as successful, and a downloads provider is
        // registered that points at the APK file.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        final File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "fifi_update.apk");
        ShadowContentResolver.registerProviderInternal("downloads", new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
                MatrixCursor cursor = new MatrixCursor(projection);
                // One row holding the APK path, whatever columns the query asks for.
                cursor.addRow(new Object[]{apk.getPath()});
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        // A completion for another id (id + 1) must be ignored, so nothing is started.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 1));
        idle();
        assertNull(started(about));
        // The user allows it and comes back from the settings screen.
        shadowOf(about).receiveResult(allow, Activity.RESULT_CANCELED, null);
        idle();
        Intent install = started(about);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed over as a content URI of the app's own file provider authority.
        assertEquals("com.lanmetro.fifi.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void theNewestAppIsToldSoAndNotMarked() throws Exception {
        // Raising the installed version code to 2 makes the server's release count as not newer.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        openAbout();
        assertEquals(app.getString(R.string.about_no_new_version), ShadowToast.getTextOfLatestToast());
        // A dialog must still exist for this call, but it must not be the update dialog, which has
        // the version view.
        assertNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.rtv_version));
        assertFalse(BaseApplication.isIsHaveNewVersion());
        assertFalse(broadcast(NEW_VERSION_FOUND));
    }
}
