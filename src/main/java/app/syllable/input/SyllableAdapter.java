/*
 * Shows a row of quick symbols in a RecyclerView and reports taps to an OnSyllableClickListener.
 * The mode picks the default list: handwriting symbols for MODE_HANDWRITE, nine-key symbols for
 * any other value. The setters swap in a default list or a caller's list and redraw every item.
 * Styling is reapplied on each bind, only when no skin is applied, with style choosing between the
 * fast look and the normal look.
 */
package app.syllable.input;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.barmark.inputmethod.R;

import app.keyboard.layout.KeyboardModeManager;
import com.jalnodor.client.pinyin.PinyinIME;

import java.util.ArrayList;
import java.util.List;

import app.skin.SkinConfig;
import skin.support.content.res.SkinCompatResources;
import skin.support.utils.StateListHelper;
import app.storage.Logger2;

public class SyllableAdapter extends RecyclerView.Adapter<SyllableAdapter.SyllableViewHolder> {

    private static final String TAG = "c";

    /**
     * String forms of the symbols for each mode, returned by getSymbolChars.
     */
    public static String symbolChars = "+-*/%#？：_";
    public static String cnSymbolChars = "，。·？！～...:、";

    public static int MODE_NINE_KEY = 0x01;
    public static int MODE_HANDWRITE = 0x02; // 手写键盘

    public static int STYLE_NORMAL = 0x01;
    public static int STYLE_FAST = 0x02;

    private String[] nineKeySyllables = new String[]{"+", "-", "*", "/", "%", "#", "？", "：", "_"};
    private String[] handwriteSyllables = new String[]{"，", "。", "？", "！", "·", "～", "...", ":", "、"};
    private List<String> syllables;
    private OnSyllableClickListener listener;
    private Context context;
    private int mode;
    private int style;
    /**
     * Set by setCustomSyllables and cleared by the default setters and resetSyllables.
     */
    private boolean customList;

    public SyllableAdapter(Context context, int mode, int style) {

        this.context = context;
        syllables = new ArrayList<>();
        this.mode = mode;
        this.style = style;

        // getDefaultSyllables reads mode, so mode must be assigned before this copy.
        for (int i = 0; i < getDefaultSyllables().length; i++) {
            syllables.add(getDefaultSyllables()[i]);
        }
    }

    private String[] getDefaultSyllables() {
        if (mode == MODE_HANDWRITE) {
            return handwriteSyllables;
        }

        return nineKeySyllables;
    }

    private void onItemClick(SyllableViewHolder viewHolder, View view) {

        if (listener != null) {

            // The position is read at tap time because the listener is attached once per holder.
            // NO_POSITION, returned when the holder has no current item, drops the tap.
            int position = viewHolder.getAbsoluteAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            listener.onSyllableClick(position, syllables.get(position));
        }
    }

    /**
     * The custom flag is cleared even while PinyinIME is composing, but in that case the current
     * list is kept and nothing is redrawn.
     */
    public void resetSyllables() {
        customList = false;
        if (PinyinIME.getInstance().isComposing()){
            return;
        }
        syllables.clear();

        for (int i = 0; i < getDefaultSyllables().length; i++) {
            syllables.add(getDefaultSyllables()[i]);
        }

        notifyDataSetChanged();
    }

    public String getSymbolChars() {
        if (mode == MODE_HANDWRITE) {
            return cnSymbolChars;
        }

        return symbolChars;
    }

