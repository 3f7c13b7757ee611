/*
 * Shows a list of strings as one TextView per row and gives the item equal to currentText the
 * selected shadow background, every other item the plain one. setCurrentText only stores the
 * value; onBindViewHolder reads it, so rows already on screen change only when they are bound
 * again. Each item is a bare inflated TextView of scale(40) by scale(56), and its id is its
 * position.
 */
package com.jalnodor.client.pinyin.widiget.balloon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.barmark.inputmethod.R;

import java.util.List;

import base.lib.util.SkbScaleContants;

import skin.support.content.res.SkinCompatResources;

public class BalloonHintAdapter extends RecyclerView.Adapter<BalloonHintAdapter.TextViewHolder> {
    public class TextViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;
        public TextViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView;
        }
    }

    private List<String> texts;

    private Context context;

    private String currentText;

    public BalloonHintAdapter(Context context,List<String> texts){
        this.context = context;
        this.texts = texts;
    }

    @Override
    public int getItemCount() {
        return texts.size();
    }

    public void setCurrentText(String text){
        currentText = text;
    }

    @Override
    public void onBindViewHolder(@NonNull TextViewHolder holder, int position) {
        // The match uses equals on the list entry, so a null currentText highlights nothing, and
        // duplicate entries equal to it are all highlighted.
        if(texts.get(position).equals(currentText)){
            holder.textView.setBackgroundResource(R.drawable.shadow_selected_bg);
        }else{
            // Recycled holders keep their last background, so the plain one has to be set again
            // here for rows that were highlighted before.
            holder.textView.setBackgroundResource(R.drawable.shadow_bg);
        }
        holder.textView.setText(texts.get(position));
    }

    @Override
    @NonNull
    public TextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // the item layout's root view is the TextView itself
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.pop_longpress_item,null);
        textView.setTextColor(SkinCompatResources.getColor(context, R.color.wait_tool0icon_rgb));
        // Width is scale(40) and height is scale(40+16), that is scale(56), both passed through
        // SkbScaleContants.scale.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(SkbScaleContants.scale(40),SkbScaleContants.scale(40+16));
        textView.setLayoutParams(lp);
        textView.setBackgroundResource(R.drawable.shadow_bg);
        // This runs after the skin color set above, so the item text shows black.
        textView.setTextColor(context.getResources().getColor(R.color.black));
        return new TextViewHolder(textView);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
