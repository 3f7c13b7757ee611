/*
 * A keyboard toolbar view that binds its buttons in initControl, routes clicks through onClick to
 * a CandidateHandler or the IME service, and keeps the language arrows, keyboard-switch icon and
 * red-dot badges in step with the current skin. Every click first resets the IME input state.
 * Settings, emotion and translate clicks stop early when PinyinIME.openSimpleModeHint returns
 * true. A per-task show count is loaded from PrefStore as JSON in initControl, bumped by
 * setIconState and written back by saveTaskClickCountData. Its size comes from
 * KeyboardLayoutManager in onMeasure rather than from the parent.
 */
package com.jalnodor.client.pinyin.widiget.toolbar;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalnodor.client.pinyin.PinyinIME;
import com.jalnodor.client.pinyin.data.UploadTaskInfoData;
import com.barmark.inputmethod.R;

import common.support.model.KeyboardTaskBean;

import app.keyboard.layout.CandidateHandler;
import app.keyboard.layout.KeyboardLayoutManager;

import java.util.HashMap;

import app.device.DeviceUtils;
import com.google.gson.Gson;
import app.storage.Logger2;
import app.storage.PrefStore;

import skin.support.widget.SkinCompatSupportable;

import app.skin.SkinConfig;
import skin.support.content.res.SkinCompatResources;

public class JalnodorToolBarContainer extends RelativeLayout implements View.OnClickListener, SkinCompatSupportable {
    private static final String TAG = JalnodorToolBarContainer.class.getSimpleName();

    /**
     * Preference key under which taskRecordInfo is stored as Gson JSON; initTaskClickCountData
     * reads it and saveTaskClickCountData writes it.
     */
    private static final String TASK_CLICK_COUNTS = "TASK_CLICK_COUNTS";

    /**
     * Set through setInputMethodService and used only by the close button; every other action goes
     * through PinyinIME.getInstance() instead.
     */
    private PinyinIME inputMethodService;
    private ImageView ivKBSetting;

    public ImageView ivJianPanArrow;
    /**
     * Task chosen by setIconState: either the task itself or the first of its app-config entries
     * whose app is installed; null when no task was given.
     */
    private KeyboardTaskBean.TaskInfo mTaskInfo;
    /**
     * Receiver for the setting, keyboard-mode, emoji, translate and language actions; each call on
     * it is null-checked, so clicks before setClickListener only run the common reset in onClick.
     */
    private CandidateHandler mChoiceNotifier;


    //键盘切换按钮
    private ImageView ivJianPanSwitch;
    private ImageView ivTrans;


    //中文按钮
    public ImageView ivChinese;

    //英语按钮
    public ImageView ivEnglish;

    //维吾尔文按钮
    public ImageView ivUygur;

    //维吾尔文箭头
    public ImageView ivUygurArrow;

    //中文箭头
    public ImageView ivChineseArrow;

    //英文箭头
    public ImageView ivEnglishArrow;

    private LinearLayout clickCollectEmotion;

    public ImageView imgEmotionCollect;

    public ImageView ivSettingRedMessage;

    public ImageView ivEmotionRedMessage;

    private LinearLayout blankView;

    private LinearLayout clickSettingLayout;

    private FrameLayout clickJianPanLayout;

    private LinearLayout clickCloseLayout;

    private View dividerLine;

    //中文位置
    private FrameLayout llChinese;
    //英文位置
    private FrameLayout llEnglish;
    //维吾尔文位置
    private FrameLayout llUygur;

    /**
     * Show-count record for the current task id; null until it is loaded from preferences or until
     * setIconState receives a task.
     */
    private UploadTaskInfoData taskRecordInfo;

    private View line;

    /**
     * Only the inflation constructor exists, and the view fields stay null until initControl runs.
     */
    public JalnodorToolBarContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void countEvent(int action, int actionType, boolean needFlush) {
        HashMap<String, String> map = new HashMap();
        if (mTaskInfo != null && !TextUtils.isEmpty(mTaskInfo.getTaskId())) {
            map.put("taskID", mTaskInfo.getTaskId());
        }
    }

