/*
 * Wraps the static natives of ImCore in static helpers that the input method calls by task.
 * Startup sets the product name before Init, and setOptions fixes most settings. Input then flows
 * through keyInput, candidate queries such as getCandCount and getCandString, selection, and
 * getCommitString. That method either lets the core build a recommended result or reads the input
 * result and resets. Cloud results go back in through the three setCloud helpers, and
 * encryptCloudPostData and decryptCloudData convert between strings and the core's byte buffers.
 */
package com.lib.pinyincore;

import android.text.TextUtils;

import com.lib.imcoreso.ImCore;
import com.lib.imcoreso.JavaCandElement;
import com.lib.imcoreso.JavaCloudElement;
import com.lib.imcoreso.JavaCloudInputCallback;
import com.lib.imcoreso.JavaCloudLXData;
import com.lib.imcoreso.JavaCloudWwData;
import com.lib.imcoreso.JavaPySection;
import com.lib.imcoreso.JavaUserLxItem;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import app.storage.Logger2;
import app.storage.PrefStore;

public final class IMCoreService
{
	public static final String TAG = "IMCoreService";

	/**
	 * Private, so the class is used only through its static methods.
	 */
	private IMCoreService()
	{
	}

	/**
	 * Sets the product name first, then calls Init with the caller's callback and flags. The
	 * boolean from Init is logged under TAG and returned unchanged, so the caller must handle a
	 * false.
	 */
	public static boolean coreInit(JavaCloudInputCallback cloudCallBack, int type, boolean isRmSurrogate, int mInputWordCount)
	{
		ImCore.SetPdName("jalnodor");
		boolean initStatus = ImCore.Init(cloudCallBack, type, isRmSurrogate, mInputWordCount, "", "jalnodor",  "");
		Logger2.log(TAG, "coreInitStatus: " + initStatus);
		return initStatus;
	}

	/**
	 * Returns true without calling into the native core; coreReloadCityDict and hotInit do the
	 * same.
	 */
	public static boolean coreReloadBanDict() {
		return true;
	}

	public static boolean coreReloadCityDict(){
		return true;
	}

	public static void coreUnInit()
	{
		ImCore.UnInit();
		Logger2.log(TAG, "** CoreUnInit **");
	}

	public static void coreSaveDict(){
        ImCore.PersistDict();
    }
	/**
	 * Only the history flag and the mode come from the caller. Sentence, fuzzy, auto-adjust and
	 * misread-fuzzy are always passed as true, and the OS-font flag as false.
	 */
	public static void setOptions(boolean useHanziHistory, int mode) {
		ImCore.Setting(useHanziHistory, mode, true, true, true, true, false);
	}

	public static boolean hotInit() {
		return true;
	}

	/**
	 * 是否可以上屏
	 * 
	 * @return 是否可以上屏
	 */
	public static boolean allowCommit()
	{
		return ImCore.CanSendResult();
	}


	/**
	 * 改变修改模式
	 * 
	 * @param type
	 */
	public static void changeCoreMode(int type)
	{
		ImCore.ChangeKB(type);
	}
	
	/**
	 * 简繁体模式切换
	 * 
	 * @param isTr
	 */
	public static void changeTradMode(boolean isTr)
	{
		ImCore.SiTrChange(isTr);
	}
	
	/**
	 * 中英文模式切换
	 * 
	 * @param isCn
	 */
	public static void changeEnCnMode(boolean isCn)
	{
		ImCore.ZhCnChange(isCn);
	}
	
	/**
	 * 简体转繁体
	 * @param str
	 * @return
	 */
	public static String convertSimptoTrad(String str)
	{
		return ImCore.SimpleToTrad(str);
	}
	
	/**
	 * 关联词推荐
	 * 
	 */
	public static void coreAssociate(String word)
	{
		ImCore.EmptyCtx();// 语境清空、页面清空
		ImCore.HWRecommend(word);// 关联词调用
	}

	/**
	 * 获取上屏结果
	 * 
	 * @return
	 */
	public static String getCommitString(String strCandidate)
	{
		// A commit is tried when the core allows it, or when the candidate is exactly "@" even if
		// CanSendResult is false. Otherwise null is returned and the core is left alone.
		if (allowCommit() || "@".equals(strCandidate)) {
			String finalCommitString = null;
			// The preference defaults to true, so unless it has been switched off, the
			// AutoRecommend path is taken.
			boolean isThink = PrefStore.get("KEY_SETTING_SWITCH_THINKS", true);
			if (isThink) {
				finalCommitString = ImCore.AutoRecommend(strCandidate);// 点金调用后的结果
			} else {
				finalCommitString = ImCore.GetInputResult();
				ImCore.Reset();
			}
			return finalCommitString;
		}

		return null;
	}
	
	

	

	/**
	 * 获取合成串
	 * 
	 * @return
	 */
	public static String getComposingString()
	{
		return ImCore.GetComposeString();

	}
	
	
	/**
	 * 获取输入串
	 * 
	 * @return
	 */
	public static String getInputString()
	{
		// Empty and null input both come back as null, so callers need only a null check.
		String input =ImCore.GetInputString();
		if (!TextUtils.isEmpty(input))
		{
			return input;
		}
		return null;
	}

