/*
 * Drives a symbol-picker popup for the input method: it parses PunctuationList.plist from the app
 * assets into per-category symbol lists, then shows them in a grid with a category list beside it.
 * initialize must run before any popup call, because it stores the IME objects that createPopup
 * and createContentView read, and it rebuilds the category entries. Tapping a symbol commits its
 * text through the IME and records it in the 常用 list. The popup then closes unless the lock button
 * is on. dismissPopup restores the saved interface language, which loadSymbols may have switched
 * to English to build category titles.
 */
package app.ime.symbol;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnodor.client.pinyin.PinyinIME;
import com.jalnodor.client.pinyin.keybord.SkbContainer;
import com.barmark.inputmethod.R;
import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.PropertyListFormatException;
import com.dd.plist.PropertyListParser;

import common.support.base.BaseApp;

import app.keyboard.layout.CandidateHandler;
import app.keyboard.layout.KeyboardLayoutManager;
import app.keyboard.layout.KeyboardModeManager;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

import app.ui.popup.SafePopupWindow;
import app.storage.Logger2;
import app.storage.Dp;
import app.storage.ShadowDrawable;
import app.storage.TextConverter;
import app.language.LanguageManager;
import app.storage.PrefStore;

import org.xml.sax.SAXException;

import app.skin.SkinConfig;
import skin.support.SkinCompatManager;
import skin.support.content.res.SkinCompatResources;

/**
 * Process-wide singleton that acts as the click listener for the popup's buttons, the symbol grid
 * and the category list, so every user action in the popup lands in this one object.
 */
public class SymbolKbHelper implements View.OnClickListener, SymbolGridAdapter.OnItemClickListener, SymbolLeftAdapter.OnSymbolClickListener {
    private static final String TAG = "SymbolKBHelper";
    // ==================== Singleton ====================
    private static volatile SymbolKbHelper instance;

    /**
     * Double-checked locking on the volatile field. The first call runs the constructor, which
     * reads the plist through BaseApp's application context, so that context must already exist.
     */
    public static SymbolKbHelper getInstance(){
        if (instance == null) {
            synchronized (SymbolKbHelper.class){
                if (instance == null)
                    instance = new SymbolKbHelper();
            }
        }
        return instance;
    }

    // ==================== Fields ====================
    private boolean locked;
    private FrameLayout rootLayout;
    private SkbContainer skbContainer;
    private Context context;
    private PinyinIME ime;
    private CandidateHandler imeController;
    private KeyboardLayoutManager layoutConfig;
    private PopupWindow popupWindow;
    private ImageView backKeyView;
    private ImageView backButton;
    private ImageView unlockButton;
    private ImageView upButton;
    private ImageView downButton;
    private RecyclerView symbolRecycler;
    private RecyclerView categoryRecycler;
    private SymbolGridAdapter symbolAdapter;
    private SymbolLeftAdapter categoryAdapter;
    /**
     * Texts already held in commonSymbols, both the loaded 常用 entries and symbols added by clicks.
     * onItemClick uses it to decide between refreshing a weight and appending a new entry.
     */
    private Set<String> usedNames = new HashSet<>();
    /**
     * Category key from the plist mapped to its parsed items. LinkedHashMap keeps plist order, and
     * a repeated load replaces each key's list.
     */
    private LinkedHashMap<String, LinkedList<SymbolItem>> symbolsByType = new LinkedHashMap<>();
    /**
     * Entries for the category list in plist order. initialize clears it before reloading so the
     * constructor's load is not duplicated.
     */
    private LinkedList<LeftSymbolItem> categories = new LinkedList<>();

    /**
     * Backing list for the 常用 grid. It grows at runtime as new symbols are picked, and
     * showCommonSymbols filters it by keyboard layout on each display.
     */
    private List<SymbolItem> commonSymbols = new ArrayList<>();
    private List<SymbolItem> uighurSymbols = new ArrayList<>();

    private List<SymbolItem> chineseSymbols = new ArrayList<>();

