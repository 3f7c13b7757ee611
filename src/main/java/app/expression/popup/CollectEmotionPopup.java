/*
 * Shows the expression keyboard in a popup window: a top bar of tabs above pages for expressions,
 * doutu, emoji, a collection and kaomoji, with showTab keeping one page visible. The kaomoji page
 * is built in code and added beside the laid-out pages. Emoji and kaomoji taps go to the item
 * listener passed to the constructor, and kaomoji taps also go into FaceFontManager's last-picked
 * list. Taps on the other three pages pass through onExpressionSelected to the listener set by
 * setExpressionClickListener. The popup listens on the EventBus and closes itself when the soft
 * keyboard is reported hidden.
 */
package app.expression.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.jalnodor.client.expression.ui.DoutuCollectWidget;
import com.jalnodor.client.expression.ui.DoutuWidget;
import com.jalnodor.client.expression.ui.EmojiWidget;
import com.jalnodor.client.expression.ui.EmotionTopbarWidget;
import com.jalnodor.client.expression.ui.ExpressionWidget;
import com.jalnodor.client.expression.ui.FaceFontWidget;
import com.barmark.inputmethod.R;

import common.support.model.event.OnSoftVisibleEvent;

import app.expression.FaceFontManager;
import app.expression.adapter.FaceFontAdapter;
import app.ui.popup.SafePopupWindow;
import app.language.LanguageManager;
import app.skin.SkinConfig;

import androidx.core.content.ContextCompat;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import skin.support.content.res.SkinCompatResources;

import skin.support.widget.SkinCompatSupportable;

/**
 * @Description 表情弹窗
 */
public class CollectEmotionPopup extends SafePopupWindow implements SkinCompatSupportable {
    private View contentView;
    private EmotionTopbarWidget topbar;
    private EmojiWidget emojiWidget;
    private ExpressionWidget expressionWidget;
    private DoutuWidget doutuWidget;
    private DoutuCollectWidget doutuCollectWidget;
    private FaceFontWidget faceFontWidget;
    private final Context context;
    private OnExpressionClickListener expressionListener;
    private EmojiWidget.EmojiDeleteListener emojiDeleteListener;
    public int currentTheme;
    private View topLine;

    private FaceFontAdapter.OnItemClickListener faceFontListener;

    public CollectEmotionPopup(Context context, FaceFontAdapter.OnItemClickListener itemClickListener,
                               EmojiWidget.EmojiDeleteListener deleteListener) {
        // Registering first lets OnSoftVisibleEvent reach the popup from construction on. initView
        // must then run before bindListeners, which uses the widgets that initView finds.
        EventBus.getDefault().register(this);
        this.context = context;
        this.faceFontListener = itemClickListener;
        this.emojiDeleteListener = deleteListener;
        initPop();
        initView();
        bindListeners();
        currentTheme = LanguageManager.getInstance().getCurrentTheme();
    }

    private void bindListeners() {
        emojiWidget.setFaceFontItemListener(faceFontListener);
        emojiWidget.setOnEmojiDeleteListener(emojiDeleteListener);
        // A picked kaomoji is committed like an emoji and kept among the last picked.
        faceFontWidget.setFaceFontItemListener((pos, item) -> {
            // The caller's listener runs before the item is recorded as last picked.
            faceFontListener.onItemClick(pos, item);
            FaceFontManager.getInstance().addRecentFace(item);
        });

        topbar.setOnItemClickListener((pos, item) ->
                showTab(pos, item)
        );
    }

