/*
 * Declares the Java side of the native ImCore library: one static load step plus static native
 * methods with no Java bodies. IMCoreService sets the product name and calls Init first, then
 * sends keys, reads and selects candidates, commits through AutoRecommend or GetInputResult plus
 * Reset, and ends with UnInit. Data crosses the boundary as strings, primitive arrays and the
 * plain Java* holder classes: candidates come out as JavaCandElement, and cloud results go in as
 * JavaCloudElement, JavaCloudWwData or JavaCloudLXData arrays. No method takes a handle, so the
 * current input and candidates are kept on the native side between calls.
 */
package com.lib.imcoreso;

public class ImCore
{
	static{
		// Runs once, when the class is first initialized. If the ImCore shared library cannot be
		// found, System.loadLibrary throws UnsatisfiedLinkError and none of the native methods
		// below can be used.
		System.loadLibrary("ImCore");
	}
	public static final int OLD_UIGHUR = 0;
	public static final int NEW_UIGHUR = 1;
	/**
	 * IMCoreService passes the product name "jalnodor" here and to SetPdName. It passes an empty
	 * ban-file path and an empty cloud product name.
	 */
	public static native boolean Init(JavaCloudInputCallback cloudCallBack, int type, boolean isRmSurrogate, int mInputWordCount, String strBanFilePath, String pdName, String cloudPdName);
	public static native void SetLayout(int width, int height, int pixels, int touchSize);
	public static native void UnInit();
	/**
	 * IMCoreService.getCommitString returns this as the commit text when the
	 * KEY_SETTING_SWITCH_THINKS preference is on, passing the chosen candidate string.
	 */
	public static native String AutoRecommend(String str);
	/**
	 * getCommitString checks this before committing, unless the candidate is exactly "@".
	 */
	public static native boolean CanSendResult();
	public static native void ChangeKB(int type);
	/**
	 * coreAssociate calls this right before HWRecommend, and CoreEmptyCtx calls it on its own.
	 */
	public static native void EmptyCtx();
	public static native void HWRecognize(short[] points, short pointCount, short length, int t, int x);
	public static native void HWRecommend(String str);
	public static native boolean InputKey(int isDown, int keycode, int keyState);
	public static native String GetComposeString();
	public static native String GetInputString();
	public static native int GetCandsCount();
	public static native JavaCandElement[] GetCands(int startIndex, int endIndex);
	public static native JavaCandElement GetCandInfo(int index);
	/**
	 * In getCommitString's other path this is read first and Reset follows, so the result is taken
	 * before the core state is cleared.
	 */
	public static native String GetInputResult();
	public static native void Reset();
	public static native String FocusCand(int type);
	public static native int GetSigleWordStartIdx();
	public static native void SelectUserCand(String strInputPinyin, String strHanzi);
	public static native String Zhuyin(String str);
	public static native void SelectCand(int index);
	public static native void SetPdName(String pdName);
	public static native void ZhCnChange(boolean isZhCn);
	public static native void Setting(boolean isUseHanziHistory, int mode, boolean isSentence, boolean isFuzzy, boolean isAutoAdjust, boolean isMisReadFuzzy, boolean isOsFontTr);
	public static native JavaPySection GetSelectedPyRange();
	public static native String[] GetPyList();
	public static native int GetLastErrors();
	public static native void PersistDict();
	public static native String GetUserDataFolder();
	public static native void SiTrChange(boolean isTr);
	public static native String SimpleToTrad(String str);
	public static native String GetDownloadFolder();
	public static native int PushContacts(String[] list);
	public static native boolean DelContacts();
	/**
	 * The int is a character code: getLastDeleteCh turns 0 into the text "0" and casts any other
	 * value to char.
	 */
	public static native int GetLastDelCharactor();
	public static native JavaPySection[] GetCorrectList();
	public static native void SlectSyllable(int index);
	/**
	 * For both EncryptData and DecryptData, IMCoreService passes an out array of exactly len
	 * bytes.
	 */
	public static native boolean EncryptData(byte[] in, int len, byte[] out);
	public static native boolean DecryptData(byte[] in, int len, byte[] out);
	public static native boolean SetCloudResults(final JavaCloudElement[] cloudItemArr);
	public static native boolean SetCloudWwResults(JavaCloudWwData[] dataArr);
	public static native boolean SetCloudRecommendResults(JavaCloudLXData[] result);
	public static native void SetAppName(String name);
	public static native JavaWeiwenCandidateData[] GetWeiwenRecommendCands(int curPage, boolean isBuquan, int maxCount, String preText);
	/**
	 * Both IMCoreService.LXSelect and EmojiThinkSelect forward here, but only EmojiThinkSelect
	 * returns the boolean.
	 */
	public static native boolean LXSelect(String text);
	public static native JavaUserLxItem[] LXPersonalizedSort(JavaUserLxItem[] dataList);
}