    private List<SymbolItem> englishSymbols = new ArrayList<>();
    private List<SymbolItem> emailSymbols = new ArrayList<>();
    private List<SymbolItem> mathSymbols = new ArrayList<>();
    private List<SymbolItem> unitSymbols = new ArrayList<>();
    private List<SymbolItem> numberingSymbols = new ArrayList<>();
    private List<SymbolItem> emojiSymbols = new ArrayList<>();
    private List<SymbolItem> networkSymbols = new ArrayList<>();
    private List<SymbolItem> specialSymbols = new ArrayList<>();
    private List<SymbolItem> japaneseSymbols = new ArrayList<>();
    private List<SymbolItem> radicalSymbols = new ArrayList<>();
    private List<SymbolItem> russianSymbols = new ArrayList<>();
    private List<SymbolItem> zhuyinSymbols = new ArrayList<>();
    private List<SymbolItem> pinyinSymbols = new ArrayList<>();
    private List<SymbolItem> greekSymbols = new ArrayList<>();
    private List<SymbolItem> latinSymbols = new ArrayList<>();

    /**
     * Most recent copy appended to commonSymbols by onItemClick; dismissPopup sets it back to
     * null.
     */
    private SymbolItem lastAddedItem;

    // ==================== Constructor & Init ====================
    private SymbolKbHelper() {
        // Parsing must come first: fillCategoryLists copies from symbolsByType, which loadSymbols
        // fills. fillCategoryLists runs only here, so the per-category lists keep the items from
        // this first load even after initialize reloads.
        loadSymbols();
        fillCategoryLists();
    }

    /**
     * Copies each known category's items into its dedicated list. A key absent from the plist
     * leaves that list empty rather than failing.
     */
    private void fillCategoryLists() {
        if (symbolsByType.get("常用") != null)
            commonSymbols.addAll(symbolsByType.get("常用"));
        if (symbolsByType.get("维语") != null)
            uighurSymbols.addAll(symbolsByType.get("维语"));
        if (symbolsByType.get("中文") != null)
            chineseSymbols.addAll(symbolsByType.get("中文"));
        if (symbolsByType.get("英文") != null)
            englishSymbols.addAll(symbolsByType.get("英文"));
        if (symbolsByType.get("邮箱") != null)
            emailSymbols.addAll(symbolsByType.get("邮箱"));
        if (symbolsByType.get("数学") != null)
            mathSymbols.addAll(symbolsByType.get("数学"));
        if (symbolsByType.get("单位") != null)
            unitSymbols.addAll(symbolsByType.get("单位"));
        if (symbolsByType.get("序号") != null)
            numberingSymbols.addAll(symbolsByType.get("序号"));
        if (symbolsByType.get("表情") != null)
            emojiSymbols.addAll(symbolsByType.get("表情"));
        if (symbolsByType.get("网络") != null)
            networkSymbols.addAll(symbolsByType.get("网络"));
        if (symbolsByType.get("特殊") != null)
            specialSymbols.addAll(symbolsByType.get("特殊"));
        if (symbolsByType.get("日文") != null)
            japaneseSymbols.addAll(symbolsByType.get("日文"));
        if (symbolsByType.get("部首") != null)
            radicalSymbols.addAll(symbolsByType.get("部首"));
        if (symbolsByType.get("俄语") != null)
            russianSymbols.addAll(symbolsByType.get("俄语"));
        if (symbolsByType.get("注音") != null)
            zhuyinSymbols.addAll(symbolsByType.get("注音"));
        if (symbolsByType.get("拼音") != null)
            pinyinSymbols.addAll(symbolsByType.get("拼音"));
        if (symbolsByType.get("希腊") != null)
            greekSymbols.addAll(symbolsByType.get("希腊"));
        if (symbolsByType.get("拉丁") != null)
            latinSymbols.addAll(symbolsByType.get("拉丁"));
    }

    /**
     * Maps a plist category key to its localized title string. Any key not listed throws
     * IllegalStateException, and loadSymbols does not catch that exception type.
     */
    private int getCategoryTitleRes(String categoryValue) {
        switch (categoryValue) {
            case "常用": return R.string.normal;
            case "维语": return R.string.uage;
            case "中文": return R.string.chinese;
            case "英文": return R.string.english;
            case "邮箱": return R.string.email;
            case "数学": return R.string.math;
            case "单位": return R.string.unit;
            case "序号": return R.string.sequence;
            case "表情": return R.string.emoji;
            case "网络": return R.string.network;
            case "特殊": return R.string.special;
            case "日文": return R.string.japan;
            case "部首": return R.string.bushou;
            case "俄语": return R.string.eyu;
            case "注音": return R.string.zhuyin;
            case "拼音": return R.string.pinyin;
            case "希腊": return R.string.xilan;
            case "拉丁": return R.string.lading;
            default: throw new IllegalStateException("Unexpected value: " + categoryValue);
        }
    }

