/*
 * The dialog holds the offer's state and progress in fields that setState and setProgress may
 * change before or after the layout exists. showState pushes those fields into the views, and
 * onCreate calls it once the binding is inflated, so values set early still show. Whether the
 * update is forced decides both whether back closes the dialog and whether the later-text appears.
 * The update button only calls the listener.
 */
package core.client.app.base.upgrade.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.jalnodor.client.fast.R;

import app.ui.binding.UpdateDialogBinding;

/**
 * The new-version dialog (dialog_update): version and message, an update button and, unless the
 * update is forced (upgrade type 3), a cancel button. In state 3 (downloading) the buttons give way
 * to the download progress.
 */
public class UpdateDialog extends Dialog {
    public static final int STATE_ASK = 1;
    public static final int STATE_DOWNLOADING = 3;
    /**
     * An upgrade type, not a state: it shares the value 3 with STATE_DOWNLOADING but is only
     * compared with upgradeType.
     */
    private static final int UPGRADE_FORCED = 3;

    public interface OnUpdateListener {
        void onUpdate();
    }

    private final Integer upgradeType;
    private final String version;
    private final String message;
    private OnUpdateListener onUpdateListener;
    private UpdateDialogBinding binding;
    private int state = STATE_ASK;
    private int progress;

    public UpdateDialog(Context context, Integer upgradeType, String version, String message) {
        super(context, R.style.TransparentProgressDialog);
        this.upgradeType = upgradeType;
        this.version = version;
        this.message = message;
        // A forced update cannot be closed with back, and outside taps never close any of these
        // dialogs.
        setCancelable(!isForced());
        setCanceledOnTouchOutside(false);
    }

    public void setOnUpdateListener(OnUpdateListener listener) {
        onUpdateListener = listener;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        showState();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        showState();
    }

    private boolean isForced() {
        // A null upgradeType counts as not forced; checking null first avoids unboxing null.
        return upgradeType != null && upgradeType == UPGRADE_FORCED;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = UpdateDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleText.setText(R.string.update_title);
        binding.versionText.setText("V" + version);
        binding.messageText.setText(message);
        binding.nextButton.setText(R.string.update_now);
        binding.cancelText.setText(R.string.update_later);
        binding.nextButton.setOnClickListener(v -> {
            if (onUpdateListener != null) {
                onUpdateListener.onUpdate();
            }
        });
        // Later only dismisses; no listener is told.
        binding.cancelText.setOnClickListener(v -> dismiss());
        showState();
    }

    private void showState() {
        if (binding == null) {
            // Before onCreate there are no views, so the fields wait and are shown when onCreate
            // calls this.
            return;
        }
        boolean downloading = state == STATE_DOWNLOADING;
        binding.nextButton.setVisibility(downloading ? View.GONE : View.VISIBLE);
        // The later-text hides while downloading and always for a forced update, so a forced
        // dialog in STATE_ASK offers only the update button.
        binding.cancelText.setVisibility(downloading || isForced() ? View.GONE : View.VISIBLE);
        binding.progressBar.setVisibility(downloading ? View.VISIBLE : View.GONE);
        binding.progressBgText.setVisibility(downloading ? View.VISIBLE : View.GONE);
        binding.progressText.setVisibility(downloading ? View.VISIBLE : View.GONE);
        binding.progressBar.setProgress(progress);
        // Progress is shown as given, not clamped: 42 reads 42%.
        binding.progressText.setText(progress + "%");
    }
}