    @Override
    public void onBindViewHolder(@NonNull SyllableViewHolder viewHolder, int i) {
        String value = syllables.get(i);
        // The value "_d" is bound as hidden text; every other value is shown with a leading space.
        viewHolder.syllableText.setVisibility("_d".equals(value) ? View.GONE : View.VISIBLE);
        if (!"_d".equals(value)) {
            viewHolder.syllableText.setText(" " + value);
        }

        // Only the middle dot shows the card icon; otherwise it is hidden, which also clears it on
        // a recycled view.
        if (value.equals("·")) {
            viewHolder.icon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.icon.setVisibility(View.GONE);
        }

        // With a skin applied nothing is styled here, so the layout's own look stays. Without one,
        // STYLE_FAST always sets the font color and picks a blur or plain pressed background. The
        // normal style sets colors only for a blur skin or the default skin and leaves any other
        // case untouched.
        if(!SkinConfig.getInstance().isSkinApplied()){
            if(style == STYLE_FAST ){
                int color = SkinCompatResources.getColor(context, R.color.symbol0font_color);

                if (SkinConfig.getInstance().isBlurSkin()){
                    viewHolder.flyContainer.setBackground(StateListHelper.INSTANCE.getPressedDrawable(context, R.drawable.skin_syllable_transparent, R.drawable.bg_bluer_rect));
                } else {
                    viewHolder.flyContainer.setBackground(StateListHelper.INSTANCE.getPressedDrawable(context, R.drawable.skin_syllable_transparent, R.drawable.k9_fast_symbol0press_bg_img));
                }

                viewHolder.syllableText.setTextColor(color);
            } else {
                if (SkinConfig.getInstance().isBlurSkin()){
                    int color = SkinCompatResources.getColor(context, R.color.symbol0font_color);

                    viewHolder.syllableText.setTextColor(color);
                    viewHolder.flyContainer.setBackground(StateListHelper.INSTANCE.getPressedDrawable(context, R.drawable.skin_syllable_transparent, R.drawable.bg_bluer_rect));
                } else if (SkinConfig.getInstance().isDefaultSkin()){
                    viewHolder.flyContainer.setBackground(StateListHelper.INSTANCE.getPressedDrawable(context, R.drawable.skin_syllable_transparent, R.drawable.k9_fast_symbol0press_bg_img));
                    viewHolder.syllableText.setTextColor(StateListHelper.INSTANCE.getPressedColor(context, R.color.k9_fast_symbol0font_color, R.color.k9_fast_symbol0press_font_color));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return syllables.size();
    }

    @NonNull
    @Override
    public SyllableViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_syllable_list, viewGroup, false);
        SyllableViewHolder viewHolder = new SyllableViewHolder(itemView);

        // The icon tint and click listener are set once per holder because neither depends on the
        // item bound.
        viewHolder.icon
                .setImageTintList(ColorStateList.valueOf(SkinCompatResources.getColor(context, R.color.k9_fast_symbol0font_color)));
        viewHolder.flyContainer.setOnClickListener(v -> onItemClick(viewHolder, v));

        return viewHolder;
    }

    public void setHandwriteSyllables() {
        Logger2.debug(TAG, "setHwDefaultSyllableList");

        customList = false;
        // Forces handwriting mode, so getDefaultSyllables below returns the handwriting list.
        mode = MODE_HANDWRITE;

        if (syllables == null) {
            syllables = new ArrayList<>();
        }

        syllables.clear();
        List<String> datas = new ArrayList<>();
        for (String str : getDefaultSyllables()) {
            datas.add(str);
        }

        syllables.addAll(datas);
        notifyDataSetChanged();
    }

    public void setOnSyllableClickListener(OnSyllableClickListener listener) {
        this.listener = listener;
    }

    /**
     * The passed mode decides the list, so passing MODE_HANDWRITE here still loads the handwriting
     * symbols.
     */
    public void setNineKeySyllables(int mode) {
        customList = false;
        Logger2.debug(TAG, "setNineKeyBoardDefaultSyllableList");

        this.mode = mode;
        if (syllables == null) {
            syllables = new ArrayList<>();
        }

        syllables.clear();

        for (int i = 0; i < getDefaultSyllables().length; i++) {
            syllables.add(getDefaultSyllables()[i]);
        }
        notifyDataSetChanged();
    }

    /**
     * A null argument leaves the adapter empty; otherwise the entries are copied into the
     * adapter's own list.
     */
    public void setCustomSyllables(List<String> datas) {
        customList = true;
        if (datas == null || syllables == null) {
            syllables = new ArrayList<>();
        }

        syllables.clear();

        if (datas != null) {
            syllables.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public interface OnSyllableClickListener {
        void onSyllableClick(int position, String syllable);
    }

    public class SyllableViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView syllableText;
        private ImageView deleteIcon;
        private FrameLayout flyContainer;

        public SyllableViewHolder(View itemView) {
            super(itemView);
            syllableText = itemView.findViewById(R.id.syllableTv);
            icon = itemView.findViewById(R.id.iv_idcard);
            flyContainer = itemView.findViewById(R.id.fly_container);
            deleteIcon = itemView.findViewById(R.id.iv_delete);
        }

    }
}
