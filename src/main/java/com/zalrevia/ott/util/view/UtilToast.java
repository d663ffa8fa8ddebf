package com.zalrevia.ott.util.view;

import android.content.Context;
import android.widget.Toast;

public class UtilToast {

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

}
