/*
 * Holds the current balance as a string and the list of payment channels. Each ListBean pairs an
 * id and a shown name with pay_class, the value a caller compares to pick the payment SDK.
 */
package com.seltetix.liaoqu.model.bean.main;

import java.util.List;

/**
 * The balance and the payment channels; pay_class names the SDK ("alipayApp" or "wxpayAPP").
 */
public class RechargeTypeBean {

    private String money;
    private List<ListBean> list;

    public String getMoney() {
        return money;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String id;
        private String pay_name;
        private String pay_class;

        public String getId() {
            return id;
        }

        public String getPay_name() {
            return pay_name;
        }

        public String getPay_class() {
            return pay_class;
        }
    }
}
