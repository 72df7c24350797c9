package com.renberex.hnrb.responbean;

import java.io.Serializable;

/**
 * This is one top category.
 */
public class GetTopCategoryBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * cat_id: 256 catname: 央视 cat_id: 257 catname: 凤凰 cat_id: 258 catname: 南方
	 */

	public String cat_id;
	public String catname;
	/**
	 * isSelect is local state that starts as true and does not come from the response.
	 */
	public boolean isSelect = true;
}
