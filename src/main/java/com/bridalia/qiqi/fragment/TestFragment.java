/*
 * Lets a user pick images, videos or audio through a media-picker result contract, then reports
 * what came back in the top bar. One launcher is registered when the fragment attaches, and every
 * request goes through it. Each button builds a PickRequest with its own request code, and
 * onPickResult switches on that code to word the message. Views are found through a per-fragment
 * cache that is emptied when the view hierarchy is destroyed, so lookups after the view is
 * recreated reach the new views.
 */
package com.bridalia.qiqi.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.activity.result.ActivityResultLauncher;

import com.bridalia.qiqi.R;
import com.bridalia.qiqi.ViewIds;
import com.bridalia.qiqi.base.BaseFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import lib.media.picker.request.PickRequest;
import lib.media.picker.result.PickResult;
import lib.media.picker.result.contract.ResultContract;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TestFragment extends BaseFragment {
    /**
     * Null until onAttach registers it; the launch helpers check for null and do nothing before
     * then.
     */
    private ActivityResultLauncher<PickRequest> resultLauncher;

    /**
     * Maps view ids to views found in the current hierarchy; only non-null lookups are stored, and
     * onDestroyView empties it.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();

    /**
     * Requests a single image under code 1, which makes onPickResult show the returned content as
     * it is.
     */
    private static final void launchImagePicker(TestFragment fragment, View view) {
        ActivityResultLauncher<PickRequest> launcher = fragment.resultLauncher;
        if (launcher != null) {
            PickRequest request = new PickRequest();
            request.ofImage();
            request.setRequestCode(1);
            launcher.launch(request);
        }
    }

    /**
     * Requests up to 9 images under code 2, which makes the result read as a count of pictures.
     */
    private static final void launchMultiImagePicker(TestFragment fragment, View view) {
        ActivityResultLauncher<PickRequest> launcher = fragment.resultLauncher;
        if (launcher != null) {
            PickRequest request = new PickRequest();
            request.ofImage();
            request.setMaxCount(9);
            request.setRequestCode(2);
            launcher.launch(request);
        }
    }

    /**
     * Requests up to 9 videos under code 3.
     */
    private static final void launchVideoPicker(TestFragment fragment, View view) {
        ActivityResultLauncher<PickRequest> launcher = fragment.resultLauncher;
        if (launcher != null) {
            PickRequest request = new PickRequest();
            request.ofVideo();
            request.setMaxCount(9);
            request.setRequestCode(3);
            launcher.launch(request);
        }
    }

    /**
     * Requests audio in multiple-selection mode, from 1 to 9 items, under code 4.
     */
    private static final void launchAudioPicker(TestFragment fragment, View view) {
        ActivityResultLauncher<PickRequest> launcher = fragment.resultLauncher;
        if (launcher != null) {
            PickRequest request = new PickRequest();
            request.ofAudio();
            request.setSelectionMode(PickRequest.MODE_MULTIPLE);
            request.setMaxCount(9);
            request.setMinCount(1);
            request.setRequestCode(4);
            launcher.launch(request);
        }
    }

    // Shows the picked content in the top bar; the request code tells which picker was used
    private static final void onPickResult(TestFragment fragment, PickResult pickResult) {
        // Failed results, and any request code other than 1 to 4, produce no tip.
        if (pickResult.isSuccess()) {
            switch (pickResult.getRequestCode()) {
                case 1:
                    fragment.showWarningTip(fragment.getCachedView(ViewIds.topBar), pickResult.getContent());
                    break;
                case 2:
                    fragment.showWarningTip(fragment.getCachedView(ViewIds.topBar), "选择了" + pickResult.getContent() + "张图片");
                    break;
                case 3:
                    fragment.showWarningTip(fragment.getCachedView(ViewIds.topBar), "选择了" + pickResult.getContent() + "个视频");
                    break;
                case 4:
                    fragment.showWarningTip(fragment.getCachedView(ViewIds.topBar), "选择了" + pickResult.getContent() + "个音频");
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_test;
    }

    @Override
    protected void onViewBound() {
    }

    /**
     * Each lambda captures this fragment so the static launch helpers can reach its launcher. The
     * casts assume the layout's views have these types.
     */
    @Override
    protected void onFirstVisible() {
        ((QMUITopBarLayout) getCachedView(ViewIds.topBar)).setTitle("kotlin媒体库调用写法");
        ((Button) getCachedView(ViewIds.imagePickerButton)).setOnClickListener(view -> launchImagePicker(this, view));
        ((Button) getCachedView(ViewIds.videoPickerButton)).setOnClickListener(view -> launchMultiImagePicker(this, view));
        ((Button) getCachedView(ViewIds.audioPickerButton)).setOnClickListener(view -> launchVideoPicker(this, view));
        ((Button) getCachedView(ViewIds.multiPickerButton)).setOnClickListener(view -> launchAudioPicker(this, view));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering during attach keeps registration ahead of the fragment being created, as the
        // activity-result API requires. The callback routes every result to onPickResult.
        this.resultLauncher = registerForActivityResult(new ResultContract(), result -> onPickResult(this, result));
    }

    @Override
    public void onDestroyView() {
        // Cached views belong to the destroyed hierarchy, so clearing them stops getCachedView
        // from returning stale views once the view is recreated.
        super.onDestroyView();
        clearViews();
    }

    public void clearViews() {
        viewCache.clear();
    }

    // Looks a view up once and caches it by id
    public View getCachedView(int id) {
        // A miss is retried on every call. If the root view does not exist yet or the id is
        // absent, null is returned and nothing is cached.
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
            }
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }
}
