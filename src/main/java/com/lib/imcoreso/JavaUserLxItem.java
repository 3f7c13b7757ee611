/*
 * Holds a name and an int value, plus baseurl, which defaults to "" so the two-argument
 * constructor never leaves it null. An array of these goes to ImCore.LXPersonalizedSort through
 * EmojiThinkDatalizedSort, and an array comes back.
 */
package com.lib.imcoreso;

public class JavaUserLxItem
{
	public String itemName;
	public int intValue;
	public String baseurl = "";

	public JavaUserLxItem(String strName, int value) {
		itemName = strName;
		intValue = value;
	}

	public JavaUserLxItem(String baseurl, String itemName, int intValue) {
		this.baseurl = baseurl;
		this.itemName = itemName;
		this.intValue = intValue;
	}
}
