package com.seltetix.liaoqu.model.bean.main;

/**
 * Server settings: the chat keywords and the background photos, each with its version, and the
 * price of a message.
 */
public class SystemData {

    private MsgKeyword msgKeyword;
    private BgPhoto bgPhoto;
    /**
     * A float, while prices elsewhere, such as UserDetailBean's, arrive as strings.
     */
    private float priceMsg;

    public MsgKeyword getMsgKeyword() {
        return msgKeyword;
    }

    public BgPhoto getBgPhoto() {
        return bgPhoto;
    }

    public float getPriceMsg() {
        return priceMsg;
    }

    public static class MsgKeyword {

        /**
         * Each version comes with its own payload, so a saved keyword list belongs with the
         * version it came with.
         */
        private int version;
        private String keyword;

        public int getVersion() {
            return version;
        }

        public String getKeyword() {
            return keyword;
        }
    }

    public static class BgPhoto {

        private int version;
        /**
         * All background URLs come in this one string.
         */
        private String urls;

        public int getVersion() {
            return version;
        }

        public String getUrls() {
            return urls;
        }
    }
}
