/*
 * Binds expression images in a list and draws the current keyword over each one, inside a text
 * region the item supplies. convert loads the image, or a fixed entry icon or a white fill, then
 * picks a colour scheme and passes it to applyExpressionStyle. That method scales the region to a
 * 72 dp box and writes the chosen scheme back into the item. Colour choice uses a shuffled index
 * list and per-position slots for the first ten positions, and resetState refills both. Every
 * bound image view is kept so setGifEnabled can start or stop animations.
 */
package com.jalnodor.client.pinyin.expression;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.jalnodor.client.expression.widget.ArtWordText;
import com.barmark.inputmethod.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import common.support.img.widget.NetImageView;

import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import share.style.ArtColor;
import share.style.ExpressionLayout;
import share.style.Size;

public class IMEExpressionAdapter extends BaseQuickAdapter<ExpressionLayout, BaseViewHolder> {

  /**
   * resetState rebuilds this through initExpressionData.
   */
  private ExpressionLayout expressionData;
  private boolean gifEnabled = true;
  /**
   * The list grows with each newly bound view and nothing here removes entries, so setGifEnabled
   * reaches every view this adapter has shown.
   */
  private ArrayList<NetImageView> imageViews = new ArrayList<>();
  private String keyword;
  private List<ArtColor> colorSchemes;
  private static final int DEFAULT_SEED = 39321;
  /**
   * Holds the scheme index for each adapter position 0 to 9, or -1 while unset; positions from 10
   * up are not stored here.
   */
  private int[] slotAssignments = new int[10];
  private static final int RANDOM_SLOT_RESERVE = 3;
  private Typeface typeface;
  /**
   * Scheme indices not yet handed out, in random order; convert removes from the front.
   */
  private List<Integer> shuffledIndices;

  public IMEExpressionAdapter() {
    super(R.layout.qbime_expression_item);
    initExpressionData();
    shuffledIndices = new ArrayList<>();
    colorSchemes = new ArrayList<>();
    initColorSchemes();
    // Must come after initColorSchemes, since the shuffle covers indices 0 to size minus 1 of the
    // filled scheme list.
    shuffleColorSlots();
  }

  private void initColorSchemes() {
    // Order matters, because slotAssignments and shuffledIndices store positions in this list.
    colorSchemes.add(new ArtColor(0xFFFFFFFF, Color.parseColor("#120000")));
    colorSchemes.add(new ArtColor(0xFFFFFFFF, Color.parseColor("#0103E3")));
    colorSchemes.add(new ArtColor(0xFFFFFFFF, Color.parseColor("#00AB5E")));
    colorSchemes.add(new ArtColor(0xFFFFFFFF, Color.parseColor("#8C00AB")));
    colorSchemes.add(new ArtColor(0xFFFFFFFF, Color.parseColor("#FC70A0")));
    colorSchemes.add(new ArtColor(0xFFFFFFFF, Color.parseColor("#EAC569")));
    colorSchemes.add(new ArtColor(0xFFFFFFFF, Color.parseColor("#6F72F8")));
    colorSchemes.add(new ArtColor(Color.parseColor("#87EAFF"), Color.parseColor("#0103E3")));
    colorSchemes.add(new ArtColor(Color.parseColor("#FFF6A7"), Color.parseColor("#BE5016")));
    colorSchemes.add(new ArtColor(Color.parseColor("#FFE8EC"), Color.parseColor("#B7AFD2")));
    colorSchemes.add(new ArtColor(0xFFFFFFFF, Color.parseColor("#FCBAC5"), Color.parseColor("#8AAFED")));
    colorSchemes.add(new ArtColor(0xFFFFFFFF, Color.parseColor("#FFC5AE"), Color.parseColor("#FC7578")));
    colorSchemes.add(new ArtColor(0xFFFFFFFF, Color.parseColor("#DFA6E9"), Color.parseColor("#FD6E9D")));
    colorSchemes.add(new ArtColor(0xFFFFFFFF, Color.parseColor("#BCD5FC"), Color.parseColor("#8ADFE9")));
    colorSchemes.add(new ArtColor(0xFFFFFFFF, Color.parseColor("#AFBAFE"), Color.parseColor("#29B7F9")));
    colorSchemes.add(new ArtColor(0xFFFFFFFF, Color.parseColor("#EBC469"), Color.parseColor("#AADA72")));
    colorSchemes.add(new ArtColor(0xFFFFFFFF, Color.parseColor("#B4B2D4"), Color.parseColor("#FBA398")));
  }

