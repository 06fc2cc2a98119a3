/*
 * Pages through the URL list passed by start, one PhotoPreviewFragment per URL, opening at the
 * given position. A "n/total" counter starts at 1 and is kept in step with the pager by a
 * page-change listener. The counter is also set once before the first setCurrentItem so the
 * initial page is labelled too.
 */
package com.seltetix.liaoqu.ui.trend.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.base.SimpleActivity;
import com.seltetix.liaoqu.ui.trend.fragment.PhotoPreviewFragment;

import java.util.ArrayList;

/**
 * Full-screen pager of images, opened at the tapped one; a tap on a photo closes it.
 */
public class ImagePreviewActivity extends SimpleActivity {

    public static void start(Context context, ArrayList<String> urls, int position) {
        context.startActivity(new Intent(context, ImagePreviewActivity.class)
                .putStringArrayListExtra("urls", urls)
                .putExtra("position", position));
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_image_preview;
    }

    @Override protected void initViews() {
        // start must have put this list, since getCount and the counter call urls.size() on it.
        ArrayList<String> urls = getIntent().getStringArrayListExtra("urls");
        TextView indexView = findViewById(R.id.tv_image_preview_index);
        ViewPager pager = findViewById(R.id.vp_image_preview);
        // FragmentStatePagerAdapter creates fragments on demand from getItem and can drop those
        // far from the current page, so a long list does not keep every photo fragment alive.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return PhotoPreviewFragment.newInstance(urls.get(position));
            }

            @Override
            public int getCount() {
                return urls.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 1-based display: page 0 of 5 shows "1/5".
                indexView.setText((position + 1) + "/" + urls.size());
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        // Needed because setCurrentItem(0) on a fresh pager selects no new page, so onPageSelected
        // would not fire and the counter would stay empty.
        indexView.setText((position + 1) + "/" + urls.size());
        pager.setCurrentItem(position);
    }
}
