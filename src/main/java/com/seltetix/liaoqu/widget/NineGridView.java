/*
 * Lays out up to nine pictures in rows of three. setUrlList filters the input into urls and
 * rebuilds one ImageView per url, each with a click handler and a Glide load. onMeasure and
 * onLayout then size and place those children from the same cellSize. The urls list is shared by
 * cellSize and the click handlers.
 */
package com.seltetix.liaoqu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seltetix.library.glide.GlideUtils;
import com.seltetix.liaoqu.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Up to nine pictures in a grid of three columns; a single picture takes two thirds of the width.
 * A tap reports the picture's index, its url and all urls.
 */
public class NineGridView extends ViewGroup {

    public interface NineGridImageListener {
        void onImageClick(int index, String url, ArrayList<String> urls);
    }

    private static final int MAX = 9;
    private static final int COLUMNS = 3;

    /**
     * The gap is 4 dp in pixels, for example 12 px at density 3.
     */
    private final int spacing;
    private final ArrayList<String> urls = new ArrayList<>();
    private NineGridImageListener listener;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setNineGridViewInterface(NineGridImageListener listener) {
        this.listener = listener;
    }

    public void setUrlList(List<String> list) {
        urls.clear();
        if (list != null) {
            for (String url : list) {
                // Null and empty urls are skipped, and only the first nine usable ones are kept.
                if (urls.size() < MAX && url != null && !url.isEmpty()) {
                    urls.add(url);
                }
            }
        }
        removeAllViews();
        for (int i = 0; i < urls.size(); i++) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The index is copied into a final local so each image reports its own position. The
            // listener gets a fresh copy of urls, so its changes do not reach this list.
            final int index = i;
            image.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onImageClick(index, urls.get(index), new ArrayList<>(urls));
                }
            });
            addView(image);
            GlideUtils.with(getContext()).load(UrlUtils.completeUrl(urls.get(i))).centerCrop().into(image);
        }
        // When no url survives the filter, the whole view is GONE.
        setVisibility(urls.isEmpty() ? GONE : VISIBLE);
    }

    private int cellSize(int width) {
        // One picture gets two thirds of the width; otherwise a cell is a third of the width left
        // after two gaps. For example, width 300 and spacing 12 give 200 for one picture and
        // (300-24)/3 = 92 for several.
        return urls.size() == 1 ? width * 2 / 3 : (width - spacing * (COLUMNS - 1)) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        if (count == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        int cell = cellSize(width);
        // The row count rounds up: 4 children need (4+2)/3 = 2 rows, so with cells of 92 the
        // height is 2*92+12 = 196.
        int rows = (count + COLUMNS - 1) / COLUMNS;
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(spec, spec);
        }
        setMeasuredDimension(width, rows * cell + (rows - 1) * spacing);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The column is i % 3 and the row is i / 3, so the fifth child (i=4) sits at column 1,
            // row 1.
            int left = (i % COLUMNS) * (cell + spacing);
            int top = (i / COLUMNS) * (cell + spacing);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
