/*
 * Shows one article in a web view. init() reads the ArticleModel passed under the "model" extra,
 * sets the top bar and back button, fills the banner container through loadAdInto, then calls
 * loadArticle with the model's url. loadArticle downloads and trims the page on a worker thread,
 * then hands the HTML, or a failure tip, back to the UI thread through topBar.post.
 */
package com.bridalia.qiqi.activty;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.bridalia.qiqi.R;
import com.bridalia.qiqi.ad.BaseActivity;
import com.bridalia.qiqi.entity.ArticleModel;
import com.bridalia.qiqi.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ArticleDetailActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    ProgressWebView webView;
    @BindView(R.id.bannerView)
    ViewGroup bannerView;
    @Override
    protected int getLayoutId() {
        return R.layout.web_ui;
    }

    @Override
    protected void init() {
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The cast needs a Serializable ArticleModel under "model"; without one, articleModel is
        // null and the url read below throws.
        ArticleModel articleModel = (ArticleModel) getIntent().getSerializableExtra("model");
        topBar.setTitle("详情");
        loadAdInto(bannerView);
        loadArticle(articleModel.url);
    }

    // Fetches the page, keeps only the article body and shows it in the web view
    private void loadArticle(String url){
        showLoading("加载中...");
        // Jsoup.connect(...).get() blocks on the network, so it runs off the main thread, where
        // Android refuses network calls.
        new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    Document document = Jsoup.connect(url).get();
                    // Taken before the edits below, but the list holds the live elements, so the
                    // image, link and reply-read changes still show in its HTML.
                    Elements elements = document.getElementsByClass("single-content");
                    for (Element element : document.getElementsByTag("img")) {
                        element.removeAttr("style");
                        element.attr("width","100%").attr("height","auto");
                    }
                    for (Element element:document.getElementsByTag("a")){
                        element.removeAttr("href");
                    }
                    Elements replyReads = document.getElementsByClass("reply-read");
                    if (replyReads!=null){
                        replyReads.remove();
                    }
                    // Joins the inner HTML of every single-content element; with none found it is
                    // an empty string and a blank page loads.
                    String html = elements.html();
                    // Views may only be touched on the UI thread, so the result is posted through
                    // the top bar's handler.
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                        }
                    });
                } catch (IOException e) {
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            showWarningTip(topBar,"加载失败，请重试！");
                        }
                    });
                }
            }
        }.start();
    }

}
