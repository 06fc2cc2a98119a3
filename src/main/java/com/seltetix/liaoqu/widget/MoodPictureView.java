package com.seltetix.liaoqu.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Collections;
import java.util.List;

/**
 * The media of a trend: its pictures, or for a video only its first url.
 */
public class MoodPictureView extends NineGridView {

    private boolean video;

    public MoodPictureView(Context context) {
        super(context);
    }

    public MoodPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Read only in setUrlList, so it must be set before the list.
     */
    public void setVideo(boolean video) {
        this.video = video;
    }

    @Override
    public void setUrlList(List<String> list) {
        // Null or empty lists pass through unchanged, for the base to hide the view.
        super.setUrlList(video && list != null && !list.isEmpty() ? Collections.singletonList(list.get(0)) : list);
    }
}
