package com.renberex.hnrb.responbean;

import java.io.Serializable;
import java.util.List;

/**
 * The success, msg and errcode fields in the sample have no fields here, so they are dropped on
 * parsing.
 */
public class GetMoveLiveContentBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 *  success: 
msg: 
errcode: 
url: 直播页面地址 
brief: 哈哈哈哈哈哈请时尖 
type: 1 
live_id: 28 
title: 教主讲堂 
comment: 38 
guest: Array 
(
    [0] => Array 
        ( 
            [username] => 用户名
            [position] => 贵宾 
        ) 

    [1] => Array 
        ( 
            [username] => 用户名
            [position] => 主播 
        ) 

)

joined: 8 
thumb:
	 */
	public String url, brief, type, live_id, title, comment, thumb;
	public int joined;
	/**
	 * Guest is shared with GetMoveLiveListBean, so changing it affects both.
	 */
	public List<Guest> guest;
}
