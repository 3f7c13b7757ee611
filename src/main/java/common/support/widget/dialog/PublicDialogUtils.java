/*
 * Keeps one shared instance that owns at most one alert dialog at a time and offers show methods
 * for one- and two-button variants. Every show method first dismisses and drops the dialog it
 * holds. It then builds a new PublicAlertDialog on the given Context or Activity, fills it through
 * its setters, turns off closing by outside taps and shows it. dismissDialog is the single path
 * that closes and forgets the held dialog, and button listeners are expected to call it. Callers
 * reach all of this through getInstance.
 */
package common.support.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import common.support.R;

public class PublicDialogUtils {

    private static volatile PublicDialogUtils publicDialogUtils;

    /**
     * synchronized makes the null check and the creation one atomic step, so concurrent first
     * calls get the same instance.
     */
    public static synchronized PublicDialogUtils getInstance() {
        if (publicDialogUtils == null) {
            publicDialogUtils = new PublicDialogUtils();
        }
        return publicDialogUtils;
    }

    /**
     * The dialog keeps the Context it was built with, so that Activity stays referenced until
     * dismissDialog clears this field or the next show replaces it.
     */
    private PublicAlertDialog publicAlertDialog;

    /**
     * Skips dismiss when the dialog is no longer showing, for example after a back-key cancel, but
     * clears the field either way. Exceptions from dismiss, such as when the hosting window is
     * already gone, are swallowed.
     */
    public void dismissDialog(){
        if (publicAlertDialog!=null){
            if (publicAlertDialog.isShowing()){
                try {
                    publicAlertDialog.dismiss();
                }catch (Exception e){

                }
            }
            publicAlertDialog = null;
        }
    }