	/**
	 * 是否有按键输入
	 * 
	 * @return
	 */
	public static boolean hasKeyInput()
	{
		// True for any non-empty input string; null and "" both count as no input.
		if (!TextUtils.isEmpty(ImCore.GetInputString()))
			return true;
		else
			return false;
	}

	/**
	 * 获取候选串个数
	 * 
	 * @return
	 */
	public static int getCandCount()
	{
		return ImCore.GetCandsCount();
	}

	/**
	 * 获取候选词数据
	 *
	 * @param index
	 * @return
	 */
	public static JavaCandElement getCandString(int index)
	{
		// Fetches one candidate through GetCandInfo; getCandCount gives the number to iterate
		// over.
		return ImCore.GetCandInfo(index);
	}

	public static void reset()
	{
		ImCore.Reset();
	}

	/**
	 * 单字模式起始索引
	 * 
	 * @return
	 */
	public static int getSingleWordCandidateIndex()
	{
		return ImCore.GetSigleWordStartIdx();
	}

	public static void selectCand(int index)
	{
		ImCore.SelectCand(index);
	}
	
	
	/**
	 * 获取选中音节长度
	 * */
	public static JavaPySection getSelectSyllableLength()
	{
		return ImCore.GetSelectedPyRange();
	}
	
	/**
	 * 获取音节切分结果
	 * */
	public static String [] getSyllableString()
	{
		return ImCore.GetPyList();
	}
	/**
	 * 设置联系人
	 * */
	public static int setPushContacts(String[] contacts){
		return ImCore.PushContacts(contacts);
	}

	public static boolean clearContactsData() {
		return ImCore.DelContacts();
	}

	/**
	 * 获取纠错区间
	 * */
	public static JavaPySection[] getCorrectRanges()
	{
		return ImCore.GetCorrectList();
	}
	
	/**
	 * 选中对应音节
	 * */
	public static void selectSyllable(int index)
	{
		ImCore.SlectSyllable(index);
	}

	/**
	 * 设置云端数据
	 * @param cloudItemArr
	 * @return
	 */
	public static boolean setCloudData(final JavaCloudElement[] cloudItemArr)
	{
		return ImCore.SetCloudResults(cloudItemArr);
	}

    public static boolean setCloudWwResult(JavaCloudWwData[] cloudWwDataArr) {
        return ImCore.SetCloudWwResults(cloudWwDataArr);
    }

	public static boolean setCloudAssociativeResults(JavaCloudLXData[] resultArr) {
		return ImCore.SetCloudRecommendResults(resultArr);
	}

	public static byte[] encryptCloudPostData(String in) {
		// The string is encoded as UTF-8, and the output buffer gets the same byte length: "ab"
		// gives 2 bytes in and 2 bytes out.
		byte[] inData = in.getBytes(StandardCharsets.UTF_8);
		byte[] out = new byte[inData.length];
		ImCore.EncryptData(inData, inData.length, out);
		return out;
	}

	public static String decryptCloudData(byte[] data) {
		// The result buffer matches the input length and is decoded as UTF-8, so the returned
		// string comes from exactly data.length bytes.
		byte[] result = new byte[data.length];
		ImCore.DecryptData(data, data.length, result);
		return new String(result, Charset.forName("UTF-8"));
	}

	public static String getIMCoreFolder() {
		return ImCore.GetDownloadFolder();
	}

	public static String getLastDeleteCh() {
		// A code of 0 yields the text "0", and any other code becomes a one-character string, so
		// 97 gives "a". The char cast keeps only the low 16 bits of the int.
		int ch = ImCore.GetLastDelCharactor();
		if (ch == 0) {
			return ""+ch;
		} else {
			return String.valueOf((char) ch);
		}
	}

	/**
	 * Returns the same value as getEmojiError, the core's last error code from GetLastErrors.
	 */
	public static int coreInitEmoji() {
		return getEmojiError();
	}

	public static int getEmojiError() {
		return ImCore.GetLastErrors();
	}

	/**
	 * Discards the boolean from ImCore.LXSelect, while EmojiThinkSelect passes it on.
	 */
	public static void LXSelect(String text) {
		ImCore.LXSelect(text);
	}

    public static JavaUserLxItem[] EmojiThinkDatalizedSort(JavaUserLxItem[] list) {
        return ImCore.LXPersonalizedSort(list);
    }

	public static boolean EmojiThinkSelect(String emojiStrUnicode) {
		return ImCore.LXSelect(emojiStrUnicode);
	}

	/**
	 * isDown is an int, not a boolean, and is forwarded unchanged along with actionCode and
	 * keyState.
	 */
	public static boolean keyInput(int isDown, int actionCode, int keyState){
		return ImCore.InputKey(isDown,actionCode, keyState);
	}

	/**
	 * Clears the core context on its own, without the HWRecommend that coreAssociate adds.
	 */
	public static void CoreEmptyCtx() {
		ImCore.EmptyCtx();
	}
}
