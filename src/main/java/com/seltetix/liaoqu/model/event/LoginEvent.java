package com.seltetix.liaoqu.model.event;

/**
 * Posted on the RxBus when the user logs in or out.
 */
public class LoginEvent {
    /**
     * false means logged out. This one event type covers both cases.
     */
    private boolean logged;

    public LoginEvent(boolean logged) {
        this.logged = logged;
    }

    public boolean isLogged() {
        return logged;
    }
}
