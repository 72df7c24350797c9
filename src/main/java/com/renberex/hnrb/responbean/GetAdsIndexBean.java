package com.renberex.hnrb.responbean;

/**
 * Start-up advert: the image thumb and the page url it opens.
 */
public class GetAdsIndexBean {
	/**
	 * Either may be null if the reply omits it.
	 */
	public String url, thumb;
}
