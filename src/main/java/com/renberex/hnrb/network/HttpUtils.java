/*
 * Sends a form-encoded POST outside the app's Volley requests and returns the reply text. The
 * parameters are joined into one body, written with a fixed length, and the body of a 200 reply is
 * read back in the same charset. Every failure becomes an empty string, so callers cannot tell an
 * error from an empty reply.
 */
package com.renberex.hnrb.network;

import com.renberex.hnrb.tools.StreamUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Plain HTTP helpers outside Volley.
 */
public class HttpUtils {

    /**
     * Form POST of params; a relative url (a GetData path) is resolved against the server base.
     * Returns the reply body, or "" on failure.
     */
    public static String submitPostData(String url, Map<String, String> params, String encode) {
        HttpURLConnection conn = null;
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (body.length() > 0) body.append('&');
                // Only values are URL-encoded; keys go in raw. For example {a=1, b="x y"} in UTF-8
                // becomes "a=1&b=x+y", and an empty map sends an empty body.
                body.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), encode));
            }
            // Content-Length below counts bytes in the chosen charset, not characters, so it is
            // taken from this array.
            byte[] data = body.toString().getBytes(encode);
            // Any url starting with "http" (including https) is used as is. Anything else, such as
            // a GetData path, is appended to the server base.
            conn = (HttpURLConnection) new URL(url.startsWith("http") ? url : GetData.getBaseUrl() + url).openConnection();
            // Five seconds each to connect and to wait for data; a timeout lands in the catch and
            // yields "".
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + encode);
            conn.setRequestProperty("Content-Length", String.valueOf(data.length));
            OutputStream out = conn.getOutputStream();
            out.write(data);
            out.close();
            // Any status other than 200 returns "" without reading the body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return "";
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            StreamUtils.copy(in, buf);
            StreamUtils.close(in);
            return new String(buf.toByteArray(), encode);
        } catch (Exception e) {
            return "";
        } finally {
            // Runs on success and on failure, so the connection is released whichever path
            // returned.
            if (conn != null) conn.disconnect();
        }
    }
}
