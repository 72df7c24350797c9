package com.renberex.hnrb.responbean;

/**
 * Reply envelope whose Info is a single T.
 */
public class BaseBean1<T> {
	public int Status;
	public String Message;
	/**
	 * Stays null when the reply omits Info; ResiterUpLoadTask checks this with Status.
	 */
	public T Info;
}
