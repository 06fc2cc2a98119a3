/*
 * Carries a single boolean through an event bus telling subscribers whether personal information
 * was changed.
 */
package com.seltetix.liaoqu.model.event;

/**
 * <p> 修改个人资料 eventBus
 */
public class ModifyInfoEvent {
    private boolean infoChanged;

    public ModifyInfoEvent(boolean infoChanged) {
        this.infoChanged = infoChanged;
    }

    public boolean getInfoChanged() {
        return infoChanged;
    }

    public void setInfoChanged(boolean infoChanged) {
        this.infoChanged = infoChanged;
    }
}
