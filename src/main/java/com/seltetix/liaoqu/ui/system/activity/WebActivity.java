/*
 * Shows the ProtocolBean passed under the "data" extra: its title goes on the toolbar, and its url
 * loads in a WebView with JavaScript, wide viewport and zoom enabled.
 */
package com.seltetix.liaoqu.ui.system.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.base.SimpleActivity;
import com.seltetix.liaoqu.model.bean.main.ProtocolBean;
import com.seltetix.liaoqu.widget.CommonToolbar;

public class WebActivity extends SimpleActivity {

    @BindView(R.id.toolbar) CommonToolbar mToolbar;
    @BindView(R.id.web_view) WebView webView;


    @Override protected void initViews() {
        mToolbar.setNavigationOnClickListener(this::onNavigateBack);

        // Without a "data" extra, as ShareActivity.showProtocol supplies, this is null and the
        // next line throws.
        ProtocolBean data = getIntent().getParcelableExtra("data");

        mToolbar.setTitle(data.getTitle());

        WebSettings settings = webView.getSettings();
        // 设置 WebView 支持JavaScript
        settings.setJavaScriptEnabled(true);

        // 设置自适应屏幕，两者合用即可
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setSupportZoom(true);          //support zoom 支持缩放

        settings.setDefaultTextEncodingName("utf-8");//设置编码格式

        // "https:" is prepended as-is, so the bean's url must be scheme-relative, starting with
        // //, to form a valid address.
        webView.loadUrl("https:"+data.getUrl());
    }

    private void onNavigateBack(View view) {
        finish();
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_web;
    }
}
