/*
 * Drives the expression panel's title row and a back control. A title tap clears the flag on the
 * item at selectedIndex, sets it on the tapped item, stores the new index and calls the
 * TopbarItemListener with the position and item. It then rebinds only those two rows while keeping
 * the scroll state. bind draws the selected title in bold, and under non-default skins it shows
 * unselected titles at 60% opacity. The adapter reads the widget's items list directly, so list
 * order is tab order.
 */
package com.jalnodor.client.expression.ui;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.barmark.inputmethod.R;

import common.support.model.event.OnSoftVisibleEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import app.skin.SkinConfig;

import org.greenrobot.eventbus.EventBus;

import skin.support.content.res.SkinCompatResources;

/**
 * Tab strip of five fixed titles. The selection is tracked twice, by selectedIndex and by each
 * TopbarItem's flag, and the two must agree.
 */
public class EmotionTopbarWidget extends LinearLayout {

    private RecyclerView recyclerView;
    /**
     * Shared with TopbarAdapter: the list index equals the adapter position, and getItemCount
     * follows the list's size.
     */
    private ArrayList<TopbarItem> items = new ArrayList<>();
    private TopbarItemListener itemClickListener;
    private TopbarAdapter adapter;
    /**
     * Kept so initData can load the localized title strings.
     */
    private Context context;

    private int selectedIndex = 0;

