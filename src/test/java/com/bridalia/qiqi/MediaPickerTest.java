/*
 * Drives the 媒体 tab (index 7) and the 测试 tab (index 8) through the media picker and back. A tab
 * button starts ImageSelectActivity for a result; pickAndConfirm takes that queued start, builds
 * the picker from its intent, taps grid cells, confirms, and feeds the picker's result code and
 * intent back to MainActivity. Before each test TestMedia installs three items of each kind and
 * the read-media permissions are granted, so the picker lists items without a prompt. The tests
 * check the request each button sends and the tip the tab shows for what came back.
 */
package com.bridalia.qiqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridalia.qiqi.activty.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import lib.media.picker.request.PickRequest;
import lib.media.picker.result.PickResult;
import lib.media.picker.result.contract.ResultContract;
import picker.ImageSelectActivity;
import picker.TestMedia;

/** 媒体 and 测试 open the picker screen and get back what was picked. */
@RunWith(RobolectricTestRunner.class)
public class MediaPickerTest {
    private MainActivity main;

    @Before
    public void mediaStoreWithThreeOfEachKind() {
        TestMedia.install(3);
        // Granted up front so opening the picker triggers no permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
        main = Robolectric.setupActivity(MainActivity.class);
    }

    @Test
    public void mediaTabPicksOneImageAndGetsItBack() {
        View tab = showTab(7);
        tab.findViewById(R.id.topbar_right_btn).performClick();
        // Position 0 is the first installed image, whose content is the path "/sdcard/images1".
        PickResult result = pickAndConfirm(0);
        assertTrue(result.isSuccess());
        assertEquals("/sdcard/images1", result.getContent());
    }

    @Test
    public void testTabButtonsOpenThePickerForTheirKind() {
        View tab = showTab(8);
        // Parallel arrays: the video button is expected to ask for images, the audio button for
        // video and the multi button for audio, with request codes 1 to 4 in button order.
        int[] buttons = {ViewIds.imagePickerButton, ViewIds.videoPickerButton, ViewIds.audioPickerButton, ViewIds.multiPickerButton};
        int[] kinds = {PickRequest.TYPE_IMAGE, PickRequest.TYPE_IMAGE, PickRequest.TYPE_VIDEO, PickRequest.TYPE_AUDIO};
        for (int i = 0; i < buttons.length; i++) {
            tab.findViewById(buttons[i]).performClick();
            // Each click queues one start for result; reading it here removes it before the next
            // button is tried.
            Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
            assertEquals(ImageSelectActivity.class.getName(), started.getComponent().getClassName());
            PickRequest request = (PickRequest) started.getSerializableExtra(ResultContract.EXTRA_REQUEST);
            assertEquals(kinds[i], request.getMediaType());
            assertEquals(i + 1, request.getRequestCode());
        }
    }

    @Test
    public void testTabTipCountsThePickedItems() {
        View tab = showTab(8);
        tab.findViewById(ViewIds.videoPickerButton).performClick();
        // Two cells picked after the video button give an image tip, matching the kinds listed
        // above.
        pickAndConfirm(0, 2);
        assertEquals("选择了2张图片", latestTip());

        tab.findViewById(ViewIds.multiPickerButton).performClick();
        pickAndConfirm(1, 2);
        assertEquals("选择了2个音频", latestTip());

        tab.findViewById(ViewIds.audioPickerButton).performClick();
        pickAndConfirm(2);
        assertEquals("选择了1个视频", latestTip());
    }

    private View showTab(int index) {
        ((LinearLayout) main.findViewById(R.id.main_tabs)).getChildAt(index).performClick();
        return main.getSupportFragmentManager().findFragmentByTag("tab" + index).getView();
    }

    /** Opens the picker the tab just started, taps the cells, confirms and hands the answer back. */
    private PickResult pickAndConfirm(int... positions) {
        // Consumes the start the last click queued, so it must follow exactly one button click.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        ImageSelectActivity picker = Robolectric.buildActivity(ImageSelectActivity.class, started.intent).setup().get();
        // Lets the picker load and bind its list; findViewHolderForAdapterPosition returns null
        // for a position not yet bound.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = picker.findViewById(R.id.rv_media);
        for (int position : positions) {
            // Taps the image inside each cell rather than the cell itself.
            list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_image).performClick();
        }
        picker.findViewById(R.id.topbar_right_btn).performClick();
        assertTrue(picker.isFinishing());
        // Delivers the picker's answer to main with the request intent it started from, then idles
        // so main's handling and tip run.
        shadowOf(main).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // Parses the same code and intent separately so the caller can check what was returned.
        return new ResultContract().parseResult(shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static String latestTip() {
        Dialog tip = ShadowDialog.getLatestDialog();
        // The tip has to still be showing, not just have been created.
        assertTrue(tip.isShowing());
        return text(tip.getWindow().getDecorView());
    }

    /**
     * Depth-first search for the first TextView, giving null when none is found.
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = text(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