    /**
     * The confirm button closes the dialog through dismissDialog and, when isFinishActivity is
     * true, also finishes the activity. The back key can still cancel the dialog, since only
     * outside touches are turned off. A cancel leaves the field set until the next show or
     * dismissDialog.
     */
    public void showOneButtonAlertDialog(String message,
                                         final FragmentActivity activity,String btnTxt,
                                         final boolean isFinishActivity) {
        if (publicAlertDialog!= null) {
            dismissDialog();
            publicAlertDialog=null;
        }
        publicAlertDialog = new PublicAlertDialog(activity, R.layout.dialog_publicalert, R.style.dialog, false);
        publicAlertDialog.setMessage(message);
        publicAlertDialog.setConfirmButtonText(btnTxt);
        publicAlertDialog.setConfirmListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissDialog();
                if (isFinishActivity)
                    activity.finish();
            }
        });
        publicAlertDialog.setCanceledOnTouchOutside(false);
        publicAlertDialog.show();
    }

    /**
     * The caller's listener is the only click handler, so the dialog stays open after a click
     * unless that listener calls dismissDialog.
     */
    public void showOneButtonAlertDialog(String message,
                                         final FragmentActivity activity,String btnTxt,
                                         View.OnClickListener onClickListener) {
        if (publicAlertDialog!= null) {
            dismissDialog();
            publicAlertDialog=null;
        }
        publicAlertDialog = new PublicAlertDialog(activity, R.layout.dialog_publicalert, R.style.dialog, false);
        publicAlertDialog.setMessage(message);
        publicAlertDialog.setConfirmButtonText(btnTxt);
        publicAlertDialog.setConfirmListener(onClickListener);
        publicAlertDialog.setCanceledOnTouchOutside(false);
        publicAlertDialog.show();
    }

    /**
     * canCancel false also blocks the back key, so a button is the only way out; true behaves like
     * the overload above.
     */
    public void showOneButtonAlertDialog(String message,
                                         final FragmentActivity activity,String btnTxt,
                                         View.OnClickListener onClickListener,
                                         boolean canCancel) {
        if (publicAlertDialog!= null) {
            dismissDialog();
            publicAlertDialog=null;
        }
        publicAlertDialog = new PublicAlertDialog(activity, R.layout.dialog_publicalert, R.style.dialog, false);
        publicAlertDialog.setMessage(message);
        publicAlertDialog.setConfirmButtonText(btnTxt);
        publicAlertDialog.setConfirmListener(onClickListener);
        publicAlertDialog.setCanceledOnTouchOutside(false);
        publicAlertDialog.setCancelable(canCancel);
        publicAlertDialog.show();
    }

    /**
     * The Context must be able to host a dialog window, such as an Activity; with other contexts,
     * show fails. Title, message and both button texts come from the arguments, and each listener
     * must dismiss the dialog itself.
     */
    public void showTwoButtonAlertDialog(String title,String message,
                                         final Context context,String leftTxt,String rightTxt,
                                         View.OnClickListener leftBtnListener,
                                         View.OnClickListener rightBtnListener) {
        if (publicAlertDialog!= null) {
            dismissDialog();
            publicAlertDialog=null;
        }
        publicAlertDialog = new PublicAlertDialog(context, R.layout.dialog_publicalert, R.style.dialog, true);
        publicAlertDialog.setTitle(title);
        publicAlertDialog.setMessage(message);
        publicAlertDialog.setLeftButtonText(leftTxt);
        publicAlertDialog.setRightButtonText(rightTxt);
        publicAlertDialog.setLeftButtonListener(leftBtnListener);
        publicAlertDialog.setRightButtonListener(rightBtnListener);
        publicAlertDialog.setCanceledOnTouchOutside(false);
        publicAlertDialog.show();
    }

    /**
     * setTopIcon runs after setTitle and only changes the title's margin, so the title text set
     * just before is kept. Problems in setTopIcon are printed rather than thrown, so the dialog
     * still shows.
     */
    public void showTwoButtonAlertDialogWithIcon(int drawableId,
                                                 String title,String message,
                                         final Context context,String leftTxt,String rightTxt,
                                         View.OnClickListener leftBtnListener,
                                         View.OnClickListener rightBtnListener) {
        if (publicAlertDialog!= null) {
            dismissDialog();
            publicAlertDialog=null;
        }
        publicAlertDialog = new PublicAlertDialog(context, R.layout.dialog_publicalert, R.style.dialog, true);
        publicAlertDialog.setMessage(message);
        publicAlertDialog.setTitle(title);
        publicAlertDialog.setTopIcon(drawableId);
        publicAlertDialog.setLeftButtonText(leftTxt);
        publicAlertDialog.setRightButtonText(rightTxt);
        publicAlertDialog.setLeftButtonListener(leftBtnListener);
        publicAlertDialog.setRightButtonListener(rightBtnListener);
        publicAlertDialog.setCanceledOnTouchOutside(false);
        publicAlertDialog.show();
    }
    /**
     * SpannableString implements Spanned, so this message goes to the Spanned overload of
     * setMessage. That overload makes links in it clickable and leaves gravity as laid out.
     */
    public void showTwoButtonAlertDialogWithIcon(int drawableId,
                                                 String title,SpannableString message,
                                         final Context context,String leftTxt,String rightTxt,
                                         View.OnClickListener leftBtnListener,
                                         View.OnClickListener rightBtnListener) {
        if (publicAlertDialog!= null) {
            dismissDialog();
            publicAlertDialog=null;
        }
        publicAlertDialog = new PublicAlertDialog(context, R.layout.dialog_publicalert, R.style.dialog, true);
        publicAlertDialog.setMessage(message);
        publicAlertDialog.setTitle(title);
        publicAlertDialog.setTopIcon(drawableId);
        publicAlertDialog.setLeftButtonText(leftTxt);
        publicAlertDialog.setRightButtonText(rightTxt);
        publicAlertDialog.setLeftButtonListener(leftBtnListener);
        publicAlertDialog.setRightButtonListener(rightBtnListener);
        publicAlertDialog.setCanceledOnTouchOutside(false);
        publicAlertDialog.show();
    }
    /**
     * No title is set, so the title view keeps the layout's text. A color of 0 keeps the layout's
     * own text or background color for that button.
     */
    public void showTwoButtonBaseAlertDialog(String message,
                                             final Activity activity,String leftTxt,int leftTxtColor,int leftBgColor,
                                             String rightTxt,int rightTxtColor,int rightBgColor,
                                             View.OnClickListener leftBtnListener,
                                             View.OnClickListener rightBtnListener) {
        if (publicAlertDialog!= null) {
            dismissDialog();
            publicAlertDialog=null;
        }
        publicAlertDialog = new PublicAlertDialog(activity, R.layout.dialog_publicalert, R.style.dialog, true);
        publicAlertDialog.setMessage(message);
        publicAlertDialog.setLeftButton(leftTxt,leftTxtColor,leftBgColor);
        publicAlertDialog.setRightButton(rightTxt,rightTxtColor,rightBgColor);
        publicAlertDialog.setLeftButtonListener(leftBtnListener);
        publicAlertDialog.setRightButtonListener(rightBtnListener);
        publicAlertDialog.setCanceledOnTouchOutside(false);
        publicAlertDialog.show();
    }

    /**
     * Only text colors are applied, with 0 again meaning the layout's color. The Spanned message
     * gets clickable links.
     */
    public void showTwoButtonAlertDialog(Spanned message,
                                         final Activity activity,
                                         String leftTxt,int leftTxtColor,
                                         String rightTxt,int rightTxtColor,
                                         View.OnClickListener leftBtnListener,
                                         View.OnClickListener rightBtnListener) {
        if (publicAlertDialog!= null) {
            dismissDialog();
            publicAlertDialog=null;
        }
        publicAlertDialog = new PublicAlertDialog(activity, R.layout.dialog_publicalert, R.style.dialog, true);
        publicAlertDialog.setMessage(message);
        publicAlertDialog.setLeftButtonText(leftTxt,leftTxtColor);
        publicAlertDialog.setRightButtonText(rightTxt,rightTxtColor);
        publicAlertDialog.setLeftButtonListener(leftBtnListener);
        publicAlertDialog.setRightButtonListener(rightBtnListener);
        publicAlertDialog.setCanceledOnTouchOutside(false);
        publicAlertDialog.show();
    }

    /**
     * Callback that receives submitted input text as a String.
     */
    public interface InputSubmitListener{
        void submit(String input);
    }
}
