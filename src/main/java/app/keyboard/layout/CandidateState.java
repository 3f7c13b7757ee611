/*
 * Keeps the pinyin composing state. This state has a StringBuffer of typed letters with an
 * insertion cursor, a fixed prefix made of the first length characters of composing, and a
 * segments array of boundaries. The candidate list is split into pages by the offsets in
 * pageOffsets. rebuild joins the prefix and the unsegmented buffer tail into composingText and
 * confirmText, then calls loadPage(0). Methods that index segments need it assigned first; in this
 * class only selectPredicted assigns it.
 */
package app.keyboard.layout;

import android.view.inputmethod.CompletionInfo;

import com.jalnodor.client.pinyin.PinyinIME;

import app.storage.Logger2;

import java.util.List;
import java.util.Vector;

/**
 * 候选词状态：输入缓冲区、候选列表、分页偏移与光标位置。
 */
public class CandidateState {
    /**
     * loadPage treats a page as loaded once at least 150 candidates exist from its start offset.
     */
    private static final int PAGE_WINDOW = 150;
    /**
     * isFull reports true once the buffer holds 27 or more characters.
     */
    private static final int MAX_INPUT_LENGTH = 28;

    private int length;
    private String composing;
    private String composingText;
    private String confirmText;
    private StringBuffer buffer;
    /**
     * As moveCursor and getDisplayCursor read it, segment i spans segments[i + 1] to segments[i +
     * 2] in the buffer.
     */
    private int[] segments;
    private int cursor;
    private boolean completion;
    private int loadedCount = 0;
    private int spellingCount;
    private int spellingLength;
    /**
     * Separate from cursor: zeroed by reset, clearComposing and appendChar, and returned by
     * getDisplayCursorOffset.
     */
    private int cursorPosition;
    private PinyinIME ime;

    public List<String> candidates = new Vector<>();
    public List<String> pendingCandidates = new Vector<>();
    public CompletionInfo[] completions;
    public int candidateCount;
    /**
     * Page p spans pageOffsets[p] up to pageOffsets[p + 1]; clearCandidates seeds a 0 so page 0
     * always starts at 0.
     */
    public Vector<Integer> pageOffsets = new Vector<>();
    public Vector<Integer> pageIndex = new Vector<>();
    public int segmentIndex = -1;
    public boolean cursorAtSegment;

    public CandidateState(PinyinIME ime) {
        this.ime = ime;
        buffer = new StringBuffer();
        cursorPosition = 0;
    }

    private void rebuild(int candidateCount) {
        this.candidateCount = candidateCount;
        // A negative count is clamped to 0 and returns before loadPage.
        if (candidateCount < 0) {
            this.candidateCount = 0;
            return;
        }
        try {
            if (cursor > buffer.length()) {
                cursor = buffer.length();
            }
            // For example, with composing "你好", length 2 and segments[3] = 0, a buffer "ma" gives
            // composingText "你好ma".
            composingText = composing.substring(0, length) + buffer.substring(segments[length + 1]);
            spellingLength = composingText.length();
            // For example, with a 6-letter buffer and cursorPosition 4, the 2 letters after
            // cursorPosition are left out of spellingLength.
            if (cursorPosition > 0) {
                spellingLength -= buffer.length() - cursorPosition;
            }
            if (cursorPosition == 0) {
                confirmText = composingText;
                spellingCount = confirmText.length();
            } else {
                // The prefix is followed by each segment after it, with a space after any segment
                // that ends before cursorPosition. spellingCount counts up to there, and the
                // buffer tail from cursorPosition is then appended.
                confirmText = composing.substring(0, length);
                int i = length + 1;
                while (i < segments.length - 1) {
                    confirmText += buffer.substring(segments[i], segments[i + 1]);
                    if (segments[i + 1] < cursorPosition) {
                        confirmText += " ";
                    }
                    i++;
                }
                spellingCount = confirmText.length();
                if (cursorPosition < buffer.length()) {
                    confirmText += buffer.substring(cursorPosition);
                }
            }
            // Set only when no segment follows the prefix.
            completion = segments.length == length + 2;
        } catch (Exception e) {
            this.candidateCount = 0;
            composingText = "";
        }
        loadPage(0);
    }

    public int getDisplayCursorOffset() {
        return cursorPosition;
    }

    public boolean isEmpty() {
        return candidates.size() == 0;
    }

    public boolean isFull() {
        return buffer.length() >= MAX_INPUT_LENGTH - 1;
    }

    public int getComposingLength() {
        return buffer.length();
    }

