package com.syrodex.util;

import android.util.Log;

import java.util.Map;

/**
 * RFMLog writes RFM SDK logs to android.util.Log. Only messages at or above the log level
 * (an android.util.Log priority, ERROR by default) are written.
 */
public class RFMLog {

	private static final int logLevel = Log.ERROR;

	public static boolean canLogVerbose(){
		return logLevel <= Log.VERBOSE;
	}

	public static boolean canLogDebug(){
		return logLevel <= Log.DEBUG;
	}

	public static boolean canLogErr(){
		return logLevel <= Log.ERROR;
	}

	public static void v(String tag, String category, String message){
		println(Log.VERBOSE, tag, category, message);
	}

	public static void d(String tag, String category, String message){
		println(Log.DEBUG, tag, category, message);
	}

	public static void e(String tag, String category, String message){
		println(Log.ERROR, tag, category, message);
	}

	/**
	 * Writes the map as "category: key=value, key=value" at the given priority.
	 */
	public static void formatLog(String tag, String category, Map<String, String> map, int level){
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			sb.append(sb.length() > 0 ? ", " : "").append(entry.getKey()).append("=").append(entry.getValue());
		}
		println(level, tag, category, sb.toString());
	}

	private static void println(int level, String tag, String category, String message){
		if(level >= logLevel){
			Log.println(level, tag, category + ": " + message);
		}
	}
}
