/*
 * Each test seeds media with TestMedia.install(n) and opens ImageSelectActivity through the intent
 * that ResultContract builds from a PickRequest. It then taps cells and the confirm button as a
 * user would. The main looper is idled after opening and before each cell lookup, so the list has
 * bound view holders to find. Assertions read the adapter's selection, the cells' badges and check
 * boxes, toasts and the activity's result.
 */
package picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import lib.media.picker.request.PickRequest;
import lib.media.picker.result.contract.ResultContract;
import picker.adapter.ImageSelectAdapter;
import picker.model.ImageItem;
import picker.model.SelectParameter;

@RunWith(RobolectricTestRunner.class)
public class PickerRulesTest {
    /**
     * Set by open; every helper reads the list from it.
     */
    private ImageSelectActivity picker;

    @Before
    public void grantReading() {
        // Grants all three read permissions so the picker lists at once. The test for the request
        // flow denies one afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
    }

    @Test
    public void aTenthItemPastNineIsRefusedWithANotice() {
        TestMedia.install(10);
        // Ten taps against a maximum of nine: the tenth is refused with a toast, and its number
        // badge stays hidden.
        open(new PickRequest().ofImage().setMaxCount(9));
        for (int i = 0; i < 10; i++) {
            tap(i);
        }
        assertEquals(9, adapter().getSelectedList().size());
        assertFalse(adapter().getSelectedList().contains(adapter().getItem(9)));
        assertEquals("最多只能选择9项", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, cell(9).findViewById(R.id.tv_num_oval).getVisibility());
    }

    @Test
    public void singleChoiceSwapsItsSelection() {
        TestMedia.install(3);
        // In single mode a second tap replaces the first pick instead of adding to it, and since
        // no limit is passed, no toast shows.
        open(new PickRequest().ofImage().setMaxCount(5).setSelectionMode(PickRequest.MODE_SINGLE));
        tap(0);
        tap(1);
        assertEquals(Arrays.asList(adapter().getItem(1)), adapter().getSelectedList());
        assertFalse(((CheckBox) cell(0).findViewById(R.id.cb_select)).isChecked());
        assertTrue(((CheckBox) cell(1).findViewById(R.id.cb_select)).isChecked());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void removingOneRenumbersTheRest() {
        TestMedia.install(3);
        open(new PickRequest().ofImage().setMaxCount(9));
        // The taps number the picks 1, 2, 3. Tapping item 0 again removes it, and the other two
        // move up to 1 and 2.
        tap(0);
        tap(1);
        tap(2);
        tap(0);
        assertEquals(View.GONE, cell(0).findViewById(R.id.tv_num_oval).getVisibility());
        assertEquals("1", ((TextView) cell(1).findViewById(R.id.tv_num_oval)).getText().toString());
        assertEquals("2", ((TextView) cell(2).findViewById(R.id.tv_num_oval)).getText().toString());
    }

    @Test
    public void confirmWantsMinCountThenAnswersWithThePicks() {
        TestMedia.install(2);
        // Request code 4 is expected back in the result, and a min count of 1 blocks an empty
        // confirm.
        open(new PickRequest().ofAudio().setSelectionMode(PickRequest.MODE_MULTIPLE).setMaxCount(9).setMinCount(1).setRequestCode(4));
        assertEquals("01:05", ((TextView) cell(0).findViewById(R.id.tv_duration)).getText().toString());
        // Nothing is picked against a minimum of 1, so a toast shows and the activity stays open.
        confirm();
        assertEquals("请至少选择1项", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        tap(1);
        // With one pick, confirm finishes with RESULT_OK, the request code and the picked path.
        confirm();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent data = shadowOf(picker).getResultIntent();
        assertEquals(4, data.getIntExtra(ResultContract.EXTRA_REQUEST_CODE, 0));
        assertEquals(Arrays.asList("/sdcard/audio2"), data.getStringArrayListExtra(ResultContract.EXTRA_PATHS));
    }

    @Test
    public void withoutReadingItAsksFirstAndListsOnceAllowed() {
        // Video reading is denied, so opening lists nothing and shows a dialog first.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        TestMedia.install(2);
        open(new PickRequest().ofVideo());
        assertEquals(0, adapter().getItemCount());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the dialog's positive button lets the permission request go out.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.PermissionsRequest asked = shadowOf(picker).getLastRequestedPermission();
        // Only the missing permission is asked for.
        assertEquals(Arrays.asList(Manifest.permission.READ_MEDIA_VIDEO), Arrays.asList(asked.requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        // The grant is delivered through onRequestPermissionsResult, after which both items are
        // listed.
        picker.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(2, adapter().getItemCount());
    }

    @Test
    public void aCellThatShowedAnAudioItemShowsAPhotoPlain() {
        TestMedia.install(1);
        open(new PickRequest().ofAudio());
        RecyclerView list = picker.findViewById(R.id.rv_media);
        // A second adapter with its own SelectParameter is set on the list, so this test drives
        // binding directly.
        ImageSelectAdapter tinted = new ImageSelectAdapter(new SelectParameter(R.color.picker_number_stroke,
                R.color.picker_number_stroke, false, true, 9), picker);
        list.setAdapter(tinted);
        tinted.setList(Arrays.asList(new ImageItem("/sdcard/audio1", 3, "01:05"), new ImageItem("/sdcard/images1", 1, "")));
        // One holder is bound first to the audio item and then to the photo, as a recycled cell
        // would be.
        BaseViewHolder cell = tinted.onCreateViewHolder(list, tinted.getItemViewType(0));
        tinted.onBindViewHolder(cell, 0);
        assertEquals(View.VISIBLE, cell.getView(R.id.iv_video).getVisibility());
        tinted.onBindViewHolder(cell, 1);
        // Binding the photo hides the audio marker and leaves no color filter on the image, so
        // nothing carries over from the previous item.
        assertEquals(View.GONE, cell.getView(R.id.iv_video).getVisibility());
        assertNull(((ImageView) cell.getView(R.id.iv_image)).getColorFilter());
    }

    private void open(PickRequest request) {
        Intent intent = new ResultContract().createIntent(RuntimeEnvironment.getApplication(), request);
        // setup runs the activity through create, start and resume. Idling then runs what was
        // posted to the main looper meanwhile.
        picker = Robolectric.buildActivity(ImageSelectActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ImageSelectAdapter adapter() {
        return (ImageSelectAdapter) ((RecyclerView) picker.findViewById(R.id.rv_media)).getAdapter();
    }

    private View cell(int position) {
        // Idles first so pending layout is done; otherwise the holder lookup can return null.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = picker.findViewById(R.id.rv_media);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tap(int position) {
        // Selection is toggled by clicking the cell's image view.
        cell(position).findViewById(R.id.iv_image).performClick();
    }

    private void confirm() {
        // The top bar's right button is the confirm action.
        picker.findViewById(R.id.topbar_right_btn).performClick();
    }
}