    // ==================== View Creation ====================
    private void createPopup() {
        // setClippingEnabled(false) lets the window extend past the screen bounds.
        // INPUT_METHOD_NOT_NEEDED keeps it from interacting with the soft input window. Needs
        // context, layoutConfig and ime, so it only works after initialize has stored them.
        popupWindow = new SafePopupWindow(context);
        popupWindow.setClippingEnabled(false);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        // The popup is sized to the candidate area: width from the screen width, height from the
        // candidate bar.
        popupWindow.setWidth(layoutConfig.getScreenWidth());
        popupWindow.setHeight(ime.getCandidateHeight());
        // Builds the view tree and wires it before it is attached. The grid therefore already
        // holds the 常用 list when the popup first shows.
        View contentView = createContentView();
        popupWindow.setContentView(contentView);
    }

    @SuppressLint("ClickableViewAccessibility")
    private View createContentView() {
        // The layout is inflated only once and reused on later calls. Lookups, listeners, adapters
        // and button states below are redone every time.
        if (rootLayout == null) {
            rootLayout = (FrameLayout) LayoutInflater.from(context)
                    .inflate(R.layout.pop_symbol_layout, null, false);
        }

        backKeyView = (ImageView) rootLayout.findViewById(R.id.iv_keyBack);
        View bottomBg = rootLayout.findViewById(R.id.bg_bottom);
        backButton = (ImageView) rootLayout.findViewById(R.id.back);
        RelativeLayout actionLayout = (RelativeLayout) rootLayout.findViewById(R.id.action_layout);
        RelativeLayout containerLayout = (RelativeLayout) rootLayout.findViewById(R.id.lay_container);
        categoryRecycler = (RecyclerView) rootLayout.findViewById(R.id.rightSymbolRv);
        unlockButton = (ImageView) rootLayout.findViewById(R.id.unlockIv);

        unlockButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        backKeyView.setOnClickListener(this);
        // The back key also forwards raw touches to the keyboard container, in addition to its
        // click listener that sends a delete.
        backKeyView.setOnTouchListener(skbContainer);

        upButton = (ImageView) rootLayout.findViewById(R.id.btn_up);
        downButton = (ImageView) rootLayout.findViewById(R.id.btn_down);
        upButton.setOnClickListener(this);
        downButton.setOnClickListener(this);
        // The grid starts scrolled to the top, so up is disabled and down enabled until the scroll
        // listener recomputes them.
        upButton.setEnabled(false);
        downButton.setEnabled(true);

        unlockButton.setImageResource(R.drawable.vector_drawable_ico_openlock);
        locked = false;

        symbolRecycler = (RecyclerView) rootLayout.findViewById(R.id.symbol_main);

        applyTheme(bottomBg, actionLayout, containerLayout);

        // Small screens get 4 columns and others 5. That column count decides how many positions
        // one visible page spans in scrollUp and scrollDown.
        GridLayoutManager symbolLayoutManager = Dp.isSmallScreen(context)
                ? new GridLayoutManager(context, 4)
                : new GridLayoutManager(context, 5);

        symbolRecycler.setLayoutManager(symbolLayoutManager);

        symbolAdapter = new SymbolGridAdapter(context);
        symbolAdapter.setOnItemClickListener(this);
        symbolRecycler.setAdapter(symbolAdapter);
        // Needs symbolAdapter to be set just above, since showCommonSymbols writes into it.
        showCommonSymbols();

        LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(context);
        categoryRecycler.setLayoutManager(categoryLayoutManager);
        categoryAdapter = new SymbolLeftAdapter(context);
        categoryAdapter.setOnItemClickListener(this);
        categoryRecycler.setAdapter(categoryAdapter);
        categoryAdapter.setSymbols(categories);
        // Highlights the first category in plist order while the grid shows the 常用 list. The two
        // agree when the plist lists 常用 first.
        categoryAdapter.selectItem(0);

        // Runs after the adapter is attached, so arrow states follow every later scroll of the
        // grid.
        addScrollListener();

        return rootLayout;
    }


