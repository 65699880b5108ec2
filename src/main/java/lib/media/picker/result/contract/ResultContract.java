/*
 * Links the activity result API to the picker screen. createIntent sends the whole request and
 * remembers its code, and parseResult builds a PickResult from the extras the picker sets.
 */
package lib.media.picker.result.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;

import lib.media.picker.request.PickRequest;
import lib.media.picker.result.PickResult;
import picker.ImageSelectActivity;

/**
 * Opens the picker screen for a PickRequest and reads its answer as a PickResult. A cancelled
 * pick fails and keeps the code of the request that was launched last.
 */
public class ResultContract extends ActivityResultContract<PickRequest, PickResult> {
    public static final String EXTRA_REQUEST = "lib.media.picker.request";
    public static final String EXTRA_REQUEST_CODE = "lib.media.picker.request_code";
    public static final String EXTRA_PATHS = "lib.media.picker.paths";
    public static final String EXTRA_SINGLE = "lib.media.picker.single";

    /**
     * Written by createIntent and read by parseResult, so it holds only the most recent launch's
     * code, or 0 before any launch.
     */
    private int requestCode;

    @Override
    public Intent createIntent(Context context, PickRequest input) {
        requestCode = input.getRequestCode();
        return new Intent(context, ImageSelectActivity.class).putExtra(EXTRA_REQUEST, input);
    }

    @Override
    public PickResult parseResult(int resultCode, Intent intent) {
        // RESULT_OK without data also counts as a cancel.
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return new PickResult(false, requestCode, false, null);
        }
        ArrayList<String> paths = intent.getStringArrayListExtra(EXTRA_PATHS);
        // The code the picker echoes wins over the field; a missing EXTRA_SINGLE reads false, so
        // the result shows a count.
        return new PickResult(true, intent.getIntExtra(EXTRA_REQUEST_CODE, requestCode),
                intent.getBooleanExtra(EXTRA_SINGLE, false), paths);
    }
}
