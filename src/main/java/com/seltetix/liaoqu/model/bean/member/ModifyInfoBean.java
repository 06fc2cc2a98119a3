package com.seltetix.liaoqu.model.bean.member;

/**
 * The profile as last saved, for the edit screen; nothing reads its fields yet.
 */
public class ModifyInfoBean {
}
