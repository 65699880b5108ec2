package lib.media.picker.util.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for permissions: granted ones answer onGranted at once; otherwise the rationale is shown,
 * then the system's request, and the answer ends in onGranted or onDenied. MANAGE_EXTERNAL_STORAGE
 * is not a runtime permission from Android 11 on: the activity opens the system's all-files-access
 * screen with request code 1025, and when its onActivityResult routes that code to
 * onSystemPermissionBack (base.BaseActivity.turnSystemPermissionBack does) the answer is
 * Environment.isExternalStorageManager. Below Android 11 it stands for the two storage permissions.
 */
public class PermissionRequester {
    /** The code the all-files-access screen is started with; BaseActivity/BaseFragment route it. */
    public static final int REQUEST_CODE = 1025;

    private static final String ALL_FILES = "android.permission.MANAGE_EXTERNAL_STORAGE";

    public interface PermissionListener {
        void onGranted();

        void onDenied();
    }

    /**
     * activity must be a FragmentActivity (runtime answers come back to a fragment in it) and, for
     * MANAGE_EXTERNAL_STORAGE, route request code 1025 to onSystemPermissionBack.
     */
    public static void request(Activity activity, String rationale, PermissionListener listener, String... permissions) {
        String[] wanted = forThisDevice(permissions);
        if (isGranted(activity, wanted)) {
            listener.onGranted();
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton("去授权", (dialog, which) -> RequestFragment.start((FragmentActivity) activity, wanted, listener))
                .setNegativeButton("取消", (dialog, which) -> listener.onDenied())
                .show();
    }

    /** The activity got request code 1025 back: answers the request waiting for all-files access. */
    public static void onSystemPermissionBack(Activity activity) {
        if (activity instanceof FragmentActivity) {
            Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager()
                    .findFragmentByTag(RequestFragment.class.getName());
            if (fragment instanceof RequestFragment) {
                RequestFragment waiting = (RequestFragment) fragment;
                waiting.finish(isGranted(activity, waiting.permissions));
            }
        }
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            boolean granted = ALL_FILES.equals(permission)
                    ? Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()
                    : ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                return false;
            }
        }
        return true;
    }

    private static String[] forThisDevice(String[] permissions) {
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            if (ALL_FILES.equals(permission) && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                list.add(permission);
            }
        }
        return list.toArray(new String[0]);
    }

    /**
     * Headless fragment that holds one request: it asks for the runtime permissions still missing
     * and takes their answer, then opens all-files access; it removes itself when answered.
     */
    @SuppressWarnings("deprecation")
    public static class RequestFragment extends Fragment {
        private String[] permissions;
        private PermissionListener listener;

        static void start(FragmentActivity activity, String[] permissions, PermissionListener listener) {
            RequestFragment fragment = new RequestFragment();
            fragment.permissions = permissions;
            fragment.listener = listener;
            activity.getSupportFragmentManager().beginTransaction()
                    .add(fragment, RequestFragment.class.getName()).commitNowAllowingStateLoss();
            fragment.requestRuntime();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Recreated by the system without its caller: nobody waits for the answer.
            if (listener == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        private void requestRuntime() {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (!ALL_FILES.equals(permission) && !isGranted(requireContext(), permission)) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                requestAllFilesAccess();
            } else {
                requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // An interrupted request answers with no results: that is a denial too.
            if (grantResults.length == 0) {
                finish(false);
                return;
            }
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    finish(false);
                    return;
                }
            }
            requestAllFilesAccess();
        }

        private void requestAllFilesAccess() {
            if (isGranted(requireContext(), permissions)) {
                finish(true);
                return;
            }
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + requireContext().getPackageName()));
            // Started by the activity, so the code reaches its onActivityResult as it is.
            try {
                requireActivity().startActivityForResult(intent, REQUEST_CODE);
            } catch (ActivityNotFoundException e) {
                // Some systems only have the list of all apps.
                requireActivity().startActivityForResult(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION), REQUEST_CODE);
            }
        }

        private void finish(boolean granted) {
            PermissionListener answer = listener;
            listener = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (answer != null) {
                if (granted) {
                    answer.onGranted();
                } else {
                    answer.onDenied();
                }
            }
        }
    }
}
