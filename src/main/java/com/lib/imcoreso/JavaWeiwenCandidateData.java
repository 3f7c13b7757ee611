/*
 * Describes one candidate returned by ImCore.GetWeiwenRecommendCands, as a type code and its text.
 * The constants name the codes for m_type: one unbroken run from 0 to 34, plus 99 and 100. m_type
 * starts at 0, which is CANDIDATE_NULL, and m_text starts as "". An element the native side leaves
 * unset therefore reads as an empty candidate with no type.
 */
package com.lib.imcoreso;

public class JavaWeiwenCandidateData
{
	public static final int CANDIDATE_NULL = 0;
	public static final int CANDIDATE_FULL_WORD = 1;//全词
	public static final int CANDIDATE_PART_WORD = 2;// 词组
	public static final int CANDIDATE_ZI = 3;//单字
	public static final int CANDIDATE_SMART_SENTENCE = 4;//智能组句(推荐句)
	public static final int CANDIDATE_FUZZY = 5;// 模糊
	public static final int CANDIDATE_INTELLIGENT_FUZZY = 6;// 智能模糊
	public static final int CANDIDATE_INTELLIGENT_CORRECTED = 7;
	public static final int CANDIDATE_ASSOCIATIVE_WORD = 8;//联想
	public static final int CANDIDATE_CLOUD = 9;//云端数据
	public static final int CANDIDATE_EXTEND_SYLLABLE = 10;//扩展音节
	public static final int CANDIDATE_ENGLISH = 11;//英文
	public static final int CANDIDATE_SUPER_SIMPLE = 12;
	public static final int CANDIDATE_RECOMMEND = 13;
	public static final int CANDIDATE_CUSTOM = 14;
	/**
	 * Codes 15, 16, 27 to 32 and 99 equal the same-named codes in JavaCandElement, so they can be
	 * compared across both classes. Code 33 differs: there it is CANDIDATE_WEIWEN_CORRECT.
	 */
	public static final int CANDIDATE_CLOUD_LENOVO = 15;
	public static final int CANDIDATE_EMOJI = 16;
	public static final int CANDIDATE_CLOUD_ASSOCIATIVE = 17;// 云端联想
	public static final int CANDIDATE_MIX = 18;
	public static final int CANDIDATE_CITY = 19;// 城市
	public static final int CANDIDATE_MISREAD = 20;// 误读
	public static final int CANDIDATE_CELL = 21;
	public static final int CANDIDATE_NAME = 22;// 人名
	public static final int CANDIDATE_HANDWRITE = 23;// 手写候选
	public static final int CANDIDATE_BIHUA = 24;// 笔画
	public static final int CANDIDATE_WUBI = 25; //五笔
	public static final int CANDIDATE_CONTACT = 26;
	public static final int CANDIDATE_WEIWEN_BUQUAN = 27;
	public static final int CANDIDATE_WEIWEN_LIANGXIANG = 28;
	public static final int CANDIDATE_NEW_WEIWEN_BUQUAN = 29;//新维吾尔补全数据
	public static final int CANDIDATE_NEW_WEIWEN_LIANXIANG = 30;
	public static final int CANDIDATE_CLOUD_WEIWEN_BUQUAN = 31;//云端补全
	public static final int CANDIDATE_CLOUD_WEIWEN_LIANXIANG = 32;
	public static final int CANDIDATE_CLOUD_NEW_WEIWEN_BUQUAN = 33;//云端新补全
	public static final int CANDIDATE_CLOUD_NEW_WEIWEN_LIANXIANG = 34;

	/**
	 * These two codes sit outside the 0 to 34 run, so anything sized or looped over that run
	 * leaves them out.
	 */
	public static final int CANDIDATE_CONTACT_INFO = 100;
	public static final int CANDIDATE_CLOUD_INPUT = 99;
	public int m_type = 0;
	public String m_text = "";
}
