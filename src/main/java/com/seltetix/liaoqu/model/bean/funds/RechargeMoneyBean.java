package com.seltetix.liaoqu.model.bean.funds;

/**
 * One recharge amount: its label, the amount and the bonus given with it.
 */
public class RechargeMoneyBean {

    /**
     * All three are kept as the text the server sends.
     */
    private String text;
    private String money;
    private String giving;

    public String getText() {
        return text;
    }

    public String getMoney() {
        return money;
    }

    public String getGiving() {
        return giving;
    }
}