    public void moveCursor(int offset) {
        // Only steps of -1, 0 or +1 are handled; larger steps are ignored.
        if (offset > 1 || offset < -1) {
            return;
        }
        if (offset != 0) {
            // On a boundary the step covers a whole segment. With segments {0, 2, 5} and length 1,
            // +1 from cursor 2 moves to 5, and -1 from 5 moves back to 2.
            int idx = 0;
            while (true) {
                if (idx > length) {
                    break;
                }
                if (cursor == segments[idx + 1]) {
                    // 光标位于分段边界时，按整段移动
                    if (offset < 0) {
                        if (idx > 0) {
                            offset = segments[idx] - segments[idx + 1];
                        }
                    } else if (idx < length) {
                        offset = segments[idx + 2] - segments[idx + 1];
                    }
                    break;
                }
                idx++;
            }
        }
        // The result is clamped into 0 to the buffer length.
        cursor += offset;
        if (cursor < 0) {
            cursor = 0;
        } else if (cursor > buffer.length()) {
            cursor = buffer.length();
        }
    }

    public void setCursorAtEnd(boolean atEnd) {
        // true moves the cursor to 0 and false moves it to the buffer end.
        if (atEnd) {
            cursor = 0;
        } else {
            cursor = buffer.length();
        }
    }

    public boolean hasNextPage(int page) {
        // For example, offsets [0, 10] with candidateCount 10 give false for page 0, since the
        // next page would start past the last candidate.
        if (pageOffsets.size() <= page + 1) {
            return false;
        }
        int offset = pageOffsets.elementAt(page + 1);
        if (offset >= candidateCount) {
            return false;
        }
        return true;
    }

    public boolean hasPage(int page) {
        if (page < 0) {
            return false;
        }
        if (pageOffsets.size() <= page + 1) {
            return false;
        }
        return true;
    }

    /**
     * A null array throws NullPointerException at infos.length, after the candidates have already
     * been cleared.
     */
    public void setCompletions(CompletionInfo[] infos) {
        clearCandidates();
        completions = infos;
        candidateCount = infos.length;
        loadPage(0);
        completion = false;
    }

    public void moveToPreviousSegment() {
        if (cursor > 0) {
            int i = 0;
            while (true) {
                if (i < length) {
                    // The loop looks for the segment with segments[i + 1] < cursor <= segments[i +
                    // 2] and jumps to its start.
                    if (segments[i + 2] < cursor || segments[i + 1] >= cursor) {
                        i++;
                    } else {
                        segmentIndex = i;
                        cursor = segments[i + 1];
                        cursorAtSegment = true;
                        break;
                    }
                } else {
                    break;
                }
            }
            // segmentIndex is not reset on entry, so once it holds 0 or more, the one-character
            // fallback is skipped.
            if (segmentIndex < 0) {
                segmentIndex = cursor - 1;
                cursor -= 1;
                cursorAtSegment = false;
            }
        }
    }

    public boolean loadPage(int page) {
        if (page < 0) {
            return false;
        }
        // A negative or unrecorded page gives false. A page whose next offset is known, or that
        // already has 150 candidates, gives true. Otherwise the result is whether the page start
        // lies below the candidate count; for example, offsets [0] with 20 candidates gives true.
        if (pageOffsets.size() <= page) {
            return false;
        } else if (pageOffsets.size() > page + 1) {
            return true;
        } else if (candidates.size() - pageOffsets.elementAt(page) >= PAGE_WINDOW) {
            return true;
        } else {
            if (loadedCount >= candidates.size() && candidates.size() != 0) {
                return pageOffsets.elementAt(page) < candidates.size();
            }
            loadedCount += pageOffsets.elementAt(page);
            Logger2.info("pageNo: " + pageOffsets.elementAt(page));
            return pageOffsets.elementAt(page) < candidates.size();
        }
    }

    public void setComposingText(CharSequence text) {
        // A null text leaves every field unchanged.
        if (text == null) {
            return;
        }
        clearCandidates();
        loadPage(0);
        completion = false;
    }

    public void reset() {
        Logger2.info("重置候选信息");
        // segments, completions, segmentIndex and cursorAtSegment keep their values across a
        // reset.
        buffer.delete(0, buffer.length());
        cursorPosition = 0;
        cursor = 0;
        composing = "";
        length = 0;
        completion = false;
        composingText = "";
        confirmText = "";
        spellingLength = 0;
        spellingCount = 0;
        loadedCount = 0;
        clearCandidates();
    }

    public void clearCandidates() {
        candidates.clear();
        pendingCandidates.clear();
        candidateCount = 0;
        pageOffsets.clear();
        pageOffsets.add(0);
        pageIndex.clear();
        pageIndex.add(0);
    }

    public boolean isCompletion() {
        return completion;
    }

    public void refreshConfirmText(String text) {
        Logger2.debug("刷新待确认文本:" + text);
        composingText = text;
        spellingCount = composingText.length();
        confirmText = text;
    }

