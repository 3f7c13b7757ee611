/*
 * Carries one cloud candidate's index, history, m_fullpy and text in the arrays
 * IMCoreService.setCloudData passes to ImCore.SetCloudResults.
 */
package com.lib.imcoreso;

public class JavaCloudElement
{
	public int m_idx;
	public String m_history;
	public String m_fullpy;
	public String m_candtext;

	public JavaCloudElement(int i, String history, String fullpy, String cand) {
		m_idx = i;
		m_history = history;
		m_fullpy = fullpy;
		m_candtext = cand;
	}
}