    /**
     * Leaves taskRecordInfo unchanged when nothing is stored, so on a first run it stays null
     * until setIconState creates a record.
     */
    private void initTaskClickCountData() {
        String initJson = PrefStore.getString(TASK_CLICK_COUNTS, "");

        Logger2.i("toolbar", "initJson::" + initJson);

        if (!TextUtils.isEmpty(initJson)) {
            taskRecordInfo = new Gson().fromJson(initJson, UploadTaskInfoData.class);
        }
    }

    /**
     * Under the default skin exactly one language arrow ends up visible; under other skins the
     * arrows are left as applySkin set them, which is hidden.
     */
    private void onClickChinese() {
        PinyinIME.getInstance().showChangeGuide();
        if (SkinConfig.getInstance().isDefaultSkin()) {
            ivUygurArrow.setVisibility(GONE);
            ivChineseArrow.setVisibility(VISIBLE);
            ivEnglishArrow.setVisibility(GONE);
        }
        if (mChoiceNotifier != null) {
            mChoiceNotifier.enableChinese();
        }
    }

    /**
     * The badge is cleared before toggleEmoji, so it disappears even when no handler is set.
     */
    private void onClickCollectEmotion() {
        setEmotionMessageVisible(false);
        if (mChoiceNotifier != null) {
            mChoiceNotifier.toggleEmoji();
        }
    }

    private void onClickEnglish() {
        PinyinIME.getInstance().showChangeGuide();
        if (SkinConfig.getInstance().isDefaultSkin()) {
            ivUygurArrow.setVisibility(GONE);
            ivChineseArrow.setVisibility(GONE);
            ivEnglishArrow.setVisibility(VISIBLE);
        }
        if (mChoiceNotifier != null) {
            mChoiceNotifier.enableEnglish();
        }
    }

    private void onClickUygur() {
        if (SkinConfig.getInstance().isDefaultSkin()) {
            ivUygurArrow.setVisibility(VISIBLE);
            ivChineseArrow.setVisibility(GONE);
            ivEnglishArrow.setVisibility(GONE);
        }
        if (mChoiceNotifier != null) {
            mChoiceNotifier.enableUighur();
        }
    }

    private void onTranslate() {
        if (mChoiceNotifier != null) {
            mChoiceNotifier.toggleTranslate();
        }
    }

    @Override
    public void applySkin() {
        Logger2.i(TAG, "applySkin");

        // Blur skins get no background so the layer behind shows through; all other skins use the
        // skinnable toolbar drawable.
        if (SkinConfig.getInstance().isBlurSkin()) {
            setBackground(null);
        } else {
            setBackground(SkinCompatResources.getDrawable(getContext(), R.drawable.wait_tool0bg_img));
        }

        if (SkinConfig.getInstance().isDefaultSkin()) {
            dividerLine.setVisibility(View.VISIBLE);
        } else {
            ivUygurArrow.setVisibility(GONE);
            ivChineseArrow.setVisibility(GONE);
            ivEnglishArrow.setVisibility(GONE);
            dividerLine.setVisibility(View.GONE);
        }
    }


    /**
     * Returns the point that centres the guide drawable horizontally over the keyboard-switch
     * button, with y fixed at 10. Example: button x 300, width 101, drawable minimum width 41
     * gives 300 + 50 - 20 = 330. Both halves use integer division, so odd widths round down.
     */
    public Pair<Float, Float> getJianpanPos() {
        Drawable drawable = getResources().getDrawable(R.drawable.guide_remind_keboard);

        float x = clickJianPanLayout.getX() + clickJianPanLayout.getWidth() / 2 - drawable.getMinimumWidth() / 2;
        float y = 10;
        Logger2.i(TAG, "x=" + x + "y=" + y);
        return new Pair(x, y);
    }

    /**
     * Same centring as getJianpanPos, but over the settings button.
     */
    public Pair<Float, Float> getSettingPos() {
        Drawable drawable = getResources().getDrawable(R.drawable.guide_remind_keboard);

        float x = clickSettingLayout.getX() + clickSettingLayout.getWidth() / 2 - drawable.getMinimumWidth() / 2;
        float y = 10;
        Logger2.i(TAG, "x=" + x + "y=" + y);
        return new Pair(x, y);
    }

