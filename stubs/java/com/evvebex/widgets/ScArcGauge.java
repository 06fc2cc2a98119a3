// Stand-in for the sc-widgets arc gauge (as renamed to com.evvebex.widgets.ScArcGauge): draws a
// base arc (feature "ScGauge_Base") from scc_angle_start over scc_angle_sweep degrees and, over it,
// the progress arc ("ScGauge_Progress") filled to the high value, a percentage of the sweep.
// Attributes are read through com.evvebex.widgets.R.
package com.evvebex.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ScArcGauge extends View {
    public static final String BASE_IDENTIFIER = "ScGauge_Base";
    public static final String PROGRESS_IDENTIFIER = "ScGauge_Progress";

    private final ScFeature base;
    private final ScFeature progress;
    private final float angleStart;
    private final float angleSweep;
    private final RectF oval = new RectF();
    private float highValue;

    public ScArcGauge(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EvveBex);
        angleStart = a.getFloat(R.styleable.EvveBex_scc_angle_start, 135f);
        angleSweep = a.getFloat(R.styleable.EvveBex_scc_angle_sweep, 270f);
        base = new ScFeature(BASE_IDENTIFIER, a.getDimension(R.styleable.EvveBex_scc_stroke_size, 3 * density),
                a.getColor(R.styleable.EvveBex_scc_stroke_color, Color.LTGRAY));
        progress = new ScFeature(PROGRESS_IDENTIFIER,
                a.getDimension(R.styleable.EvveBex_scc_progress_size, 3 * density),
                a.getColor(R.styleable.EvveBex_scc_progress_color, Color.BLUE));
        a.recycle();
    }

    /** Returns the feature with this tag, or null. */
    public ScFeature findFeature(String tag) {
        for (ScFeature feature : new ScFeature[]{base, progress}) {
            if (feature.getTag().equals(tag)) {
                return feature;
            }
        }
        return null;
    }

    /** Sets the filled part as a percentage (0 to 100) of the sweep. */
    public void setHighValue(float percentage) {
        highValue = Math.max(0f, Math.min(100f, percentage));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = Math.max(base.getPainter().getStrokeWidth(), progress.getPainter().getStrokeWidth()) / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        oval.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawArc(oval, angleStart, angleSweep, false, base.getPainter());
        canvas.drawArc(oval, angleStart, angleSweep * highValue / 100f, false, progress.getPainter());
    }
}
