package com.seltetix.liaoqu.model.bean.index;

import com.seltetix.liaoqu.util.UrlUtils;

/**
 * A home banner: its image, and the page that a tap opens with its title.
 */
public class IndexBannerBean {

    private String img;
    private String link;
    private String title;

    public String getImg() {
        // Only the image passes through completeUrl. link and title are returned as received.
        return UrlUtils.completeUrl(img);
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }
}
