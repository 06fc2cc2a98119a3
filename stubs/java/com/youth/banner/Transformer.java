// Stand-in for Banner 1.4 (com.youth.banner): the page animations handed to Banner.setBannerAnimation.
package com.youth.banner;

import android.support.v4.view.ViewPager;

import com.youth.banner.transformer.AccordionTransformer;

public class Transformer {
    /**
     * Banner 1.4 offers many more animations here, such as Default and CubeIn.
     */
    public static Class<? extends ViewPager.PageTransformer> Accordion = AccordionTransformer.class;
}
