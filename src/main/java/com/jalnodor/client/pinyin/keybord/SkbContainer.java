package com.jalnodor.client.pinyin.keybord;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnodor.client.pinyin.PinyinIME;
import com.jalnodor.client.pinyin.data.SkbInfoData;
import com.jalnodor.client.pinyin.handwrite.PaintView;
import com.jalnodor.client.pinyin.widiget.balloon.BalloonHint;
import com.jalnodor.client.pinyin.widiget.popwindows.SwitchLangPopWindow;
import com.jalnodor.client.pinyin.widiget.popwindows.VoicePanelWindow;
import com.barmark.inputmethod.R;
import com.lib.imcoreso.ImCore;
import com.lib.pinyincore.IMCoreService;

import common.support.widget.CustomLongTouchListener;

import app.engine.common.base.DeviceInfo;
import candidate.CandidateInfo;
import app.ime.core.ImeEngine;
import app.keyboard.layout.CandidateHandler;
import app.keyboard.layout.CompositionText;
import app.keyboard.layout.KeyboardLayoutManager;
import app.keyboard.layout.KeyboardModeManager;
import app.keyboard.layout.SettingsStore;
import app.keyboard.layout.SkbCache;
import app.keyboard.layout.SkbModeController;
import app.keyboard.layout.SoftKeyboard;
import app.input.keyboard.core.record.KeyRecorder;
import app.ime.symbol.SymbolKbHelper;
import app.syllable.input.SyllableAdapter;
import app.syllable.input.T9InputHelper;
import app.util2.InputMethodHelper;
import speech.helper.SpeechHelper;
import app.route.Router;
import app.ui.AppUiKt;
import app.ui.popup.SafePopupWindow;
import lib.common.util.ClickUtils;
import app.storage.Dp;
import app.storage.Logger2;
import lib.common.util.MathUtils;
import app.storage.PrefStore;
import lib.common.util.StringUtils;

import kotlin.Unit;

import skin.support.widget.SkinCompatSupportable;

import app.skin.SkinConfig;
import skin.support.content.res.SkinCompatResources;
import skin.support.utils.StateListHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

/**
 * Keyboard container view that handles touch input, popup management, and
 * coordinates between various keyboard components. This is the main view that
 * hosts the soft keyboard, the syllable list and related UI elements.
 */
