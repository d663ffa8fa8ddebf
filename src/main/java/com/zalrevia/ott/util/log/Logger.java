package com.zalrevia.ott.util.log;

import android.util.Log;

/**
 * 日志
 *
 */
public class Logger {

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void e(String tag, Throwable e) {
		Log.e(tag, String.valueOf(e), e);
	}

	public static void w(String tag, Throwable e) {
		Log.w(tag, String.valueOf(e), e);
	}

}
