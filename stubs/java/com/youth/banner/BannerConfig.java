// Stand-in for Banner 1.4 (com.youth.banner): the indicator gravity constant that the callers pass.
package com.youth.banner;

public class BannerConfig {
    public static final int CENTER = 6;
}
