package com.seltetix.liaoqu.model.bean.main;

/**
 * Answer to an album upload; nothing reads its fields.
 */
public class UrlBean {
}
