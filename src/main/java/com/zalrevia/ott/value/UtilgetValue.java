package com.zalrevia.ott.value;

/**
 * 请求地址
 *
 */
public class UtilgetValue {

	/**
	 * 服务器地址取自系统属性 course.server，如 http://127.0.0.1:8080
	 */
	public static String getQuestStr(int quest, String param) {
		return System.getProperty("course.server") + "/quest/" + quest + "/" + param;
	}

}
