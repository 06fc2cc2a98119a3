package com.seltetix.liaoqu.ui.im.receiver;

import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the call screen the hang-up notices ("dismiss", with the uid they concern) that arrive
 * through the IM messages.
 */
public class ImMessageReceiver {

    private static final ImMessageReceiver INSTANCE = new ImMessageReceiver();

    private final List<Observer<Integer>> dismissObservers = new ArrayList<>();

    public static ImMessageReceiver getInstance() {
        return INSTANCE;
    }

    public void observeDismiss(Observer<Integer> observer, boolean register) {
        // Removing first means a repeated registration keeps one entry. Unregistering an observer
        // that is not listed does nothing.
        dismissObservers.remove(observer);
        if (register) {
            dismissObservers.add(observer);
        }
    }
}
