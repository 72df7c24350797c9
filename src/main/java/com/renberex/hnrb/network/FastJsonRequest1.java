package com.renberex.hnrb.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.tools.PDUtil;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Same as FastJsonRequest but parses into BaseBean1<T>; changes to one usually belong in both.
 */
public class FastJsonRequest1<T> extends Request<BaseBean1<T>> {
	private final TypeReference<BaseBean1<T>> mClazz;
	private final Map<String, String> mHeaders;
	private final Response.Listener<BaseBean1<T>> mListener;
	private Map<String, String> mParams;
	/**
	 * Make a GET request and return a parsed object from JSON.
	 * 
	 * @param url
	 *            URL of the request to make
	 * @param clazz
	 *            Type the JSON response is parsed into
	 */
	public FastJsonRequest1(String url, TypeReference<BaseBean1<T>> clazz,
			Response.Listener<BaseBean1<T>> listener,
			Response.ErrorListener errorListener) {
		this(Method.GET, url, clazz, null, listener, errorListener);
	}

	public FastJsonRequest1(Map<String,String> params, String url, TypeReference<BaseBean1<T>> clazz,
			Response.Listener<BaseBean1<T>> listener,
			Response.ErrorListener errorListener) {
		// POST; the map given here is sent as the form body.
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
	public FastJsonRequest1(int method, String url,
			TypeReference<BaseBean1<T>> clazz, Map<String, String> headers,
			Response.Listener<BaseBean1<T>> listener,
			Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.mClazz = clazz;
		this.mHeaders = headers;
		this.mListener = listener;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// Null headers fall back to Volley's defaults.
		return mHeaders != null ? mHeaders : super.getHeaders();
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return mParams != null ? mParams : super.getParams();
	}

	@Override
	protected void deliverResponse(BaseBean1<T> response) {
		// The listener must be non-null; deliverResponse has no check.
		mListener.onResponse(response);
	}

	@Override
	protected Response<BaseBean1<T>> parseNetworkResponse(NetworkResponse response) {
		Response<BaseBean1<T>> result;
		try {
			// Dismissed before parsing so the dialog closes whatever the parse result.
			PDUtil.dissmissProgressDialog();
			String mJsonstring = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			// Only the encoding exception is mapped to ParseError; malformed JSON is not handled
			// here.
			result = Response.success(JSON.parseObject(mJsonstring, mClazz),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			result = Response.error(new ParseError(e));
		}
		return result;
	}

}
