// Stand-in for the vendor's build constants com.oppo.common.IntlConstants: the domestic build.
package com.oppo.common;

public class IntlConstants {

    public static boolean IS_INTL = false;
}
