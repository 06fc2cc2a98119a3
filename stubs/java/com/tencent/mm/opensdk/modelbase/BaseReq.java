package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat OpenSDK (the served 6.6.4 aar fails the JVM's bytecode verifier, so it
 * cannot load under Robolectric): a request that the app hands to WeChat.
 */
public abstract class BaseReq {
}
