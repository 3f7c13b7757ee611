/*
 * Wraps the native pinyin core behind a lazily created singleton and turns each user action (key
 * press, candidate choice, syllable choice, association) into a fresh CandidateInfo. Each request
 * first changes the core's shared state by selecting, resetting or associating, and then reads
 * that state back, mostly through fillCandidates. The read must come after the change or it
 * returns the previous state. When KeyboardModeManager reports a Uighur-or-English layout,
 * candidates come from ImCore.GetWeiwenRecommendCands instead of the core's list. That call is
 * driven by the current mode index, the "keyboard_vowel_completion" setting and the caller's input
 * text.
 */
package app.ime.core;

import android.text.TextUtils;

import com.jalnodor.client.pinyin.PinyinIME;
import com.lib.imcoreso.ImCore;
import com.lib.imcoreso.JavaCandElement;
import com.lib.imcoreso.JavaCloudInputCallback;
import com.lib.imcoreso.JavaWeiwenCandidateData;
import com.lib.pinyincore.IMCoreService;

import candidate.CandidateInfo;
import app.keyboard.layout.KeyboardModeManager;
import app.keyboard.layout.SettingsStore;

import java.util.Arrays;
import java.util.List;

import app.storage.Logger2;

/**
 * 输入法引擎封装类
 */
public class ImeEngine {
    /**
     * Volatile so that a thread reading a non-null instance outside the lock also sees the fully
     * constructed object.
     */
    private static volatile ImeEngine instance;
    
    // 常量
    public static final int MAX_CANDIDATES = 100;
    /**
     * Used as the page length in every fillCandidates call made here, and as the count requested
     * from the Weiwen recommendation call.
     */
    public static final int PAGE_SIZE = 20;
    public static final int MAX_INPUT_LENGTH = 32;
    
    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both passed the outer test from each constructing one.
     */
    public static ImeEngine getInstance() {
        if (instance == null) {
            synchronized (ImeEngine.class) {
                if (instance == null) {
                    instance = new ImeEngine();
                }
            }
        }
        return instance;
    }

    /**
     * Mode index as reported by KeyboardModeManager; it is passed as the first argument of
     * GetWeiwenRecommendCands.
     */
    private Integer currentMode() {
        return KeyboardModeManager.getInstance().getModeIndex();
    }

    /**
     * 释放引擎上下文
     */
    public void releaseContext() {
        IMCoreService.CoreEmptyCtx();
    }

    public int initEmoji() {
        return IMCoreService.coreInitEmoji();
    }


    /**
     * The layout argument is passed to fillCandidates as its keyboardMode. Key type 135 returns
     * the core's raw input string as text and then resets the core. Type 133 commits the first
     * candidate, but only when candidates exist; otherwise the result has no text and no
     * candidates. Any other type returns commit text when the core allows it.
     */
    public CandidateInfo handleKey(int keyclickType, int layout, String input, String preText) {
        CandidateInfo candidateInfo = new CandidateInfo();
        Logger2.debug("获取候选: handleKey key=" + keyclickType);
        switch (keyclickType) {
            case 135:
                // Read before the reset call so that the text is the input string as the core held
                // it before resetting; the candidates filled afterwards reflect the reset state.
                candidateInfo.text = IMCoreService.getInputString();
                IMCoreService.reset();
                fillCandidates(candidateInfo, layout, 0, PAGE_SIZE, preText);
                break;
            case 133:
                if (IMCoreService.getCandCount() > 0) {
                    IMCoreService.selectCand(0);
                    if (IMCoreService.allowCommit()) {
                        candidateInfo.text = IMCoreService.getCommitString(input);
                    }
                    fillCandidates(candidateInfo, layout, 0, PAGE_SIZE, preText);
                }
                break;
            default:
                if (IMCoreService.allowCommit()) {
                    candidateInfo.text = IMCoreService.getCommitString(input);
                }
                fillCandidates(candidateInfo, layout, 0, PAGE_SIZE, preText);
                break;
        }
        return candidateInfo;
    }


    public boolean initCore(JavaCloudInputCallback callback, int inputType, boolean enabled, int options) {
        return IMCoreService.coreInit(callback, inputType, enabled, options);
    }

    public boolean initHotWords() {
        return IMCoreService.hotInit();
    }

    /**
     * The keyboard mode is looked up from KeyboardModeManager for the running PinyinIME, not
     * passed in. Unlike handleKey, the commit string is taken without checking allowCommit, so
     * text is whatever the core returns after selecting index.
     */
    public CandidateInfo chooseCandidate(int index, String candidateText, String preStr) {
        CandidateInfo candidateInfo = new CandidateInfo();
        int keyboardMode = KeyboardModeManager.getInstance().getKeyboardMode(PinyinIME.getInstance());
        IMCoreService.selectCand(index);
        candidateInfo.text = IMCoreService.getCommitString(candidateText);
        Logger2.debug("获取候选: requestChooseStr word=" + candidateText + " preStr=" + preStr);
        fillCandidates(candidateInfo, keyboardMode, 0, PAGE_SIZE, preStr);
        return candidateInfo;
    }
     