public class SkbContainer extends RelativeLayout implements android.view.View.OnTouchListener,
                                   SyllableAdapter.OnSyllableClickListener,
                                   SkinCompatSupportable
{
    /** Default vertical offset for touch position */
    private static final int DEFAULT_TOUCH_OFFSET_Y = 10;
    
    /** Movement in pixels below which a move event is ignored */
    private static final int DEFAULT_MARGIN = 6;
    
    /** Log tag for this class */
    private static final String TAG = "SkbContainer";
    
    /** Threshold for swipe gesture detection in pixels */
    private final int mSwipeThreshold = 40;
    
    /** Secondary balloon hint, only created when enableBalloonHint is set */
    private BalloonHint mSecondaryBalloonHint = null;
    
    /** Currently active soft keyboard model */
    private SoftKeyboard mSoftKeyboard = null;
    
    /** Whether the popup keyboard is currently showing */
    private boolean mPopupShowing = false;
    
    /** Whether the popup keyboard was shown during the current touch */
    private boolean mPopupCommitted = false;
    
    /** Flag to wait for touch up before processing further touches */
    private volatile boolean mWaitForTouchUp = false;
    
    /** Set when a toggle key was handled by the key repeater; the next touch up only resets the key */
    private volatile boolean mLongPressCancelled = false;
    
    /** Vertical offset for touch position correction */
    private int mTouchOffsetY = 0;
    
    /**
     * Offset of the touched keyboard view inside this container
     */
    private int[] mSkbOffset = new int[2];
    
    /** The currently pressed key (soft keyboard) */
    private CompositionText mSoftKeyDown = new CompositionText();
    
    /**
     * Location of the container window for positioning calculations
     */
    private int[] mWindowLocation = new int[2];
    
    /** Flag indicating whether the user has swiped up during key interaction */
    private boolean mSlidUp = false;
    
    /** Flag indicating whether the user is in a long press state */
    private boolean mInLongPress = false;
    
    /** Flag indicating whether a key event has been handled */
    private boolean mKeyHandled = false;
    
    /**
     * onTouchDown resets this to false; while it is true, onTouchUp returns before doing anything.
     */
    private boolean mIgnoreUp = false;
    
    /** Flag indicating whether a letter popup is currently showing */
    private boolean mLettersPopShowing = false;
    
    /** Flag indicating whether a keyboard switch was triggered by swiping */
    private boolean mSwitchLangTriggered = false;
    
    /** Data for the popup symbols or characters */
    private ArrayList<String> mPopData = new ArrayList<>();
    
    /** 
     * Keyboard layout configuration containing dimensions and margins
     */
    private KeyboardLayoutManager mLayoutConfig;
    
    /** 
     * GestureDetector for detecting touch gestures
     */
    //手势检测
    private GestureDetector mGestureDetector;
    
    /** 
     * Manages different keyboard modes (QWERTY, numeric, handwriting, etc.)
     */
    private SkbModeController mInputModeSwitcher;
    
    /**
     * Passed to the keyboard view's onKeyPressFull on every press, and started directly while the
     * symbol popup is showing. resetKeyPress cancels it.
     */
    private KeyRepeater mKeyRepeater;
    /**
     * Started on every touch down. After three ticks it decides the long-press action for the held
     * key.
     */
    private LongPressTimer mLongPressTimer;
    
    /**
     * Set by setupInputHandlers. Every key, text commit and delete produced here goes through it.
     */
    private PinyinIME mIme;

    /**
     * Used only to clear the selected index after a symbol syllable is committed.
     */
    private CandidateHandler mInputCore;
    
    /** 
     * Main keyboard view for displaying the soft keyboard
     */
    private SoftKeyboardView mSoftKeyboardView;
    
    /** 
     * Keyboard view under the current touch (main keyboard or popup keyboard)
     */
    public SoftKeyboardView mCurrentKeyboardView;
    
    /** 
     * Primary balloon hint
     */
    private BalloonHint mPrimaryBalloonHint;
    
    /**
     * Looked up lazily in setupSyllableList, so it stays null until a nine-key or handwriting
     * layout is first shown.
     */
    private RecyclerView mSyllableList;
    
    /**
     * Shown only in the handwriting layout, where it gets a long-touch listener. It is hidden in
     * the nine-key layout.
     */
    private ImageButton mDeleteButton;
    
    /**
     * Holds the syllable list, the delete button and the paint view. bindViews looks it up again
     * while it is still null.
     */
    private ConstraintLayout mSoftTopLayout;
    
    /**
     * Read from SettingsStore at construction and changed only by updateVowelCompletion.
     */
    private boolean mVowelCompletion;
    
    /**
     * Handwriting canvas. The pre-draw listener in initHandwriting sizes it to this container.
     */
    private PaintView mPaintView;
    
    /**
     * Describes the current keyboard: its id and its nine-key, handwriting and phone flags. It is
     * replaced before each updateSoftKeyboard call, and onMeasure reads it without a null check.
     */
    public SkbInfoData mSkbInfo;
    
    /**
     * Created once in setupSyllableList, with this container as its click listener.
     */
    private SyllableAdapter mSyllableAdapter;

    /** 
     * Reference to the software keyboard callback
     */
    private T9InputHelper mCallback;
    
    /** 
     * Popup window for displaying additional keyboard options
     */
    private PopupWindow mKeyboardPopup;

    /** Current view being displayed in the keyboard popup */
    private SoftKeyboardView mPopupKeyboardView;
    
    /** Current X coordinate of the popup window */
    private int mPopupX;
    
    /** Current Y coordinate of the popup window */
    private int mPopupY;
    
    private  int mPopupOffsetTop;

    private int mPopupOffsetLeft;

    private int mTouchSlop;
    
    /** Current shift key state (enabled/disabled) */
    private boolean mShiftState;
    
    /** Pointer ID of the latest touch event */
    public int mLastPointerId;

    /** Current pointer ID being tracked */
    public int mPrimaryPointerId;
    
    private Timer mTimer;
    
    /** Flag to track the state of fast click threshold */
    private boolean mFastClickFlag;
    
    /**
     * Set in the Chinese and symbol path of responseKeyEvent when a key with code -1 is a fast
     * click. While it is set, later keys are sent without replaying mPendingKey.
     */
    private boolean mFastClickFlagHw;

    /** Skips the key event of the next release once */
    public boolean mSkipNextRelease;
    
    /** X coordinate where the touch started */
    public float mStartX = 0;

    /** X coordinate where the touch was released */
    public float mReleaseX = 0;
    
    /** Y coordinate where the touch started */
    public float mStartY = 0;

    /** Y coordinate where the touch was released */
    public float mReleaseY = 0;
    
    /**
     * Last position given to onTouchMove. Each move adds its difference from this point to mSumX
     * and mSumY.
     */
    public float mCurX = 0;
    public float mCurY = 0;

    /** Accumulated movement on the X axis */
    public float mSumX = 0;
    /** Accumulated movement on the Y axis */
    public float mSumY = 0;
    
    /**
     * Container x used to look up the key at touch down. mSkbOffset is subtracted from it to get
     * coordinates inside the keyboard view.
     */
    public int mDownX;

    /**
     * mDownY: 触摸按下时的 y
     */
    public int mDownY;

    public int mMoveDistance;
    
    public int mDragThreshold;
    
    /**
     * A key with code -1 held back so it can be sent again after the next key in Uighur shift,
     * phone Chinese or handwriting mode. It is cleared once it has been replayed.
     */
    private CompositionText mPendingKey;
    
    /** 
     * Voice input panel window
     */
    private VoicePanelWindow mVoicePanel;
    
    /** 
     * Language switching popup window
     */
    private SwitchLangPopWindow mSwitchLangPopup;
    
    /** 
     * Map to track pointer positions during touch operations
     */
    private SparseArray<float[]> mPointerPositions = new SparseArray<>();
    
    /** 
     * Static flag to enable/disable the secondary balloon hint
     */
    private static boolean enableBalloonHint = false;

    /**
     * Constructor with context and attributes.
     * Retrieves the layout configuration from the KeyboardLayoutManager.
     *
     * @param context Application context
     * @param attrs XML attributes
     */
    public SkbContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The same singleton is read again in onMeasure and updateSoftKeyboard, so a scale change
        // on it affects the next measure.
        mLayoutConfig = KeyboardLayoutManager.getInstance();
        // Both timers are Handlers created with the no-argument constructor, so they post to the
        // Looper of the thread that builds this view.
        mKeyRepeater = new KeyRepeater(this);
        mLongPressTimer = new LongPressTimer(this);
        // onTouchEvent subtracts this from y before the key lookup, so a touch at y=110 looks up
        // the key at y=100.
        mTouchOffsetY = DEFAULT_TOUCH_OFFSET_Y;

        // The secondary hint exists only when the static flag is set. Otherwise it stays null and
        // is passed as null to setBalloonHints.
        mPrimaryBalloonHint = new BalloonHint(context, this, Integer.MIN_VALUE);
        if(enableBalloonHint) {
            mSecondaryBalloonHint = new BalloonHint(context, this, Integer.MIN_VALUE);
        }

        // The popup keyboard window has no background drawable, and with clipping disabled it may
        // be placed partly outside the screen.
        mKeyboardPopup = new SafePopupWindow(context);
        mKeyboardPopup.setBackgroundDrawable(null);
        mKeyboardPopup.setClippingEnabled(false);

        // Created eagerly. Its service is attached later in setupInputHandlers.
        mVoicePanel = new VoicePanelWindow(context, this, Integer.MIN_VALUE);

        // bindViews repeats this lookup later whenever the field is still null.
        mSoftTopLayout = findViewById(R.id.ll_soft_top);
        // Loaded once here and changed afterwards only through updateVowelCompletion.
        mVowelCompletion = SettingsStore.getBoolean("keyboard_vowel_completion");
    }

    /**
     * Looks up the three top-area views. initHandwriting and applyLayoutMode call it while
     * mSoftTopLayout is still null.
     */
    private void bindViews() {
        mSoftTopLayout = findViewById(R.id.ll_soft_top);
        mPaintView = findViewById(R.id.paint_view);
        mDeleteButton = findViewById(R.id.btn_hw_delete);
    }

    /**
     * Returns the keyboard view under a container point. While the popup keyboard shows, only
     * points inside its bounds return the popup view, with the popup origin written to offset.
     * Points outside it return null, so the dimmed main keyboard gets no key. Without a popup, the
     * main view is returned and offset is left untouched. Example: popup at (100,200) sized
     * 300x150 and touch (250,260) gives offset (100,200), and the key is then looked up at
     * (150,60).
     */
    private SoftKeyboardView findPopupKeyboardAt(int x, int y, int[] offset)
    {
        if (mPopupShowing)
        {
            // The bounds test includes the left and top edges and excludes the right and bottom
            // edges.
            if (mPopupX <= x && mPopupX + mKeyboardPopup.getWidth() > x
                    && mPopupY <= y && mPopupY + mKeyboardPopup.getHeight() > y)
            {
                offset[0] = mPopupX;
                offset[1] = mPopupY;
                // The popup view receives the same offset so its own coordinate mapping matches
                // this container's.
                mPopupKeyboardView.setOffsetToSkbContainer(offset);

                return mPopupKeyboardView;
            }
            else return null;
        }
        else
        {
            return mSoftKeyboardView;
        }
    }

    /**
    * Initializes handwriting input components and views.
    * Sets up the syllable list and the paint view for handwriting input.
    */
   private void initHandwriting()
   {
       Logger2.debug(TAG, "initHwData");
       
       // The paint view must be bound before the pre-draw listener below uses it.
       if(mSoftTopLayout == null) {
           bindViews();
       }
       setupSyllableList(SyllableAdapter.MODE_HANDWRITE);
       mSyllableAdapter.setHandwriteSyllables();
       // The pressed key becomes a fresh delete-key object with an empty label. Timers or a
       // release that read mSoftKeyDown before the next touch down then see that key, not one from
       // the previous keyboard.
       mSoftKeyDown = new CompositionText();
       mSoftKeyDown.initKey(KeyEvent.KEYCODE_DEL, "", true, false, "");
       // The paint view is sized on the next pre-draw, when getWidth and getHeight hold the
       // laid-out size.
       getViewTreeObserver().addOnPreDrawListener(
               new ViewTreeObserver.OnPreDrawListener() {
                   @Override
                   public boolean onPreDraw() {
                       // The listener removes itself, so the setup runs once per initHandwriting
                       // call.
                       getViewTreeObserver().removeOnPreDrawListener(this);
                       mPaintView.setup(getWidth(), getHeight(), "", mIme);
                       Logger2.debug(TAG,"onPreDraw paintView");
                       // Returning false cancels this draw pass. The next frame then draws with
                       // the paint view already set up.
                       return false;
                   }
               });
   }

   /**
    * Makes sure the list and adapter exist, then chooses the data set. Handwriting syllables are
    * used when the handwriting layout is active and the masked mode bits differ from the constant.
    * Otherwise the nine-key syllables for the given mode are used.
    */
   private void refreshSyllables(int nineKey) {
       setupSyllableList(nineKey);
       if(KeyboardModeManager.getInstance().isHandwriteLayout() && (KeyboardLayoutManager.getInstance().getMode() & 0xF0000000) != 1342177280) {
           mSyllableAdapter.setHandwriteSyllables();
       }else {
           mSyllableAdapter.setNineKeySyllables(nineKey);
       }
       // A new data set is shown from its first item.
       mSyllableList.scrollToPosition(0);
   }

   /**
    * The first call finds the RecyclerView, gives it a vertical LinearLayoutManager and adds a
    * divider under the default skin. Later calls skip that block. The adapter is built once with
    * the first nineKey value. Later calls only notify a data change, so changing modes relies on
    * setHandwriteSyllables or setNineKeySyllables.
    */
   private void setupSyllableList(int nineKey) {
       if(mSyllableList == null) {
           mSyllableList = findViewById(R.id.rv_syllable);
           LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
           layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
           mSyllableList.setLayoutManager(layoutManager);

           // Dropping decoration 0 first keeps more than one divider from piling up on the list.
           if (mSyllableList.getItemDecorationCount() > 0) {
               mSyllableList.removeItemDecorationAt(0);
           }
           if (SkinConfig.getInstance().isDefaultSkin()) {
               mSyllableList.addItemDecoration(createDivider(R.drawable.skin_inset_recyclerview_divider));
           } else {
               mSyllableList.removeItemDecoration(createDivider(R.drawable.skin_inset_recyclerview_divider));
           }
       }
       // The background and outline follow the current skin on every call.
       updateSyllableBackground();
       if(mSyllableAdapter == null) {
           mSyllableAdapter = new SyllableAdapter(getContext(), nineKey, SyllableAdapter.STYLE_NORMAL);
           mSyllableAdapter.setOnSyllableClickListener(this);
           mSyllableList.setAdapter(mSyllableAdapter);
       }else {
           mSyllableAdapter.notifyDataSetChanged();
       }
   }

   /**
    * Builds a vertical divider whose drawable is resolved through the skin resources. Each call
    * returns a new instance.
    */
   public RecyclerView.ItemDecoration createDivider(@DrawableRes int drawableId) {
        DividerItemDecoration divider = new DividerItemDecoration(
                getContext(),DividerItemDecoration.VERTICAL);
        divider.setDrawable(SkinCompatResources.getDrawable(getContext(), drawableId));
        return divider;
   }

    /**
     * Handles the delete button long press action.
     * Sends the special "_d" syllable, which deletes input.
     * 
     * @return Always null
     */
    private Unit onDeleteLongPress()
    {
        // Goes through onSyllableClick, whose "_d" branch calls mIme.sendDelete and ignores the
        // index.
        this.onSyllableClick(0, "_d");
        return null;
    }

    /**
     * Callback given to SwitchLangPopWindow. It forwards the chosen type to the IME.
     */
    private void onSwitchLangChosen(SwitchLangPopWindow.ChooseType type)
    {
        mIme.switchLanguage(type);
    }
    
    /**
     * Returns true only when a showing language popup was dismissed. responseKeyEvent uses that
     * result to drop the key that closed it.
     */
    public boolean dismissSwitchLangPopup()
    {
        if (mSwitchLangPopup != null && mSwitchLangPopup.isShowing())
        {
            mSwitchLangPopup.dismiss();
            return true;
        }
        return false;
    }
    
    /**
     * Handles keyboard switching through swipe gestures on the space key.
     * 
     * @param swipeDirection 0 for a left swipe, otherwise a right swipe
     */
    private void slideSwitchKeyboard(int swipeDirection)
    {
        // Runs only when this preference is on; it defaults to true.
        if (PrefStore.get("KEY_SETTING_SWITCH_MOVE_CURSOR", Boolean.TRUE))
        {
            Logger2.debug(TAG, "滑动切换键盘");
            
            // A left swipe cycles first to third, third to second and second to first. A right
            // swipe cycles first to second, second to third and third to first.
            if (swipeDirection == 0)
            {
                if (KeyboardModeManager.getInstance().isFirstKeyboard()) mIme.switchKeyboardMode(KeyboardModeManager.getInstance().getThirdKeyboard());
                else if (KeyboardModeManager.getInstance().isSecondKeyboard()) mIme.switchKeyboardMode(KeyboardModeManager.getInstance().getFirstKeyboard());
                else mIme.switchKeyboardMode(KeyboardModeManager.getInstance().getSecondKeyboard());

                KeyRecorder.RECORDER.record(10, KeyRecorder.RECORDER.getDeviceCode(), "6", "3", "");
            }
            else
            {
                if (KeyboardModeManager.getInstance().isFirstKeyboard()) mIme.switchKeyboardMode(KeyboardModeManager.getInstance().getSecondKeyboard());
                else if (KeyboardModeManager.getInstance().isSecondKeyboard()) mIme.switchKeyboardMode(KeyboardModeManager.getInstance().getThirdKeyboard());
                else mIme.switchKeyboardMode(KeyboardModeManager.getInstance()
                        .getFirstKeyboard());

                KeyRecorder.RECORDER.record(10, KeyRecorder.RECORDER.getDeviceCode(), "5", "3", "");
            }
            
            // The pressed key is reset only on the first switch of a touch.
            if (!mSwitchLangTriggered)
            {
                resetKeyPress(0);
            }

            // The flag lasts until ACTION_UP or ACTION_CANCEL. While it is set, onTouchUp sends no
            // key for this touch.
            mSwitchLangTriggered = true;
        }
    }
    
    /**
     * Handles touch down events.
     * Initializes touch tracking, resets key states, and starts long press timer.
     * 
     * @param rawX Raw X coordinate of the touch, start of swipe tracking
     * @param rawY Raw Y coordinate of the touch, start of swipe tracking
     * @param keyX X coordinate used to find the pressed key
     * @param keyY Y coordinate used to find the pressed key
     */
    private void onTouchDown(float rawX, float rawY, float keyX, float keyY)
    {
        // clearPressedKey only plays the keyboard view's feedback, so each touch down gives
        // feedback before the key is looked up.
        clearPressedKey();
        mIgnoreUp = false;
        // Raw coordinates start the swipe tracking. The sums are zeroed so each touch measures
        // movement from its own start.
        this.mStartX = rawX;
        this.mStartY = rawY;
        this.mCurX = rawX;
        this.mCurY = rawY;
        mSumX = 0;
        mSumY = 0;
        // These key coordinates already have mTouchOffsetY removed by onTouchEvent.
        this.mDownX = (int) keyX;
        this.mDownY = (int) keyY;

        // Cancels both timers and any delayed reset left over from the previous press before the
        // new key is pressed.
        resetKeyPress(0);
        // Both timers check this flag. It stays true until onTouchUp gets past its
        // mLongPressCancelled check.
        mWaitForTouchUp = true;
        mLongPressCancelled = false;
        mSlidUp = false;
        mInLongPress = false;
        mKeyHandled = false;

        // Null when the popup keyboard shows and the touch falls outside it. mSoftKeyDown then
        // keeps its previous value.
        mCurrentKeyboardView = findPopupKeyboardAt(this.mDownX, mDownY, mSkbOffset);

        if (mCurrentKeyboardView != null)
        {
            // The key is looked up in view-local coordinates. The last argument is the current
            // Uighur shift state.
            CompositionText key = mCurrentKeyboardView.onKeyPressFull(this.mDownX - mSkbOffset[0],
                    mDownY - mSkbOffset[1], mKeyRepeater, false, mInputModeSwitcher.isUighurShiftMode());

            mSoftKeyDown = key;
            if (mSoftKeyDown != null)
            {
                // Stores the raw touch point on the pressed key.
                mSoftKeyDown.touchX = (int) rawX;
                mSoftKeyDown.touchY = (int) rawY;
            }
        }

        Logger2.debug(TAG, "longPressTimer2 startTimer");
        // Started for every touch down. startTimer does nothing when there is no pressed key.
        mLongPressTimer.startTimer();
    }
    
    /**
     * Handles touch move events by tracking gesture motion.
     * Detects upward swipes for character/symbol selection and horizontal swipes for layout switching.
     * 
     * @param x Touch x coordinate
     * @param y Touch y coordinate
     */
    private void onTouchMove(float x, float y)
    {
        // mSumX is zeroed after each horizontal trigger below, so the next trigger needs a fresh
        // run of movement.
        mSumX += x - mCurX;
        mSumY += y - mCurY;
        mCurX = x;
        mCurY = y;
        Logger2.verbose("sumX: " + mSumX + "  sumY: " + mSumY + "  x1: " + mStartX + "  y1: " + mStartY + "  x3: " + mCurX +  "  y3: " + mCurY);

        // An upward-dominant move of more than 150 px, outside a long press, sets mSlidUp and
        // presses the key again. The last argument is then true when the finger is above its
        // start. Example: start y 400, current y 230, mSumX 20: 170-20>0 and 170>150, and
        // 230-400<0 passes true. mSlidUp also stops the long-press timer from acting.
        if (Math.abs(mSumY) - Math.abs(mSumX) > 0.0f && Math.abs(mSumY) > 150f && !mInLongPress)
        {
            Logger2.verbose("Balloon:\u4e0a\u6ed1");
            mSlidUp = true;
            mSoftKeyDown = mCurrentKeyboardView.onKeyPressFull(this.mDownX - mSkbOffset[0],
                    this.mDownY - mSkbOffset[1], mKeyRepeater, false, (mCurY - mStartY < 0.0f));
        }

        // While the letters popup is shown, each 40 px of horizontal travel moves the selection
        // one step: 0 to the left, 1 to the right. Example: mSumX -45 calls executeSwiping(0) and
        // resets the sum.
        if (mLettersPopShowing)
        {
            Logger2.verbose("Balloon:isLettersPopShowing");

            if (mSumX < 0.0f && Math.abs(mSumX) > mSwipeThreshold)
            {
                mSumX = 0.0f;
                mCurrentKeyboardView.executeSwiping(0);
            }
            else if (mSumX > mSwipeThreshold)
            {
                mSumX = 0.0f;
                mCurrentKeyboardView.executeSwiping(1);
            }
        }
        else if (!mInLongPress)
        {
            Logger2.debug(TAG, "not inLongPress");
            
            // Outside the letters popup the threshold is 2.5 x 40 = 100 px. A swipe on the delete
            // key triggers nothing but still cancels the long-press timer.
            if (mSumX < 0.0f && Math.abs(mSumX) > mSwipeThreshold * 2.5)
            {
                if (mSoftKeyDown != null && mSoftKeyDown.keyCode == KeyEvent.KEYCODE_DEL)
                {
                }
                else if (mSoftKeyDown != null && mSoftKeyDown.keyCode == KeyEvent.KEYCODE_SPACE)
                {
                    // Clearing the primary pointer stops later moves of this finger from reaching
                    // onTouchMove and makes ACTION_UP skip onTouchUp, so one space swipe switches
                    // keyboards once.
                    mPrimaryPointerId = -1;
                    slideSwitchKeyboard(0);
                }

                mSumX = 0.0f;
                // Cancelling the long-press timer keeps a horizontal swipe from turning into a
                // long press.
                mLongPressTimer.cancelTimer();
            }
            else if (mSumX > mSwipeThreshold * 2.5)
            {
                mSumX = 0.0f;
                if (mSoftKeyDown != null && mSoftKeyDown.keyCode == KeyEvent.KEYCODE_SPACE)
                {
                    mPrimaryPointerId = -1;
                    slideSwitchKeyboard(1);
                }

                mLongPressTimer.cancelTimer();
            }
        }

        if (mVoicePanel != null)
        {
            // The accumulated movement goes to the voice panel on every move.
            mVoicePanel.voiceWave(mSumX, mSumY);
        }
    }
    
    /**
     * Handles touch up events.
     * Processes key release, balloon hints, and symbol selection.
     *
     * @param x Touch x coordinate
     * @param y Touch y coordinate
     * @param cancel Whether the touch was cancelled
     */
    private void onTouchUp(float x, float y, boolean cancel)
    {
        try
        {
            // Set false on each touch down, and nothing here sets it true.
            if (mIgnoreUp)
            {
                return;
            }

            // The KeyRepeater sets this flag for a user toggle key, and onBackPressed sets it for
            // a dismissed popup keyboard. The release then only resets the key, with a delay of -1
            // when cancelled, and sends nothing.
            if (mLongPressCancelled)
            {
                resetKeyPress(cancel ? -1 : 0);
                return;
            }else {
                // Clearing the flag stops any timer run that is still queued from acting.
                mWaitForTouchUp = false;
                if(mVoicePanel != null) {
                    mVoicePanel.voiceCancel();
                }
            }

            // Releases outside a long press either commit a slide-up label or send the pressed
            // key.
            if (!mInLongPress)
            {
                mReleaseX = x;
                mReleaseY = y;
                
                int skbMode = KeyboardModeManager.getInstance().getKeyboardMode(getContext());

                // A slide-up release needs the preference on (default true), upward travel larger
                // than horizontal travel, and more than 150 px of upward travel. Example: start
                // (200,500) and release (230,320): 180-30>0 and 180>150, so it counts as a
                // slide-up.
                if (PrefStore.get("KEY_SETTING_SWITCH_SLIDING_UP_INPUT", Boolean.TRUE) && (mStartY - mReleaseY) - Math.abs(mStartX - mReleaseX) > 0.0f && mStartY - mReleaseY > 150f && !mInLongPress)
                {
                    // In modes acceptsMode rejects, a slide-up release sends nothing and skips
                    // onKeyRelease.
                    if (KeyboardModeManager.getInstance().acceptsMode(skbMode))
                    {
                        Logger2.verbose("mInputModeSwitcher.isChineseText() " + mInputModeSwitcher.isEnglishMode());

                        // In the nine-key English layout, the 0 key (KEYCODE_0) commits its label as a string
                        // instead of a key event.
                        if (mSoftKeyDown.getKeyCode() == KeyEvent.KEYCODE_0 && KeyboardModeManager.getInstance().isChineseNoHwModeCurrent() && mInputModeSwitcher.isEnglishMode())
                        {
                            if (mSoftKeyDown.getKeyLabel() != null && mSoftKeyDown.getKeyLabel().length() > 0)
                            {
                                // The label is sent as text, and the method returns before the
                                // popup cleanup at its end.
                                mIme.sendKeyString(mSoftKeyDown.getKeyLabel());
                                dismissLettersPopup();
                                dismissPopupSkb();
                                mPopupCommitted = false;
                                return;
                            }
                        }
                        else
                        {
                            // With a second label, that label is committed. Without word
                            // prediction or word mode, the key code goes with it and the last
                            // argument is true. With either one, the first character of the label
                            // serves as the code and the last argument is false.
                            if (mSoftKeyDown.getSecondLabel() != null && mSoftKeyDown.getSecondLabel().length() > 0)
                            {
                                if(!mInputModeSwitcher.isWordPredictionEnabled() && !mInputModeSwitcher.isWordModeActive()) {
                                    mIme.finishTextInput("" + mSoftKeyDown.getSecondLabel(),
                                            mSoftKeyDown.getKeyCode(), "3", true);
                                }else {
                                    mIme.finishTextInput("" + mSoftKeyDown.getSecondLabel(),
                                            mSoftKeyDown.getSecondLabel().toCharArray()[0], "3", false);
                                }
                                dismissLettersPopup();
                                dismissPopupSkb();
                                mPopupCommitted = false;

                                // In Uighur shift mode the held-back -1 key is sent after the
                                // committed label.
                                if(mInputModeSwitcher.isUighurShiftMode() && mPendingKey != null) {
                                    mIme.responseSoftKeyEvent(mPendingKey);
                                    mPendingKey = null;
                                }
                                return;
                            }

                            // A key without a second label falls back to a normal release and key
                            // event.
                            if (mCurrentKeyboardView != null)
                            {
                                mCurrentKeyboardView.onKeyRelease(mDownX - mSkbOffset[0], mDownY - mSkbOffset[1], cancel);
                            }

                            // No key is sent if a space swipe switched keyboards during this
                            // touch, or if this touch opened the popup keyboard (showing and
                            // committed).
                            if (!mSwitchLangTriggered && !(mPopupShowing && mPopupCommitted))
                            {
                                responseKeyEvent(mSoftKeyDown);
                            }
                        }
                    }
                }
                else
                {
                    // An ordinary tap: the view releases the key, then the key goes to
                    // responseKeyEvent.
                    if (mCurrentKeyboardView != null)
                    {
                        mCurrentKeyboardView.onKeyRelease(mDownX - mSkbOffset[0], mDownY - mSkbOffset[1], cancel);
                    }

                    // mSkipNextRelease drops the key event of one release and is cleared here.
                    if (!mSkipNextRelease)
                    {
                        if (!mSwitchLangTriggered && !(mPopupShowing && mPopupCommitted))
                        {
                            responseKeyEvent(mSoftKeyDown);
                        }
                    }
                    else
                    {
                        mSkipNextRelease = false;
                    }
                }
            }
            else if (mSoftKeyDown.getSecondLabel() != null && mSoftKeyDown.getSecondLabel().length() > 0 && mSoftKeyDown.getKeyLabel() != null && mSoftKeyDown.getKeyLabel().length() > 0)
            {
                if (mLettersPopShowing)
                {
                    dismissLettersPopup();

                    // The view reports which entry the horizontal swipes selected.
                    String selectLongPressStr = mCurrentKeyboardView.getSelectLongPressStr();
                    Logger2.warn("LongPressView","select is "+selectLongPressStr);
                    mIme.finishTextInput(""+selectLongPressStr, selectLongPressStr.toCharArray()[0], "4", false);
                }
            }
            else if (mCurrentKeyboardView != null)
            {
                // Other long-press releases only release the key in the view; the timer has
                // already acted.
                mCurrentKeyboardView.onKeyRelease(mDownX - mSkbOffset[0], mDownY - mSkbOffset[1], cancel);
            }

            // Releasing inside the popup keyboard closes it, unless this same touch opened it.
            if (mCurrentKeyboardView == mPopupKeyboardView && !mPopupCommitted)
            {
                dismissPopupSkb();
            }

            // Clearing the flag means the next release inside the popup keyboard will close it.
            mPopupCommitted = false;
        }
        catch (Exception e)
        {
            // Any exception during a release is printed and swallowed, so the flags may be left
            // partly updated.
            e.printStackTrace();
        }
    }

    /**
     * 检查软键盘中是否包含字符和字母
     * 如果所选键有相应的字符和字母，则显示它们
     */
    private void popupLetterAndSymbol()
    {
        Logger2.debug(TAG, "popupLetterAndSymbol");
        // The candidate list comes from the pressed key's labels; see getPopData.
        mPopData = getPopData();

        // With this flag set, later moves go to executeSwiping and the release commits the
        // selected entry.
        mLettersPopShowing = true;
        mCurrentKeyboardView.showLongPressKeys(mSoftKeyDown, mPopData);
        // Both timers are cancelled so nothing repeats or fires again while the popup is shown.
        mKeyRepeater.cancelTimer();
        mLongPressTimer.cancelTimer();

        if (mCurrentKeyboardView != null) {
            // The key balloon is hidden because the popup takes its place.
            mCurrentKeyboardView.dismissBalloon();
        }
    }
    
    /**
     * Displays a popup keyboard for special characters or symbols.
     * Creates and configures the popup keyboard view with appropriate settings.
     */
    private void showPopupKeyboard() {
        // Only keys with a positive popup keyboard id open a popup.
        int popSkbId = mSoftKeyDown.getPopupSkbId();

        if (popSkbId > 0) {
            int skbWidth = getWidth();
            int skbHeight = getHeight();
            Log.d(TAG, "skbContainerWidth=" + skbWidth + ";skbContainerHeight=" + skbHeight);

            // The popup keyboard is loaded at 80% of the container width and 23% of its height.
            // Example: a 1080x600 container gives 864x138.
            SoftKeyboard popupSkb = SkbCache.getInstance().loadKey(popSkbId, popSkbId,
                    (int) (skbWidth * 0.8), (int) (skbHeight * 0.23), getContext());

            // If the popup keyboard cannot be loaded, no popup is shown.
            if (popupSkb == null) return;

            // Centers the popup core. Example: a core width of 864 in 1080 gives x=108.
            mPopupX = (skbWidth - popupSkb.getSkbCoreWidth()) / 2;
            mPopupY = (skbHeight - popupSkb.getSkbCoreHeight()) / 2;

            // The popup view is built once and reused for every later popup.
            if (mPopupKeyboardView == null) {
                mPopupKeyboardView = new SoftKeyboardView(getContext(), null);
                mPopupKeyboardView.measure(-2, -2);
            }

            // The popup view's touches come back through onTouch, which shifts them by mPopupX and
            // mPopupY into container coordinates.
            mPopupKeyboardView.setOnTouchListener(this);
            mPopupKeyboardView.setSoftKeyboard(popupSkb, mInputModeSwitcher.isUighurShiftMode(), mInputModeSwitcher.isEnglishLayoutMode(), mInputModeSwitcher.isUighurMode());
            mPopupKeyboardView.setBalloonHints(mSecondaryBalloonHint, mPrimaryBalloonHint);

            mKeyboardPopup.setContentView(mPopupKeyboardView);
            // The window is sized to the keyboard's total size plus the view's padding.
            mKeyboardPopup.setWidth(popupSkb.getSkbTotalWidth() + mPopupKeyboardView.getPaddingLeft() + mPopupKeyboardView.getPaddingRight());
            mKeyboardPopup.setHeight(popupSkb.getSkbTotalHeight() + mPopupKeyboardView.getPaddingTop() + mPopupKeyboardView.getPaddingBottom());
            // showAtLocation works in window coordinates, so the container's window y is added. x
            // is not adjusted.
            this.getLocationInWindow(mWindowLocation);

            mKeyboardPopup.showAtLocation(this, Gravity.NO_GRAVITY, mPopupX, mPopupY + mWindowLocation[1]);

            // Marking the popup as committed keeps the release of the press that opened it from
            // sending a key or closing the popup.
            mPopupShowing = true;
            mPopupCommitted = true;

            // The main keyboard is dimmed while the popup keyboard is open.
            this.setSoftKeyboardActive(true);
            resetKeyPress(0);
        }
    }


    

    /**
     * Reloads the soft keyboard and reapplies the current mode state to it.
     */
    private void refreshKeyboard()
    {
        // Reloads the keyboard at the current layout config size. Both height-change methods use
        // this path.
        updateSoftKeyboard();

        // Resetting the shift state lets the next updateShiftState(true) take effect.
        mShiftState = false;
        if (mSoftKeyboardView == null) return;

        SoftKeyboard kbdData = mSoftKeyboardView.getSoftKeyboard();
        if (kbdData == null) return;

        // The mode state is applied again because the keyboard may have just been loaded from the
        // cache. requestLayout lets a new height take effect.
        kbdData.setModeState(mInputModeSwitcher.getModeState());
        mSoftKeyboardView.requestLayout();
    }
    
    /**
     * Resets any pressed key to its normal state.
     * Cancels all timers and resets the key display.
     * 
     * @param delay Delay before resetting key display
     */
    private void resetKeyPress(long delay)
    {
        Logger2.debug(TAG,"resetKeyPress");
        // Both timers are cancelled first, so no queued repeat or long-press run fires after the
        // reset.
        mKeyRepeater.cancelTimer();
        mLongPressTimer.cancelTimer();
        if (mCurrentKeyboardView != null) mCurrentKeyboardView.resetKeyPress(delay);
    }
    
    /**
     * Processes key events and forwards them to the appropriate input handler.
     * Handles special cases for different input modes like Uighur, Chinese, and Symbol mode.
     * 
     * @param keyEvent The key event to process
     */
    private void responseKeyEvent(CompositionText keyEvent)
    {
        Logger2.info("onKeyDown:responseKeyEvent");

        // A key that closed the language popup does nothing else.
        if (dismissSwitchLangPopup()) return;

        if (mInputModeSwitcher.isUighurMode())
        {
            Logger2.info("onKeyDown:responseKeyEvent isUighur26");
            // In Uighur mode a -1 key is held as pending. A fast click records event "2", sets
            // mFastClickFlag and drops the key. Otherwise it records "1" and continues to be sent.
            if(keyEvent.getKeyCode() == -1) {
                mPendingKey = keyEvent;
                if(ClickUtils.isFastClick()) {
                    Logger2.info("onKeyDown:isFastClick_300ms");
                    mFastClickFlag = true;
                    KeyRecorder.RECORDER.record(6, "", "2", "2", "");
                    return;
                }else {
                    KeyRecorder.RECORDER.record(6, "", "1", "1", "");
                }
                mFastClickFlag = false;
            }
            // In shift mode a clone goes to the IME, with both labels copied from the original
            // onto it.
            if (mInputModeSwitcher.isUighurShiftMode())
            {
                Logger2.info("onKeyDown:responseKeyEvent 维语26键的变形，深拷贝按键");
                
                String keyLabel = keyEvent.getKeyLabel();
                String secondLabel = keyEvent.getSecondLabel();
                CompositionText keyCopy = keyEvent.clone();
                keyCopy.setKeyLabel(keyLabel);
                keyCopy.setSecondLabel(secondLabel);
                mIme.responseSoftKeyEvent(keyCopy);
                // Afterwards the pending -1 key is replayed, except after -9, -1, delete or enter,
                // and only when the last -1 press was not a fast click. Example: -1 then a letter
                // sends the letter, then the -1 key.
                if (mPendingKey != null && keyEvent.getKeyCode() != -9 && keyEvent.getKeyCode() != -1 && !mFastClickFlag && keyEvent.getKeyCode() != KeyEvent.KEYCODE_DEL && keyEvent.getKeyCode() != KeyEvent.KEYCODE_ENTER)
                {
                    //下一次按下时，上一次按键立即返回
                    mIme.responseSoftKeyEvent(mPendingKey);
                    mPendingKey = null;
                }
            }
            else
            {
                mIme.responseSoftKeyEvent(keyEvent);
            }

            return;
        }
        else if (!mInputModeSwitcher.isCnInputMode() && !mInputModeSwitcher.isSymbolMode())
        {
            mIme.responseSoftKeyEvent(keyEvent);
            return;
        }

        // In Chinese or symbol mode a -1 key on a fast click clears the pending key and sends
        // nothing. Otherwise it is sent at once and kept as pending.
        if(keyEvent.getKeyCode() == -1) {
            if(ClickUtils.isFastClick()) {
                Logger2.info("onKeyDown:isFastClick_300ms");
                mPendingKey = null;
                mFastClickFlagHw = true;
                KeyRecorder.RECORDER.record(6, "", "2", "2", "");
            }else {
                mPendingKey = keyEvent;
                mFastClickFlagHw = false;
                mIme.responseSoftKeyEvent(keyEvent);
                KeyRecorder.RECORDER.record(6, "", "1", "1", "");
            }
            return;
        }
        // Other keys are sent. The pending -1 key is then replayed only in phone Chinese or
        // handwriting mode, and only when the last -1 press was not a fast click.
        if (!mFastClickFlagHw)
        {
            mIme.responseSoftKeyEvent(keyEvent);
            if (mPendingKey != null && (mInputModeSwitcher.isPhoneCnMode() || mInputModeSwitcher.isHandwriteMode()))
            {
                mIme.responseSoftKeyEvent(mPendingKey);
                mPendingKey = null;
            }
        }
        else
        {
            mIme.responseSoftKeyEvent(keyEvent);
        }
    }
    
    /**
     * Restores the keyboard UI unless the last click was a fast click,
     * and skips the key event of the next release.
     */
    private void revertKeyboardUi()
    {
        if(!ClickUtils.isFastClick()) {
            Logger2.info("revert kbui");
            mIme.resetInputState(false);
            mSkipNextRelease = true;
        }
    }

    /**
     * Static accessors like this one let the inner timer classes read and change the container's
     * private state.
     */
    public static PinyinIME getIme(SkbContainer skbContainer) {
        return skbContainer.mIme;
    }

    public static PaintView getPaintView(SkbContainer skbContainer) {
        return skbContainer.mPaintView;
    }

    /**
     * Arranges the top layout for the loaded keyboard. With neither flag, the top layout and paint
     * view are hidden. The nine-key case constrains the syllable list to the nine-key guidelines
     * and hides the paint view and delete button. The handwriting case constrains it to the
     * handwriting guidelines, styles the delete button for the skin and shows the paint view.
     * Nothing happens before a keyboard is loaded.
     */
    private void applyLayoutMode(boolean isNine, boolean isHw) {
        if(mSoftKeyboard == null)
            return;

        if(mSoftTopLayout == null) {
           bindViews();
        }
        Logger2.debug(TAG, "isNineLeft=" + isNine + " isHw=" + isHw);

        if (!isNine && !isHw) {
            Logger2.debug(TAG,"softTop ll_hw gone");
            mSoftTopLayout.setVisibility(GONE);
            mPaintView.setVisibility(GONE);
            return;
        }

        if(isNine) {
            // A split keyboard clears the top layout's margins for the nine-key case.
            if (KeyboardLayoutManager.getInstance().isSplit()) {
                RelativeLayout.LayoutParams layoutParams = (LayoutParams)
                        mSoftTopLayout.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
            }
            mPaintView.setVisibility(GONE);
            mDeleteButton.setVisibility(GONE);
            // When Dp.isWideScreen() is true, the guideline percents are set: fixed values for an
            // unsplit keyboard, and top and bottom values from the keyboard for a split one.
            if(Dp.isWideScreen()) {
                Guideline guideLineStart;
                Guideline guideLineEnd;
                Guideline guideLineTop;
                Guideline guideLineBottom;
                if (!KeyboardLayoutManager.getInstance().isSplit()) {
                    guideLineTop = findViewById(R.id.guideline_nine_symbol_to_top);
                    guideLineBottom = findViewById(R.id.guideline_nine_to_bottom);
                    guideLineStart = findViewById(R.id.guideline_nine_to_start);
                    guideLineEnd = findViewById(R.id.guideline_nine_symbol_to_end);

                    guideLineTop.setGuidelinePercent(0.010729f);
                    guideLineBottom.setGuidelinePercent(0.75931f);
                    guideLineStart.setGuidelinePercent(0.0055555f);
                    guideLineEnd.setGuidelinePercent(0.166666f);
                } else {
                    guideLineTop = findViewById(R.id.guideline_nine_symbol_to_top);
                    guideLineBottom = findViewById(R.id.guideline_nine_to_bottom);
                    guideLineStart = findViewById(R.id.guideline_nine_to_start);
                    guideLineEnd = findViewById(R.id.guideline_nine_symbol_to_end);

                    guideLineTop.setGuidelinePercent(mSoftKeyboard.getSymbolTopPercent());
                    guideLineBottom.setGuidelinePercent(mSoftKeyboard.getSymbolBottomPercent());
                    guideLineStart.setGuidelinePercent(0.007291f);
                    guideLineEnd.setGuidelinePercent(0.1901f);
                }
            }
            // The current constraints are cloned, all four sides of the syllable list are
            // reconnected, the keyboard's symbol margins are set, and the result is applied.
            ConstraintSet cs = new ConstraintSet();
            cs.clone(mSoftTopLayout);
            cs.connect(R.id.rv_syllable, ConstraintSet.START, R.id.guideline_nine_to_start, ConstraintSet.START);
            cs.connect(R.id.rv_syllable, ConstraintSet.TOP, R.id.guideline_nine_symbol_to_top, ConstraintSet.TOP);
            cs.connect(R.id.rv_syllable, ConstraintSet.END, R.id.guideline_nine_symbol_to_end, ConstraintSet.END);
            cs.connect(R.id.rv_syllable, ConstraintSet.BOTTOM, R.id.guideline_nine_to_bottom, ConstraintSet.BOTTOM);
            cs.setMargin(R.id.rv_syllable, ConstraintSet.START, mSoftKeyboard.getSymbolHorizontalMargin());
            cs.setMargin(R.id.rv_syllable, ConstraintSet.END, mSoftKeyboard.getSymbolHorizontalMargin());
            cs.setMargin(R.id.rv_syllable, ConstraintSet.TOP, mSoftKeyboard.getSymbolVerticalMargin());
            cs.setMargin(R.id.rv_syllable, ConstraintSet.BOTTOM, mSoftKeyboard.getSymbolVerticalMargin());
            cs.applyTo(mSoftTopLayout);
            mSoftTopLayout.setOnTouchListener(null);
        }
        if(isHw) {
            // Switches the syllable list to handwriting data and scrolls it to the top.
            refreshSyllables(SyllableAdapter.MODE_HANDWRITE);

            if(KeyboardLayoutManager.getInstance().isSplit()) {
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) mSoftTopLayout.getLayoutParams();
                // A split keyboard gets a bottom margin of 7.0312% of the screen height. Example:
                // a height of 1280 gives 90 px.
                layoutParams.setMargins(0, 0, 0, (int) (KeyboardLayoutManager.getInstance().getScreenHeight() * 0.070312));
            }

            ConstraintSet cs = new ConstraintSet();
            cs.clone(mSoftTopLayout);
            cs.connect(R.id.rv_syllable, ConstraintSet.START, R.id.guideline_hw_start_symbol, ConstraintSet.START);
            cs.connect(R.id.rv_syllable, ConstraintSet.TOP, R.id.guideline_hw_symbol_to_top, ConstraintSet.TOP);
            cs.connect(R.id.rv_syllable, ConstraintSet.END, R.id.guideline_hw_symbol_to_end, ConstraintSet.END);
            cs.connect(R.id.rv_syllable, ConstraintSet.BOTTOM, R.id.guideline_hw_symbol_to_bottom, ConstraintSet.BOTTOM);
            cs.applyTo(mSoftTopLayout);

            if (mSyllableAdapter != null) {
                mSyllableAdapter.setHandwriteSyllables();
            }
            Drawable drawableDel;
            Drawable pressDrawableDel;

            // Each of the three skin cases picks the button background, the tint and the two
            // drawables handed to the touch listener.
            if (SkinConfig.getInstance().isBlurSkin()) {
                mDeleteButton.setBackground(StateListHelper.INSTANCE.getPressedDrawable(getContext(), R.drawable.skin_syllable_transparent, R.drawable.bg_bluer_rect));
                mDeleteButton.setImageTintList(ColorStateList.valueOf(SkinCompatResources.getColor(getContext(), R.color.k9_fast_symbol0font_color)));
                drawableDel = SkinCompatResources.getDrawable(PinyinIME.getInstance(), R.drawable.skin_syllable_transparent);
                pressDrawableDel = SkinCompatResources.getDrawable(PinyinIME.getInstance(), R.drawable.bg_bluer_rect);
            } else if(SkinConfig.getInstance().isSkinApplied()){
                mDeleteButton.setBackground(StateListHelper.INSTANCE.getPressedDrawable(getContext(), R.drawable.k9_func0bg_img, R.drawable.k9_func0press_bg_img));
                mDeleteButton.setImageTintList(ColorStateList.valueOf(SkinCompatResources.getColor(getContext(), R.color.k9_fast_symbol0font_color)));
                drawableDel = SkinCompatResources.getDrawable(PinyinIME.getInstance(), R.drawable.k9_func0bg_img);
                pressDrawableDel = SkinCompatResources.getDrawable(PinyinIME.getInstance(), R.drawable.k9_func0press_bg_img);
            } else {
                mDeleteButton.setBackground(StateListHelper.INSTANCE.getPressedDrawable(getContext(), R.drawable.k9_func0bg_img, R.drawable.k9_func0press_bg_img));
                mDeleteButton.setImageTintList(StateListHelper.INSTANCE.getPressedColor(getContext(), R.color.k9_fast_symbol0font_color, R.color.k9_fast_symbol0press_font_color));
                drawableDel = SkinCompatResources.getDrawable(PinyinIME.getInstance(), R.drawable.k9_func0bg_img);
                pressDrawableDel = SkinCompatResources.getDrawable(PinyinIME.getInstance(), R.drawable.k9_func0press_bg_img);
            }
            mDeleteButton.setVisibility(View.VISIBLE);
            // A long touch on the delete button calls onDeleteLongPress, which sends a delete
            // through the "_d" syllable.
            mDeleteButton.setOnTouchListener(
                    new CustomLongTouchListener(this::onDeleteLongPress, drawableDel, pressDrawableDel)
            );

            mPaintView.setVisibility(View.VISIBLE);
        }
        mSoftTopLayout.setVisibility(View.VISIBLE);
    }

    public static boolean isInLongPress(SkbContainer skbContainer) {
        return skbContainer.mInLongPress;
    }

    /**
     * Under the default skin the list is clipped to an outline with rounded corners. Other skins
     * clear the outline and the clipping. The blur skin has no background drawable.
     */
    private void updateSyllableBackground() {
        if(SkinConfig.getInstance().isDefaultSkin()) {
            mSyllableList.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                            Dp.dpToPxFloat(getContext(), 6.0F));
                }
            });
            mSyllableList.setClipToOutline(true);
        }else {
            mSyllableList.setOutlineProvider(null);
            mSyllableList.setClipToOutline(false);
        }

        if(SkinConfig.getInstance().isBlurSkin()) {
            mSyllableList.setBackground(null);
        }else {
            mSyllableList.setBackground(SkinCompatResources.getDrawable(getContext(), R.drawable.k9_fast_symbol0bg_img));
        }
    }

    public static boolean setInLongPress(SkbContainer skbContainer, boolean bInLongPress) {
        return skbContainer.mInLongPress = bInLongPress;
    }

    public static void dismissPopupForTimer(SkbContainer skbContainer) {
        skbContainer.dismissPopupSkb();
    }

    public static void popupLetterAndSymbolsForTimer(SkbContainer skbContainer) {
        skbContainer.popupLetterAndSymbol();
    }

    /**
     * Builds the long-press candidates for the pressed key. For the key labelled "分词", the second
     * label is used as the source text.
     */
    private ArrayList<String> getPopData() {
        ArrayList<String> values = new ArrayList<>();
        String keyTxt;
        if("分词".equals(mSoftKeyDown.getKeyLabel())) {
            keyTxt = mSoftKeyDown.getSecondLabel();
        }else {
            keyTxt = mSoftKeyDown.getKeyLabel();
        }

        // In Chinese non-handwriting mode the "0  1" key gets a fixed list of eight entries.
        if (KeyboardModeManager.getInstance().isChineseNoHwModeCurrent() && keyTxt.equals("0  1")) {
            values.add("0");
            values.add("1");
            values.add("@");
            values.add(".");
            values.add("/");
            values.add(":");
            values.add("_");
            values.add("-");
        } else {

            // Otherwise the list is the characters of splitChars(false), then the second label (or
            // the key label when that is blank), then the characters of splitChars(true). In
            // simple long-press mode only the middle entry is kept.
            if(!KeyboardModeManager.getInstance().isSimpleLongPress()) {
                keyTxt = StringUtils.splitChars(keyTxt, false);
                char[] chars = keyTxt.toCharArray();
                for (char c : chars) {
                    values.add(String.valueOf(c));
                }
            }

            if (TextUtils.isEmpty(mSoftKeyDown.getSecondLabel().trim())) {
                values.add(mSoftKeyDown.getKeyLabel());
            } else {
                values.add(mSoftKeyDown.getSecondLabel());
            }

            if(!KeyboardModeManager.getInstance().isSimpleLongPress()) {
                char[] chars = StringUtils.splitChars(keyTxt,true).toCharArray();
                for (char c : chars) {
                    values.add(String.valueOf(c));
                }
            }

            // In Uighur shift mode the list order is reversed.
            if (mInputModeSwitcher.isUighurShiftMode())
            {
                Collections.reverse(values);
            }
        }
        return values;
    }
    
    public static VoicePanelWindow getVoicePanel(SkbContainer skbContainer) {
        return skbContainer.mVoicePanel;
    }

    public static boolean isWaitForTouchUp(SkbContainer skbContainer) {
        return skbContainer.mWaitForTouchUp;
    }

    public static CompositionText softKeyDownOf(SkbContainer skbContainer) {
        return skbContainer.mSoftKeyDown;
    }

    public static SkbModeController getInputModeSwitcher(SkbContainer skbContainer) {
        return skbContainer.mInputModeSwitcher;
    }

    /**
     * The keyboard view is looked up once and kept.
     */
    private void updateSoftKeyboard() {
        if(mSoftKeyboardView == null)
            mSoftKeyboardView = findViewById(R.id.soft_view);

        // The width comes from getScreenWidth and the height from the current skb id.
        // applyImeLayout passes the same pair to ImCore.SetLayout.
        int skbWidth = mLayoutConfig.getScreenWidth();
        // Both sizes come from the shared layout config, so a scale change there changes the size
        // loaded here.
        int skbHeight = mLayoutConfig.getKeyboardHeight(mSkbInfo.getSkbId());

        SkbCache skbCache = SkbCache.getInstance();

        // The container itself is transparent; the keyboard view draws the keys.
        setBackgroundColor(Color.TRANSPARENT);
        // A keyboard id of 0 loads nothing, and the previous mSoftKeyboard stays in place.
        if(mSkbInfo.getSkbId() != 0) {
            Logger2.debug(TAG, "mInputModeSwitcher.mSkbInfoData="+mSkbInfo.toString());

            mSoftKeyboard = skbCache.loadKey(mSkbInfo.getSkbId(), mSkbInfo.getSkbId(), skbWidth, skbHeight, getContext());
            // The top layout is arranged before the syllables are refreshed, because
            // refreshSyllables needs the views it binds.
            applyLayoutMode(mSkbInfo.isNine(), mSkbInfo.isHw());

            if(mSkbInfo.isNine()) {
                // A nine-key phone keyboard uses nine-key syllables; other nine-key keyboards use
                // handwriting syllables.
                refreshSyllables(mSkbInfo.isPhone() ? SyllableAdapter.MODE_NINE_KEY : SyllableAdapter.MODE_HANDWRITE);
            }else if(mSkbInfo.isHw()) {
                initHandwriting();
            }
        }

        Logger2.debug(TAG, "mInputModeSwitcher.isUighur26Upper=" + mInputModeSwitcher.isUighurShiftMode());

        // The font, core layout and balloons are applied only when the view accepts the keyboard.
        if (mSoftKeyboard != null && mSoftKeyboardView.setSoftKeyboard(mSoftKeyboard, mInputModeSwitcher.isUighurShiftMode(), mInputModeSwitcher.isEnglishLayoutMode(), mInputModeSwitcher.isUighurMode()))
        {
            // A Uighur layout that is not nine-key uses the font bundled in the assets. Other
            // keyboards clear the text style.
            if(KeyboardModeManager.getInstance().isUighurLayout() && mSkbInfo != null && !mSkbInfo.isNine()) {
                Logger2.debug("mInputModeSwitcher", "老维语键盘");
                mSoftKeyboardView.setTextStyle(Typeface.createFromAsset(getContext().getAssets(), "fonts/abasma.ttf"));
            }else {
                Logger2.debug("mInputModeSwitcher", "非老维语键盘");
                mSoftKeyboardView.setTextStyle(null);
            }
            applyImeLayout();

            mSoftKeyboardView.setBalloonHints(mSecondaryBalloonHint, mPrimaryBalloonHint);
            mSoftKeyboardView.invalidate();
        }
    }

    public static boolean setLongPressCancelled(SkbContainer skbContainer, boolean bLongPressCancelled) {
        return skbContainer.mLongPressCancelled = bLongPressCancelled;
    }

    public static void resetKeyPressOf(SkbContainer skbContainer, long delay) {
        skbContainer.resetKeyPress(delay);
    }

    public static void responseKeyEventOf(SkbContainer skbContainer, CompositionText keyEvent) {
        skbContainer.responseKeyEvent(keyEvent);
    }

    public static void showPopupKeyboardOf(SkbContainer skbContainer) {
        skbContainer.showPopupKeyboard();
    }

    public static boolean isSlidUp(SkbContainer skbContainer) {
        return skbContainer.mSlidUp;
    }

    
    /**
     * Passes the keyboard size to the input core for the QWERTY layouts in input mode 285212672.
     */
    private void applyImeLayout()
    {
        // Other modes and keyboards leave the core layout as it was.
        if (mInputModeSwitcher.getInputMode() == 285212672
                && (mSkbInfo.getSkbId() == R.xml.skb_qwerty || mSkbInfo.getSkbId() == R.xml.skb_qwerty_1080 || mSkbInfo.getSkbId() == R.xml.skb_qwerty_1080_landscape))
        {
            ImCore.SetLayout(mLayoutConfig.getScreenWidth(), mLayoutConfig.getKeyboardHeight(mSkbInfo.getSkbId()), DeviceInfo.getLayoutType(), KeyboardModeManager.getInstance().getKeyboardMode(getContext()));
        }
    }

    
    /**
     * Dims or restores the main keyboard view.
     * 
     * @param dim 是否逻辑键都将被禁用
     */
    private void setSoftKeyboardActive(boolean dim)
    {
        mSoftKeyboardView.setDimmed(dim);
    }
    
    /**
     * Hides the popup keyboard.
     */
    private void dismissPopupSkb()
    {
        Logger2.debug(TAG,"dismissPopupSkb");

        // Closing the window, clearing the flag, undimming the main keyboard and resetting the key
        // together return touches to the main keyboard.
        mKeyboardPopup.dismiss();
        mPopupShowing = false;

        this.setSoftKeyboardActive(false);
        resetKeyPress(0);
    }

    
    /**
     * Handles a back press and resets the pressed key.
     */
    public void cancelPendingInput()
    {
        // Resets the key again after the back handling, whether or not a popup was open.
        this.onBackPressed();
        resetKeyPress(0);
    }

    /**
     * Hides the letters popup and the popup keyboard.
     *
     * @return true if the popup keyboard was dismissed or the symbol helper consumed the back press
     */
    public boolean onBackPressed()
    {
        // The letters popup is closed first, whatever the result.
        dismissLettersPopup();

        if (mPopupShowing) {
            dismissPopupSkb();
            // A finger still down from the popup keyboard then has its release only reset the key.
            mLongPressCancelled = true;
            return true;
        }else {
            // Without a popup keyboard, the result is whatever SymbolKbHelper reports from
            // dismissing its own popup.
            return SymbolKbHelper.getInstance().dismissPopup();
        }
    }
    
    /**
     * Loads the phone keyboard info and refreshes the keyboard display.
     */
    public void refreshSkbInfo() {
        // Switches to the phone keyboard info, then reloads the keyboard and reapplies the mode
        // state.
        mSkbInfo = mInputModeSwitcher.getPhoneSkbInfo();
        updateSoftKeyboard();

        // updateSoftKeyboard has already found the keyboard view by this point.
        SoftKeyboard kbdData = mSoftKeyboardView.getSoftKeyboard();
        if (kbdData == null) return;

        kbdData.setModeState(mInputModeSwitcher.getModeState());
        mSoftKeyboardView.invalidate();
        invalidate();
        mSoftKeyboardView.requestLayout();
    }

    public void reloadAltSkbInfo() {
        // Same as refreshSkbInfo, but with the T9 keyboard info.
        mSkbInfo = mInputModeSwitcher.getT9SkbInfo();
        updateSoftKeyboard();

        SoftKeyboard kbdData = mSoftKeyboardView.getSoftKeyboard();
        if (kbdData == null) return;

        kbdData.setModeState(mInputModeSwitcher.getModeState());
        mSoftKeyboardView.invalidate();
        invalidate();
        mSoftKeyboardView.requestLayout();
    }
    
    /**
     * Checks if the keyboard is in an idle state.
     * 
     * @return true if keyboard is in idle state, false otherwise
     */
    public boolean isSoftKeyboardIdle()
    {
        // Having no view, or no keyboard in the view, counts as idle.
        if (mSoftKeyboardView == null) return true;

        SoftKeyboard softKeyboard = mSoftKeyboardView.getSoftKeyboard();
        return (softKeyboard != null ? softKeyboard.isIdle() : true);
    }

    public void clearPaintView() {
        mPaintView.clear();
    }

    public void  resetKeyboardState() {
        // Drops the view's cached bitmap so the keyboard draws fresh next time.
        if (mSoftKeyboardView != null) mSoftKeyboardView.recycleCacheBitmap();
    }

    /**
     * "_d" sends a delete, even before the adapter exists. The adapter's symbol characters are
     * committed directly and reset the input. Any other syllable is sent to the engine with up to
     * 64 characters before the cursor, and the candidates it returns refresh the IME.
     */
    @Override
    public void onSyllableClick(int index, String syllable) {
        if("_d".equals(syllable)) {
            mIme.sendDelete();
            return;
        }
        if(mSyllableAdapter == null)
            return;

        if (mSyllableAdapter.getSymbolChars().contains(syllable)) {
            mSoftKeyboardView.playFeedback();
            // The IME's flag is set before the commit.
            mIme.symbolSelected = true;
            mIme.commitAndReset(syllable);
            // After a symbol commit the candidate selection is cleared, the input state is reset
            // and the handwriting strokes are cleared.
            mInputCore.setSelectedIndex(-1);
            mIme.resetInputState(true);
            clearPaintView();
        } else {
            String preStr = mIme.getTextBeforeCursor(64);
            CandidateInfo candidateInfo = ImeEngine.getInstance().requestSyllable(index, preStr);
            mIme.refreshInputData(candidateInfo);
        }
    }

    @Override
    public void applySkin() {
        Logger2.debug(TAG,"applySkin");
        // A skin change reloads the current keyboard so skin resources are resolved again.
        mSkbInfo = mInputModeSwitcher.getCurrentSkbInfo();
        updateSoftKeyboard();

        mShiftState = false;
        if (mSoftKeyboardView == null) return;

        SoftKeyboard kbdData = mSoftKeyboardView.getSoftKeyboard();
        if (kbdData == null) return;

        kbdData.setModeState(mInputModeSwitcher.getModeState());
        mSoftKeyboardView.invalidate();
        if(mPaintView != null) {
            mPaintView.setPaintColor(SkinCompatResources.getColor(getContext(), R.color.skin_paint_color));
        }
        // The divider is rebuilt for the new skin, and setting the adapter again makes the list
        // rebind its items.
        if(mSyllableList != null) {
            if (mSyllableList.getItemDecorationCount() > 0) {
                mSyllableList.removeItemDecorationAt(0);
            }
            if(mSyllableList.getLayoutManager() != null) {
                if (SkinConfig.getInstance().isDefaultSkin()) {
                    mSyllableList.addItemDecoration(createDivider(R.drawable.skin_inset_recyclerview_divider));
                } else {
                    mSyllableList.removeItemDecoration(createDivider(R.drawable.skin_inset_recyclerview_divider));
                }
            }
            if(mSyllableAdapter != null) {
                mSyllableList.setAdapter(mSyllableAdapter);
            }
            updateSyllableBackground();
        }
    }
    
    /**
     * Must run before any key is handled, since the touch and timer paths use mIme without null
     * checks.
     */
    public void setupInputHandlers(PinyinIME ime, CandidateHandler inputCore, T9InputHelper callback) {
        mIme = ime;
        mInputCore = inputCore;
        mCallback = callback;

        if(mVoicePanel != null) {
            mVoicePanel.setPinService(ime);
        }
    }

    public void showSwitchLangPopup()
    {
        // A showing popup is dismissed, and a new one is built on each call.
        if (mSwitchLangPopup != null && mSwitchLangPopup.isShowing()) mSwitchLangPopup.dismiss();

        Logger2.debug(TAG, "showSwitchPop");
        
        View popupLayout = LayoutInflater.from(getContext()).inflate(R.layout.switch_lang_pop, null);
        
        mSwitchLangPopup = new SwitchLangPopWindow(popupLayout, type -> onSwitchLangChosen(type));
        
        mSwitchLangPopup.setOutsideTouchable(false);
        mSwitchLangPopup.setTouchable(true);
        // x starts from the pressed key's x plus half its width, shifted by Dp.dpToPx(77). y is
        // the key's y plus Dp.dpToPx(50), with bottom-start gravity. The chosen type goes to
        // onSwitchLangChosen.
        mSwitchLangPopup.showAtLocation(this, Gravity.BOTTOM|Gravity.START, mSoftKeyDown.keyX - Dp.dpToPx(77.0F) + mSoftKeyDown.getKeyWidth() / 2, mSoftKeyDown.getKeyY() + Dp.dpToPx(50.0F));
    }
    
    public void updateVowelCompletion(boolean completion) {
        // Applies only to the English layout with a loaded keyboard, and only when the value
        // actually changes.
        if(!mInputModeSwitcher.isEnglishLayoutMode() || mSoftKeyboard == null)
            return;
        if(completion == mSoftKeyboard.isVowelCompletion())
            return;

        mVowelCompletion = completion;
        // The cached bitmap is dropped so the changed keys are redrawn.
        mSoftKeyboardView.recycleCacheBitmap();
        mSoftKeyboard.setVowelCompletion(mVowelCompletion, mInputModeSwitcher.isUighurMode());
        mSoftKeyboardView.invalidate();
    }

    public CompositionText getSoftKeyDown() {
        return mSoftKeyDown;
    }
    
    /**
     * Updates the shift key state and keyboard layout.
     * Handles changing between shifted and normal states.
     */
    public void updateShiftState(boolean shiftState)
    {
        // Acts only in English mode and only when the state changes. Example: two calls with true
        // apply the toggle once.
        if(mSoftKeyboardView == null || !mInputModeSwitcher.isEnglishMode() || mShiftState == shiftState )
            return;

        mShiftState = shiftState;
        SoftKeyboard kbdData = mSoftKeyboardView.getSoftKeyboard();
        if (kbdData == null) return;

        // Turning shift off disables the toggle and reapplies the mode state. Turning it on
        // enables the toggle.
        int toggleEvent = mInputModeSwitcher.getCandidateToggle();
        if (!shiftState)
        {
            kbdData.disableToggleState(toggleEvent, false);
            kbdData.setModeState(mInputModeSwitcher.getModeState());
        }
        else
        {
            kbdData.enableToggleState(toggleEvent, false);
        }

        mSoftKeyboardView.invalidate();
    }

    public int getSkbLayout() {
        // Returns 0 before any keyboard info is set.
        return mSkbInfo == null ? 0 : mSkbInfo.getSkbId();
    }

    /**
     * Only plays the view's feedback; the pressed state is not changed.
     */
    public void clearPressedKey() {
        if (mSoftKeyboardView != null) {
            mSoftKeyboardView.playFeedback();
        }
    }

    public void refreshInputMode() {
        updateInputMode(false);
    }

    /**
     * Reloads the current keyboard and sets the core mode. Chinese input selects core mode 0 and
     * EnCn false, unless only the letter case changed. Other modes map keyboard mode 1 to core 1,
     * modes 0 and 5 to core 0 and mode 3 to core 2, and leave any other mode's core unchanged.
     * EnCn is then set to true.
     */
    public void updateInputMode(boolean isUpperLowerChange) {
        Logger2.debug(TAG,"call updateInputMode isUpperLowerChange="+isUpperLowerChange);
        if (mInputModeSwitcher == null) return;

        SkbInfoData newInfo = mSkbInfo = mInputModeSwitcher.getCurrentSkbInfo();
        updateSoftKeyboard();

        if(mSkbInfo == newInfo) {
            applyImeLayout();
        }

        if(mInputModeSwitcher.isCnInputMode()) {
            if(!isUpperLowerChange) {
                IMCoreService.changeCoreMode(0);
                IMCoreService.changeEnCnMode(false);
            }
        }else {
            int localInputMode = KeyboardModeManager.getInstance().getKeyboardMode(getContext());
            if(localInputMode == 1) {
                IMCoreService.changeCoreMode(1);
            }else if(localInputMode == 0 || localInputMode == 5) {
                IMCoreService.changeCoreMode(0);
            }else if(localInputMode == 3) {
                IMCoreService.changeCoreMode(2);
            }
            IMCoreService.changeEnCnMode(true);
        }

        // Shift is reset, and the mode state is reapplied to the new keyboard.
        mShiftState = false;
        if (mSoftKeyboardView == null) return;

        SoftKeyboard kbdData = mSoftKeyboardView.getSoftKeyboard();
        if (kbdData == null) return;

        kbdData.setModeState(mInputModeSwitcher.getModeState());
        mSoftKeyboardView.invalidate();
        invalidate();
        mSoftKeyboardView.requestLayout();
    }

    /**
     * The parent's size specs are replaced with exact sizes. Only OutOfMemoryError is caught here;
     * other exceptions propagate.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            KeyboardLayoutManager kbdConfig = KeyboardLayoutManager.getInstance();

            int measuredWidth = kbdConfig.getScreenWidth();
            // The size ignores the parent's specs. Width is getScreenWidth; height is top padding
            // plus keyboard height, so 20 + 600 gives 620. mSkbInfo must be set before the first
            // measure.
            int measuredHeight = getPaddingTop() + kbdConfig.getKeyboardHeight(mSkbInfo.getSkbId());

            int finalWidth = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY);
            int finalHeight = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY);

            Logger2.debug(TAG, "measuredHeight=" + measuredHeight + " measuredWidth=" + measuredWidth + " getPaddingTop()=" + getPaddingTop());

            super.onMeasure(finalWidth, finalHeight);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives touches from the popup keyboard view and shifts them by the popup origin into
     * container coordinates. Example: an event at (40,30) with the popup at (108,231) becomes
     * (148,261). Only the first pointer's coordinates are carried over.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        MotionEvent newEvent = MotionEvent.obtain(
                event.getDownTime(), event.getEventTime(),
                event.getAction(),
                event.getX() + mPopupX,
                event.getY() + mPopupY,
                event.getPressure(),
                event.getSize(),
                event.getMetaState(),
                event.getXPrecision(),
                event.getYPrecision(),
                event.getDeviceId(),
                event.getEdgeFlags()
        );

        return onTouchEvent(newEvent);
    }

    /**
     * While the SymbolKbHelper popup shows, every touch acts as a delete key. Otherwise the touch
     * is narrowed to one tracked pointer and passed to onTouchDown, onTouchMove or onTouchUp.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        if (SymbolKbHelper.getInstance().isPopupShowing()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Down starts the repeater with a delete key and releases the helper.
                    mSoftKeyDown = new CompositionText();
                    mSoftKeyDown.initKey(KeyEvent.KEYCODE_DEL, "", true, false, "");
                    mWaitForTouchUp = true;
                    mKeyRepeater.startTimer();
                    if (SymbolKbHelper.getInstance().isPopupShowing()) {
                        SymbolKbHelper.getInstance().release();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    mWaitForTouchUp = false;
                    // cancelTimer returns false when the repeater never ran. A quick tap then
                    // clicks the back key view once, and a hold that already repeated deletes adds
                    // no click.
                    boolean keyUp = mKeyRepeater.cancelTimer();

                    if (SymbolKbHelper.getInstance().isPopupShowing()) {
                        if (!keyUp) {
                            if(SymbolKbHelper.getInstance().getBackKeyView() != null) {
                                SymbolKbHelper.getInstance().getBackKeyView().performClick();
                            }
                        }
                        SymbolKbHelper.getInstance().reset();
                    }
                    break;
            }
            return true;
        }
        try {
            switch (event.getActionMasked()) {
                // The first finger becomes the primary pointer. Its position, y minus the offset,
                // is stored for move filtering.
                case MotionEvent.ACTION_DOWN:
                    mLastPointerId = event.getPointerId(0);
                    mPrimaryPointerId = mLastPointerId;
                    float[] pos = new float[]{event.getX(), event.getY() - mTouchOffsetY};
                    mPointerPositions.put(mLastPointerId, pos);
                    onTouchDown(event.getX(), event.getY(), pos[0], pos[1]);
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Moves follow only the most recent finger to go down.
                    int pointerIndex = event.findPointerIndex(mLastPointerId);
                    if (pointerIndex < 0) break;

                    float[] lastPos = mPointerPositions.get(mLastPointerId);
                    if (lastPos != null) {
                        float dx = Math.abs(event.getX(pointerIndex) - lastPos[0]);
                        float dy = Math.abs(event.getY(pointerIndex) - mTouchOffsetY - lastPos[1]);
                        // A move within 6 px on both axes of the stored position is consumed and
                        // ignored. Example: stored (100,200) and new (104,205) is dropped. The
                        // stored point changes only on larger moves, so slow drift builds up until
                        // it passes 6 px.
                        if (dx <= DEFAULT_MARGIN && dy <= DEFAULT_MARGIN) {
                            return true;
                        }
                    }

                    mPointerPositions.put(mLastPointerId, new float[]{
                            event.getX(pointerIndex),
                            event.getY(pointerIndex) - mTouchOffsetY
                    });

                    // onTouchMove runs only while the latest finger is primary. After a space
                    // swipe sets the primary to -1, moves stop here.
                    if (mPrimaryPointerId == mLastPointerId) {
                        onTouchMove(event.getX(pointerIndex), event.getY(pointerIndex));
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    Log.d(TAG, "ACTION_UP");
                    mLastPointerId = event.getPointerId(0);

                    // The release is handled only if the primary pointer is still tracked and
                    // present in the event.
                    if (mPrimaryPointerId != -1) {
                        int idx = event.findPointerIndex(mPrimaryPointerId);
                        if (idx != -1) {
                            Logger2.info("onKeyDown:onActionUp");
                            onTouchUp(event.getX(idx), event.getY(idx), false);
                        }
                    }
                    mPrimaryPointerId = -1;
                    // The end of the touch clears the keyboard-switch flag for the next gesture.
                    mSwitchLangTriggered = false;
                    break;

                case MotionEvent.ACTION_CANCEL:
                    Log.d(TAG, "ACTION_CANCEL");
                    // A cancel resets the key without a release, so no key is sent.
                    resetKeyPress(0);
                    mPrimaryPointerId = -1;
                    mSwitchLangTriggered = false;
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    int index = event.getActionIndex();
                    mLastPointerId = event.getPointerId(index);
                    Log.d(TAG, "ACTION_POINTER_DOWN" + mLastPointerId);

                    mPointerPositions.put(mLastPointerId, new float[]{
                            event.getX(index),
                            event.getY(index) - mTouchOffsetY
                    });

                    // A second finger first releases the earlier key. The cancel argument affects
                    // only the view release and reset, so the earlier key is still sent. Example:
                    // pressing 'b' while 'a' is held sends 'a', then presses 'b'.
                    if (mPrimaryPointerId != -1) {
                        int primaryIdx = event.findPointerIndex(mPrimaryPointerId);
                        if (primaryIdx != -1) {
                            onTouchUp(event.getX(primaryIdx), event.getY(primaryIdx), true);
                        }
                    }

                    // The new finger becomes primary and starts its own press, with the offset
                    // removed from y.
                    mPrimaryPointerId = mLastPointerId;
                    onTouchDown(event.getX(index), event.getY(index),
                            event.getX(index), event.getY(index) - mTouchOffsetY);
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    // Lifting a finger other than the primary one does nothing.
                    if (mPrimaryPointerId != -1 &&
                            mPrimaryPointerId == event.getPointerId(event.getActionIndex())) {
                        int upIdx = event.findPointerIndex(mPrimaryPointerId);
                        onTouchUp(event.getX(upIdx), event.getY(upIdx), false);
                        mPrimaryPointerId = -1;
                    }
                    break;
            }
        } catch (Exception e) {
            // Exceptions are logged by message only, and the touch result below is still returned.
            Logger2.info(e.getMessage());
        }

        // Returns false when a popup keyboard shows and the touch falls outside it. A false result
        // on ACTION_DOWN stops the framework from sending that touch's later events here.
        return mCurrentKeyboardView != null;
    }

    /**
     * Dismisses the voice panel and releases its resources.
     */
    public void releaseVoicePanel() {
        if (mVoicePanel != null) {
            // Dismisses the panel if it is showing, then releases its resources either way.
            if (mVoicePanel.isShowing()) mVoicePanel.dismiss();
            mVoicePanel.voiceRelease();
        }
    }

    /**
     * Resets the keyboard height to default value and refreshes the display.
     */
    public void resetKeyboardHeight() {
        // Clears the shared layout config's scale and size, then reloads the keyboard at the
        // default size.
        mLayoutConfig.reset();
        refreshKeyboard();
    }

    /**
     * Adjusts the keyboard height to the specified value and refreshes the display.
     *
     * @param newHeightWithPadding New total height including padding
     */
    public void changeKeyboardHeight(int newHeightWithPadding) {
        // Example: a target of 700 with a padding of 150 and an inner height of 500 passes 550 and 500
        // to MathUtils.ratio.
        int deltaHeight = newHeightWithPadding - mLayoutConfig.getKeyboardHeightWithPadding();
        float scaleFactor = MathUtils.ratio(deltaHeight,
                mLayoutConfig.getInnerHeight(mSkbInfo.getSkbId()));

        Logger2.debug(TAG, "changeKeyboardHeight scale: " + scaleFactor +
                " CandidatesHeight: " + mLayoutConfig.getKeyboardHeightWithPadding()
                + " InputAreaHeight " + mLayoutConfig.getInnerHeight(mSkbInfo.getSkbId())
                + " changeHeight: " + deltaHeight + " height: " + newHeightWithPadding);

        // The scale is stored in the shared layout config. refreshKeyboard reloads the keyboard so
        // the new height applies on the next layout.
        mLayoutConfig.setScale(scaleFactor);
        refreshKeyboard();
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        mGestureDetector = gestureDetector;
    }

    /**
     * Must be set before the first layout or touch, since most paths call it without a null check.
     */
    public void setInputModeSwitcher(SkbModeController modeSwitcher) {
        mInputModeSwitcher = modeSwitcher;
    }

    public void setLeftSkbDatas(List<String> list) {
        // Needs the adapter, which exists only after a nine-key or handwriting layout has been
        // shown.
        mSyllableAdapter.setCustomSyllables(list);
    }

    public void clearSkbCache() {
        // Releases the ImeEngine context; SkbCache is not touched.
        ImeEngine.getInstance().releaseContext();
    }

    public void clearSyllables() {
        // Does nothing until the adapter exists.
        if(mSyllableAdapter != null) {
            mSyllableAdapter.resetSyllables();
        }
    }

    public void dismissLettersPopup()
    {
        if (mLettersPopShowing)
        {
            // The view hides the popup, the flag is cleared and the key is reset, so later moves
            // stop going to executeSwiping.
            mCurrentKeyboardView.dismissLongPress();

            mLettersPopShowing = false;
            resetKeyPress(0);
        }
    }

    /**
     * Inner class that handles key repetition timing.
     * 重复检测如果软键盘处于长按状态，则在一定间隔内重复输入按键
     */
    public class KeyRepeater extends Handler implements Runnable
    {
        /**
         * The first run comes 150 ms after startTimer. Later runs are 80 ms apart, then 25 ms
         * apart.
         */
        public static final int REPEAT_INITIAL_DELAY_MS = 150;
        
        private static final int REPEAT_MID_DELAY_MS = 80;
        
        private static final int REPEAT_FAST_DELAY_MS = 25;
        
        public static final int REPEAT_STAGE_COUNT = 3;
        
        /**
         * Count at which toggle keys are checked and non-repeatable keys open the popup keyboard.
         */
        public static final int FIRST_REPEAT = 1;
        
        /**
         * Stored but not used by run, which reads the outer instance through SkbContainer.this.
         */
        public SkbContainer mContainer;
        
        /**
         * Number of runs since the last startTimer.
         */
        private int mRepeatCount = 0;
        
        public KeyRepeater(SkbContainer container)
        {
            super();
            mContainer = container;
        }

        /**
         * Removes any queued run. It returns true when at least one run happened since startTimer,
         * and callers read false as a short tap.
         */
        public boolean cancelTimer()
        {
            removeCallbacks(this);
            return mRepeatCount != 0;
        }

        /**
         * Schedules the first run and restarts the count.
         */
        public void startTimer()
        {
            postAtTime(this, SystemClock.uptimeMillis() + REPEAT_INITIAL_DELAY_MS);
            mRepeatCount = 0;
        }

        @Override
        public void run()
        {
            // Acts only while the finger is still down.
            if (SkbContainer.isWaitForTouchUp(SkbContainer.this))
            {
                // The count goes up first, so the first run sees 1.
                mRepeatCount++;
                if (SkbContainer.softKeyDownOf(SkbContainer.this) != null)
                {
                    if (SkbContainer.softKeyDownOf(SkbContainer.this).isRepeatable())
                    {
                        // A toggle key is checked once, on the first run. If the switcher treats
                        // it as a user toggle key, the long press is marked cancelled and the
                        // press reset, so its release sends nothing. It is not scheduled again.
                        if (SkbContainer.softKeyDownOf(SkbContainer.this).isToggleKey())
                        {
                            if (FIRST_REPEAT == mRepeatCount && SkbContainer.getInputModeSwitcher(SkbContainer.this).isUserToggleKey(SkbContainer.softKeyDownOf(SkbContainer.this).keyCode))
                            {
                                SkbContainer.setLongPressCancelled(SkbContainer.this, true);
                                SkbContainer.resetKeyPressOf(SkbContainer.this, 0);
                            }
                        }
                        else
                        {
                            // A repeatable key is sent on every run. Counts 1 and 2 wait 80 ms and
                            // later counts 25 ms, so runs fall at 150, 230, 310, 335, 360 ms and
                            // onward.
                            SkbContainer.responseKeyEventOf(SkbContainer.this, SkbContainer.softKeyDownOf(SkbContainer.this));

                            int nextRepeat;
                            if (mRepeatCount < FIRST_REPEAT) nextRepeat = REPEAT_INITIAL_DELAY_MS;
                            else if (mRepeatCount < REPEAT_STAGE_COUNT) nextRepeat = REPEAT_MID_DELAY_MS;
                            else nextRepeat = REPEAT_FAST_DELAY_MS;
                            postAtTime(this, SystemClock.uptimeMillis() + nextRepeat);
                        }
                    }
                    else if (FIRST_REPEAT == mRepeatCount)
                    {
                        // A non-repeatable key tries the popup keyboard on the first run only. It
                        // opens only for keys with a popup keyboard id.
                        SkbContainer.showPopupKeyboardOf(SkbContainer.this);
                    }
                }
            }
        }
    }
    
    /**
     * Inner class for handling long press detection.
     * 长按任务，如果没有上滑操作且长按3没触发，则长按出现多个符号键
     */
    public class LongPressTimer extends Handler implements Runnable
    {
        /**
         * 长按按键多个相应的响应之间的间隔
         */
        public static final int LONG_PRESS_DELAY_MS = 150;
        
        /**
         * 长按功能最多触发的响应次数
         */
        public static final int MAX_LONG_PRESS_RESPONSES = 3;
        
        /**
         * contentContainer对象
         */
        public SkbContainer mContainer;
        
        /**
         * Number of ticks since the last startTimer. The long-press action happens on the third
         * tick.
         */
        private int mResponseCount = 0;

        /**
         * Key held when commitLongPress was posted.
         */
        private CompositionText mLongPressKey;

        public LongPressTimer(SkbContainer container)
        {
            super();
            mContainer = container;
        }

        /**
         * Same contract as the repeater's cancelTimer: true when at least one tick ran.
         */
        public boolean cancelTimer()
        {
            Logger2.debug(TAG,"LongPressTimer2 removeTimer");
            removeCallbacks(this);
            return mResponseCount != 0;
        }

        public void startTimer()
        {
            if(SkbContainer.softKeyDownOf(SkbContainer.this) != null) {
                Logger2.debug(TAG,"mSoftKeyDown.getKeyCode()="+ SkbContainer.softKeyDownOf(SkbContainer.this).getKeyCode());
                // Space and the -2 key are checked sooner
                if (SkbContainer.softKeyDownOf(SkbContainer.this).getKeyCode() == KeyEvent.KEYCODE_SPACE || SkbContainer.softKeyDownOf(SkbContainer.this).getKeyCode() == -2) {
                    // The space key and the -2 key tick every 50 ms, so they act after about 150
                    // ms, while other keys act after about 450 ms.
                    postDelayed(this, 50);
                } else {
                    postAtTime(this, SystemClock.uptimeMillis() + LONG_PRESS_DELAY_MS);
                }
                // Without a pressed key nothing is scheduled and the count keeps its old value.
                mResponseCount = 0;
            }
        }

        @Override
        public void run()
        {
            Logger2.debug(TAG,"mWaitForTouchUp="+SkbContainer.isWaitForTouchUp(SkbContainer.this)+" hasMove="+SkbContainer.isSlidUp(SkbContainer.this)+" inLongPress="+SkbContainer.isInLongPress(SkbContainer.this)+" mResponseTimes="+ mResponseCount);
            
            // Acts only while the finger is down and has not slid up.
            if (SkbContainer.isWaitForTouchUp(SkbContainer.this) && !SkbContainer.isSlidUp(SkbContainer.this))
            {
                mResponseCount++;
                //连续点击时，若不离开屏幕，第一个响应任务有次数上限3次
                if (mResponseCount >= MAX_LONG_PRESS_RESPONSES)
                {
                    Logger2.debug(TAG,"inLongPress="+SkbContainer.isInLongPress(SkbContainer.this)+"mSoftKeyDown="+ SkbContainer.softKeyDownOf(SkbContainer.this).toString());

                    // Setting mInLongPress makes the action run once per press, and only
                    // onTouchDown clears it.
                    if (!SkbContainer.isInLongPress(SkbContainer.this))
                    {
                        SkbContainer.setInLongPress(SkbContainer.this, true);
                        // With no pressed key, the popup keyboard is closed.
                        if (SkbContainer.softKeyDownOf(SkbContainer.this) == null)
                        {
                            SkbContainer.dismissPopupForTimer(SkbContainer.this);
                            return;
                        }
                        else if(SkbContainer.softKeyDownOf(SkbContainer.this).getKeyCode() == -2) {
                            // The -2 key opens the language popup.
                            showSwitchLangPopup();
                        }
                        else if (!TextUtils.isEmpty(SkbContainer.softKeyDownOf(SkbContainer.this).getKeyLabel()) && TextUtils.isEmpty(SkbContainer.softKeyDownOf(SkbContainer.this).getSecondLabel().trim())
                                || mInputModeSwitcher.isUighurShiftMode())
                        {
                            SkbContainer.dismissPopupForTimer(SkbContainer.this);
                            SkbContainer.responseKeyEventOf(SkbContainer.this, SkbContainer.softKeyDownOf(SkbContainer.this));
                        }
                        else if (!TextUtils.isEmpty(SkbContainer.softKeyDownOf(SkbContainer.this).getKeyLabel()) && !(TextUtils.isEmpty(SkbContainer.softKeyDownOf(SkbContainer.this).getSecondLabel())))
                        {
                            // In simple long-press mode the balloon shows the second label, and
                            // commitLongPress commits that key 100 ms later on the IME's main
                            // handler. Otherwise the letters popup opens.
                            if (KeyboardModeManager.getInstance().isSimpleLongPress())
                            {
                                mCurrentKeyboardView.setBalloonText(SkbContainer.softKeyDownOf(SkbContainer.this).getSecondLabel());
                                mLongPressKey = SkbContainer.softKeyDownOf(SkbContainer.this);
                                PinyinIME.getInstance().getMainHandler().postDelayed(() -> commitLongPress(), 100L);
                            }
                            else
                            {
                                SkbContainer.popupLetterAndSymbolsForTimer(SkbContainer.this);
                            }
                        } else if(SkbContainer.softKeyDownOf(SkbContainer.this).getKeyCode() == KeyEvent.KEYCODE_SPACE) {
                            // The space key starts voice input unless the masked mode bits match
                            // this constant.
                            if((getIme(SkbContainer.this).modeManager.getInputMode() & 0xF0000000) == 1342177280)
                                return;

                            // Stops here when the IME shows its simple-mode hint instead.
                            if(PinyinIME.getInstance().openSimpleModeHint(getContext().getString(R.string.model_input_voice))) {
                                return;
                            }
                            // Without a speech file, a toast is shown and voice input does not
                            // start.
                            if(!SpeechHelper.getInstance().hasCurFile()) {
                                AppUiKt.showShortToast(R.string.remind_goto_update);
                                return;
                            }
                            List<String> needPermissionList = new ArrayList<>();
                            int audioRecord = ContextCompat.checkSelfPermission(getIme(SkbContainer.this), Manifest.permission.RECORD_AUDIO);
                            if (audioRecord != PackageManager.PERMISSION_GRANTED) {
                                needPermissionList.add(Manifest.permission.RECORD_AUDIO);
                            }
                            // When recording is not granted, either the accessibility helper takes
                            // over, calling requestAudioPermission as its callback, or the
                            // permission guide opens directly.
                            if(needPermissionList.size() != 0) {
                                if(InputMethodHelper.requestAccessibilityAction(getIme(SkbContainer.this), () -> requestAudioPermission())) {
                                    return;
                                }else {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("IS_AUDIO_PERMISSION_APPLY", true);
                                    bundle.putBoolean("is_route_intercept", true);
                                    Router.openPermissionGuide(getIme(SkbContainer.this), bundle);
                                    return;
                                }
                            }
                            try {
                                // Exceptions from showing the panel are ignored.
                                getVoicePanel(SkbContainer.this).voicePanelShow();
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                else
                {
                    // Before the third tick, the same interval is scheduled again.
                    if (SkbContainer.softKeyDownOf(SkbContainer.this).getKeyCode() == KeyEvent.KEYCODE_SPACE || SkbContainer.softKeyDownOf(SkbContainer.this).getKeyCode() == -2) {
                        postDelayed(this, 50);
                    } else {
                        postAtTime(this, SystemClock.uptimeMillis() + LONG_PRESS_DELAY_MS);
                    }
                }
            }
        }

        /**
         * Commits the key that was held when it was posted, 100 ms earlier. With word
         * prediction or word mode, the code is the first character of the second label, or the key
         * code if that label is empty.
         */
        private void commitLongPress() {
            CompositionText key = mLongPressKey;
            if(getInputModeSwitcher(SkbContainer.this).isWordPredictionEnabled()
                    || getInputModeSwitcher(SkbContainer.this).isWordModeActive()) {
                int code = !TextUtils.isEmpty(key.getSecondLabel()) ?
                        key.getSecondLabel().toCharArray()[0] :
                        key.getKeyCode();
                getIme(SkbContainer.this).finishTextInput("" + key.getSecondLabel(),
                        code, "3", false);
            } else {
                getIme(SkbContainer.this).finishTextInput("" + key.getSecondLabel(), key.getKeyCode(), "3", true);
            }

            // The reset and dismiss happen only if the same key is still pressed, so a newer press
            // made within the 100 ms is left alone.
            if (softKeyDownOf(SkbContainer.this) == key) {
                resetKeyPressOf(SkbContainer.this, 0);
                dismissPopupForTimer(SkbContainer.this);
            }
        }

        /**
         * Opens the permission guide with the same two flags as the direct path. It serves as the
         * accessibility helper's callback.
         */
        private void requestAudioPermission() {
            Bundle bundle = new Bundle();
            bundle.putBoolean("IS_AUDIO_PERMISSION_APPLY", true);
            bundle.putBoolean("is_route_intercept", true);
            Router.openPermissionGuide(getIme(SkbContainer.this), bundle);
        }
    }
    
    
}