    // ==================== Data Loading ====================
    private void loadSymbols() {
        // try-with-resources closes the asset stream even when parsing throws. The expected shape
        // is an array of dictionaries, each with a "type" string and a "punctuations" array.
        try (InputStream plistStream = BaseApp.getAppContext().getAssets().open("PunctuationList.plist")) {
            // Captured once per load so weights within a group fall in clicks of 20 ms from one
            // base. For example, with base T, the item at j=0 gets weight T and the one at j=3
            // gets T-60, so earlier plist entries carry larger weights.
            long baseTime = System.currentTimeMillis();
            NSArray plistRoot = (NSArray) PropertyListParser.parse(plistStream);
            for (int i = 0; i < plistRoot.count(); i++) {
                NSDictionary group = (NSDictionary) plistRoot.objectAtIndex(i);
                String type = group.objectForKey("type").toJavaObject().toString();
                NSArray punctuations = (NSArray) group.objectForKey("punctuations");
                LinkedList<SymbolItem> symbolList = new LinkedList<>();
                for (int j = 0; j < punctuations.count(); j++) {
                    NSDictionary item = (NSDictionary) punctuations.objectAtIndex(j);
                    String text = item.objectForKey("name").toJavaObject().toString();
                    // Only the exact string "true" sets a flag; a missing or null value leaves it
                    // false. "isEnglish" sets the english flag and "isUighur" the uighur flag.
                    String englishStr = item.containsKey("isEnglish") && item.objectForKey("isEnglish") != null
                            ? item.objectForKey("isEnglish").toJavaObject().toString() : "";
                    String uighurStr = item.containsKey("isUighur") && item.objectForKey("isUighur") != null
                            ? item.objectForKey("isUighur").toJavaObject().toString() : "";
                    boolean isEnglish = englishStr.equals("true");
                    boolean isUighur = uighurStr.equals("true");
                    Logger2.debug("SymbolKBHelper", "type="+type + "bIsEnglish="+ isEnglish
                    + " bIsUighur=" +isUighur );
                    // clickCount must hold an integer string. Anything else throws
                    // NumberFormatException, which the catch below does not handle.
                    int position = Integer.parseInt(item.objectForKey("clickCount").toJavaObject().toString());

                    SymbolItem symbolItem = new SymbolItem();
                    symbolItem.setText(text);
                    symbolItem.setEnglish(isEnglish);
                    symbolItem.setUighur(isUighur);
                    symbolItem.setPosition(position);
                    symbolItem.setWeight(baseTime - j * 20);

                    // 常用解析
                    if (type.equals("常用")) {
                        // Only 常用 items get an index from their own flags, with Uighur checked
                        // first: an item flagged both isUighur and isEnglish gets 2. The
                        // single-language categories get a fixed index, and other categories keep
                        // SymbolItem's default.
                        if (isUighur)
                            symbolItem.setIndex(2);
                        else if (isEnglish)
                            symbolItem.setIndex(0);
                        else
                            symbolItem.setIndex(1);
                        // Registers the loaded 常用 texts so a later click on the same text
                        // refreshes its weight instead of adding a duplicate entry.
                        usedNames.add(text);
                    } else if (type.equals("英文")) {
                        symbolItem.setIndex(0);
                    } else if (type.equals("中文")) {
                        symbolItem.setIndex(1);
                    }  else if (type.equals("维语")) {
                        symbolItem.setIndex(2);
                    }

                    symbolList.add(symbolItem);
                }
                LeftSymbolItem category = new LeftSymbolItem();
                // In Uighur, English or symbol layouts the locale is forced to English so the
                // title resource resolves in English; other layouts show the raw key as the label.
                // The locale stays switched until dismissPopup applies the saved language again.
                if (KeyboardModeManager.getInstance().isUighurOrEnglishLayout() || KeyboardModeManager.getInstance().isSymbolLayout()) {
                    LanguageManager.getInstance().setLocale(Locale.ENGLISH);
                    category.setLabel(BaseApp.getAppContext().getString(getCategoryTitleRes(type)));
                } else {
                    category.setLabel(type);
                }
                category.setValue(type);
                symbolsByType.put(type, symbolList);
                categories.add(category);
            }
        } catch (IOException | PropertyListFormatException | ParseException | ParserConfigurationException | SAXException e) {
            // On a parse or I/O failure the error is only logged. Groups parsed before the failure
            // stay in symbolsByType and categories.
            Logger2.error(TAG + e.getMessage());
        }
    }

