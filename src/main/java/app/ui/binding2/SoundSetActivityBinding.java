package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.barmark.inputmethod.R;

import common.support.widget.AppToggleButton;

public final class SoundSetActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout soundLayout;
    @NonNull
    public final LinearLayout vibrationLayout;
    @NonNull
    public final SeekBar soundSeekBar;
    @NonNull
    public final SeekBar vibrationSeekBar;
    /**
     * soundSpace and vibrationSpace are plain View fields bound from spaceS and spaceV, so bind
     * checks only that they exist, not their class.
     */
    @NonNull
    public final View soundSpace;
    @NonNull
    public final View vibrationSpace;
    @NonNull
    public final AppToggleButton soundToggle;
    @NonNull
    public final AppToggleButton vibrationToggle;

    private SoundSetActivityBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout soundLayout,
            @NonNull LinearLayout vibrationLayout, @NonNull SeekBar soundSeekBar, @NonNull SeekBar vibrationSeekBar,
            @NonNull View soundSpace, @NonNull View vibrationSpace, @NonNull AppToggleButton soundToggle,
            @NonNull AppToggleButton vibrationToggle) {
        this.rootView = rootView;
        this.soundLayout = soundLayout;
        this.vibrationLayout = vibrationLayout;
        this.soundSeekBar = soundSeekBar;
        this.vibrationSeekBar = vibrationSeekBar;
        this.soundSpace = soundSpace;
        this.vibrationSpace = vibrationSpace;
        this.soundToggle = soundToggle;
        this.vibrationToggle = vibrationToggle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * For each kind of control, resolves the sound id before the vibration id: llySound,
     * llyVibration, seekBarSound, seekBarVibration, spaceS, spaceV, toggleSound, toggleVibration.
     * The first missing one aborts the bind. For example, a layout with no vibration SeekBar fails
     * at seekBarVibration, even if the spacers and toggles are also absent.
     */
    @NonNull
    public static SoundSetActivityBinding bind(@NonNull View rootView) {
        int id = R.id.llySound;
        // A missing view leaves the block; id then holds the id that was not found
        missingView: {
            LinearLayout llySound = (LinearLayout) rootView.findViewById(id);
            if(llySound == null) {
                break missingView;
            }

            id = R.id.llyVibration;
            LinearLayout llyVibration = (LinearLayout) rootView.findViewById(id);
            if(llyVibration == null) {
                break missingView;
            }

            id = R.id.seekBarSound;
            SeekBar seekBarSound = (SeekBar) rootView.findViewById(id);
            if(seekBarSound == null) {
                break missingView;
            }

            id = R.id.seekBarVibration;
            SeekBar seekBarVibration = (SeekBar) rootView.findViewById(id);
            if(seekBarVibration == null) {
                break missingView;
            }

            id = R.id.spaceS;
            View spaceS = rootView.findViewById(id);
            if(spaceS == null) {
                break missingView;
            }

            id = R.id.spaceV;
            View spaceV = rootView.findViewById(id);
            if(spaceV == null) {
                break missingView;
            }

            // The toggles are cast to AppToggleButton, so a view under these ids that is not an
            // AppToggleButton gives ClassCastException.
            id = R.id.toggleSound;
            AppToggleButton toggleSound = (AppToggleButton) rootView.findViewById(id);
            if(toggleSound == null) {
                break missingView;
            }

            id = R.id.toggleVibration;
            AppToggleButton toggleVibration = (AppToggleButton) rootView.findViewById(id);
            if(toggleVibration == null) {
                break missingView;
            }

            // The root is cast to LinearLayout only after all eight children are found, so a
            // different root class fails with ClassCastException.
            return new SoundSetActivityBinding(((LinearLayout)rootView), llySound, llyVibration, seekBarSound,
                    seekBarVibration, spaceS, spaceV, toggleSound, toggleVibration);
        }

        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @NonNull
    public static SoundSetActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout_ attributes are not applied and the view is returned
        // detached.
        return SoundSetActivityBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static SoundSetActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // bind receives the layout's root, not parent. With attachToParent true, the root is added
        // to parent afterwards, which needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_sound_set_activity, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }

        return SoundSetActivityBinding.bind(root);
    }
}
