/*
 * Checks the rule that decides whether a video is cached: both limits are inclusive, and a blank
 * directory turns caching off.
 */
package com.aliyun.vodplayer.internal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheDeciderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Caches only a video within both limits, into a usable directory. */
    @Test
    public void cachesOnlyWithinDurationAndSizeLimits() throws Exception {
        String dir = folder.newFolder("cache").getPath();
        CacheDecider decider = new CacheDecider(dir, 600, 100);

        // The size limit is given in mebibytes and compared with bytes: 100 becomes 104,857,600,
        // and that exact size still passes.
        assertTrue(decider.shouldCache(600, 100L * 1024 * 1024));
        assertFalse(decider.shouldCache(601, 1024));
        assertFalse(decider.shouldCache(60, 100L * 1024 * 1024 + 1));
        // An empty directory refuses even a short, small video that fits both limits.
        assertFalse(new CacheDecider("", 600, 100).shouldCache(60, 1024));
    }
}
