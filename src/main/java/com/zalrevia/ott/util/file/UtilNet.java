package com.zalrevia.ott.util.file;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.zalrevia.ott.util.log.Logger;

/**
 * 网络请求
 *
 */
public class UtilNet {

	/**
	 * GET请求，失败时重试，全部失败返回null
	 */
	public static String getResponseFromUrlByGET(String url, String tag,
			int times, int timeout) {
		for (int i = 0; i < times; i++) {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url)
						.openConnection();
				conn.setConnectTimeout(timeout);
				conn.setReadTimeout(timeout);
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					throw new IOException(url + " " + conn.getResponseCode());
				}
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) != -1;) {
					out.write(buf, 0, n);
				}
				in.close();
				return out.toString("UTF-8");
			} catch (Exception e) {
				Logger.w(tag, e);
			}
		}
		return null;
	}

}
