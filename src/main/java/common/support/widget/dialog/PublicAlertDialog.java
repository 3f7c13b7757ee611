/*
 * Builds a centered alert dialog from a caller-supplied layout and style, showing either a single
 * confirm button or a row of left and right buttons. Each constructor inflates the layout, chooses
 * which button area is visible, and sizes the window from a dp width scaled by screen density. The
 * setters then look up views by id in that layout and fill in text, colors, icon and click
 * listeners. They need a layout that holds those ids and must run after construction;
 * PublicDialogUtils calls them in that order before show.
 */
package common.support.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.support.R;

import app.storage.Dp;

public class PublicAlertDialog extends Dialog {

    public String message;

    public View.OnClickListener rightBtnListener;
    public View.OnClickListener LeftBtnListener;
    public View.OnClickListener confirmBtnListener;

    public boolean hasTwoButton = false;

    /**
     * Width in dp. It is converted to pixels in the constructors and in setWidth, e.g. 284 at density 2.75
     * gives 781 px after truncation.
     */
    private int default_width = 284;

    private float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }



    /**
     * hasTwoButton picks which button area is visible, and the other is set to GONE so it takes no
     * space. If the layout lacks either id, findViewById returns null and this constructor throws.
     */
    public PublicAlertDialog(Context context, int layout, int style, boolean hasTwoButton) {
        super(context, style);
        setContentView(layout);
        if (hasTwoButton) { // 有两个按钮的
            findViewById(R.id.dialog_twobtn_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.dialog_affirm_btn).setVisibility(View.GONE);
        } else { // 有一个按钮
            findViewById(R.id.dialog_affirm_btn).setVisibility(View.VISIBLE);
            findViewById(R.id.dialog_twobtn_layout).setVisibility(View.GONE);
        }

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        float density = getDensity(context);
        lp.width =  (int) (default_width * density); // 宽度
        lp.gravity = Gravity.CENTER; // 设置位置
        dialogWindow.setAttributes(lp);
    }

    /**
     * Always shows the two-button row and hides the confirm button, whatever the two boolean
     * arguments hold; the window is sized the same way as in the other constructor.
     */
    public PublicAlertDialog(Context context, int layout, int style, boolean hasTwoButton,boolean isSpanned) {
        super(context, style);
        setContentView(layout);
        findViewById(R.id.dialog_twobtn_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.dialog_affirm_btn).setVisibility(View.GONE);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        float density = getDensity(context);
        int width = (int) (density * default_width);

        lp.width =  width;  // 宽度
        lp.gravity = Gravity.CENTER; // 设置位置
        dialogWindow.setAttributes(lp);
    }

    /**
     * Centers the plain text; the Spanned overload leaves gravity as the layout sets it.
     */
    public void setMessage(String message) {
        TextView message_tv = (TextView) findViewById(R.id.dialog_message_tv);
        message_tv.setText(message);
        message_tv.setGravity(Gravity.CENTER);
    }
    public void setTitle(String message){
        TextView text_title=(TextView) findViewById(R.id.text_title);
        text_title.setText(message);
    }
    /**
     * Sets the drawable as the background of the top image, then gives the title a top margin from
     * Dp.toPx(56.0F). The cast needs the title's parent to be a LinearLayout. A missing view or
     * another parent type throws, and the exception is only printed, so the icon may be set while
     * the margin is not.
     */
    public void setTopIcon(int drawableId){
        try {
            findViewById(R.id.image_top).setBackgroundResource(drawableId);
            TextView text_title=(TextView) findViewById(R.id.text_title);
            LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) text_title.getLayoutParams();
            layoutParams.setMargins(0, Dp.toPx(56.0F),0,0);
            text_title.setLayoutParams(layoutParams);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Replaces any earlier listener. Nothing here dismisses the dialog on click, so the listener
     * must do that itself.
     */
    public void setConfirmListener(View.OnClickListener conFirmListener) {
        findViewById(R.id.dialog_affirm_btn).setOnClickListener(conFirmListener);
    }
    public void setConfirmButtonText(String btnTxt) {
        Button dialog_affirm_btn = (Button) findViewById(R.id.dialog_affirm_btn);
        dialog_affirm_btn.setText(btnTxt);
    }



    public void setRightButtonListener(View.OnClickListener onclickListener) {
        findViewById(R.id.dialog_rightbtn).setOnClickListener(onclickListener);
    }

    public void setLeftButtonListener(View.OnClickListener onclickListener) {
        findViewById(R.id.dialog_leftbtn).setOnClickListener(onclickListener);
    }



    /**
     * A color argument of 0 keeps the layout's own color, so fully transparent 0x00000000 can't be
     * applied through this method. Example: setRightButton("OK", 0xFFFF0000, 0) sets red text and
     * leaves the background as it is.
     */
    public void setRightButton(String btnTxt, int rightBtnTxtColor,int bgColor) {
        Button rightButton = (Button) findViewById(R.id.dialog_rightbtn);
        rightButton.setText(btnTxt);
        if (rightBtnTxtColor != 0) {
            rightButton.setTextColor(rightBtnTxtColor);
        }
        if (bgColor != 0) {
            rightButton.setBackgroundColor(bgColor);
        }
    }

    public void setLeftButton(String btnTxt, int leftBtnTxtColor,int bgColor) {
        Button leftButton = (Button) findViewById(R.id.dialog_leftbtn);
        leftButton.setText(btnTxt);
        if (leftBtnTxtColor != 0) {
            leftButton.setTextColor(leftBtnTxtColor);
        }
        if (bgColor != 0) {
            leftButton.setBackgroundColor(bgColor);
        }
    }

    public void setRightButtonText(String btnTxt, int rightBtnTxtColor) {
        Button rightButton = (Button) findViewById(R.id.dialog_rightbtn);
        rightButton.setText(btnTxt);
        if (rightBtnTxtColor != 0) {
            rightButton.setTextColor(rightBtnTxtColor);
        }
    }
    /**
     * Unlike the colored overload, failures such as a missing view are caught and printed rather
     * than thrown.
     */
    public void setRightButtonText(String btnTxt) {
        try {
            Button rightButton = (Button) findViewById(R.id.dialog_rightbtn);
            rightButton.setText(btnTxt);
        }catch (Exception e){
            e.printStackTrace();

        }

    }
    public void setLeftButtonText(String btnTxt, int leftBtnTxtColor) {
        Button leftButton = (Button) findViewById(R.id.dialog_leftbtn);
        leftButton.setText(btnTxt);
        if (leftBtnTxtColor != 0)
            leftButton.setTextColor(leftBtnTxtColor);
    }
    public void setLeftButtonText(String btnTxt) {
        try {
            Button leftButton = (Button) findViewById(R.id.dialog_leftbtn);
            leftButton.setText(btnTxt);
        }catch (Exception e){
            e.printStackTrace();
        }

    }



    /**
     * Stores the new dp width in place of the default and converts it at the current density, e.g.
     * 300 dp at density 3.0 gives 900 px. It reapplies the window attributes, so it also takes
     * effect when called after construction.
     */
    public void setWidth(int width) {
        default_width = width;
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (default_width * getDensity(getContext()));
        dialogWindow.setAttributes(lp);
    }

    public void setHeight(int height) {
    }

    /**
     * LinkMovementMethod lets clickable spans in the text respond to taps; without it, links would
     * show but do nothing. Any failure is printed, not thrown.
     */
    public void setMessage(Spanned message) {
        try {
            TextView message_tv = (TextView) findViewById(R.id.dialog_message_tv);
            message_tv.setText(message);
            message_tv.setMovementMethod(LinkMovementMethod.getInstance());
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
