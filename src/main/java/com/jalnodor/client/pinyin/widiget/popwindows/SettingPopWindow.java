/*
 * Builds a settings panel the size of skbContainer, with one ViewPager page holding a four-column
 * grid of seven tools. KEYS, NAMES and ICONS are parallel arrays: a cell finds its name and icon
 * by its key's index, and a tap passes KEYS[position] to onToolClick. onToolClick closes the
 * panel, then does one of three things. It opens the tool's window at the bottom of skbContainer
 * with the container's size, toggles expression search, or launches the settings screen.
 */
package com.jalnodor.client.pinyin.widiget.popwindows;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.barmark.inputmethod.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnodor.client.fast.setting.SettingActivity;
import com.jalnodor.client.pinyin.PinyinIME;

import java.util.Arrays;

import app.keyboard.layout.SettingsStore;
import app.storage.ToastUtils;
import app.ui.binding2.PopSettingBinding;
import app.ui.popup.SafePopupWindow;

/**
 * The keyboard's settings panel (pop_setting), opened by the toolbar's settings button over the
 * keys: a page of tools; a tap closes the panel and opens the tool's own window or screen, or switches the
 * expression search while typing.
 */
public class SettingPopWindow extends SafePopupWindow {
    /**
     * Seven tools at four per row give two rows, the second holding three.
     */
    private static final int COLUMNS = 4;
    /** Each tool by its SettingsStore key, with its name and icon at the same index. */
    private static final String[] KEYS = {SettingsStore.KEY_SOUND, SettingsStore.KEY_CHANGE_HEIGHT,
            SettingsStore.KEY_TEXT_SIZE, SettingsStore.KEY_BRIGHT_SET, SettingsStore.KEY_CLIPBOARD,
            SettingsStore.KEY_SETTING_EXPRESSION, SettingsStore.KEY_INPUT_SETTING};
    /**
     * NAMES and ICONS must keep the length and order of KEYS, since convert indexes them by a
     * key's position in KEYS.
     */
    private static final int[] NAMES = {R.string.setting_sound_effect, R.string.keyboard_height,
            R.string.setting_font_size, R.string.keyboard_brightness, R.string.keyboard_clipboard,
            R.string.keyboard_expression_search, R.string.mine_setting};
    private static final int[] ICONS = {R.drawable.ic_setting_sound, R.drawable.ic_setting_height,
            R.drawable.ic_setting_text_size, R.drawable.ic_setting_bright, R.drawable.ic_setting_clipboard,
            R.drawable.ic_setting_expression, R.drawable.ic_setting_input};

    private final PinyinIME ime;

    public SettingPopWindow(PinyinIME ime) {
        super(ime);
        this.ime = ime;
        setInputMethodMode(INPUT_METHOD_NOT_NEEDED);
        setClippingEnabled(false);
        PopSettingBinding binding = PopSettingBinding.inflate(LayoutInflater.from(ime));
        binding.ivBack.setOnClickListener(v -> dismiss());
        binding.viewPager.setAdapter(new PageAdapter());
        setContentView(binding.getRoot());
        // The size is read once, when the panel is built; before skbContainer is laid out, both
        // values are 0.
        setWidth(ime.skbContainer.getWidth());
        setHeight(ime.skbContainer.getHeight());
    }

    private void onToolClick(String key) {
        // Dismissed before the next window opens, so the panel and the tool's window are not shown
        // together.
        dismiss();
        View parent = ime.skbContainer;
        int width = parent.getWidth();
        int height = parent.getHeight();
        switch (key) {
            case SettingsStore.KEY_SOUND:
                new KeySoundPanelWindow(ime, width, height).showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                break;
            case SettingsStore.KEY_CHANGE_HEIGHT:
                ModifyKeyboardHeightWindow heightWindow = new ModifyKeyboardHeightWindow(ime);
                // Unlike the other tools, the height window gets MATCH_PARENT in both directions
                // rather than the container's size.
                heightWindow.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                heightWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                break;
            case SettingsStore.KEY_TEXT_SIZE:
                (ime.textSizePopup = new TextSizePopWindow(ime, width, height)).showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                break;
            case SettingsStore.KEY_BRIGHT_SET:
                new BrightSetPopWindow(ime, width, height).showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                break;
            case SettingsStore.KEY_CLIPBOARD:
                new ChipboardPopWindow(ime, width, height).showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                break;
            case SettingsStore.KEY_SETTING_EXPRESSION:
                // Expression search while typing: on or off, told by a toast.
                SettingsStore.putBoolean(key, !SettingsStore.getBoolean(key));
                ToastUtils.Companion.getInstance().showShort(ime, SettingsStore.getBoolean(key) ? R.string.open : R.string.close);
                break;
            default:
                // Any key not matched above, here KEY_INPUT_SETTING, opens the settings activity.
                // FLAG_ACTIVITY_NEW_TASK is needed because the IME is a service rather than an
                // activity. The keyboard is then hidden.
                SettingActivity.SettingLauncher.startWithIntent(ime, new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                ime.requestHideSelf(0);
        }
    }

    /** One page (item_view cells in a grid) holding every tool. */
    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView grid = new RecyclerView(parent.getContext());
            grid.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            grid.setLayoutManager(new GridLayoutManager(parent.getContext(), COLUMNS));
            return new RecyclerView.ViewHolder(grid) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int page) {
            BaseQuickAdapter<String, BaseViewHolder> tools = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_view, Arrays.asList(KEYS)) {
                @Override
                protected void convert(BaseViewHolder helper, String key) {
                    // Finds the index by equality, so each key string must be distinct for its
                    // cell to get its own name and icon.
                    int index = Arrays.asList(KEYS).indexOf(key);
                    ((TextView) helper.getView(R.id.tv_item_name)).setText(NAMES[index]);
                    ((ImageView) helper.getView(R.id.im_item_icon)).setImageResource(ICONS[index]);
                }
            };
            // The position indexes KEYS directly, matching the order of the list given to the
            // adapter.
            tools.setOnItemClickListener((adapter, view, position) -> onToolClick(KEYS[position]));
            ((RecyclerView) holder.itemView).setAdapter(tools);
        }

        @Override
        public int getItemCount() {
            // One page holds every tool, so the pager has nothing to swipe to.
            return 1;
        }
    }
}
