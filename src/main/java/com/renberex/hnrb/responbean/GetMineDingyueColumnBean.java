/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.renberex.hnrb.responbean;

public class GetMineDingyueColumnBean {
}
