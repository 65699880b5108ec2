/*
 * Previews and shares a session's result image. init() reads the id from the "sessionId" extra,
 * sets the top bar and back button, runs loadPreview once, then wires the share button.
 * loadPreview asks ScoreShareImage to write the image for the found session and keeps the file in
 * shareImageFile, which shareImage later exposes through a content Uri. When no session matches
 * the id, the preview stays empty and the share button does nothing because the file stays null.
 */
package com.bridalia.qiqi.activty;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bridalia.qiqi.R;
import com.bridalia.qiqi.ViewIds;
import com.bridalia.qiqi.ad.BaseActivity;
import com.bridalia.qiqi.entity.FastSessionModel;
import com.bridalia.qiqi.scoring.FastSessionManager;
import com.bridalia.qiqi.scoring.ScoreShareImage;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public final class FastSharePreviewActivity extends BaseActivity {
    public static final Launcher launcher = new Launcher();
    /**
     * Null until loadPreview saves an image; shareImage checks it.
     */
    private File shareImageFile;
    private String sessionId = "";
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public static final class Launcher {
        private Launcher() {
        }

        /**
         * The id travels under "sessionId", the key init() reads.
         */
        public final void start(Context context, String sessionId) {
            Intent intent = new Intent(context, FastSharePreviewActivity.class);
            intent.putExtra("sessionId", sessionId);
            context.startActivity(intent);
        }
    }

    private static final void onBackClick(FastSharePreviewActivity activity, View view) {
        activity.finish();
    }

    private static final void onShareClick(FastSharePreviewActivity activity, View view) {
        activity.shareImage();
    }

    private final void loadPreview() {
        FastSessionModel session = FastSessionManager.INSTANCE.findSessionById(this.sessionId);
        if (session != null) {
            // The image is rendered once per init(); the view reads it straight from the file,
            // since it stays inside this app.
            this.shareImageFile = ScoreShareImage.INSTANCE.saveShareImage(this, session);
            ((ImageView) findCachedView(ViewIds.previewImage)).setImageURI(Uri.fromFile(this.shareImageFile));
            ((TextView) findCachedView(ViewIds.previewHint)).setText("分享前请确认比分和名称无误，可在系统分享面板中选择目标应用。");
        }
    }

    // Shares the rendered image through the app's FileProvider
    private final void shareImage() {
        File file = this.shareImageFile;
        if (file != null) {
            // The authority must match the FileProvider declared for this package, and the file
            // must sit under its configured paths, or getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // Lets the receiving app read the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, "分享结果图"));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fast_share_preview;
    }

    // Looks a view up once and keeps it for later calls
    public View findCachedView(int id) {
        View result = this.viewCache.get(id);
        if (result == null) {
            result = findViewById(id);
            if (result != null) {
                this.viewCache.put(id, result);
            }
        }
        return result;
    }

    @Override
    protected void init() {
        // A missing extra becomes an empty id, so sessionId is never null.
        String idExtra = getIntent().getStringExtra("sessionId");
        if (idExtra == null) {
            idExtra = "";
        }
        this.sessionId = idExtra;
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).setTitle("分享预览");
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).addLeftImageButton(R.mipmap.back_icon, R.id.topbar_right_btn).setOnClickListener(view -> onBackClick(this, view));
        loadPreview();
        // Set after loadPreview, so a tap can only see the file that call stored.
        findCachedView(ViewIds.btnShareNow).setOnClickListener(view -> onShareClick(this, view));
    }
}