    /**
     * No length check is made here; callers use isFull. With clearFirst, the buffer and both
     * cursors are zeroed before the insert.
     */
    public void appendChar(char character, boolean clearFirst) {
        if (clearFirst) {
            buffer.delete(0, buffer.length());
            cursorPosition = 0;
            cursor = 0;
        }
        buffer.insert(cursor, character);
        cursor++;
    }

    public boolean isComplete() {
        // True when composingText is only the fixed prefix, with no buffer letters left after it.
        return composingText.length() == length;
    }

    public boolean isAppCompletion() {
        return PinyinIME.ImeState.STATE_APP_COMPLETION == ime.imeState;
    }

    public char charAt(int index) {
        return buffer.charAt(index);
    }

    public boolean isAfterApostrophe() {
        // A cursor beyond the buffer gives false instead of an index error.
        if (buffer.length() < cursor) {
            return false;
        }
        return cursor > 0 && buffer.charAt(cursor - 1) == '\'';
    }

    public void onPredictCandidate(int index) {
        if (PinyinIME.ImeState.STATE_PREDICT != ime.imeState) {
            // rebuild(0) needs composing and segments set; otherwise it takes its exception path.
            clearCandidates();
            rebuild(0);
        }
    }

    public void selectPredicted(int index) {
        // Only a valid index in predict state is accepted. For example, the word "你好" becomes the
        // sole candidate and the whole prefix, and segments becomes a zeroed int[4], so completion
        // is true.
        if (PinyinIME.ImeState.STATE_PREDICT == ime.imeState
                && index >= 0
                && index < candidateCount) {
            String word = candidates.get(index);
            clearCandidates();
            candidates.add(word);
            candidateCount = 1;
            buffer.replace(0, buffer.length(), "");
            cursor = 0;
            composing = word;
            length = word.length();
            segments = new int[length + 2];
            composingText = composing;
            spellingLength = length;
            completion = true;
        }
    }

    public void clearPending() {
        pendingCandidates.clear();
    }

    public void clearComposing() {
        buffer.delete(0, buffer.length());
        cursor = 0;
        cursorPosition = 0;
    }

    public int getSpellingCount() {
        return spellingCount;
    }

    public int getSpellingLength() {
        return spellingLength;
    }

    public String getCandidate(int index) {
        if (index < 0 || index >= candidates.size()) {
            return null;
        }
        return candidates.get(index);
    }

    public String getComposingText() {
        return composingText;
    }

    public String getCommittedText() {
        // Throws StringIndexOutOfBoundsException if spellingLength exceeds the length of
        // composingText.
        return composingText.substring(0, spellingLength);
    }

    public String getConfirmText() {
        return confirmText;
    }

    public String getFullText(int index) {
        try {
            // Any failure, such as a bad index or null composing, returns an empty string.
            return composing.substring(0, length) + candidates.get(index);
        } catch (Exception e) {
            return "";
        }
    }

    public int getPageSize(int page) {
        // The size is the next offset minus this one, and 0 while the next offset is unknown.
        if (pageOffsets.size() <= page + 1) {
            return 0;
        }
        return pageOffsets.elementAt(page + 1) - pageOffsets.elementAt(page);
    }

    public int getPageStart(int page) {
        // A page whose start is not recorded reports candidateCount as its start.
        if (pageOffsets.size() < page + 1) {
            return candidateCount;
        }
        return pageOffsets.elementAt(page);
    }

    public int getCursor() {
        return cursor;
    }

    public int getDisplayCursor() {
        // Each whole segment before the cursor counts as one position. With segments {0, 2, 5},
        // length 1 and cursor 5, the result is 5 - 3 + 1 = 3.
        int displayCursor = cursor;
        for (int i = 0; i < length; i++) {
            if (cursor >= segments[i + 2]) {
                displayCursor -= segments[i + 2] - segments[i + 1];
                displayCursor++;
            }
        }
        return displayCursor;
    }

    public int getDisplayPage() {
        int displayCursor = getDisplayCursor();
        // One is added for each boundary from segments[length + 2] onward that lies below the
        // cursor.
        int i = length + 2;
        while (true) {
            if (i >= segments.length - 1 || cursor <= segments[i]) {
                break;
            }
            displayCursor++;
            i++;
        }
        return displayCursor;
    }

    public int getLength() {
        return length;
    }

    public String getComposing() {
        return composing;
    }

    public StringBuffer getBuffer() {
        return buffer;
    }

    public int getFirstSegment() {
        return segments[0];
    }

    public int[] getSegments() {
        return segments;
    }

    public boolean isPositive(int start) {
        return start > 0;
    }
}
