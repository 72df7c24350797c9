/*
 * Holds one public string field, content, with no methods.
 */
package com.renberex.hnrb.responbean;

public class GetUserDiscloseAgreementBean {

	/**
	 *   "content":"asdffffffffffffffffffffffffffffffff"
	 */

	public String content;
}
