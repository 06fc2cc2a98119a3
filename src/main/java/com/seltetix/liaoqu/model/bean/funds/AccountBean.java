/*
 * The user's balance as the server sends it.
 */
package com.seltetix.liaoqu.model.bean.funds;

/**
 * The user's balance.
 */
public class AccountBean {

    /**
     * Stored as a String, so it is kept exactly as received and never parsed as a number.
     */
    private String money;

    public String getMoney() {
        return money;
    }
}
