/*
 * Binds pop_voice_record, a RelativeLayout holding a microphone image, a VoiceLineView, three
 * TextViews and two nested RelativeLayouts. inflate creates the tree and passes its root to bind,
 * which finds seven children by id and takes the root itself as rootLayout; all are stored in the
 * final fields of one binding. A missing id makes bind throw with that id's resource name, so a
 * binding exists only when every view was found.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.pinyin.widiget.spark.VoiceLineView;
import com.barmark.inputmethod.R;

public final class PopVoiceRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final ImageView microphoneImage;

  /**
   * The same view as rootView; bind casts the root rather than looking it up by id.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * A custom view found under voicLine; the cast requires that class or a subclass.
   */
  @NonNull
  public final VoiceLineView voiceLineView;

  @NonNull
  public final TextView voiceInfoText;

  @NonNull
  public final TextView voiceTitleText;

  @NonNull
  public final TextView voiceText;

  @NonNull
  public final RelativeLayout waveLayout;

  private PopVoiceRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomLayout, @NonNull ImageView microphoneImage,
      @NonNull RelativeLayout rootLayout, @NonNull VoiceLineView voiceLineView,
      @NonNull TextView voiceInfoText, @NonNull TextView voiceTitleText,
      @NonNull TextView voiceText, @NonNull RelativeLayout waveLayout) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.microphoneImage = microphoneImage;
    this.rootLayout = rootLayout;
    this.voiceLineView = voiceLineView;
    this.voiceInfoText = voiceInfoText;
    this.voiceTitleText = voiceTitleText;
    this.voiceText = voiceText;
    this.waveLayout = waveLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopVoiceRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopVoiceRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; addView below attaches only when the caller asks.
    View root = inflater.inflate(R.layout.pop_voice_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopVoiceRecordBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // If voiceTv is the first absent view, id was set to R.id.voiceTv just before the null check,
    // so the exception names voiceTv even though the five earlier lookups succeeded.
    missingId: {
      id = R.id.bottomRe;
      RelativeLayout bottomLayout = (RelativeLayout) rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.microphoneImg;
      ImageView microphoneImage = (ImageView) rootView.findViewById(id);
      if (microphoneImage == null) {
        break missingId;
      }

      // This step sets no id, so it cannot trigger the missing-view error; a root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.voicLine;
      VoiceLineView voiceLineView = (VoiceLineView) rootView.findViewById(id);
      if (voiceLineView == null) {
        break missingId;
      }

      id = R.id.voiceInfoTv;
      TextView voiceInfoText = (TextView) rootView.findViewById(id);
      if (voiceInfoText == null) {
        break missingId;
      }

      id = R.id.voiceTitleTv;
      TextView voiceTitleText = (TextView) rootView.findViewById(id);
      if (voiceTitleText == null) {
        break missingId;
      }

      id = R.id.voiceTv;
      TextView voiceText = (TextView) rootView.findViewById(id);
      if (voiceText == null) {
        break missingId;
      }

      id = R.id.waveRe;
      RelativeLayout waveLayout = (RelativeLayout) rootView.findViewById(id);
      if (waveLayout == null) {
        break missingId;
      }

      // The root is cast a second time for rootView; it is the same object passed as rootLayout.
      return new PopVoiceRecordBinding((RelativeLayout) rootView, bottomLayout, microphoneImage,
          rootLayout, voiceLineView, voiceInfoText, voiceTitleText, voiceText, waveLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
