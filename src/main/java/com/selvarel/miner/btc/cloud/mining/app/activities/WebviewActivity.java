/*
 * Shows a web page whose URL comes from the "link" intent extra, titled as terms or as privacy
 * policy according to the "isterm" extra. Extras are read first because the toolbar title depends
 * on isTerm. The page loads only when the network check passes, under a progress dialog that the
 * web client hides whenever a page finishes. Links open in the same WebView, and Back steps
 * through its history before leaving the screen.
 */
package com.selvarel.miner.btc.cloud.mining.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvarel.miner.btc.cloud.mining.app.R;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanUtils;

public class WebviewActivity extends BaseScrnActivity {
    public Activity activity;

    public ImageView iv_Back, iv_Menu;
    public TextView tv_CommonTitle;

    /**
     * Stays empty, and isTerm stays false, unless the intent carries "isterm", because "link" is
     * read only inside that check.
     */
    public String strLink = "";
    public boolean isTerm;
    public WebView webView1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        activity = this;
        // Must run before initToolbarView, which chooses the title from isTerm.
        previousDataLoad();
        initToolbarView();
        initComponent();
    }

    private void initToolbarView() {
        iv_Back = findViewById(R.id.ivBack);
        iv_Menu = findViewById(R.id.ivMenu);
        tv_CommonTitle = findViewById(R.id.tvCommonTitle);

        iv_Menu.setVisibility(View.INVISIBLE);
        iv_Back.setVisibility(View.VISIBLE);

        if (isTerm) {
            tv_CommonTitle.setText(activity.getString(R.string.terms_and_symbol_conditions));
        } else {
            tv_CommonTitle.setText(activity.getString(R.string.privacy_policy));
        }

        iv_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void previousDataLoad() {
        Intent intent = getIntent();
        if (intent.hasExtra("isterm")) {
            isTerm = intent.getBooleanExtra("isterm", false);
            strLink = intent.getStringExtra("link");
        }
    }

    private void initComponent() {
        webView1 = findViewById(R.id.webView1);

        if (CommanUtils.isNetworkAvailable(activity, true, false)) {
        ShowProgressbarDialog(activity, activity.getResources().getString(R.string.loading));
            webView1.setWebViewClient(new myWebClient());
            webView1.getSettings().setJavaScriptEnabled(true);
            // Overview mode with a wide viewport lays the page out at its full width and starts it
            // zoomed out to fit the screen.
            webView1.getSettings().setLoadWithOverviewMode(true);
            webView1.getSettings().setUseWideViewPort(true);
            webView1.loadUrl(strLink);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first moves through pages visited inside the WebView; the activity closes only when
        // no history is left.
        if (webView1.canGoBack()) {
            webView1.goBack();
            return;
        }
        super.onBackPressed();
    }

    /**
     * As a static nested class it can only call HideProgressbarDialog if that method is static; it
     * runs on every finished page, including pages opened from links.
     */
    public static class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps every clicked link inside this WebView
            // rather than handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            HideProgressbarDialog();
        }
    }
}
