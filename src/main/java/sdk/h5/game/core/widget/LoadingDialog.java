/*
 * Shows the dialog_load layout in a dialog with the theme the caller passes, and starts the frame
 * animation of its jiazai image once the dialog's views exist.
 */
package sdk.h5.game.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import cn.selvidex.h5.cross2sdk.R;

/** Loading dialog of the H5 game page: the turning "jiazai" frames of dialog_load. */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_load);
        ImageView image = findViewById(R.id.jiazai);
        // The animation plays only when the image's drawable is an AnimationDrawable; any other
        // drawable is shown still.
        if (image.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) image.getDrawable()).start();
        }
    }
}
