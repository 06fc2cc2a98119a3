/*
 * Shows the time since start() and refreshes it once a second. start() resets the base to the
 * elapsed-realtime clock and runs the tick at once. The tick reposts itself on the view while
 * running is set, and stop() clears the flag and removes any pending tick.
 */
package com.seltetix.liaoqu.widget;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * Shows the time since start() as mm:ss (h:mm:ss past an hour), ticking each second until stop().
 */
public class CountDownTextView extends AppCompatTextView {

    private long base;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            update();
            postDelayed(this, 1000);
        }
    };

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // Stopping first removes a tick that is still queued, so calling start() twice never
        // leaves two ticks posted.
        stop();
        base = SystemClock.elapsedRealtime();
        running = true;
        tick.run();
    }

    public void stop() {
        running = false;
        removeCallbacks(tick);
    }

    private void update() {
        // Counts whole seconds since base. For example, 3725 s gives hours 1 and shows 1:02:05,
        // while 125 s shows 02:05.
        long seconds = (SystemClock.elapsedRealtime() - base) / 1000;
        long hours = seconds / 3600;
        String time = hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
        setText(time);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping on detach keeps the self-posting tick from outliving the view.
        stop();
        super.onDetachedFromWindow();
    }
}