    // ==================== Scroll Logic ====================
    private void updateArrowEnabled() {
        RecyclerView.LayoutManager layoutManager = symbolRecycler.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            int firstVisible = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
            int lastVisible = gridLayoutManager.findLastCompletelyVisibleItemPosition();
            if (firstVisible == 0) {
                upButton.setEnabled(false);
            } else {
                upButton.setEnabled(true);
            }
            if (lastVisible == symbolAdapter.getItemCount() - 1) {
                downButton.setEnabled(false);
            } else {
                downButton.setEnabled(true);
            }
        }
    }

    /**
     * Jumps forward by one visible span. For example, with positions 0 to 9 fully visible, the
     * target is 9 + (9 − 0) = 18. Down is disabled early when the target lands within 4 of the
     * end, before the scroll listener runs its exact check.
     */
    private void scrollDown() {
        try {
            RecyclerView.LayoutManager layoutManager = symbolRecycler.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                int lastVisible = gridLayoutManager.findLastCompletelyVisibleItemPosition();
                int firstVisible = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
                int targetPosition = lastVisible + (lastVisible - firstVisible);
                symbolRecycler.smoothScrollToPosition(targetPosition);
                upButton.setEnabled(true);
                if (targetPosition >= symbolAdapter.getItemCount() - 4) {
                    downButton.setEnabled(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of scrollDown. For example, with positions 10 to 19 visible, the target is 10 − 9 =
     * 1, which is at most 4, so up is disabled at once. Exceptions from the layout manager are
     * printed and the arrows are left unchanged.
     */
    private void scrollUp() {
        try {
            RecyclerView.LayoutManager layoutManager = symbolRecycler.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                int firstVisible = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
                int lastVisible = gridLayoutManager.findLastCompletelyVisibleItemPosition();
                int targetPosition = firstVisible - (lastVisible - firstVisible);
                symbolRecycler.smoothScrollToPosition(targetPosition);
                downButton.setEnabled(true);
                if (targetPosition <= 4) {
                    upButton.setEnabled(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ==================== Theme/UI Adjustment ====================
    private void applyRoundBackground(int colorId) {
        if (backKeyView != null) {
            float radius = Dp.dpToPx(context, 6.0f);
            RectF rect = new RectF(0, 0, 0, 0);
            // RoundRectShape takes eight values, an x and y radius for each of the four corners,
            // so every corner here is the same 6 dp.
            float[] radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
            RoundRectShape shape = new RoundRectShape(radii, rect, null);
            ShapeDrawable drawable = new ShapeDrawable(shape);
            drawable.getPaint().setColor(SkinCompatResources.getColor(context, colorId));
            drawable.getPaint().setStyle(Paint.Style.FILL);
            backKeyView.setBackground(drawable);
            backKeyView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), Dp.dpToPx(context, 6.0f));
                }
            });
            backKeyView.setElevation(Dp.dpToPx(context, 2.0f));
        }
    }

    /**
     * Clips the view's drawing to a 6 dp rounded rectangle recomputed from its current size
     * whenever the outline is queried.
     */
    private void applyRoundOutline(View view) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), Dp.dpToPx(context, 6.0f));
            }
        });
        view.setClipToOutline(true);
    }

    private void addScrollListener() {
        // Clearing first keeps repeated createContentView calls from stacking listeners on the
        // reused RecyclerView.
        symbolRecycler.clearOnScrollListeners();
        symbolRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Logger2.debug("Symbol", "dx: " + dx + " dy: " + dy + " scrollY: " + symbolRecycler.getScrollY());
                // Any scroll, from a finger or from the arrow buttons, refreshes the arrow states,
                // correcting the early guesses made in scrollUp and scrollDown.
                SymbolKbHelper.this.updateArrowEnabled();
            }
        });
    }

    /**
     * Picks one of three looks: the default skin gets a white panel with a shadowed bottom bar and
     * a green back icon. A blur skin makes every panel transparent and uses the IME's soft-key
     * drawable as the container background, while other skins take both panel colors from skin
     * resources. Icon tints from symbol0font_color apply only to non-default skins.
     */
    private void applyTheme(View bottomBg, RelativeLayout actionLayout, RelativeLayout containerLayout) {
        if (!SkinCompatManager.getInstance().isDefaultSkin()) {
            int bgColor;
            int leftBgColor;
            if (SkinConfig.getInstance().isBlurSkin()) {
                bgColor = ContextCompat.getColor(context, R.color.transparent);
                leftBgColor = bgColor;
                bottomBg.setBackgroundColor(bgColor);
                actionLayout.setBackgroundColor(leftBgColor);
                symbolRecycler.setBackgroundColor(bgColor);
                categoryRecycler.setBackgroundColor(bgColor);
                Drawable softKeyDrawable = PinyinIME.getInstance().getSoftKeyDrawable();
                containerLayout.setBackground(softKeyDrawable);
            } else {
                bgColor = SkinCompatResources.getColor(context, R.color.symbol0select_type_rgb);
                leftBgColor = SkinCompatResources.getColor(context, R.color.symbol0type_rgb);
                bottomBg.setBackgroundColor(leftBgColor);
                actionLayout.setBackgroundColor(leftBgColor);
                symbolRecycler.setBackgroundColor(bgColor);
                categoryRecycler.setBackgroundColor(leftBgColor);
            }
            ColorStateList colorStateList = ColorStateList.valueOf(SkinCompatResources.getColor(context, R.color.symbol0font_color));
            unlockButton.setImageTintList(colorStateList);
            backKeyView.setImageTintList(colorStateList);
            backButton.setImageTintList(colorStateList);
        } else {
            bottomBg.setVisibility(View.VISIBLE);
            ShadowDrawable.Builder bottomShadow = new ShadowDrawable.Builder()
                    .setShadowColor(ContextCompat.getColor(BaseApp.getAppContext(), R.color.bg_shadow_top))
                    .setBgColor(ContextCompat.getColor(BaseApp.getAppContext(), R.color.white))
                    .setShadowRadius(30)
                    .setOffsetX(0)
                    .setOffsetY(3);
            bottomBg.setBackground(bottomShadow.build());
            backButton.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.green_22C96A)));
            actionLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            symbolRecycler.setBackgroundColor(SkinCompatResources.getColor(context, R.color.symbol0select_type_rgb));
            categoryRecycler.setBackgroundColor(SkinCompatResources.getColor(context, R.color.symbol0type_rgb));
        }
    }

    // ==================== Event Handling ====================
    @Override
    public void onItemClick(int position, SymbolItem item) {
        // Null items and empty texts are ignored before anything is committed or recorded.
        if (item == null) return;
        String symbolText = item.getText();
        if (TextUtils.isEmpty(symbolText)) return;

        ime.skbContainer.clearPressedKey();
        // The text passes through TextConverter before being committed, so the committed string
        // can differ from the one shown in the grid.
        ime.finishTextInput(TextConverter.convert(symbolText), 0, "1", true);

        // Resets the candidate handler's selection after the commit.
        imeController.setSelectedIndex(-1);
        if (usedNames.contains(symbolText)) {
            // Every 常用 entry with the same text gets the current time as weight, which is larger
            // than any weight set at load time.
            for (int i = 0; i < commonSymbols.size(); i++) {
                if (symbolText.equals(commonSymbols.get(i).getText())) {
                    commonSymbols.get(i).setWeight(System.currentTimeMillis());
                }
            }
        } else {
            boolean isEnglish = item.isEnglish();
            boolean isUighur = item.isUighur();
            // Sets the clicked item's own index from its flags with the same Uighur-first order as
            // loading. This mutates the category list's item as well as the copy below.
            if (isUighur)
                item.setIndex(2);
            else if (isEnglish)
                item.setIndex(0);
            else
                item.setIndex(1);

            lastAddedItem = new SymbolItem();
            lastAddedItem.setWeight(System.currentTimeMillis());
            lastAddedItem.setEnglish(isEnglish);
            lastAddedItem.setUighur(isUighur);
            lastAddedItem.setIndex(item.getIndex());
            lastAddedItem.setPosition(item.getPosition());
            lastAddedItem.setText(item.getText());
            // The copy only appears the next time showCommonSymbols runs, since that method
            // filters commonSymbols afresh. Adding the text to usedNames makes a second pick of it
            // take the weight-refresh branch.
            commonSymbols.add(lastAddedItem);
            usedNames.add(symbolText);
        }

        // dismissPopup also restores the saved language and clears lastAddedItem.
        if (!locked) dismissPopup();
    }

    @Override
    public void onSymbolClick(int position, String symbolType) {
        // Keys match the plist "type" values. An unknown key is ignored here, whereas
        // getCategoryTitleRes throws for one.
        switch (symbolType) {
            case "常用":
                showCommonSymbols();
                break;
            case "维语":
                showUighurSymbols();
                break;
            case "中文":
                showChineseSymbols();
                break;
            case "英文":
                showEnglishSymbols();
                break;
            case "邮箱":
                showEmailSymbols();
                break;
            case "数学":
                showMathSymbols();
                break;
            case "单位":
                showUnitSymbols();
                break;
            case "序号":
                showNumberingSymbols();
                break;
            case "表情":
                showEmojiSymbols();
                break;
            case "网络":
                showNetworkSymbols();
                break;
            case "特殊":
                showSpecialSymbols();
                break;
            case "日文":
                showJapaneseSymbols();
                break;
            case "部首":
                showRadicalSymbols();
                break;
            case "俄语":
                showRussianSymbols();
                break;
            case "注音":
                showZhuyinSymbols();
                break;
            case "拼音":
                showPinyinSymbols();
                break;
            case "希腊":
                showGreekSymbols();
                break;
            case "拉丁":
                showLatinSymbols();
                break;
            default:
                break;
        }
    }

    public void showCommonSymbols() {
        List<SymbolItem> filtered = new ArrayList<>();
        // 0 = English, 1 = Chinese, 2 = Uighur; items with index -1 show in every layout
        int currentScheme;
        // Chinese is checked before Uighur, and everything else counts as English. For example, a
        // Chinese layout gives scheme 1, so a 常用 item with index 0 is left out.
        if (KeyboardModeManager.getInstance().isChineseLayout())
            currentScheme = 1;
        else if (KeyboardModeManager.getInstance().isUighurLayout())
            currentScheme = 2;
        else
            currentScheme = 0;
        Logger2.debug("SymbolKBHelper", "curSymbol="+currentScheme);
        for (SymbolItem item : commonSymbols) {
            if (item.getIndex() == currentScheme || item.getIndex() == -1) {
                filtered.add(item);
            }
        }
        // Only the 常用 grid is shown highlighted; every other category turns highlighting off.
        symbolAdapter.setHighlighted(true);
        symbolAdapter.setDatas(filtered);
        symbolRecycler.scrollToPosition(0);
    }

    public void showUighurSymbols() {
        symbolAdapter.setHighlighted(false);
        symbolAdapter.setDatas(uighurSymbols);
        symbolRecycler.scrollToPosition(0);
    }

    /**
     * Does nothing before initialize has built the window. Closing through here skips the language
     * restore and the lastAddedItem reset done in dismissPopup.
     */
    public void togglePopup() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                popupWindow.showAsDropDown(ime.topArea);
            }
        }
    }

    /**
     * Returns true only when a visible popup was actually closed.
     */
    public boolean dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            LanguageManager lc = LanguageManager.getInstance();
            // 取本地存储的语言下标
            int saveLanguageIndex = PrefStore.getInt(LanguageManager.SAVE_LANGUAGE, LanguageManager.LANGUAGE_UYGHUR);
            // 设置为界面保存的语言
            lc.applyLanguage(context,saveLanguageIndex);
            popupWindow.dismiss();
            lastAddedItem = null;
            return true;
        }
        return false;
    }

    /**
     * Looks the back key up again in the current content view, and returns null until createPopup
     * has run.
     */
    public View getBackKeyView() {
        if (popupWindow != null && popupWindow.getContentView() != null)
            return popupWindow.getContentView().findViewById(R.id.iv_keyBack);
        return null;
    }

    public boolean isPopupShowing() {
        if (popupWindow != null)
            return popupWindow.isShowing();
        return false;
    }

    @Override
    public void onClick(View v) {
        // The first chain handles delete, close and lock; the second handles the scroll arrows.
        // Each id matches at most one branch.
        int id = v.getId();
        if (id == R.id.iv_keyBack) {
            ime.sendDelete();
        } else if (id == R.id.back) {
            dismissPopup();
        } else if (id == R.id.unlockIv) {
            ColorStateList tintList = ColorStateList.valueOf(SkinCompatResources.getColor(context, R.color.symbol0font_color));
            // Each toggle swaps the icon and reapplies the skin font tint, because replacing the
            // image drops the tint that applyTheme set.
            if (locked) {
                unlockButton.setImageResource(R.drawable.vector_drawable_ico_openlock);
                unlockButton.setImageTintList(tintList);
                locked = false;
            } else {
                unlockButton.setImageResource(R.drawable.vector_drawable_ico_lock);
                unlockButton.setImageTintList(tintList);
                locked = true;
            }
        }
        if (id == R.id.btn_up) {
            scrollUp();
        } else if (id == R.id.btn_down) {
            scrollDown();
        }
    }

    public void initialize(Context context, PinyinIME ime,
                           CandidateHandler candidateHandler,
                           SkbContainer skbContainer) {
        // These fields must be set before createPopup, which reads context, ime, skbContainer and
        // layoutConfig while building views.
        this.skbContainer = skbContainer;
        this.context = context;
        this.ime = ime;
        this.imeController = candidateHandler;
        layoutConfig = KeyboardLayoutManager.getInstance();
        // Cleared so the reload appends each category once. symbolsByType needs no clearing
        // because put replaces each key, and usedNames is a set.
        categories.clear();
        loadSymbols();
        createPopup();
    }

    /**
     * This and the following show methods share one pattern: turn off highlighting, hand the
     * category's list to the grid adapter, and jump back to the top.
     */
    public void showUnitSymbols() {
        symbolAdapter.setHighlighted(false);
        symbolAdapter.setDatas(unitSymbols);
        symbolRecycler.scrollToPosition(0);
    }

    public void showZhuyinSymbols() {
        symbolAdapter.setHighlighted(false);
        symbolAdapter.setDatas(zhuyinSymbols);
        symbolRecycler.scrollToPosition(0);
    }

    public void showPinyinSymbols() {
        symbolAdapter.setHighlighted(false);
        symbolAdapter.setDatas(pinyinSymbols);
        symbolRecycler.scrollToPosition(0);
    }

    public void showGreekSymbols() {
        symbolAdapter.setHighlighted(false);
        symbolAdapter.setDatas(greekSymbols);
        symbolRecycler.scrollToPosition(0);
    }

    public void showLatinSymbols() {
        symbolAdapter.setHighlighted(false);
        symbolAdapter.setDatas(latinSymbols);
        symbolRecycler.scrollToPosition(0);
    }

    public void showEnglishSymbols() {
        symbolAdapter.setHighlighted(false);
        symbolAdapter.setDatas(englishSymbols);
        symbolRecycler.scrollToPosition(0);
    }

    public void showEmailSymbols() {
        symbolAdapter.setHighlighted(false);
        symbolAdapter.setDatas(emailSymbols);
        symbolRecycler.scrollToPosition(0);
    }

    public void showMathSymbols() {
        symbolAdapter.setHighlighted(false);
        symbolAdapter.setDatas(mathSymbols);
        symbolRecycler.scrollToPosition(0);
    }

    public void showNetworkSymbols() {
        symbolAdapter.setHighlighted(false);
        symbolAdapter.setDatas(networkSymbols);
        symbolRecycler.scrollToPosition(0);
    }

    public void showNumberingSymbols() {
        symbolAdapter.setHighlighted(false);
        symbolAdapter.setDatas(numberingSymbols);
        symbolRecycler.scrollToPosition(0);
    }

    public void showEmojiSymbols() {
        symbolAdapter.setHighlighted(false);
        symbolAdapter.setDatas(emojiSymbols);
        symbolRecycler.scrollToPosition(0);
    }

    public void showSpecialSymbols() {
        symbolAdapter.setHighlighted(false);
        symbolAdapter.setDatas(specialSymbols);
        symbolRecycler.scrollToPosition(0);
    }

    public void showJapaneseSymbols() {
        symbolAdapter.setHighlighted(false);
        symbolAdapter.setDatas(japaneseSymbols);
        symbolRecycler.scrollToPosition(0);
    }

    public void showRadicalSymbols() {
        symbolAdapter.setHighlighted(false);
        symbolAdapter.setDatas(radicalSymbols);
        symbolRecycler.scrollToPosition(0);
    }

    public void showRussianSymbols() {
        symbolAdapter.setHighlighted(false);
        symbolAdapter.setDatas(russianSymbols);
        symbolRecycler.scrollToPosition(0);
    }

    public void showChineseSymbols(){
        symbolAdapter.setHighlighted(false);
        symbolAdapter.setDatas(chineseSymbols);
        symbolRecycler.scrollToPosition(0);
    }

    public void release() {
    }

    public void reset() {
    }
}
