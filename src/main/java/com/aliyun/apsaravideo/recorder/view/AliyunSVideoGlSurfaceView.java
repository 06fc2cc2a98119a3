/*
 * Holds back window-visibility changes from GLSurfaceView until a renderer has been set.
 * setRenderer stores the renderer after handing it to the superclass, and
 * onWindowVisibilityChanged returns early while that field is still null.
 */
package com.aliyun.apsaravideo.recorder.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;

/**
 * 只有在 {@link #setRenderer(GLSurfaceView.Renderer)} 被调用之后，
 * 才把 onWindowVisibilityChanged 通知交给 GLSurfaceView 处理，否则忽略该通知。
 */
public class AliyunSVideoGlSurfaceView extends GLSurfaceView {
    private static final String TAG = AliyunSVideoGlSurfaceView.class.getName();

    private Renderer renderer;

    public AliyunSVideoGlSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // A notice that arrives before setRenderer is dropped, not queued, so it is not replayed
        // once a renderer is set.
        if (renderer == null) {
            return;
        }
        super.onWindowVisibilityChanged(visibility);
        Log.d(TAG, "onWindowVisibilityChanged");
    }

    @Override
    public void setRenderer(Renderer renderer) {
        super.setRenderer(renderer);
        this.renderer = renderer;
        Log.d(TAG, "setRender");
    }
}
