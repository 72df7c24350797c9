/*
 * Application singleton that builds the shared services at startup and gives the rest of the app
 * access through getInstance(). onCreate sets things up in order: the Volley request queue, the
 * ORMLite store that holds at most one logged-in member, the image loader with its disk cache,
 * then font, status bar height, push and location. The request helpers, the login state and the
 * preference accessors all use those fields afterwards. Static helpers such as noPic and
 * pushSwitch go through the static instance, so they only work once onCreate has assigned it.
 */
package com.renberex.hnrb;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.renberex.hnrb.network.FastJsonRequest;
import com.renberex.hnrb.network.FastJsonRequest1;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.requestbean.BeanBase;
import com.renberex.hnrb.requestbean.BeanBase1;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.responbean.SetMemberLoginBean;
import com.renberex.hnrb.tools.MD5Util;
import com.renberex.hnrb.tools.PDUtil;
import com.renberex.hnrb.tools.SDCardUtils;
import com.renberex.hnrb.tools.SPUtil;

import java.io.File;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public class App extends Application {
	/**
	 * Assigned first in onCreate. getScreenWidth dereferences it directly and getBool passes it to
	 * SPUtil, so both depend on onCreate having run.
	 */
	private static App instance;
	private RequestQueue queue;
	private Dao<SetMemberLoginBean, Integer> userDao;
	/**
	 * In-memory copy of the single stored member row; null means logged out, which is exactly what
	 * isLogin tests.
	 */
	private SetMemberLoginBean user;
	public ImageLoader loader;
	public Typeface mFont;
	public int StatusHeight;
	/**
	 * Set true in onCreate and changed afterwards only through setRuningState.
	 */
	public boolean isRuning;
	public LocationClient mLocationClient;
	public LocationClientOption option;
	/**
	 * Remain 0.0 until the first location callback overwrites them.
	 */
	public Double lat = 0.0, lng = 0.0;
	/**
	 * Instance-level logger, so callers write App.getInstance().Log.e(msg); each message goes to
	 * android.util.Log at error level under the tag App.
	 */
	public final L Log = new L();

	public static class L {
		public void e(String msg) {
			android.util.Log.e("App", msg);
		}
	}

	/**
	 * Opens user.db at schema version 1 with one table for SetMemberLoginBean; SQLExceptions are
	 * rethrown as RuntimeException, so a failed table creation aborts the open.
	 */
	static class DBHelper extends OrmLiteSqliteOpenHelper {
		DBHelper(Context context) {
			super(context, "user.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db, ConnectionSource cs) {
			try {
				TableUtils.createTable(cs, SetMemberLoginBean.class);
			} catch (SQLException e) {
				throw new RuntimeException(e);
			}
		}

		/**
		 * Any version change drops and recreates the table, so a stored login does not survive a
		 * schema version bump.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, ConnectionSource cs, int oldVersion, int newVersion) {
			try {
				TableUtils.dropTable(cs, SetMemberLoginBean.class, true);
			} catch (SQLException e) {
				throw new RuntimeException(e);
			}
			onCreate(db, cs);
		}
	}

	public static App getInstance() {
		return instance;
	}

	/**
	 * instance is published before anything else so static helpers work during the rest of setup;
	 * pushSwitch below already needs it.
	 */
	@Override
	public void onCreate() {
		instance = this;
		super.onCreate();
		isRuning = true;
		queue = Volley.newRequestQueue(this);
		try {
			// Only the Dao is kept, and setUser and logout reach the database through its
			// connection source.
			userDao = new DBHelper(this).getDao(SetMemberLoginBean.class);
			List<SetMemberLoginBean> list = userDao.queryForAll();
			// Only the first row is used; setUser and logout clear the table before writing, which
			// keeps it to at most one row.
			user = list.isEmpty() ? null : list.get(0);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		// Images are cached in memory and on disk by default. Disk files live in the external
		// cache dir from SDCardUtils, named by MD5Util.encrypt of the image URI plus .bin, so the
		// same URI always maps to the same file.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.diskCache(new UnlimitedDiskCache(new File(SDCardUtils.getExternalCacheDir(this)), null,
						new FileNameGenerator() {
							@Override
							public String generate(String imageUri) {
								return MD5Util.encrypt(imageUri) + ".bin";
							}
						}))
				.defaultDisplayImageOptions(new DisplayImageOptions.Builder()
						.cacheInMemory(true).cacheOnDisk(true).build())
				.build();
		ImageLoader.getInstance().init(config);
		loader = ImageLoader.getInstance();
		// A missing or unreadable asset makes createFromAsset throw a RuntimeException; the
		// default typeface is used then so startup continues.
		try {
			mFont = Typeface.createFromAsset(getAssets(), "fonts/font.ttf");
		} catch (RuntimeException e) {
			mFont = Typeface.DEFAULT;
		}
		// getIdentifier returns 0 when the system has no such dimen, in which case StatusHeight
		// keeps its default of 0.
		int res = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (res > 0) StatusHeight = getResources().getDimensionPixelSize(res);
		JPushInterface.init(this);
		// Push is always initialized, then stopped when the stored pushSwitch preference is false;
		// its default is true.
		if (!pushSwitch()) JPushInterface.stopPush(this);
		mLocationClient = new LocationClient(this);
		option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// Each callback overwrites lat/lng and stops the client, so each start of mLocationClient
		// yields a single reading.
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				lat = location.getLatitude();
				lng = location.getLongitude();
				mLocationClient.stop();
			}
		});
	}

	/**
	 * GetData builds the URL from the bean, and the bean's type reference tells FastJsonRequest
	 * how to parse the BaseBean<T> response; both listeners are passed through unchanged. The
	 * Class variants do the same with BeanBase1, BaseBean1 and FastJsonRequest1.
	 */
	public <T> void requestJsonDataGet(BeanBase<T> bean, Response.Listener<BaseBean<T>> l, Response.ErrorListener e) {
		queue.add(new FastJsonRequest<T>(GetData.requestJsonUrlGet(bean), bean.myTypeReference(), l, e));
	}

	public <T> void requestJsonDataGetClass(BeanBase1<T> bean, Response.Listener<BaseBean1<T>> l, Response.ErrorListener e) {
		queue.add(new FastJsonRequest1<T>(GetData.requestJsonUrlGetClass(bean), bean.myTypeReference(), l, e));
	}

	/**
	 * Passes params to the params-taking FastJsonRequest constructor but builds the URL with the
	 * same requestJsonUrlGet as the GET helper.
	 */
	public <T> void requestJsonDataPost(Map<String, String> params, BeanBase<T> bean, Response.Listener<BaseBean<T>> l,
			Response.ErrorListener e) {
		queue.add(new FastJsonRequest<T>(params, GetData.requestJsonUrlGet(bean), bean.myTypeReference(), l, e));
	}

	public <T> void requestJsonDataPostClass(Map<String, String> params, BeanBase1<T> bean,
			Response.Listener<BaseBean1<T>> l, Response.ErrorListener e) {
		queue.add(new FastJsonRequest1<T>(params, GetData.requestJsonUrlGetClass(bean), bean.myTypeReference(), l, e));
	}

	/**
	 * Unlike requestJsonDataPostClass, the URL comes from GetData.requestJsonUrlPostClass.
	 */
	public <T> void requestJsonDataPostClassNotGet(Map<String, String> params, BeanBase1<T> bean,
			Response.Listener<BaseBean1<T>> l, Response.ErrorListener e) {
		queue.add(new FastJsonRequest1<T>(params, GetData.requestJsonUrlPostClass(bean), bean.myTypeReference(), l, e));
	}

	/**
	 * Cancels every queued request whose tag equals the given object.
	 */
	public void requestCancle(Object tag) {
		queue.cancelAll(tag);
	}

	public boolean isLogin() {
		return user != null;
	}

	public SetMemberLoginBean getUser_2() {
		return user;
	}

	/**
	 * Clears the table before inserting, so at most one member is stored. The field changes only
	 * after both steps succeed, so on SQLException the in-memory user stays as before while the
	 * table may already be empty.
	 */
	public void setUser(SetMemberLoginBean bean) {
		try {
			TableUtils.clearTable(userDao.getConnectionSource(), SetMemberLoginBean.class);
			userDao.create(bean);
			user = bean;
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * On SQLException the stack trace is printed and user stays set, so isLogin keeps returning
	 * true.
	 */
	public void logout() {
		try {
			TableUtils.clearTable(userDao.getConnectionSource(), SetMemberLoginBean.class);
			user = null;
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static so the static switches can use it; it reads through instance, passes def as SPUtil's
	 * default and casts the result to Boolean.
	 */
	private static boolean getBool(String key, boolean def) {
		return (Boolean) SPUtil.get(instance, key, def);
	}

	public boolean isSystemFont() {
		return getBool("isSystemFont", false);
	}

	public void setIsSystemFont(boolean b) {
		SPUtil.put(this, "isSystemFont", b);
	}

	public static boolean noPic() {
		return getBool("noPic", false);
	}

	public void setNoPic(boolean b) {
		SPUtil.put(this, "noPic", b);
	}

	/**
	 * Text size preference with a default of 18, cast to Integer like the boolean reads.
	 */
	public int getSize() {
		return (Integer) SPUtil.get(this, "size", 18);
	}

	public void setSize(int size) {
		SPUtil.put(this, "size", size);
	}

	public static boolean pushSwitch() {
		return getBool("pushSwitch", true);
	}

	public static boolean nickSwitch() {
		return getBool("nickSwitch", true);
	}

	/**
	 * Reads the same nickSwitch preference, default true.
	 */
	public boolean getWriteNameTip() {
		return nickSwitch();
	}

	public void setRuningState(boolean b) {
		isRuning = b;
	}

	public static int getScreenWidth() {
		return instance.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Returns an empty string instead of the URL when the noPic preference is on.
	 */
	public static String getPicPath(String url) {
		return noPic() ? "" : url;
	}

	/**
	 * Any failure yields an empty string rather than an exception; getVersion below returns 0 the
	 * same way.
	 */
	public static String getVersionName(Context ctx) {
		try {
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public int getVersion() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Posts to the main looper so it can be called from any thread; it uses the application
	 * context, so no activity needs to be alive.
	 */
	public void showToast(final String msg) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(App.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void showProgressDialog(Context ctx) {
		PDUtil.show(ctx);
	}

	public static void dissmissProgressDialog() {
		PDUtil.dissmissProgressDialog();
	}

	/**
	 * getActiveNetworkInfo returns null when there is no active network, hence the null checks in
	 * both callers.
	 */
	private NetworkInfo netInfo(Context ctx) {
		return ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
	}

	/**
	 * isAvailable only reports that a connection is possible; isInternetConnected below uses
	 * isConnected, which also requires the link to be up.
	 */
	public boolean isNetworkConnected(Context ctx) {
		NetworkInfo info = netInfo(ctx);
		return info != null && info.isAvailable();
	}

	public boolean isInternetConnected(Context ctx) {
		NetworkInfo info = netInfo(ctx);
		return info != null && info.isConnected();
	}
}
