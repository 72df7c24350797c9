package com.renberex.hnrb.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.tools.PDUtil;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Volley request whose body is parsed by fastjson into BaseBean<T>, using a TypeReference so the
 * generic T survives.
 */
public class FastJsonRequest<T> extends Request<BaseBean<T>> {
	private final TypeReference<BaseBean<T>> mClazz;
	private final Map<String, String> mHeaders;
	private final Response.Listener<BaseBean<T>> mListener;
	private Map<String, String> mParams;
	/**
	 * Make a GET request and return a parsed object from JSON.
	 * 
	 * @param url
	 *            URL of the request to make
	 * @param clazz
	 *            Type the JSON response is parsed into
	 */
	public FastJsonRequest(String url, TypeReference<BaseBean<T>> clazz,
			Response.Listener<BaseBean<T>> listener,
			Response.ErrorListener errorListener) {
		this(Method.GET, url, clazz, null, listener, errorListener);
	}

	public FastJsonRequest(Map<String,String> params, String url, TypeReference<BaseBean<T>> clazz,
			Response.Listener<BaseBean<T>> listener,
			Response.ErrorListener errorListener) {
		// POST with form params; they are returned by getParams and encoded by Volley.
		this(Method.POST, url, clazz, null, listener, errorListener);
		this.mParams = params;
	}

	/**
	 * Make a request with the given method and return a parsed object from JSON.
	 * 
	 * @param url
	 *            URL of the request to make
	 * @param clazz
	 *            Type the JSON response is parsed into
	 * @param headers
	 *            Map of request headers
	 */
	public FastJsonRequest(int method, String url,
			TypeReference<BaseBean<T>> clazz, Map<String, String> headers,
			Response.Listener<BaseBean<T>> listener,
			Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.mClazz = clazz;
		this.mHeaders = headers;
		this.mListener = listener;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// Null headers fall back to Volley's default of no extra headers.
		return mHeaders != null ? mHeaders : super.getHeaders();
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return mParams != null ? mParams : super.getParams();
	}

	@Override
	protected void deliverResponse(BaseBean<T> response) {
		// The listener must be non-null.
		mListener.onResponse(response);
	}

	@Override
	protected Response<BaseBean<T>> parseNetworkResponse(NetworkResponse response) {
		Response<BaseBean<T>> result;
		try {
			// The progress dialog is dismissed before parsing, so it closes even when the charset
			// is unsupported.
			PDUtil.dissmissProgressDialog();
			String mJsonstring = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			// Only encoding errors become a ParseError. A fastjson exception from malformed JSON
			// is not caught here, and the listener gets whatever parseObject returns.
			result = Response.success(JSON.parseObject(mJsonstring, mClazz),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			result = Response.error(new ParseError(e));
		}
		return result;
	}

}
