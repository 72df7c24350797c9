package com.renberex.hnrb.responbean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * name is the group. message holds its sub groups, and children holds the phone entries.
 */
public class GetServicePhones implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * msg: 200 list: Array 
	 * ( [0] => Array 
	 *  (
	 * name: 紧急救援
	 *  message: Array 
	 *  ( [0] => Array 
	 *   ( 
	 *   name: 火警救助
	 * 	 children: Array 
	 *   ( 
	 *   [0] => Array
	 *    ( [name: 火警救助]
	 *    phone: 119
	 *     thumb: 图标地址 
	 *     ) 
	 *   ) 
	 *  ) 
	 * ) 
	 * )
	 */
	public String name;
	public ArrayList<ServiceMessage> message;

	/**
	 * The nested classes are Serializable, as the outer bean is.
	 */
	public static class ServiceMessage implements Serializable {
		private static final long serialVersionUID = 1L;
		public String name;
		public ArrayList<ServicePhone> children;

		public static class ServicePhone implements Serializable {
			private static final long serialVersionUID = 1L;
			public String name, phone, thumb;
		}
	}
}
