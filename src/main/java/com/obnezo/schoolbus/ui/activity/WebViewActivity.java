/*
 * Displays the page whose address comes in the URL intent extra inside a WebView under a title
 * bar. The title bar shows the page's own title once the page reports it, and the back control
 * closes the screen.
 */
package com.obnezo.schoolbus.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnezo.schoolbus.R;
import com.obnezo.schoolbus.bean.Constant;
import com.obnezo.schoolbus.widget.CommonTitleBar;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ct_title)
    CommonTitleBar ctTitle;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        ctTitle.setBackListener(this);
        // 页面内的链接仍在本页打开，标题取网页标题
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Runs each time the page reports a title, replacing whatever the title bar showed
                // before.
                ctTitle.setTitle(title);
            }
        });
        // The address comes only from the URL extra set by the caller.
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected Constant.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Only iv_back is acted on.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
