package lib.media.picker.result.contract;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import lib.media.picker.request.PickRequest;
import lib.media.picker.result.PickResult;

// SKELETON: to be written for real (issue 6).
public class ResultContract extends ActivityResultContract<PickRequest, PickResult> {
    @Override
    public Intent createIntent(Context context, PickRequest input) {
        return new Intent();
    }

    @Override
    public PickResult parseResult(int resultCode, Intent intent) {
        return new PickResult();
    }
}
