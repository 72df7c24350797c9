package com.renberex.hnrb.responbean;

import java.io.Serializable;

/**
 * return array("code" => 200,"msg" => "消息","erron" => "错误别");
 * 
 */
public class GetStatusBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
