/*
 * Flags set once when the class loads by comparing the device's SDK level with fixed Android
 * release codes. Each flag is true on that release and on any later one; for example, IS_ICS is
 * true on API 14 and above.
 */
package com.renvibex.android.fakecall.utils.glowpadbackport.util;

import android.os.Build;

public class Const {

	public static final boolean IS_FROYO = Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO; // 8
	public static final boolean IS_ECLAIR = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR; // 5
	public static final boolean IS_JB = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN; // 16
	public static final boolean IS_JB_MR1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1; // 17
	public static final boolean IS_ICS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH; // 14

}
