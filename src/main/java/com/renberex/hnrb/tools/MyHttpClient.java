/*
 * Sends one blocking GET or POST and returns the response body decoded as UTF-8. It returns null
 * for any exception or any status other than 200. Parameters are form-encoded once and go into the
 * query string for GET or the request body for POST, and the connection is disconnected in
 * finally.
 */
package com.renberex.hnrb.tools;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/** 同步请求，返回响应正文，失败返回null */
public class MyHttpClient {
	public static String getJSONString(String url, String method, Map<String, String> params) {
		HttpURLConnection conn = null;
		try {
			String query = null;
			// Each key and value is URL-encoded as UTF-8 and pairs are joined with '&' in map
			// iteration order; a null value becomes empty, so {a="x y", b=null} gives "a=x+y&b=".
			if (params != null && !params.isEmpty()) {
				StringBuilder sb = new StringBuilder();
				for (Map.Entry<String, String> e : params.entrySet()) {
					if (sb.length() > 0) {
						sb.append('&');
					}
					sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
				}
				query = sb.toString();
			}
			boolean post = "POST".equalsIgnoreCase(method);
			// Any method other than "POST" (in any case) is sent as GET. The query is joined with
			// '&' when the url already has a '?'. A POST with no parameters sends no body.
			if (!post && query != null) {
				url += (url.contains("?") ? "&" : "?") + query;
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setRequestMethod(post ? "POST" : "GET");
			if (post && query != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(query.getBytes("UTF-8"));
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			StreamUtils.copy(in, bos);
			StreamUtils.close(in);
			return bos.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
