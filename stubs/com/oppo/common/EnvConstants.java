// Stand-in for the vendor's build constants com.oppo.common.EnvConstants: the release environment
// (ENV 0; 1 is test, 2 is dev) and the default channel.
package com.oppo.common;

public class EnvConstants {

    public static int ENV = 0;

    public static int CHANNEL = 0;
}
