/*
 * Thin wrappers over android.util.Log that tag each message EDMODO plus the class's simple name.
 * Debug and warning output appears only when the static Debuggable flag is true, while errors are
 * always logged. The trace-file writers called along the way do nothing.
 */
package com.seltadex.edmodo.util;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtil {
	
	/**
	 * Starts as false, so debug and warning calls stay silent until something sets this flag.
	 */
	public static boolean Debuggable;
	
	private static final String DEBUG_PREFIX = "EDMODO";
	private static final String TIME_FORMAT = "h:mm:ss.S";
	
	public static final void logDebug(Class<?> theClass, String logThis) {
		if (Debuggable == true) {
			String timeOutput = getTimeOutput();
			Log.d(createTag(theClass), timeOutput + " " + logThis);
		}
	}
	
	public static final void logWarning(Class<?> theClass, String logThis) {
		if (Debuggable == true) {
			writeToTraceFile(theClass, logThis);
			Log.w(createTag(theClass), logThis);
		}
	}
	
	public static final void logError(Class<?> theClass, String logThis) {
		writeToTraceFile(theClass, logThis);
		Log.e(createTag(theClass), logThis);
	}
	
	public static final void logError(Class<?> theClass, String logThis, StackTraceElement[] trace) {
		logError(theClass, logThis);
		// Each stack frame is logged as its own error line under the same tag.
		for (int x =0;x<trace.length;x++) {
			logError(theClass, trace[x].toString());
		}
	}
	
	private static final String createTag(Class<?> theClass) {
		// The substring keeps the dot before the simple name, so a class com.x.Foo gives the tag
		// EDMODO.Foo.
		String trimmedTag = theClass.toString().substring(theClass.toString().lastIndexOf("."));
		return DEBUG_PREFIX + trimmedTag;
	}
	
	private static String getTimeOutput() {
		SimpleDateFormat df = new SimpleDateFormat(TIME_FORMAT);
		return df.format(new java.util.Date());
	}
	
	// trace file output is disabled
	public static void writeToTraceFile(String logThis) {
	}
	
	// trace file output is disabled
	private static void writeToTraceFile(Class<?> theClass, String logThis) {
	}
 
}
