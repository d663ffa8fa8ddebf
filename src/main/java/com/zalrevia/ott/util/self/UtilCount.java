package com.zalrevia.ott.util.self;

import android.content.Context;

import com.zalrevia.ott.util.log.Logger;

/**
 * 统计事件：这里没有统计服务，事件只记到日志里
 *
 */
public class UtilCount {

	public static void onEvent(Context context, String value, String event) {
		Logger.i("info-count", event + "=" + value);
	}

}
