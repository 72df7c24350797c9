package com.renberex.hnrb.responbean;

import java.util.ArrayList;

/**
 * Reply envelope whose Info is an array of T.
 */
public class BaseBean<T> {
	public int Status;
	public String Message;
	/**
	 * Stays null when the reply omits Info; check before iterating.
	 */
	public ArrayList<T> Info;
}
