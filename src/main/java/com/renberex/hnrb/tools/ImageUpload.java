/*
 * Posts form fields and files as one multipart/form-data body over HttpURLConnection: a text part
 * for each params entry, a file part under fileKey for each regular file, then the closing
 * boundary. The response body is returned as UTF-8 text only on HTTP 200; any other status or
 * exception yields null.
 */
package com.renberex.hnrb.tools;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** 图片上传（multipart/form-data） */
public class ImageUpload {
	private static final String LINE_END = "\r\n";
	private Context context;

	public ImageUpload(Context context) {
		this.context = context;
	}

	/** 返回服务器响应正文，失败返回null */
	public String httpUpload(ArrayList<String> files, HashMap<String, String> params,
			String url, String fileKey) {
		// A random UUID is used as the boundary so it is unlikely to appear inside file bytes.
		String boundary = UUID.randomUUID().toString();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// 15 seconds are allowed to connect and 30 seconds for each read.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			// The boundary here must match the one written before every part, or the server cannot
			// split the body.
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			// A null params map just sends file parts.
			if (params != null) {
				for (Map.Entry<String, String> e : params.entrySet()) {
					out.write(("--" + boundary + LINE_END
							+ "Content-Disposition: form-data; name=\"" + e.getKey() + "\""
							+ LINE_END + LINE_END + e.getValue() + LINE_END).getBytes("UTF-8"));
				}
			}
			if (files != null) {
				for (String path : files) {
					File file = new File(path);
					// Missing paths, directories and empty strings are skipped, so the upload
					// proceeds with fewer files.
					if (!file.isFile()) {
						continue;
					}
					// The type is guessed from the extension, e.g. a .jpg name gives image/jpeg;
					// unknown names fall back to application/octet-stream.
					String type = URLConnection.guessContentTypeFromName(file.getName());
					out.write(("--" + boundary + LINE_END
							+ "Content-Disposition: form-data; name=\"" + fileKey
							+ "\"; filename=\"" + file.getName() + "\"" + LINE_END
							+ "Content-Type: " + (type == null ? "application/octet-stream" : type)
							+ LINE_END + LINE_END).getBytes("UTF-8"));
					InputStream in = new FileInputStream(file);
					try {
						StreamUtils.copy(in, out);
					} finally {
						StreamUtils.close(in);
					}
					// The CRLF after the file bytes ends the part before the next boundary line.
					out.write(LINE_END.getBytes("UTF-8"));
				}
			}
			// The trailing "--" marks the last boundary; the stream is closed before the response
			// code is read.
			out.write(("--" + boundary + "--" + LINE_END).getBytes("UTF-8"));
			out.close();
			// Any non-200 status, including other 2xx codes, returns null just like an exception,
			// so callers see one failure value.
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
			// Disconnecting in finally releases the connection on success, error status and
			// exception alike.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
