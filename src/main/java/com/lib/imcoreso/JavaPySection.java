/*
 * Pairs a start with a length; ImCore returns one from GetSelectedPyRange and an array from
 * GetCorrectList.
 */
package com.lib.imcoreso;

public class JavaPySection
{
	public int m_start;
	public int m_len;

	public JavaPySection(int start, int len) {
		m_start = start;
		m_len = len;
	}
}
