package com.renberex.hnrb.responbean;

import java.io.Serializable;
import java.util.List;

/**
 * The msg field in the sample has no field here. lng and lat are float, so they hold about seven
 * significant digits.
 */
public class GetMoveSceneDetailsBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * msg:
	 * scene_id: 28 
	 * title: box首页 
	 * thumb: 缩略图地址 
	 * url: 页面地址 
	 * is_vip: 1 
	 * number: 11 
	 * lng: 112.933420 
	 * lat: 28.217000 
	 * address: 地址 
	 * created: 2016年08月11日 14:39 (星期四)
	 * username: 用户名 
	 * avatar: 头像地址 
	 * imgs: Array ( ) 
	 * content: xxxxxxxxx
	 * distance: 0.00
	 */
	public String scene_id, title, thumb, url, created, username, avatar, content, address;
	public int is_vip, number;
	/**
	 * distance arrives as text such as 0.00 and is parsed into a float.
	 */
	public float lng, lat, distance;
	public List<String> imgs;
}
