package com.seltetix.liaoqu.model.event;

/**
 * Posted on the RxBus when the index lists must be emptied and loaded again.
 */
public class UpdateDataEvent {
    /**
     * Stored as given, so posting with false still sends the event.
     */
    private boolean update;

    public UpdateDataEvent(boolean update) {
        this.update = update;
    }

    public boolean isUpdate() {
        return update;
    }
}