  /**
   * 给文字设置颜色索引
   */
  private void shuffleColorSlots() {
    // Clearing first keeps a repeated call from duplicating indices. Resetting every slot to -1
    // then makes each position draw a colour again on its next bind.
    shuffledIndices.clear();
    for (int i = 0; i < colorSchemes.size(); i++) {
      shuffledIndices.add(i);
    }
    Collections.shuffle(shuffledIndices);
    for (int i = 0; i < slotAssignments.length; i++) {
      slotAssignments[i] = -1;
    }
  }

  private void initExpressionData() {
    // The regions are read as x,y corners by applyExpressionStyle, stored in Size width and height
    // fields.
    expressionData = new ExpressionLayout();
    expressionData.type = "-111";
    expressionData.sequence = "0";
    expressionData.imageWidth = "240";
    expressionData.imageHeight = "240";
    expressionData.regionStart = new Size(0, 80);
    expressionData.regionEnd = new Size(240, 160);
  }

  @Override
  public void convert(BaseViewHolder baseViewHolder, ExpressionLayout expressionData) {
    String imageUrl = expressionData.imageUrl;
    int colorIndex = -1;
    NetImageView imageView = baseViewHolder.getView(R.id.expressionImage);
    if ("-1".equals(expressionData.type)) {
      imageView.setImageResource(R.mipmap.ic_rukou);
    } else {
      if (expressionData.isBlank()) {
        imageView.setImageDrawable(new ColorDrawable(Color.WHITE));
      } else {
        // imageWidth and imageHeight are strings that must parse as integers, or parseInt throws
        // NumberFormatException.
        imageView.display(expressionData.imageUrl,
            Integer.parseInt(expressionData.imageWidth),
            Integer.parseInt(expressionData.imageHeight));
      }
    }
    // A reused view is not added a second time.
    if (!imageViews.contains(imageView)) {
      imageViews.add(imageView);
    }
    ArtWordText tvExpression = baseViewHolder.getView(R.id.tvExpression);
    if (expressionData.regionStart != null && expressionData.regionEnd != null) {
      if (!TextUtils.isEmpty(keyword)) {
        // An item that already has a colour keeps it, and colorIndex stays -1 so
        // applyExpressionStyle leaves that colour unchanged.
        if (expressionData.color == null) {
          // A position below 10 that has already drawn reuses its index, so rebinding the same row
          // keeps its colour.
          if (baseViewHolder.getAdapterPosition() < slotAssignments.length
              && slotAssignments[baseViewHolder.getAdapterPosition()] >= 0) {
            colorIndex = slotAssignments[baseViewHolder.getAdapterPosition()];
          } else {
            // There are 17 schemes. The first three draws take shuffled indices while 17, 16 and
            // 15 remain, since each plus 3 exceeds 17. Once 14 remain, 14 + 3 = 17 is not greater,
            // so every later draw is a uniform random index, which may repeat.
            if (shuffledIndices.size() + RANDOM_SLOT_RESERVE > colorSchemes.size()) {
              colorIndex = shuffledIndices.get(0);
              shuffledIndices.remove(0);
            } else {
              colorIndex = new Random().nextInt(colorSchemes.size());//随机一个索引
            }
          }
          // Positions from 10 up are not recorded; they keep a colour only through the item's
          // color field.
          if (baseViewHolder.getAdapterPosition() < slotAssignments.length) {
            slotAssignments[baseViewHolder.getAdapterPosition()] = colorIndex;
          }
        }
        tvExpression.setVisibility(View.VISIBLE);
        applyExpressionStyle(tvExpression, expressionData, colorIndex);
        tvExpression.setText(keyword);
      } else {
        tvExpression.setVisibility(View.GONE);
      }
    } else {
      tvExpression.setVisibility(View.GONE);
    }
  }

