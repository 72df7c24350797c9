package com.renberex.hnrb.responbean;

import java.io.Serializable;
import java.util.List;

/**
 * This is one live list entry. host is a single object, while guest is a list.
 */
public class GetMoveLiveListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * live_id: 26 
	 * title: 测试直播 
	 * thumb: 缩略图地址 
	 * type_name: 已结束 
	 * start_hm: 24:30 
	 * start_md: 09月09日 
	 * 
	 * host: Array ( [username] => 用户名 [avatar] => ) 
	 * guest: ( [0] => Array ( [username] => 用户名 [position] => 贵宾 ) 
	 */
	public String live_id, title, thumb, type_name, start_hm, start_md;
	public Host host;

	public List<Guest> guest;

	/**
	 * Host is an inner, non-static class, so each instance needs an enclosing bean. Java
	 * serialization also writes out that outer object.
	 */
	public class Host implements Serializable {
		private static final long serialVersionUID = 1L;
		public String username, avatar;
	}
}
