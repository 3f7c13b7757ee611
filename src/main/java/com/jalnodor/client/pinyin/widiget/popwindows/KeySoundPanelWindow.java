/*
 * Popup panel for key-press sound and vibration, where each switch shows or hides its own slider
 * row and spacer. The constructor wires the views, loads the saved switches and slider levels, and
 * registers on EventBus so the panel closes when the soft keyboard hides; the dismiss listener
 * unregisters it. Switch changes stay in isOpenS and isOpenV until the finish button writes them
 * to SettingsStore, reports them, passes them to the listener and closes the panel. Slider levels
 * are saved when the finger lifts.
 */
package com.jalnodor.client.pinyin.widiget.popwindows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.jalnodor.client.pinyin.net.NetUtils;
import com.barmark.inputmethod.R;

import common.support.model.event.OnSoftVisibleEvent;
import common.support.widget.AppToggleButton;

import app.keyboard.layout.SettingsStore;

import app.ui.popup.SafePopupWindow;
import app.system.AudioVibrator;
import app.storage.Logger2;
import app.storage.PrefStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KeySoundPanelWindow extends SafePopupWindow {
    private LinearLayout llySound;
    private LinearLayout llyVibration;
    private ImageView ivFinish;
    private AppToggleButton toggleVibration;
    private AppToggleButton toggleSound;
    /**
     * Pending switch states, seeded from SettingsStore in setSoundVibrationStatus and changed by
     * the toggles. They are not saved until onFinishClick.
     */
    private boolean isOpenS;
    private boolean isOpenV;
    private SeekBar seekBarVibration,seekBarSound;
    private AudioVibrator audioVibrator;

    private View spaceS,spaceV;

    private Context mContext;

    private OnKeySoundVibrationListener onKeySoundVibrationListener;

    public interface OnKeySoundVibrationListener{
        void onSettingClick(boolean isOpenS,boolean isOpenV);
    }

    public KeySoundPanelWindow(Context context,int width,int height) {
        mContext = context;
        // INPUT_METHOD_NOT_NEEDED lets the popup sit over the input method window without
        // interacting with it.
        setInputMethodMode(INPUT_METHOD_NOT_NEEDED);
        setBackgroundDrawable(null);
        setClippingEnabled(false);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_sound_set,null);
        ivFinish = view.findViewById(R.id.ivFinish);
        llyVibration = view.findViewById(R.id.llyVibration);
        llySound = view.findViewById(R.id.llySound);
        spaceV = view.findViewById(R.id.spaceV);
        spaceS = view.findViewById(R.id.spaceS);
        toggleVibration = view.findViewById(R.id.toggleVibration);
        toggleSound = view.findViewById(R.id.toggleSound);
        seekBarVibration = view.findViewById(R.id.seekBarVibration);
        seekBarSound = view.findViewById(R.id.seekBarSound);
        audioVibrator = AudioVibrator.getInstance();
        // The vibration switch cannot be changed on a device that AudioVibrator reports has no
        // vibrator.
        toggleVibration.setEnabled(audioVibrator.hasVibrator());

        ivFinish.setOnClickListener(v -> onFinishClick(v));
        toggleVibration.setOnCheckedChangeListener((buttonView, isChecked) -> onVibrationToggled(buttonView, isChecked));
        toggleSound.setOnCheckedChangeListener((buttonView, isChecked) -> onSoundToggled(buttonView, isChecked));

       seekBarVibration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
           @Override
           public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Logger2.log("seekBarVibration is progress:"+progress);
           }

           @Override
           public void onStartTrackingTouch(SeekBar seekBar) {
           }

           @Override
           public void onStopTrackingTouch(SeekBar seekBar) {
               // The vibration level is handed over only when the finger lifts, so dragging does
               // not write on every step. onProgressChanged above only logs.
               audioVibrator.setVibrateProgress(seekBar.getProgress());
           }
       });

        seekBarSound.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Logger2.log("seekBarSound is progress:"+progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is stored as a fraction of 100. For example, progress 65 is saved as
                // 0.65 and read back at setSoundVibrationStatus as 65.
                float p = seekBar.getProgress()/100f;
                PrefStore.putFloat("Sound_progress",p);
                Logger2.log("seekBarSound current progress："+seekBar.getProgress()+",currentP:"+p+", max progress:"+seekBar.getMax());
            }
        });

        setContentView(view);
        setWidth(width);
        setHeight(height);

        // Pairs with unregisterBus in the dismiss listener below, so the subscription lasts from
        // construction until the panel is dismissed.
        EventBus.getDefault().register(this);
        setOnDismissListener(() -> {
            unregisterBus();
        });
        setSoundVibrationStatus();
    }

    private void onFinishClick(View v) {
        SettingsStore.putBoolean("Sound", isOpenS);
        SettingsStore.putBoolean("Vibrate", isOpenV);

        if(onKeySoundVibrationListener!=null){
            onKeySoundVibrationListener.onSettingClick(isOpenS,isOpenV);
        }
        // Both reports send "1" when the switch is on and "2" when it is off.
        NetUtils.INSTANCE.report("key_vibrate", isOpenV? "1" : "2");
        NetUtils.INSTANCE.report("key_sound", isOpenS==false? "2":"1");
        if(isShowing()){
            dismiss();
        }
    }

    private void onVibrationToggled(AppToggleButton buttonView, boolean isChecked) {
        Logger2.log("toggleVibration is status:"+isChecked);
        isOpenV = isChecked;
        setVibrationControlStatus(isChecked);
    }

    private void onSoundToggled(AppToggleButton buttonView, boolean isChecked) {
        Logger2.log("toggleSound is status:"+isChecked);
        isOpenS = isChecked;
        setSoundControlStatus(isChecked);
    }

    private void unregisterBus() {
        EventBus.getDefault().unregister(this);
    }

    private void initSeekVibrationBar(){
        // The stored vibration level defaults to 0 when nothing has been saved.
        int v = PrefStore.getInt("Vibrate_progress",0);
        seekBarVibration.setProgress(v);
    }

    private void setSoundControlStatus(boolean isChecked) {
        llySound.setVisibility(isChecked?View.VISIBLE:View.GONE);
        spaceS.setVisibility(isChecked?View.VISIBLE:View.GONE);
    }

    private void setSoundVibrationStatus(){
        isOpenS = SettingsStore.getBoolean("Sound");
        isOpenV = SettingsStore.getBoolean("Vibrate");
        toggleSound.setChecked(isOpenS);
        toggleVibration.setChecked(isOpenV);

        llySound.setVisibility(isOpenS?View.VISIBLE:View.GONE);
        spaceS.setVisibility(isOpenS?View.VISIBLE:View.GONE);

        llyVibration.setVisibility(isOpenV?View.VISIBLE:View.GONE);

        spaceV.setVisibility(isOpenV?View.VISIBLE:View.GONE);

        // The fraction is scaled back to slider steps and truncated by the int cast. A stored 0.3
        // gives progress 30, and 0.299 gives 29.
        float soundP = PrefStore.getFloat("Sound_progress",0f);
        seekBarSound.setProgress((int)(soundP*100));
        initSeekVibrationBar();
    }

    private void setVibrationControlStatus(boolean isChecked){
        llyVibration.setVisibility(isChecked?View.VISIBLE:View.GONE);
        spaceV.setVisibility(isChecked?View.VISIBLE:View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSoftVisible(OnSoftVisibleEvent event) {
        // Closes only when the event says the keyboard was hidden and the panel is actually up.
        if(event.isShow ==false && isShowing()){
            dismiss();
        }
    }

    public void setOnKeySoundVibrationListener(OnKeySoundVibrationListener onKeySoundVibrationListener) {
        this.onKeySoundVibrationListener = onKeySoundVibrationListener;
    }

    public void setWH(int w , int h){
        setWidth(w);
        setHeight(h);
    }
}
