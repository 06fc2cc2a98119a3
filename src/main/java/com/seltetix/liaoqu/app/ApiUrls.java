package com.seltetix.liaoqu.app;

/**
 * Where the app's backend lives: https://backend.example/, on the port that the system property
 * "backend.port" names (the default HTTPS port when it is unset).
 */
public class ApiUrls {

    public static String getHost() {
        return getBaseUrl();
    }

    public static String getBaseUrl() {
        String port = System.getProperty("backend.port");
        return "https://backend.example" + (port == null ? "" : ":" + port) + "/";
    }
}
