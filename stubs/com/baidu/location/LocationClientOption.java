// Stand-in for the Baidu location SDK's request options (no Maven package).
package com.baidu.location;

public class LocationClientOption {
	boolean openGps;
	String coorType;

	public void setOpenGps(boolean open) {
		openGps = open;
	}

	public void setCoorType(String type) {
		coorType = type;
	}
}
