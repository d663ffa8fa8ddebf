package com.lecloud.common.cde;

import android.content.Context;

/**
 * 替身：外部视频引擎SDK（无法获得），什么都不做，只让程序能运行。
 *
 */
public class LeCloud {

	public static void init(Context context) {
	}

	public static void destory() {
	}

}
