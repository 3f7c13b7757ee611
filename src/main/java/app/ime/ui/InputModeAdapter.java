/*
 * Shows the input modes as a RecyclerView list of icon, title and a selection marker, backed by a
 * list of InputModeItem, with one item selected at a time. A row click goes to onItemClicked. That
 * method marks the row via selectItem, which rebinds every row, and then reports it to the
 * registered listener. Colours are read from the skin resources at each bind, so a skin change
 * shows once rows are rebound.
 */
package app.ime.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.barmark.inputmethod.R;

import androidx.annotation.Nullable;

import skin.support.content.res.SkinCompatResources;

import java.util.ArrayList;
import java.util.List;

public class InputModeAdapter extends RecyclerView.Adapter<InputModeAdapter.ModeViewHolder> {

    private Context context;
    private OnModeClickListener listener;
    private List<InputModeItem> items;

    public InputModeAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    /**
     * Selection changes only when a listener is registered; without one, a click neither selects
     * the row nor does anything else.
     */
    private void onItemClicked(int position, InputModeItem item, View view) {
        if (this.listener != null) {
            this.selectItem(position);
            this.listener.onModeClick(position, item);
        }
    }

    @Override
    public void onBindViewHolder(@Nullable ModeViewHolder holder, int position) {
        InputModeItem inputModeItem = this.items.get(position);
        int normalColor = SkinCompatResources.getColor(this.context, R.color.wait_tool0icon_rgb);
        int selectedColor = SkinCompatResources.getColor(this.context, R.color.wait_tool0icon_select_rgb);
        holder.modeName.setText(inputModeItem.getTitle());
        holder.modeIcon.setImageResource(inputModeItem.getIconRes());
        // A single empty state set matches every view state, so the icon is tinted the normal
        // colour whether pressed, selected or not.
        int[][] states = new int[][] {new int[0] };
        int[] colors = new int[] {normalColor};
        ColorStateList stateList = new ColorStateList(states, colors);
        holder.modeIcon.setImageTintList(stateList);
        holder.modeName.setTextColor(normalColor);
        if (inputModeItem.isSelected()) {
            (new com.devs.vectorchildfinder.VectorChildFinder(this.context, R.drawable.vector_drawable_ico_selected, holder.selectedStatus))
                    .findPathByName("solid")
                    .setFillColor(selectedColor);
            holder.selectedStatus.invalidate();
            holder.selectedStatus.setVisibility(View.VISIBLE);
        } else {
            holder.selectedStatus.setVisibility(View.INVISIBLE);
        }

        // The click handler is set again on every bind because holders are recycled and would
        // otherwise still report an earlier row's position and item.
        holder.itemView.setOnClickListener((view) -> {
            onItemClicked(position, inputModeItem, view);
        });
    }

    @Override
    @Nullable
    public ModeViewHolder onCreateViewHolder(@Nullable ViewGroup parent, int viewType) {
        return new ModeViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_inputmode, parent, false));
    }

    /**
     * Walks the whole list so exactly the matching position ends up selected. A position outside
     * the list, such as -1, leaves every item unselected.
     */
    public void selectItem(int position) {
        for (int i = 0; i < this.items.size(); i++) {
            if (i == position) {
                this.items.get(i).setSelected(true);
            } else {
                this.items.get(i).setSelected(false);
            }
        }

        this.notifyDataSetChanged();
    }

    public void setOnModeClickListener(OnModeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void setDatas(List<InputModeItem> datas) {
        // Keeps the caller's list object itself, so later changes the caller makes to it appear
        // after the next notify.
        this.items = datas;
        this.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    public interface OnModeClickListener {
        void onModeClick(int position, InputModeItem item);
    }

    public class ModeViewHolder extends RecyclerView.ViewHolder {
        public ImageView modeIcon;
        public LinearLayout modeLayout;
        public TextView modeName;
        public ImageView selectedStatus;

        public ModeViewHolder(View itemView) {
            super(itemView);
            this.modeLayout = itemView.findViewById(R.id.modeLayout);
            this.modeIcon = itemView.findViewById(R.id.iconModeIv);
            this.selectedStatus = itemView.findViewById(R.id.ivSelectedStatus);
            this.modeName = itemView.findViewById(R.id.modeName);
        }
    }
}
