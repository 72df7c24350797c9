/*
 * Serializable record of one resume entry: year, month and position, all strings.
 */
package com.renberex.hnrb.responbean;

import java.io.Serializable;

public class GetResumeContentBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 
	 * year: 1996 month: 12 position: 所在部门
	 */
	public String position, month, year;
}
