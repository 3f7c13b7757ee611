/*
 * Holds one candidate returned by ImCore.GetCands or GetCandInfo: its text, type code, position
 * and index fields, all filled by the native side.
 */
package com.lib.imcoreso;

public class JavaCandElement
{
	/**
	 * The values of these codes match the same-named codes in JavaWeiwenCandidateData up to 32,
	 * and 99 matches too.
	 */
	public static final int CANDIDATE_CLOUD_LX = 15;
	public static final int CANDIDATE_EMOJI = 16;
	public static final int CANDIDATE_WEIWEN_BUQUAN = 27;
	public static final int CANDIDATE_WEIWEN_LIANXIANG = 28;
	public static final int CANDIDATE_NEW_WEIWEN_BUQUAN = 29;
	public static final int CANDIDATE_NEW_WEIWEN_LIANXIANG = 30;
	public static final int CANDIDATE_CLOUD_WEIWEN_BUQUAN = 31;
	public static final int CANDIDATE_CLOUD_WEIWEN_LIANXIANG = 32;
	public static final int CANDIDATE_WEIWEN_CORRECT = 33;
	public static final int CANDIDATE_CLOUD_INPUT = 99;

	public String m_text = "";
	public String m_zhuyin; // 该候选字的注音存储在这	
	public int m_type = 0;

	public boolean m_isOpenIC = false;

	public int m_pos;
	/**
	 * Stays at -1 unless the native side sets it.
	 */
	public int m_idx = -1;
	public int m_pyTp = 0;
}
