/*
 * Shows a web page whose title and URL come from the starting intent, in a WebView set up for zoom
 * and fit-to-screen layout. A loading indicator is shown before loading and dismissed when
 * WebPageClient sees a page finish. The same client keeps links inside the view and hands tel
 * links to the system.
 */
package com.telnolia.zqt_gasstation._activity._web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telnolia.zqt_gasstation.R;
import com.telnolia.zqt_gasstation._base.BaseBackActivity;

public class WebActivity extends BaseBackActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Both extras are read without defaults, so the caller has to put title and url.
        String title = intent.getStringExtra("title");
        String url = intent.getStringExtra("url");
        setTitle(title);
        loadPage(url);
    }

    private void loadPage(String pageUrl){
        showLoading("正在加载");
        WebView webView = findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);
        //设置支持缩放
        webSettings.setSupportZoom(true);
        //设置内置的缩放控件。
        webSettings.setBuiltInZoomControls(true);
        //设置网页在加载的时候缩小至70%
        webView.setInitialScale(70);
        webView.setHorizontalScrollbarOverlay(true);
        // 高优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 禁止overscroll效果
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // 自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Together with wide viewport support, pages are laid out to the screen width and first
        // shown zoomed out to fit.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebPageClient());
        webView.loadUrl(pageUrl);
    }

    private class WebPageClient extends WebViewClient{

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //tel链接交给系统处理，其余在本页面加载
            if (url.trim().startsWith("tel")) {
                // startsWith matches any URL beginning with tel, which goes to whatever app
                // handles ACTION_VIEW for that URI.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // A device without a dialer, such as a tablet, has no app for the intent.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    showToast("未找到拨号应用");
                }
            } else {
                view.loadUrl(url);
            }
            // Returning true tells the WebView the URL was handled here, so it does not load it on
            // its own; non-tel links load through the explicit loadUrl above.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Can run for every page loaded in this view, including followed links.
            dismissLoading();
        }
    }

}
