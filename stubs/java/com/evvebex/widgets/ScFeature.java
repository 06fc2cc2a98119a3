// Stand-in for the sc-widgets gauge features (as renamed to com.evvebex.widgets): one drawn part of
// a gauge, found by its tag, with the Paint it is drawn with.
package com.evvebex.widgets;

import android.graphics.Paint;

public class ScFeature {
    private final String tag;
    private final Paint painter = new Paint(Paint.ANTI_ALIAS_FLAG);

    ScFeature(String tag, float strokeSize, int color) {
        this.tag = tag;
        painter.setStyle(Paint.Style.STROKE);
        painter.setStrokeWidth(strokeSize);
        painter.setColor(color);
    }

    public String getTag() {
        return tag;
    }

    public Paint getPainter() {
        return painter;
    }
}
