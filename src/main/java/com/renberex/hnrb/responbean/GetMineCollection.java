package com.renberex.hnrb.responbean;

/**
 * Each entry is one saved favourite. All fields are strings, so numeric ids and the addtime value
 * arrive as text.
 */
public class GetMineCollection {
	
	/**
	 * fav_id: 78 
	 * content_id: 28583 
	 * content_type: 1 
	 * addtime: 1457330800 
	 * title: 中央17个控辍保学督导组赴湖南买|理学 
	 */

	public String fav_id;
	public String content_id;
	public String content_type;
	public String addtime;
	public String title;
}