  private void applyExpressionStyle(ArtWordText tvExpression, ExpressionLayout mExpressionData, int index) {
    int expressionX = mExpressionData.regionStart.width;
    int expressionY = mExpressionData.regionStart.height;
    int expressionWidth = mExpressionData.regionEnd.width;
    int expressionheight = mExpressionData.regionEnd.height;
    float mImageWidth = Float.parseFloat(mExpressionData.imageWidth);
    float mImageHeight = Float.parseFloat(mExpressionData.imageHeight);
    // Scale from image pixels to the 72 dp box.
    float scaleX = (float) SizeUtils.dp2px(72.0F) / mImageWidth;
    float scaleY = (float) SizeUtils.dp2px(72.0F) / mImageHeight;
    int realX = (int) (expressionX * scaleX);
    int realY = (int) (expressionY * scaleY);
    // The region is unusable when its y start and end are both 0, or when its x start and end are
    // both 0.
    boolean valid = expressionheight != 0 || expressionY != 0;
    if (expressionX == 0 && expressionWidth == 0) valid = false;
    // Returning here also skips storing a colour, so the item's color stays unset and it draws
    // again on its next bind, apart from positions already remembered. The view's tag holds
    // scaleX, or 0f when the region is unusable.
    if (!valid) {
      tvExpression.setVisibility(View.GONE);
      tvExpression.setTag((float) 0);
      return;
    }
    tvExpression.setTag(scaleX);

    // End coordinates are inclusive, hence the +1, and +0.5 rounds. Example: a 240x240 image with
    // region (0,80)-(240,160), if SizeUtils.dp2px(72.0F) gave 216, has scale 0.9, origin (0,72) and size 217
    // x 73.
    int width = (int) (((float) (expressionWidth - expressionX + 1) * scaleX) + 0.5);

    int height = (int) (((float) (expressionheight - expressionY + 1) * scaleY) + 0.5);

    tvExpression.setRegion(realX, realY, width, height);
    tvExpression.setAddEllipsis(false);
    tvExpression.setMaxTextSize(SizeUtils.sp2px(14.0F));//最大文字大小
    tvExpression.setTypeface(typeface);
    // An in-range index writes the scheme into the item, so later binds of that item skip the
    // draw.
    if (index >= 0 && index < colorSchemes.size()) {
      mExpressionData.color = colorSchemes.get(index);
    }
    tvExpression.setArtColor(mExpressionData.color);
  }

  @Nullable
  @Override
  public ExpressionLayout getItem(int position) {
    return super.getItem(position);
  }

  public void resetState() {
    // Items that were already bound keep any colour written into them; only the slots and the
    // shuffle are reset.
    shuffleColorSlots();
    initExpressionData();
  }

  @Override
  public int getItemCount() {
    return super.getItemCount();
  }

  @Override
  public int getItemViewType(int position) {
    return super.getItemViewType(position);
  }

  public void setGifEnabled(boolean enable) {
    gifEnabled = enable;
    // Only GIF views change, and start or stop runs only when the running state differs from the
    // one wanted.
    if (imageViews != null && imageViews.size() > 0) {
      for (NetImageView imageView : imageViews) {
        if (imageView.isGif()) {
          if (enable) {
            if (!imageView.isRunning()) {
              imageView.start();
            }
          } else if (imageView.isRunning()) {
            imageView.stop();
          }
        }
      }
    }
  }

  @Override
  public void setNewData(@Nullable List<ExpressionLayout> data) {
    super.setNewData(data);
  }

  /**
   * The keyword is only stored; rows show it when next bound, because nothing here asks for a
   * refresh.
   */
  public void setKeyword(String keyword) {
    this.keyword = keyword;
  }
}
