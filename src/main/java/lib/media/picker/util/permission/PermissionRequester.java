package lib.media.picker.util.permission;

import android.app.Activity;

// SKELETON: to be written for real (issue 6).
public class PermissionRequester {
    public interface PermissionListener {
        void onGranted();
        void onDenied();
    }

    public static void request(Activity activity, String rationale, PermissionListener listener, String... permissions) {
    }
}
