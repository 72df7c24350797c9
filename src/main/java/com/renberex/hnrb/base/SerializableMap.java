/*
 * Wraps a String-to-String HashMap in a Serializable object so it can travel as an Intent extra
 * and be read back with getMap.
 */
package com.renberex.hnrb.base;

import java.io.Serializable;
import java.util.HashMap;

/** 用于Intent传递Map */
public class SerializableMap implements Serializable {
	private HashMap<String, String> map;

	public HashMap<String, String> getMap() {
		return map;
	}

	public void setMap(HashMap<String, String> map) {
		this.map = map;
	}
}
