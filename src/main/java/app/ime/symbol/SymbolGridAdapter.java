/*
 * Shows a list of SymbolItem entries as grid cells in a RecyclerView and passes taps to an
 * OnItemClickListener. setDatas replaces the list, orders it by descending weight and redraws
 * every cell. Each cell's colors, dividers and pressed background are set from the skin state
 * once, when its holder is created. Binding only fills in the text, the icon's visibility, the
 * right-hand divider and the click handler.
 */
package app.ime.symbol;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.barmark.inputmethod.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.skin.SkinConfig;
import android.graphics.drawable.ColorDrawable;

import skin.support.content.res.SkinCompatResources;
import skin.support.utils.StateListHelper;
import app.storage.Dp;
import app.storage.UnicodeUtils;

public class SymbolGridAdapter extends RecyclerView.Adapter<SymbolGridAdapter.SymbolGridViewHolder> {

    /**
     * Optional; taps are ignored while it is null.
     */
    private OnItemClickListener listener;
    private Context context;
    /**
     * Empty until setDatas runs, after which it is the caller's own list.
     */
    private List<SymbolItem> symbols;
    private boolean highlighted;

    public SymbolGridAdapter(Context context) {
        this.context = context;
        symbols = new ArrayList<>();
    }

    private void onItemClick(int position, SymbolItem item, View view) {
        if (listener != null) {
            listener.onItemClick(position, item);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SymbolGridViewHolder viewHolder, int position) {

        SymbolItem item = symbols.get(position);

        //隐藏全拼字符label
        viewHolder.pinyinLabel.setVisibility(View.GONE);

        // Text holding a literal backslash-u sequence goes through UnicodeUtils.unescape before
        // display; other text, including null or empty, is shown as is.
        String text = item.getText();
        if (!TextUtils.isEmpty(text) && text.contains("\\u")) {
            viewHolder.chineseLabel.setText(UnicodeUtils.unescape(text));
        } else {
            viewHolder.chineseLabel.setText(text);
        }

        // Only an item whose text is exactly the middle dot shows the card icon; every other cell
        // hides it, which also clears the icon on a recycled view.
        if (!TextUtils.isEmpty(text) && text.equals("·")) {
            viewHolder.idCardIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.idCardIcon.setVisibility(View.GONE);
        }

        viewHolder.itemView.setOnClickListener(view -> {
            onItemClick(position, item, view);
        });

        // The column is inferred from the position, taking rows as 4 cells wide in landscape and 5
        // in portrait; e.g. position 9 in portrait gives 9 % 5 = 4, the last column, so its
        // divider is hidden.
        boolean isLastColumn = Dp.isLandscape(context)
                ? (position % 4) == 3
                : (position % 5) == 4;

        if (isLastColumn) {
            viewHolder.leftDivider.setVisibility(View.GONE);
        } else {
            viewHolder.leftDivider.setVisibility(View.VISIBLE);
        }

    }

    @NonNull
    @Override
    public SymbolGridViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_symbol, viewGroup, false);
        SymbolGridViewHolder viewHolder = new SymbolGridViewHolder(view);

        // Colors are applied here once per holder and not in onBindViewHolder, so a holder keeps
        // the skin state that held when it was inflated.
        int fontColor = SkinCompatResources.getColor(context, R.color.symbol0font_color);
        viewHolder.englishLabel.setTextColor(fontColor);
        viewHolder.chineseLabel.setTextColor(fontColor);
        // Without an applied skin the dividers reuse the font color; with one they take the skin's
        // divider resource.
        if(!SkinConfig.getInstance().isSkinApplied()){
            viewHolder.leftDivider.setBackgroundColor(fontColor);
            viewHolder.rightDivider.setBackgroundColor(fontColor);
        } else {
            viewHolder.leftDivider.setBackground(SkinCompatResources.getDrawable(context, R.color.skin_divide_must_color));
            viewHolder.rightDivider.setBackground(SkinCompatResources.getDrawable(context, R.color.skin_divide_must_color));
        }

        viewHolder.idCardIcon.setImageTintList(ColorStateList.valueOf(fontColor));

        // Under a blur skin the pressed state uses a different highlight image; the resting
        // drawable is the same transparent one in both cases.
        if( SkinConfig.getInstance().isBlurSkin()){
            viewHolder.itemView.setBackground(StateListHelper.INSTANCE.getPressedDrawable(context, R.drawable.skin_syllable_transparent, R.drawable.div_press_bg_img));
        } else {
            viewHolder.itemView.setBackground(StateListHelper.INSTANCE.getPressedDrawable(context, R.drawable.skin_syllable_transparent, R.drawable.symbol0press_bg_img));
        }


        return viewHolder;
    }

    public void setHighlighted(boolean highlighted) {

        this.highlighted = highlighted;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return symbols.size();
    }

    /**
     * Sorts the passed list in place through SymbolItem.compareTo, so the caller's list changes
     * order too; a null list fails in the sort.
     */
    public void setDatas(List<SymbolItem> items) {
        symbols = items;

        //按word权重降序排列
        Collections.sort(symbols);

        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnItemClickListener {

        void onItemClick(int position, SymbolItem item);
    }

    /**
     * Caches the cell's child views; englishLabel and both dividers are styled only in
     * onCreateViewHolder.
     */
    public class SymbolGridViewHolder extends RecyclerView.ViewHolder {

        public TextView englishLabel;
        public TextView pinyinLabel;
        public TextView chineseLabel;
        public View leftDivider;
        public View rightDivider;
        public ImageView idCardIcon;
        public View rootView;

        public SymbolGridViewHolder(View itemView) {
            super(itemView);

            englishLabel = itemView.findViewById(R.id.enLabelTv);
            pinyinLabel = itemView.findViewById(R.id.labelPinyin);
            chineseLabel = itemView.findViewById(R.id.labelTv);
            leftDivider = itemView.findViewById(R.id.v_divide_1);
            rightDivider = itemView.findViewById(R.id.v_divide_2);
            idCardIcon = itemView.findViewById(R.id.iv_idcard);
            rootView = itemView.findViewById(R.id.rootContent);
        }
    }
}
