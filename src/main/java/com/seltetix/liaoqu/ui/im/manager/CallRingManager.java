package com.seltetix.liaoqu.ui.im.manager;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;

/**
 * Rings while a call waits for an answer: CallManager starts it for an outgoing or incoming call,
 * and it stops on any answer, hang-up or end.
 */
public class CallRingManager {

    /**
     * One instance per process, so only one ringtone is tracked at a time.
     */
    private static final CallRingManager INSTANCE = new CallRingManager();

    private Ringtone ringtone;

    public static CallRingManager getInstance() {
        return INSTANCE;
    }

    void play(Context context) {
        // Stops any earlier ringtone, which would otherwise keep playing with no reference left to
        // stop it.
        stop();
        // The application context keeps the ringtone from holding on to a screen.
        ringtone = RingtoneManager.getRingtone(context.getApplicationContext(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        // A device without a ringtone rings silently.
        if (ringtone != null) {
            ringtone.play();
        }
    }

    public void stop() {
        if (ringtone != null) {
            ringtone.stop();
            // Cleared so a second stop() does nothing.
            ringtone = null;
        }
    }
}
