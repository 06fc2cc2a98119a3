package com.seltetix.liaoqu.model.bean.user;

/**
 * Another user's profile; nothing reads its fields yet.
 */
public class UserDetailBean {
}
