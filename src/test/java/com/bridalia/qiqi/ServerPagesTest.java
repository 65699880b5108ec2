/*
 * Checks pages whose content arrives over HTTP, with StandInApp as the application so a local
 * config server is up before App.onCreate runs. Covered are the record number fetched at start,
 * the two policy pages in PrivacyActivity, and ArticleDetailActivity loading an article from a
 * second server built per test. Because results arrive asynchronously, waitFor alternates idling
 * the main looper with short sleeps until a condition holds. What a page shows is read from the
 * ProgressWebView's last loadDataWithBaseURL call, and failures from the text of the latest dialog
 * still showing. One test stops the config server, after which its policy load must fail.
 */
package com.bridalia.qiqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import com.bridalia.qiqi.activty.ArticleDetailActivity;
import com.bridalia.qiqi.activty.MainActivity;
import com.bridalia.qiqi.activty.PrivacyActivity;
import com.bridalia.qiqi.ad.AppInfo;
import com.bridalia.qiqi.entity.ArticleModel;
import com.bridalia.qiqi.view.ProgressWebView;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The pages fed by a server: the config at start, privacy policy and agreement, the article reader. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class ServerPagesTest {
    /**
     * Tip expected whenever a page can't be loaded.
     */
    private static final String FAIL = "加载失败，请重试！";

    @Test
    public void myTabShowsTheRecordNumberFetchedAtStart() throws Exception {
        // StandInApp clears recordNumber on each app start, so a non-empty value means this
        // start's fetch has finished.
        waitFor(() -> !AppInfo.recordNumber.isEmpty());
        MainActivity main = openMyTab();
        // The value the config server serves.
        assertEquals("京ICP备00000000号-1A", ((TextView) main.findViewById(R.id.tvRecordNumber)).getText().toString());
    }

    @Test
    public void privacyAndAgreementShowTheirOwnPolicyWithProgress() throws Exception {
        MainActivity main = openMyTab();
        // Each entry loads its own policy HTML.
        assertTrue(shown(openPolicy(main, R.id.layoutPrivacy)).contains("<h3>隐私政策</h3>"));
        ProgressWebView webView = openPolicy(main, R.id.policy);
        assertTrue(shown(webView).contains("<h3>用户协议</h3>"));

        // Child 0 of the web view is the progress bar: shown at 40, gone at 100.
        View bar = webView.getChildAt(0);
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        chrome.onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        chrome.onProgressChanged(webView, 100);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void policyShowsFailTipForUnknownTypeAndWhenServerIsDown() throws Exception {
        MainActivity main = openMyTab();
        // Type 5 is used by neither entry, and the screen is expected to show the fail tip for it.
        PrivacyActivity.start(main, 5);
        assertEquals(FAIL, tipOfNextScreen(main));
        // With the config server down, the normal privacy entry fails too.
        StandInApp.stopServer();
        main.findViewById(R.id.layoutPrivacy).performClick();
        assertEquals(FAIL, tipOfNextScreen(main));
    }

    @Test
    public void articleShowsOnlyItsBodyWithFullWidthImagesAndNoLinks() throws Exception {
        HttpServer pages = articlePages();
        try {
            // Only the .single-content block is kept, with images set to full width and the nav,
            // links, style attributes and the reply-read block removed.
            String html = articleShown(pages, "/article.html");
            assertTrue(html, html.contains("正文") && html.contains("width=\"100%\""));
            assertFalse(html, html.contains("导航") || html.contains("href") || html.contains("style")
                    || html.contains("reply-read") || html.contains("回复可见"));
        } finally {
            // Stops at once; the finally block frees the port even when an assertion fails.
            pages.stop(0);
        }
    }

    @Test
    public void articleWithoutBodyIsBlankAndMissingArticleShowsFailTip() throws Exception {
        HttpServer pages = articlePages();
        try {
            // A page without .single-content shows empty HTML; a 404 shows the fail tip.
            assertEquals("", articleShown(pages, "/plain.html"));
            articleShown(pages, "/missing.html");
            assertEquals(FAIL, tipText());
        } finally {
            pages.stop(0);
        }
    }

    private static MainActivity openMyTab() {
        // Tab 3 is 我的, which holds the record number and policy entries.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(3).performClick();
        return main;
    }

    /** Clicks the 我的 entry and returns its policy screen's web view once loaded. */
    private static ProgressWebView openPolicy(MainActivity main, int entry) throws Exception {
        main.findViewById(entry).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        ProgressWebView webView = activity.findViewById(R.id.webView);
        // Blocks until the web view has been given data.
        waitFor(() -> shown(webView) != null);
        return webView;
    }

    private static String tipOfNextScreen(MainActivity main) throws Exception {
        Intent intent = shadowOf(main).getNextStartedActivity();
        Robolectric.buildActivity(PrivacyActivity.class, intent).setup();
        waitFor(() -> FAIL.equals(tipText()));
        return tipText();
    }

    /** Serves two articles on 127.0.0.1: one with a .single-content body, one without. */
    private static HttpServer articlePages() throws Exception {
        // Port 0 takes any free port on loopback only; backlog 0 leaves the queue size to the
        // system.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Any path other than the two articles gets null, which becomes a 404 below.
            String page = path.equals("/article.html")
                    ? "<html><body><nav><a href=\"/\">导航</a></nav><div class=\"single-content\"><p>正文"
                    + "<a href=\"/next.html\">下一篇</a></p><img src=\"/a.png\" style=\"width:20px\">"
                    + "<div class=\"reply-read\">回复可见</div></div></body></html>"
                    : path.equals("/plain.html") ? "<html><body><p>没有正文</p></body></html>" : null;
            // Sends "missing" as the body of a 404 so the response still has a known length.
            byte[] bytes = (page == null ? "missing" : page).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            // The length is known in advance, so the response is sent with that fixed length.
            exchange.sendResponseHeaders(page == null ? 404 : 200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** Opens the article at path and returns the HTML its web view shows, or null (after a tip). */
    private static String articleShown(HttpServer pages, String path) throws Exception {
        // Built from the port the server was actually given.
        String url = "http://127.0.0.1:" + pages.getAddress().getPort() + path;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class)
                .putExtra("model", new ArticleModel("文章", null, url));
        ArticleDetailActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        ProgressWebView webView = activity.findViewById(R.id.webView);
        // Stops waiting on either outcome, data shown or the fail tip.
        waitFor(() -> shown(webView) != null || FAIL.equals(tipText()));
        return shown(webView);
    }

    /** The HTML the web view was given, or null. */
    private static String shown(ProgressWebView webView) {
        // Data of the last loadDataWithBaseURL call, or null if none was made.
        return shadowOf(webView).getLastLoadDataWithBaseURL() == null ? null : shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    /** The text of the tip dialog on screen, if any. */
    private static String tipText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog exists or the latest one was dismissed.
        return dialog == null || !dialog.isShowing() ? null : textIn(dialog.getWindow().getDecorView());
    }

    private static String textIn(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = textIn(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    /** Runs the main looper until done, for up to ten seconds of background work. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 20 ms, about ten seconds; on timeout it returns quietly and the
        // caller's assertion reports the failure.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
