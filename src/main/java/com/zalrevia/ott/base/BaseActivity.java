package com.zalrevia.ott.base;

import android.support.v4.app.FragmentActivity;

/**
 * 所有界面的基类
 *
 */
public abstract class BaseActivity extends FragmentActivity {

	protected boolean isUnifyProgressing = false;// 是否在加载中

	public abstract void hasConnect();

	public abstract void disConnect();

}