    /**
     * Unlike requestThinkWords, this ignores the current layout and always reads the core's own
     * list. The association must be set before getCandCount is consulted, since that count is what
     * gates the read.
     */
    public CandidateInfo requestAssociate(String associate) {
        IMCoreService.coreAssociate(associate);
        CandidateInfo candidateInfo = new CandidateInfo();
        if (IMCoreService.getCandCount() > 0) {
            // Asks for up to MAX_CANDIDATES (100) associated candidates from index 0.
            // A null result leaves the list empty. Label and syllables are not filled here.
            JavaCandElement[] cands = ImCore.GetCands(0, MAX_CANDIDATES);
            if (cands != null) {
                candidateInfo.candidates.addAll(Arrays.asList(cands));
            }
        }
        return candidateInfo;
    }

    /**
     * fillCandidates is called with keyboardMode 1, which is one of the two values that make it
     * append the core's syllable strings to words when the layout is not Uighur-or-English.
     */
    public CandidateInfo requestSyllable(int index, String preStr) {
        IMCoreService.selectSyllable(index);
        CandidateInfo candidateInfo = new CandidateInfo();
        Logger2.debug("获取候选: requestSyllable");
        fillCandidates(candidateInfo, 1, 0, PAGE_SIZE, preStr);
        return candidateInfo;
    }

    /**
     * coreAssociate runs on every call, even when the Weiwen branch then ignores the core list.
     * Only candidates are filled; label, text and words stay at their CandidateInfo defaults.
     */
    public CandidateInfo requestThinkWords(String input) {
        Logger2.debug("requestThinkStr");
        IMCoreService.coreAssociate(input);
        CandidateInfo candidateInfo = new CandidateInfo();
        JavaCandElement[] cands = null;

        boolean isWeiwenMode = KeyboardModeManager.getInstance().isUighurOrEnglishLayout();
        if (isWeiwenMode) {
            JavaWeiwenCandidateData[] weiwenCands = ImCore.GetWeiwenRecommendCands(currentMode(),
                    SettingsStore.getBoolean("keyboard_vowel_completion"), PAGE_SIZE, input);
            if (weiwenCands.length > 0) {
                // Only text and type are copied into new JavaCandElement objects; any other
                // element fields keep their defaults.
                cands = new JavaCandElement[weiwenCands.length];
                for (int i = 0; i < weiwenCands.length; i++) {
                    cands[i] = new JavaCandElement();
                    cands[i].m_text = weiwenCands[i].m_text;
                    cands[i].m_type = weiwenCands[i].m_type;
                    Logger2.debug("requestThinkStr candidateText:" + weiwenCands[i].m_text);
                }
            }
        } else if (IMCoreService.getCandCount() > 0) {
            int startIndex = 0;
            // Non-Weiwen path takes the first PAGE_SIZE (20) entries, starting at index 0.
            cands = ImCore.GetCands(startIndex, PAGE_SIZE);
        }

        if (cands != null) {
            candidateInfo.candidates.addAll(Arrays.asList(cands));
        }
        return candidateInfo;
    }

     public void reset() {
        IMCoreService.reset();
    }

