/*
 * Shows one page in a full-window WebView, using the title and url extras for its title and
 * address.
 */
package com.elretra.manager.parentmodule.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class WebViewNormalActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        setTitle(getIntent().getStringExtra("title"));
        // The url is loaded exactly as given, so a relative value such as h5/h is not resolved
        // against the API base.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
