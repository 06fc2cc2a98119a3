// Stand-in for Tencent Bugly's com.tencent.bugly.beta.Beta (see com.tencent.bugly.Bugly): the
// upgrade settings. No upgrade server is here, so no upgrade is ever offered.
package com.tencent.bugly.beta;

public class Beta {

    public static boolean autoInit = true;

    public static boolean autoCheckUpgrade = true;

    public static long upgradeCheckPeriod;
}
