package com.renberex.hnrb.responbean;

import java.io.Serializable;

/**
 * lat and lng are double here but float in GetMoveSceneDetailsBean, so copying between them can
 * lose precision.
 */
public class GetMoveSceneListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String scene_id, title, avatar, username, address, thumb, created;

	/**
	 * @param scene_id标识ID
	 * @param title标题
	 * @param avatar头像地址
	 * @param username用户名
	 * @param address地址
	 * @param created发布时间
	 * @param lat到当前位置纬度
	 * @param lng到当前位置经度
	 * @param distance距离多少米
	 * @param number当前聊天人数
	 * @param is_vip是都为vip（0无,1个人认证,2机构认证）
	 */
	public int is_vip, number;
	public double lat, lng;
	public float distance;

}
