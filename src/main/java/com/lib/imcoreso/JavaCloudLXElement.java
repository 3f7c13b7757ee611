/*
 * Pairs a text with its py string, as one entry of JavaCloudLXData.m_items.
 */
package com.lib.imcoreso;

public class JavaCloudLXElement
{
	public String m_text;
	public String m_py;

	public JavaCloudLXElement(String text, String py) {
		this.m_text = text;
		this.m_py = py;
	}
}
