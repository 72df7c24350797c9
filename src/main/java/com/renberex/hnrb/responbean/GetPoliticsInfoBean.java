package com.renberex.hnrb.responbean;

import java.io.Serializable;

/**
 * The sample has name, but there is no field for it, so it is dropped.
 */
public class GetPoliticsInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * "name": "名称", "thumb":
	 * ".缩略图.", "catname": "doc2html", "brief": ".简介.", "ordered": "40",
	 * "is_ordered": "1", "cat_id": "1"
	 */
	public String thumb, catname, brief, cat_id, url;
	public int ordered, is_ordered;
}
