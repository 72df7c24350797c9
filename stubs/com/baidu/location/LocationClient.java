// Stand-in for the Baidu location SDK's client (no Maven package). The device's position is the
// system property "baidu.location" = "lat,lng"; unset means no fix is ever reported.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;
	private boolean started;

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
		// The option is never read here, unlike the SDK, which applies its coordinate type.
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		started = true;
		String pos = System.getProperty("baidu.location");
		if (pos == null) return;
		String[] p = pos.split(",");
		final BDLocation loc = new BDLocation(Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim()));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!started) return;
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) l.onReceiveLocation(loc);
			}
		});
	}

	public void stop() {
		started = false;
	}
}
