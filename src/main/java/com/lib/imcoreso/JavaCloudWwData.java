/*
 * Groups a preceding text with its JavaCloudWwItem array for ImCore.SetCloudWwResults; the empty
 * constructor leaves both fields null.
 */
package com.lib.imcoreso;

public class JavaCloudWwData
{
	public String m_precedingText;
	public JavaCloudWwItem[] m_itemArr;

	public JavaCloudWwData(String preText, JavaCloudWwItem[] itemArr) {
		m_precedingText = preText;
		m_itemArr = itemArr;
	}

	public JavaCloudWwData() {
	}

}