    public EmotionTopbarWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        // initView attaches the adapter while items is still empty; initData then fills the list
        // before this constructor returns.
        initView();
        initData();
    }

    private void initData() {
        // Insertion order fixes tab positions 0 to 4, which equal the TYPE_ constants.
        TopbarItem item1 = new TopbarItem(context.getString(R.string.module_emoticon_package), TopbarItem.TYPE_PACKAGE);
        TopbarItem item2 = new TopbarItem(context.getString(R.string.module_emoticon_doutu), TopbarItem.TYPE_DOUTU);
        TopbarItem item3 = new TopbarItem("emoji", TopbarItem.TYPE_EMOJI);
        TopbarItem item4 = new TopbarItem(context.getString(R.string.module_emoticon_doutu_collection), TopbarItem.TYPE_DOUTU_COLLECTION);
        TopbarItem item5 = new TopbarItem(context.getString(R.string.module_emoticon_face_font), TopbarItem.TYPE_FACE_FONT);

        items.add(item1);
        items.add(item2);
        items.add(item3);
        items.add(item4);
        items.add(item5);

        // item1 sits at index 0, so the index and the flag start in agreement.
        selectedIndex = 0;
        item1.setSelected(true);
    }


    private void initView() {
        inflate(getContext(), R.layout.widget_collection_emotion_topbar, this);
        recyclerView = findViewById(R.id.recycler);
        // reverseLayout is true, so item 0 is laid out at the end of the row and later items
        // toward its start.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));

        if (adapter == null) {
            adapter = new TopbarAdapter();
        }

        recyclerView.setAdapter(adapter);
        // Back posts an OnSoftVisibleEvent(false) through EventBus.getDefault(); the widget holds no
        // reference to the receiver.
        findViewById(R.id.relayBack).setOnClickListener(view -> {
            OnSoftVisibleEvent event = new OnSoftVisibleEvent(false);
            EventBus.getDefault().post(event);
        });
    }

    /**
     * With no listener set, a tap still moves the selection and rebinds the titles.
     */
    public void setOnItemClickListener(TopbarItemListener listener) {
        itemClickListener = listener;
    }

    public class TopbarAdapter extends RecyclerView.Adapter<TopbarAdapter.TopbarViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull TopbarViewHolder holder, int position) {      // define visible contents of row
            holder.bind(items.get(position));
        }

        @Override
        @NonNull
        public TopbarViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                   int viewType) {
            View row = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_emotion_title, parent, false);
            return new TopbarViewHolder(row);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class TopbarViewHolder extends RecyclerView.ViewHolder {
            /**
             * Holds the layout manager state saved during the latest tap, which is restored right
             * after the two rebinds.
             */
            public Parcelable savedLayoutState;
            public TextView titleView;

            public TopbarViewHolder(View itemView) {
                super(itemView);

                // The listener is attached once per holder, so the position is read when the click
                // happens rather than when the row is bound.
                itemView.setOnClickListener(this::onTitleClick);
                titleView = itemView.findViewById(R.id.tvEmotionTitle);
            }

            /**
             * Example: with tab 0 selected, tapping tab 3 clears item 0, sets item 3, makes
             * selectedIndex 3, calls the listener with (3, item) and rebinds rows 0 and 3. Tapping
             * the tab that is already selected clears and sets the same flag and still calls the
             * listener.
             */
            private void onTitleClick(View view) {
                int previousIndex = selectedIndex;
                TopbarItem previousSelectItem = items.get(previousIndex);
                previousSelectItem.setSelected(false);

                int pos = getAbsoluteAdapterPosition();
                TopbarItem item = items.get(pos);
                item.setSelected(true);
                selectedIndex = pos;

                if (itemClickListener != null)
                    itemClickListener.onItemClick(pos, item);
                // keep the scroll position while the two changed titles rebind
                savedLayoutState = recyclerView.getLayoutManager().onSaveInstanceState();
                // The second argument is a payload. Only the two-argument onBindViewHolder is
                // overridden, so RecyclerView falls back to a full bind of each changed row.
                TopbarAdapter.this.notifyItemChanged(previousIndex, items.size());
                TopbarAdapter.this.notifyItemChanged(pos, items.size());
                recyclerView.getLayoutManager().onRestoreInstanceState(savedLayoutState);
            }

            /**
             * Under the default skin, the selected title gets its own font color and bold, and the
             * others get the icon color. Under other skins, every title uses the icon color, and
             * selection shows only as bold at full opacity against 0.6 for the rest.
             */
            public void bind(TopbarItem item) {
                titleView.setText(item.getText());
                if (SkinConfig.getInstance().isDefaultSkin()) {
                    if (item.getSelected()) {
                        titleView.setTextColor(SkinCompatResources.getColor(titleView.getContext(), R.color.wait_tool0first_font_rgb));
                        titleView.getPaint().setFakeBoldText(true);
                    } else {
                        titleView.setTextColor(SkinCompatResources.getColor(titleView.getContext(), R.color.wait_tool0icon_rgb));
                        titleView.getPaint().setFakeBoldText(false);
                    }
                } else {
                    if (item.getSelected()) {
                        titleView.setTextColor(SkinCompatResources.getColor(titleView.getContext(), R.color.wait_tool0icon_rgb));
                        titleView.setAlpha(1.0f);
                        titleView.getPaint().setFakeBoldText(true);
                    } else {
                        titleView.setTextColor(SkinCompatResources.getColor(titleView.getContext(), R.color.wait_tool0icon_rgb));
                        titleView.setAlpha(0.6f);
                        titleView.getPaint().setFakeBoldText(false);
                    }
                }
            }
        }

    }

    /**
     * Holds a tab's title, its type constant and the selection flag that the adapter draws from.
     */
    public static class TopbarItem {
        public final static int TYPE_PACKAGE = 0;
        public final static int TYPE_DOUTU = 1;
        public final static int TYPE_EMOJI = 2;
        public final static int TYPE_DOUTU_COLLECTION = 3;
        public final static int TYPE_FACE_FONT = 4;

        private String text;
        private int type;
        private boolean selected = false;

        public TopbarItem(String text, int type) {
            this.text = text;
            this.type = type;
        }

        public String getText() {
            return text;
        }

        public int getType() {
            return type;
        }

        public boolean getSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * Prints text and selected only; type is left out.
         */
        @Override
        public String toString() {
            return "ItemEntity{" +
                    "itemText='" + text + '\'' +
                    ", selected=" + selected +
                    '}';
        }
    }

    /**
     * Receives the adapter position and the tapped item after the selection has already moved.
     */
    public interface TopbarItemListener {
        void onItemClick(int position, TopbarItem item);
    }
}
