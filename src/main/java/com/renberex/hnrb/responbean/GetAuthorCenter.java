package com.renberex.hnrb.responbean;

/**
 * An author: the followed-authors list item and the author page header.
 */
public class GetAuthorCenter {
	public String author_id, thumb, name, rolename, brief;
	/**
	 * A missing int key reads as 0, so absent is_ordered looks unsubscribed.
	 */
	public int published, ordered, is_ordered;
}
