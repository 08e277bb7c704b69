/*
 * Debug logging gated by two mutable static flags: d is on by default, process is off.
 */
package org.cynotia.core_utils.log;

import android.util.Log;

public class LogUtils {

	public static boolean DEBUG = true;
	public static boolean DEBUG_PROCESS = false;

	public static void d(String tag, String msg){
		if(DEBUG){
			Log.d(tag, msg);
		}
	}

	public static void process(String tag, String msg){
		if(DEBUG_PROCESS){
			Log.d(tag, msg);
		}
	}
}
