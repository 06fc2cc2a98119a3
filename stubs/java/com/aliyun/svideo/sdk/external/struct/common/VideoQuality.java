// Stand-in for the Aliyun short-video SDK enum com.aliyun.svideo.sdk.external.struct.common.VideoQuality.
package com.aliyun.svideo.sdk.external.struct.common;

public enum VideoQuality {
    HD
}
