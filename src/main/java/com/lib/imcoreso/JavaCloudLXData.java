/*
 * Groups a text with its JavaCloudLXElement items; arrays of these reach
 * ImCore.SetCloudRecommendResults through IMCoreService.
 */
package com.lib.imcoreso;

public class JavaCloudLXData
{
	public String m_text;
	public JavaCloudLXElement[] m_items;

	public JavaCloudLXData(String text, JavaCloudLXElement[] items) {
		this.m_text = text;
		this.m_items = items;
	}
}
