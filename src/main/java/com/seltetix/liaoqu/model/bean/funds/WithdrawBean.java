package com.seltetix.liaoqu.model.bean.funds;

/**
 * Withdrawal setup: the smallest amount, the amount that can be withdrawn and the saved account.
 */
public class WithdrawBean {

    /**
     * minFetch is a float and activityMoney is a string, so one must be parsed before the two can
     * be compared.
     */
    private float minFetch;
    private String activityMoney;
    private Account account;

    public float getMinFetch() {
        return minFetch;
    }

    public String getActivityMoney() {
        return activityMoney;
    }

    public Account getAccount() {
        return account;
    }

    public static class Account {

        private String accountName;
        private String accountId;

        public String getAccountName() {
            return accountName;
        }

        public String getAccountId() {
            return accountId;
        }
    }
}
