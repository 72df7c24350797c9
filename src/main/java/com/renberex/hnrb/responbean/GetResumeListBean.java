package com.renberex.hnrb.responbean;

import java.io.Serializable;

/**
 * This is one resume list entry. brief is a string.
 */
public class GetResumeListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * resume_id: 2 name: test thumb: 缩略图地址
	 * brief: 523
	 */
	public String name, resume_id, thumb, brief;
}