    /**
     * Must run after inflation and before anything that touches the views, because applySkin, the
     * click handlers and the setters use these fields without null checks. It ends by loading the
     * saved task record.
     */
    public void initControl() {
        this.ivKBSetting = (ImageView) findViewById(R.id.ivKBSetting);
        this.ivSettingRedMessage = findViewById(R.id.iv_red_message);
        this.ivEmotionRedMessage = findViewById(R.id.iv_first_emotion_red_message);
        this.ivJianPanSwitch = (ImageView) findViewById(R.id.ivJianPanSwitch);

        this.ivTrans = findViewById(R.id.ivTrans);
        this.ivChinese = findViewById(R.id.ivChinese);
        this.ivEnglish = findViewById(R.id.ivEnglish);
        this.ivUygur = findViewById(R.id.ivUygur);
        this.line = findViewById(R.id.line);
        this.dividerLine = findViewById(R.id.divider_line);
        this.imgEmotionCollect = findViewById(R.id.img_collect_emotion);
        this.clickSettingLayout = findViewById(R.id.clickSettingLayout);
        this.clickJianPanLayout = findViewById(R.id.clickJianPanLayout);
        this.clickCloseLayout = findViewById(R.id.clickCloseLayout);
        this.clickCollectEmotion = findViewById(R.id.clickCollectEmotion);
        this.llChinese = findViewById(R.id.llChinese);
        this.llEnglish = findViewById(R.id.llEnglish);
        this.llUygur = findViewById(R.id.llUygur);
        this.blankView = findViewById(R.id.blankView);
        this.ivChineseArrow = findViewById(R.id.ivChineseArrow);
        this.ivUygurArrow = findViewById(R.id.ivUygurArrow);
        this.ivEnglishArrow = findViewById(R.id.ivEnglishArrow);

        this.ivJianPanArrow = findViewById(R.id.ivJianPanArrow);

        this.clickSettingLayout.setOnClickListener(this);

        this.clickCloseLayout.setOnClickListener(this);

        this.clickJianPanLayout.setOnClickListener(this);

        this.clickCollectEmotion.setOnClickListener(this);
        this.llEnglish.setOnClickListener(this);
        this.llUygur.setOnClickListener(this);
        this.llChinese.setOnClickListener(this);
        this.ivTrans.setOnClickListener(this);
        // The settings badge shares this listener, but its id matches no branch in onClick, so
        // tapping it only runs the common reset.
        this.ivSettingRedMessage.setOnClickListener(this);

        initTaskClickCountData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // These two calls run for every click, whichever branch follows or if none matches.
        PinyinIME.getInstance().resetInputState(true);
        PinyinIME.getInstance().dismissEmojiThinkView();
        if (id == R.id.clickSettingLayout) {
            // A true result means a hint was shown instead, so the handler is not called.
            if (PinyinIME.getInstance().openSimpleModeHint(getContext().getString(R.string.model_input_setting))) {
                return;
            }
            if (mChoiceNotifier != null) {
                mChoiceNotifier.onToggleSetting();
            }
        } else if (id == R.id.clickCloseLayout) {
            if (inputMethodService != null) {
                inputMethodService.dismissPopOrHideSelf();
            }
        } else if (id == R.id.clickJianPanLayout) {
            // Switching to keyboard mode hides all language arrows regardless of skin.
            ivUygurArrow.setVisibility(GONE);
            ivChineseArrow.setVisibility(GONE);
            ivEnglishArrow.setVisibility(GONE);

            if (mChoiceNotifier != null) {
                mChoiceNotifier.showKeyboardMode();
            }
        } else if (id == R.id.clickCollectEmotion) {
            //收藏表情
            if (PinyinIME.getInstance().openSimpleModeHint(getContext().getString(R.string.model_input_emotion))) {
                return;
            }

            onClickCollectEmotion();
        } else if (id == R.id.llEnglish) {
            //英文按钮
            onClickEnglish();
        } else if (id == R.id.llUygur) {
            //维吾尔文按钮
            onClickUygur();
        } else if (id == R.id.llChinese) {
            //中文按钮
            onClickChinese();
        } else if (id == R.id.ivTrans) {
            //翻译按钮
            if (PinyinIME.getInstance().openSimpleModeHint(getContext().getString(R.string.model_input_translate))) {
                return;
            }
            onTranslate();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's specs. The width is the screen width and the height is this view's
        // top padding plus the keyboard height with padding, both EXACTLY.
        KeyboardLayoutManager keyboardLayoutManager = KeyboardLayoutManager.getInstance();
        int keyboardWidth = keyboardLayoutManager.getScreenWidth();
        int keyboardHeight = getPaddingTop() + keyboardLayoutManager.getKeyboardHeightWithPadding();

        widthMeasureSpec = MeasureSpec.makeMeasureSpec(keyboardWidth, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(keyboardHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Does nothing while no record exists; otherwise it overwrites the stored JSON under
     * TASK_CLICK_COUNTS.
     */
    public void saveTaskClickCountData() {
        if (taskRecordInfo != null) {
            String json = new Gson().toJson(taskRecordInfo);

            Logger2.d("toolbar", "save::" + json);

            PrefStore.putString(TASK_CLICK_COUNTS, json);
        }
    }

    public void setClickListener(CandidateHandler notify) {
        this.mChoiceNotifier = notify;
    }

    public void setCollectEmotionStatus(boolean isCollect) {

    }

    /**
     * Controls line, which is a separate view from dividerLine; applySkin manages dividerLine.
     */
    public void setDividerLineVisible(boolean visible) {
        line.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setEmotionMessageVisible(boolean visible) {
        if (visible) {
            ivEmotionRedMessage.setVisibility(View.VISIBLE);
        } else {
            ivEmotionRedMessage.setVisibility(View.GONE);
        }
    }

    /**
     * With no app-config entries the task itself is tracked. Otherwise the first entry with a
     * non-empty package name whose app is installed is tracked, and the task is the fallback.
     */
    public void setIconState(KeyboardTaskBean.TaskInfo task) {
        if (task != null) {
            if (task.getAppConfig() == null || task.getAppConfig().size() <= 0) {
                mTaskInfo = task;
            } else {
                // 优先使用已安装应用对应的任务，否则回退到任务本身
                mTaskInfo = null;
                for (KeyboardTaskBean.TaskInfo info : task.getAppConfig()) {
                    if (!TextUtils.isEmpty(info.getPackageName()) && DeviceUtils.isAppInstalled(getContext(), info.getPackageName())) {
                        mTaskInfo = info;
                        break;
                    }
                }
                if (mTaskInfo == null) {
                    mTaskInfo = task;
                }
            }

            // A task id that matches the saved record bumps showCount: stored id A with count 3
            // becomes 4. A different id replaces the record with new UploadTaskInfoData(id, 1, 0).
            // A null task clears mTaskInfo and leaves the record untouched.
            String taskId = mTaskInfo.getTaskId();
            if (taskRecordInfo != null && TextUtils.equals(taskId, taskRecordInfo.taskId)) {
                taskRecordInfo.showCount += 1;
            } else {
                taskRecordInfo = new UploadTaskInfoData(taskId, 1, 0);
            }
        } else {
            mTaskInfo = null;
        }
        countEvent(9, 360, true);
    }

    public void setInputMethodService(PinyinIME service) {
        this.inputMethodService = service;
    }


    /**
     * The logic is inverted. When the keyboard is selected, the switch icon is deselected and its
     * arrow hidden. Otherwise the icon is selected and the arrow appears only under the default
     * skin.
     */
    public void setJianPanIconStatus(boolean isKeyBoardSelected) {
        Logger2.i("QMIMEPureToolBarContainer", "setJianPanIconStatus=" + isKeyBoardSelected);

        if (isKeyBoardSelected) {
            ivJianPanSwitch.setSelected(false);
            ivJianPanArrow.setVisibility(GONE);
        } else {
            ivJianPanSwitch.setSelected(true);
            if (SkinConfig.getInstance().isDefaultSkin()) {
                ivJianPanArrow.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Toggles only the settings badge; the emotion badge goes through setEmotionMessageVisible.
     */
    public void setRedMessageVisible(boolean visible) {
        if (visible) {
            ivSettingRedMessage.setVisibility(View.VISIBLE);
        } else {
            ivSettingRedMessage.setVisibility(View.GONE);
        }
    }

    public void setSettingStatus(boolean isSettingSelected) {

    }

    public void setTransSelected(boolean isSelected) {
        ivTrans.setSelected(isSelected);
    }
}
