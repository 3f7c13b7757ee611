/*
 * Shows the symbol categories as a selectable column. A tap marks that row as the only selected
 * one, redraws the list and passes the row's value to the OnSymbolClickListener. selectItem can
 * also be called directly to set the selection. Each bind colors a row by its selected flag and by
 * whether a skin is applied.
 */
package app.ime.symbol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.barmark.inputmethod.R;

import java.util.LinkedList;

import app.skin.SkinConfig;
import android.graphics.drawable.ColorDrawable;

import skin.support.content.res.SkinCompatResources;

public class SymbolLeftAdapter extends RecyclerView.Adapter<SymbolLeftAdapter.SymbolLeftViewHolder> {

    private Context context;
    private LinkedList<LeftSymbolItem> symbols;
    private OnSymbolClickListener listener;

    public SymbolLeftAdapter(Context context) {
        this.context = context;
        symbols = new LinkedList<>();
    }

    /**
     * Selection changes only when a listener is set; without one a tap does nothing at all.
     */
    private void onItemClick(int position, LeftSymbolItem item, View view) {
        if (listener != null) {

            selectItem(position);
            listener.onSymbolClick(position, item.getValue());

        }
    }

    @Override
    public void onBindViewHolder(@NonNull SymbolLeftViewHolder viewHolder, int position) {

        LeftSymbolItem item = symbols.get(position);

        viewHolder.textView.setText(item.getLabel());

        viewHolder.itemView.setOnClickListener(view -> {
            onItemClick(position, item, view);
        });

        // There are four styling cases: selected or not, each with or without an applied skin.
        // Unskinned rows paint the item view itself, while skinned rows paint the inner layout.
        if (item.isSelected()) {
            if(!SkinConfig.getInstance().isSkinApplied()){
                viewHolder.textView.setTextColor(SkinCompatResources.getColor(context, R.color.symbol0font_color));
                viewHolder.itemView.setBackgroundColor(SkinCompatResources.getColor(context, R.color.symbol0select_type_rgb));
                viewHolder.textView.setAlpha(1.0f);

                // Under a blur skin the selected fill is made partly see-through, alpha 100 of
                // 255.
                if(SkinConfig.getInstance().isBlurSkin()) {
                    viewHolder.itemView.getBackground().setAlpha(100);
                }
            } else {
                viewHolder.layout.setBackground(new ColorDrawable(SkinCompatResources.getColor(context, R.color.bg_symbol)));
                viewHolder.textView.setTextColor(SkinCompatResources.getColor(context, R.color.wait_tool0icon_rgb));
            }
        } else {

            if(!SkinConfig.getInstance().isSkinApplied()){
                viewHolder.itemView.setBackgroundColor(SkinCompatResources.getColor(context, R.color.transparent));
                // setBackgroundColor leaves a color drawable, whose alpha is then scaled to 200 of
                // 255. Unselected text is dimmed to 60 percent, against full opacity for the
                // selected row.
                viewHolder.itemView.getBackground().setAlpha(200);
                viewHolder.textView.setTextColor(SkinCompatResources.getColor(context, R.color.symbol0font_color));
                viewHolder.textView.setAlpha(0.6f);
            } else {
                viewHolder.layout.setBackground(new ColorDrawable(SkinCompatResources.getColor(context, R.color.bg_gray)));
                viewHolder.textView.setTextColor(SkinCompatResources.getColor(context, R.color.left_symbol_text));
            }
        }

    }

    @NonNull
    @Override
    public SymbolLeftViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_symbol_left, viewGroup, false);

        return new SymbolLeftViewHolder(view);
    }

    /**
     * Keeps the caller's list itself, so later changes to it appear after the next refresh.
     */
    public void setSymbols(LinkedList<LeftSymbolItem> symbols) {

        this.symbols = symbols;

        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnSymbolClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {

        return symbols.size();
    }

    /**
     * Negative positions are ignored. Otherwise every item's flag is rewritten, leaving at most
     * one selected, and the whole list is redrawn.
     */
    public void selectItem(int position) {
        if (position < 0 || position > getItemCount()) {
            return;
        }

        for (int i = 0; i < symbols.size(); i++) {
            if (position == i) {
                symbols.get(i).setSelected(true);
            } else {
                symbols.get(i).setSelected(false);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnSymbolClickListener {

        /**
         * Receives the tapped position and that item's value.
         */
        void onSymbolClick(int position, String value);
    }

    public class SymbolLeftViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;
        public RelativeLayout layout;

        public SymbolLeftViewHolder(View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.left_symbol_txt);
            layout = itemView.findViewById(R.id.leftSymbol_layout);
        }
    }
}
