/*
 * Shows a transparent full-screen guide that runs in one of two modes, chosen by a boolean intent
 * extra. In audio mode it asks for RECORD_AUDIO and finishes at once if that is already granted.
 * After a denial it shows a tip dialog that can open the app's system settings. Otherwise it shows
 * a bottom guide dialog and finishes when that dialog is dismissed or after five seconds,
 * whichever comes first. The only shared state is the auto-dismiss Handler, which is created in
 * guide mode and cleared in finish.
 */
package com.jalnodor.client.ui;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.barmark.inputmethod.R;

import common.support.base.activity.BaseTransparentActivity;
import common.support.base.dialog.ViewConvertListener;

import java.util.ArrayList;
import java.util.List;

import app.core.ui.dialog.BaseDialog;
import app.core.ui.dialog.ViewHolder;
import app.storage.Logger2;

@Route(path = "/permission/guide")
public class PermissionGuideActivity extends BaseTransparentActivity {
    /**
     * Intent extra key; a missing extra reads as false, which selects the guide-dialog mode.
     */
    public static final String EXTRA_AUDIO_PERMISSION_APPLY = "IS_AUDIO_PERMISSION_APPLY";

    private boolean isAudioPermissionApply;
    /**
     * Stays null in audio mode; in guide mode it holds the pending five-second finish until
     * finish() clears it.
     */
    private Handler autoDismissHandler;

    @Override
    public int getLayoutId() {
        return R.layout.layout_jp_permission_guide;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initData() {
        isAudioPermissionApply = getIntent().getBooleanExtra(EXTRA_AUDIO_PERMISSION_APPLY, false);
        if (isAudioPermissionApply) {
            requestAudioPermission();
        } else {
            // The convert callback is empty, so the layout is shown as inflated;
            // setOutCancel(true) lets a tap outside dismiss it, and any dismissal finishes the
            // activity.
            BaseDialog.init()
                    .setLayoutId(R.layout.layout_permission_guide_skb)
                    .setConvertListener(new ViewConvertListener() {
                        @Override
                        public void convert(ViewHolder holder, BaseDialog dialog) {
                        }
                    })
                    .setGravity(Gravity.BOTTOM)
                    .setDimAmount(0f)
                    .setOnDismissListener(dialog -> onDialogDismissed(dialog))
                    .setOutCancel(true)
                    .show(getSupportFragmentManager());
            // Close the guide automatically after five seconds
            if (autoDismissHandler == null) {
                // The null check stops a second delayed finish from being posted if initData runs
                // again on the same instance; the Handler uses the calling thread's Looper.
                autoDismissHandler = new Handler();
                autoDismissHandler.postDelayed(this::finish, 5000);
            }

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestAudioPermission() {
        List<String> mPermissionList = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.RECORD_AUDIO);
        }
        // The list is empty only when RECORD_AUDIO is already granted; the guide then finishes
        // without a system prompt.
        if (mPermissionList.size() != 0) {
            String[] strings = new String[mPermissionList.size()];
            mPermissionList.toArray(strings);
            Logger2.debug("AudioPermission", "audioPerMissionApply");
            // Request code 1024 must match the check in onRequestPermissionsResult, where the
            // outcome arrives.
            ActivityCompat.requestPermissions(this, strings, 1024);
        } else {
            finish();
        }
    }

    @Override
    public void initViews() {
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public boolean showLeftIcon() {
        return false;
    }

    @Override
    public boolean showRightText() {
        return false;
    }

    @Override
    public void onLeftIconClick() {

    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger2.debug("AudioPermission", "onRequestPermissionsResult");
        if (requestCode == 1024) {
            // Any denial shows the settings tip, while full approval just closes the guide.
            if (!allPermissionsGranted(grantResults)) {
                Logger2.debug("AudioPermission", "showPermissionTip");
                showPermissionDialog();
            } else {
                Logger2.debug("AudioPermission", "arrow audio permission");
                finish();
            }
        }
    }

    /**
     * An empty result array, as Android delivers for an interrupted request, returns true, so the
     * guide finishes without a tip.
     */
    private boolean allPermissionsGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the top-enter animation applies to this activity's opening;
        // 0 means no exit animation for the previous screen.
        overridePendingTransition(R.anim.dialog_top_enter_anim, 0);
        super.onCreate(savedInstanceState);
        Logger2.debug("PermissionGuide", "onCreate");
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes the guide directly, and because it goes through finish() any pending
            // auto-dismiss is cancelled too.
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The superclass state save is called only below HONEYCOMB; on newer versions nothing is
        // written to outState here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            super.onSaveInstanceState(outState);
        }
    }


    private void onDialogDismissed(DialogInterface dia) {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.debug("PermissionGuide", "onResume");
    }

    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_permission_dialog, null);
        TextView title = dialogView.findViewById(R.id.tvPermissionTitle);
        TextView tvContent = dialogView.findViewById(R.id.tvContent);
        TextView tvEnsure = dialogView.findViewById(R.id.btnYellow);
        TextView tvCancel = dialogView.findViewById(R.id.btnCanCel);
        title.setText(getString(R.string.record_right_apply));
        tvContent.setText(getString(R.string.remind_open_record_right));
        // Not cancelable, so back and outside taps are ignored; only the two buttons close it, and
        // both finish the activity.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        // The window exists only after create(); a transparent background lets the custom layout
        // draw its own shape, and setView with zero spacing removes the default padding.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setView(dialogView, 0, 0, 0, 0);
        dialog.show();
        // The listeners capture the created dialog so each button can dismiss it before acting.
        tvEnsure.setOnClickListener(v -> onOpenSettingsClicked(dialog, v));
        tvCancel.setOnClickListener(v -> onCancelClicked(dialog, v));
    }

    public void openAppSettings() {
        try {
            Intent intent = new Intent();
            // NEW_TASK lets settings start as its own task; the "package" URI built from this
            // app's package name opens this app's details page.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            android.net.Uri uri = android.net.Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If no settings screen exists, the error is only logged and the caller still finishes
            // the guide.
            Logger2.error(e.getMessage());
        }
    }

    private void onOpenSettingsClicked(AlertDialog dialog, View v) {
        dialog.dismiss();
        openAppSettings();
        // Finishing right after launching settings keeps the guide from waiting underneath when
        // the user returns.
        finish();
    }

    private void onCancelClicked(AlertDialog dialog, View v) {
        dialog.dismiss();
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        if (autoDismissHandler != null) {
            // A null token removes every pending callback, so the delayed finish cannot fire after
            // an earlier close; nulling the field makes repeated finish calls skip this block.
            autoDismissHandler.removeCallbacksAndMessages(null);
            autoDismissHandler = null;
        }
    }
}
