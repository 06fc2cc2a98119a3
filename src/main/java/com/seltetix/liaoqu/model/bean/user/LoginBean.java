package com.seltetix.liaoqu.model.bean.user;

/**
 * Answer to login, registration and password change; nothing reads its fields yet.
 */
public class LoginBean {
}
