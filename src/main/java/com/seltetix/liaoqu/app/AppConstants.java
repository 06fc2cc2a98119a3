package com.seltetix.liaoqu.app;

import java.io.File;

/**
 * App-wide constants.
 */
public class AppConstants {

    /**
     * Directory of the HTTP response cache.
     */
    public static final String CACHE_PATH = App.getInstance().getCacheDir().getAbsolutePath()
            + File.separator + "data" + File.separator + "NetCache";

}
