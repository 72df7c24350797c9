package com.renberex.hnrb.responbean;

/**
 * auth_type is 0 for a default user, 1 for a verified person, 2 for an organisation and 3 for a
 * university.
 */
public class SetChangeShowName {

	/**
	 * success：string 返回成功时 msg：string 返回成功时 errcode：string 返回成功时 errcode：string 返回失败时 msg：string
	 * 返回失败时
	 * 
	 * auth_type用户认证(用户类型代码：0为默认个人用户,1为认证个人用户,2为机构用户,3为大学用户)
	 */

	public String auth_type;
}