    /**
     * 设置要显示的菜单栏
     */
    private void showTab(int pos, EmotionTopbarWidget.TopbarItem item) {
        // Type 0 is expressions, 1 doutu, 2 emoji, 3 collection and 4 kaomoji. The kaomoji page
        // is hidden first; each case then hides the other widgets and shows one. An unknown type
        // leaves the other four as they are.
        faceFontWidget.setVisibility(View.GONE);
        switch (item.getType()) {
            case 0:
                emojiWidget.setVisibility(View.GONE);
                doutuWidget.setVisibility(View.GONE);
                doutuCollectWidget.setVisibility(View.GONE);
                expressionWidget.setVisibility(View.VISIBLE);
                break;
            case 2:
                expressionWidget.setVisibility(View.GONE);
                doutuWidget.setVisibility(View.GONE);
                doutuCollectWidget.setVisibility(View.GONE);
                emojiWidget.setVisibility(View.VISIBLE);

                // The emoji page is refreshed every time its tab is shown.
                emojiWidget.refresh();
                break;
            case 1:
                emojiWidget.setVisibility(View.GONE);
                expressionWidget.setVisibility(View.GONE);
                doutuCollectWidget.setVisibility(View.GONE);
                doutuWidget.setVisibility(View.VISIBLE);
                // The doutu page reloads its data on every switch to this tab.
                doutuWidget.loadData();
                break;
            case 3:
                emojiWidget.setVisibility(View.GONE);
                expressionWidget.setVisibility(View.GONE);
                doutuWidget.setVisibility(View.GONE);
                doutuCollectWidget.setVisibility(View.VISIBLE);
                break;
            case 4:
                emojiWidget.setVisibility(View.GONE);
                expressionWidget.setVisibility(View.GONE);
                doutuWidget.setVisibility(View.GONE);
                doutuCollectWidget.setVisibility(View.GONE);
                faceFontWidget.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * 刷新各页内容
     */
    private void refreshContent() {
        // Refreshes only the collection, doutu and expression pages; the emoji and kaomoji pages
        // are left as they are.
        doutuCollectWidget.refresh();
        doutuWidget.refresh();
        expressionWidget.refresh();
    }

    private void initPop() {
        // A non-focusable popup window does not take input focus. Clipping is off so the window
        // may extend past the screen edges, and the transparent background is set explicitly.
        this.setOutsideTouchable(false);
        this.setFocusable(false);
        this.setClippingEnabled(false);
        this.setBackgroundDrawable(new ColorDrawable(0));
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.window_collect_emotion, null);
        this.setContentView(contentView);

        // Each view is cast to its widget type, so the layout must hold these ids with these
        // classes or the cast throws.
        topbar = (EmotionTopbarWidget) contentView.findViewById(R.id.window_collect_emotion_topbar);
        emojiWidget = (EmojiWidget) contentView.findViewById(R.id.window_collect_emotion_emojicontainer);
        expressionWidget = (ExpressionWidget) contentView.findViewById(R.id.window_collect_emotion_expressionWidget);
        doutuWidget = (DoutuWidget) contentView.findViewById(R.id.window_collect_emotion_doutuWidget);
        doutuCollectWidget = (DoutuCollectWidget) contentView.findViewById(R.id.window_collect_emotion_doutuCollect);
        topLine = contentView.findViewById(R.id.top_line);
        // The kaomoji page is not in the layout: it takes the pages' place in their column.
        faceFontWidget = new FaceFontWidget(context, null);
        // The page stays hidden until tab 4 is picked. Its zero height with weight 1 sizes it from
        // the spare space of the emoji page's LinearLayout parent; a parent of any other class
        // makes the cast throw.
        faceFontWidget.setVisibility(View.GONE);
        ((LinearLayout) emojiWidget.getParent()).addView(faceFontWidget, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void onSkinChanged() {
        applySkin();
    }

    @Override
    public void applySkin() {
        // A custom skin colors only the top bar from skin resources and hides the top line. The
        // default skin sets the emoji page's background, makes the top bar white and shows the
        // line, so the emoji background is only ever set on the default branch.
        if (!SkinConfig.getInstance().isDefaultSkin()) {
            int normalTopbar = SkinCompatResources.getColor(context, R.color.wait_tool0tool_bg_rgb);
            topbar.setBackgroundColor(normalTopbar);
            topLine.setVisibility(View.GONE);
        } else {
            int bgEmojiColor = ContextCompat.getColor(context, R.color.bg_emoji);
            int white = ContextCompat.getColor(context, R.color.white);
            emojiWidget.setBackgroundColor(bgEmojiColor);
            topbar.setBackgroundColor(white);
            topLine.setVisibility(View.VISIBLE);
        }
    }

    public void refresh() {
        refreshContent();
    }

    /**
     * Every route here reports an empty extra and position 0, whatever the source; with no
     * listener set, the tap is dropped.
     */
    public void onExpressionSelected(Object data, String type) {
        int position = 0;
        if (expressionListener != null) {
            expressionListener.onExpressionClick(data, type, "", position);
        }
    }

    public void measureContent(View expressionWidget, Object data, int position) {
    }

    /**
     * Each call replaces the listener and rebinds the click handlers of the three pages, all of
     * which lead to onExpressionSelected.
     */
    public void setExpressionClickListener(OnExpressionClickListener listener) {
        this.expressionListener = listener;
        // 表情
        expressionWidget.setMOnExpressionClickListener((expressionData, type) -> onExpressionSelected(expressionData, type)
        );

        // 抠图
        doutuWidget.setMOnDoutuClickListener((doutuData, type) -> onExpressionSelected(doutuData, type)
        );

        // 收藏
        doutuCollectWidget.setMOnDoutuClickListener((doutuData, type) -> onExpressionSelected(doutuData, type)
        );
    }

    /**
     * Sets the top bar's height to the given value; the cast needs the top bar to sit in a
     * LinearLayout.
     */
    public void setTopbarHeight(int keyboardHeight) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topbar.getLayoutParams();
        layoutParams.height = keyboardHeight;
        topbar.setLayoutParams(layoutParams);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSoftVisible(OnSoftVisibleEvent event) {
        if (!event.isShow) {
            this.dismiss();
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnExpressionClickListener {
        void onExpressionClick(Object data, String type, String extra, int position);
    }
}