    /**
     * 填充候选词到CandidateInfo
     * @return true表示有候选词
     */
    public boolean fillCandidates(CandidateInfo candidateInfo, int keyboardMode
            , int pageIndex, int pageSize, String input) {
        // A null target returns false before any core call is made.
        if (candidateInfo == null) {
            return false;
        }

        JavaCandElement[] javacCandElement = null;

        // In this branch pageIndex and pageSize are ignored; PAGE_SIZE and the input text are used
        // instead, and label keeps whatever value the caller's object already had.
        if (KeyboardModeManager.getInstance().isUighurOrEnglishLayout()) {
            // 维文模式
            JavaWeiwenCandidateData[] weiwenCands = ImCore.GetWeiwenRecommendCands(currentMode(),
                    SettingsStore.getBoolean("keyboard_vowel_completion"), PAGE_SIZE, input);
            Logger2.debug("获取维语候选:" + "输入:" + input + "候选个数:" + weiwenCands.length);
            if (weiwenCands.length > 0) {
                javacCandElement = new JavaCandElement[weiwenCands.length];
                for (int i = 0; i < weiwenCands.length; i++) {
                    javacCandElement[i] = new JavaCandElement();
                    javacCandElement[i].m_text = weiwenCands[i].m_text;
                    javacCandElement[i].m_type = weiwenCands[i].m_type;
                    Logger2.debug("维语候选文本:" + weiwenCands[i].m_text + "type=" + weiwenCands[i].m_type);
                }
            } else if (!TextUtils.isEmpty(candidateInfo.label)) {
                Logger2.debug("维语显示默认候选");
                // With no recommendations, a non-empty label becomes the single candidate. For
                // example, label "abc" with zero recommendations yields one candidate whose text
                // is "abc" and whose type is left at its default.
                javacCandElement = new JavaCandElement[1];
                javacCandElement[0] = new JavaCandElement();
                javacCandElement[0].m_text = candidateInfo.label;
            }
        } else {
            // 拼音引擎候选
            if (IMCoreService.hasKeyInput()) {
                // The label is overwritten on every pinyin-branch call, becoming the composing
                // string or "" so that an old label never survives when there is no key input.
                candidateInfo.label = IMCoreService.getComposingString();
            } else {
                candidateInfo.label = "";
            }

            int candCount = IMCoreService.getCandCount();
            Logger2.debug("候选文本数量:" + candCount);
            if (candCount > 0) {
                // pageIndex is passed as the first argument of GetCands, the same slot the other
                // methods here fill with a start index.
                javacCandElement = ImCore.GetCands(pageIndex, pageSize);
                if (javacCandElement != null && javacCandElement.length > 0) {
                    for (JavaCandElement element : javacCandElement) {
                        Logger2.debug("候选文本-->" + element.m_text + "   候选类型-->" + element.m_type);
                    }
                }
            }

            // 填充音节候选（26键/9键拼音模式）
            if (keyboardMode == 1 || keyboardMode == 0) {
                String[] syllables = IMCoreService.getSyllableString();
                if (syllables != null && syllables.length > 0) {
                    // Syllables are appended without clearing words first, so filling the same
                    // CandidateInfo twice adds them twice.
                    candidateInfo.words.addAll(Arrays.asList(syllables));
                    Logger2.debug("CadidateMore", "syllables=" + candidateInfo.words.toString());
                }
            }
        }

        if (javacCandElement != null) {
            Logger2.debug("当前有候选");
            List<JavaCandElement> convert = Arrays.asList(javacCandElement);
            if (convert.size() > 0) {
                // Only a first page (pageIndex 0 or below) replaces the existing list; a later
                // page appends. For example, pageIndex 0 with 20 results leaves exactly those 20,
                // and pageIndex 1 then grows the list to 40.
                if (pageIndex <= 0) {
                    candidateInfo.candidates.clear();
                }
                candidateInfo.candidates.addAll(convert);
                // True only when at least one element was added. A non-null empty array falls
                // through to false without touching candidates.
                return true;
            }
        } else {
            Logger2.debug("当前没有候选");
        }

        return false;
    }



    /**
     * 获取单字候选
     * @return true表示有候选词
     */
    public boolean fillSingleWordCandidates(CandidateInfo candidateInfo, int index, int length, String input) {
        // Results are appended to extraCandidates, never cleared. In the pinyin path, reading
        // starts at the core's single-word index plus the offset: a single-word index of 12 with
        // index 5 reads length entries from 17. The Weiwen path ignores index and length.
        Logger2.debug("获取候选 updateSingleWord");
        boolean isWeiwenMode = KeyboardModeManager.getInstance().isUighurOrEnglishLayout();
        JavaCandElement[] javacCandElements = null;

        if (isWeiwenMode) {
            JavaWeiwenCandidateData[] weiwenCands = ImCore.GetWeiwenRecommendCands(currentMode(),
                    SettingsStore.getBoolean("keyboard_vowel_completion"), PAGE_SIZE, input);
            if (weiwenCands.length > 0) {
                javacCandElements = new JavaCandElement[weiwenCands.length];
                for (int i = 0; i < weiwenCands.length; i++) {
                    javacCandElements[i] = new JavaCandElement();
                    javacCandElements[i].m_text = weiwenCands[i].m_text;
                    javacCandElements[i].m_type = weiwenCands[i].m_type;
                    Logger2.debug("updateSingleWord candidateText:" + weiwenCands[i].m_text);
                }
            }
        } else if (IMCoreService.getCandCount() > 0) {
            int startIndex = IMCoreService.getSingleWordCandidateIndex() + index;
            javacCandElements = ImCore.GetCands(startIndex, length);
        }

        if (javacCandElements != null) {
            List<JavaCandElement> list = Arrays.asList(javacCandElements);
            int size = list.size();
            Logger2.debug("CadidateMore", "candidateSingleWord list size:" + size);
            candidateInfo.extraCandidates.addAll(list);
            return size > 0;
        } else {
            Logger2.debug("CadidateMore", "candidateSingleWord list size:0");
        }
        return false;
    }
}
