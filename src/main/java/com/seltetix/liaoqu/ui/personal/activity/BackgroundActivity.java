/*
 * Shows the backgrounds the server offers as a two-column grid of images and returns the one
 * tapped. The list comes from the "bgUrls" preference, split on the pipe character. Each entry
 * stays relative: it is completed only to load the picture and is returned exactly as stored.
 * Backing out finishes without setting a result.
 */
package com.seltetix.liaoqu.ui.personal.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltetix.library.glide.GlideUtils;
import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.base.SimpleActivity;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.util.UrlUtils;
import com.seltetix.liaoqu.widget.CommonToolbar;

import java.util.Arrays;

/**
 * Picks a profile background from those the server offers ("bgUrls", "url|url|...", saved at
 * start by MainPresenter); answers RESULT_OK with the chosen relative url under "url".
 */
public class BackgroundActivity extends SimpleActivity {
    @BindView(R.id.toolbar) CommonToolbar mToolbar;
    @BindView(R.id.rv_backgrounds) RecyclerView rvBackgrounds;

    @Override protected int getLayoutId() {
        return R.layout.activity_background;
    }

    @Override protected void initViews() {
        mToolbar.setNavigationOnClickListener(v -> finish());
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_background) {
            @Override
            protected void convert(BaseViewHolder helper, String url) {
                GlideUtils.with(activity).load(UrlUtils.completeUrl(url)).centerCrop()
                        .into((ImageView) helper.getView(R.id.iv_background));
                // The listener is set on every bind, so a recycled tile always returns the url of
                // the item it now shows.
                helper.itemView.setOnClickListener(v -> onBackgroundClick(url));
            }
        };
        rvBackgrounds.setLayoutManager(new GridLayoutManager(activity, 2));
        adapter.bindToRecyclerView(rvBackgrounds);
        String urls = Preferences.getString("bgUrls");
        // With no saved list the grid stays empty; splitting an empty string would instead give
        // one empty entry and a blank tile.
        if (!TextUtils.isEmpty(urls)) {
            // The pipe is escaped because split takes a regular expression, in which a bare pipe
            // matches the empty string. For example, "a/1.jpg|a/2.jpg" gives two entries.
            adapter.setNewData(Arrays.asList(urls.split("\\|")));
        }
    }

    private void onBackgroundClick(String url) {
        setResult(RESULT_OK, new Intent().putExtra("url", url));
        finish();
    }
}
