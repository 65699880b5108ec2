/*
 * Checks the 权限 tab (index 6), whose top bar button asks for all-files access. When the permission
 * is granted the 已申请权限 toast shows at once. When it is not, a rationale dialog appears, its
 * positive button starts the system settings screen for a result with request code 1025, and the
 * toast appears only if the permission is granted by the time that result returns. The @Before
 * step sets the app op to its default so the granted permission alone decides.
 */
package com.bridalia.qiqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.widget.LinearLayout;

import com.bridalia.qiqi.activty.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 权限 → 选择 asks for all-files access through PermissionRequester. */
@RunWith(RobolectricTestRunner.class)
public class PermissionTabTest {
    /**
     * The permission is named by its string.
     */
    private static final String ALL_FILES = "android.permission.MANAGE_EXTERNAL_STORAGE";

    @Before
    public void allFilesAccessDecidedByThePermission() {
        // isExternalStorageManager() asks about the first external dir, which a device always has,
        // and reads the permission while the app op is at its default (Robolectric allows it).
        ShadowEnvironment.addExternalDir("sdcard");
        Application app = RuntimeEnvironment.getApplication();
        // With the op at MODE_DEFAULT the check falls back to the granted or denied permission
        // each test sets.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_DEFAULT);
    }

    @Test
    public void grantedShowsTheToast() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ALL_FILES);
        clickChoose(Robolectric.setupActivity(MainActivity.class));
        assertEquals("已申请权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deniedShowsNothing() {
        assertEquals(null, answerFromTheSettingsScreen(false));
    }

    @Test
    public void allowedOnTheSettingsScreenShowsTheToast() {
        assertEquals("已申请权限", answerFromTheSettingsScreen(true));
    }

    /** Not granted: the rationale, then the system's all-files-access screen for 1025. */
    private String answerFromTheSettingsScreen(boolean allowed) {
        // Denied explicitly so the rationale path is taken.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(ALL_FILES);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        clickChoose(main);

        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("用于保存图片", shadowOf(rationale).getMessage().toString());
        // Accepting the rationale leads to the settings screen once the looper has run.
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, started.intent.getAction());
        assertEquals(1025, started.requestCode);
        // No toast before the result comes back.
        assertNull(ShadowToast.getLatestToast());

        // The switch the user left on the settings screen.
        if (allowed) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ALL_FILES);
        }
        // Both cases return RESULT_CANCELED with no data, so only the permission state at that
        // moment decides whether the toast shows.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void clickChoose(MainActivity main) {
        ((LinearLayout) main.findViewById(R.id.main_tabs)).getChildAt(6).performClick();
        // Tab fragments are tagged "tab" plus their index.
        main.getSupportFragmentManager().findFragmentByTag("tab6").getView()
                .findViewById(R.id.topbar_right_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
