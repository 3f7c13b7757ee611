/*
 * Pairs a pinyin string with its text; the no-argument constructor leaves both null.
 */
package com.lib.imcoreso;

public class JavaUserWord
{
	public String m_pinyin;
	public String m_text;

	public JavaUserWord(String py, String hz) {
		m_pinyin = py;
		m_text = hz;
	}

	public JavaUserWord() {
	}
}
