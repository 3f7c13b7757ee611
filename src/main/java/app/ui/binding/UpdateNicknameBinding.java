/*
 * Binds the activity_update_nickname layout: an edit field, a hint text, an image, two text views
 * and one plain view under a ConstraintLayout root. inflate and inflateInto produce the root and
 * hand it to bind, which resolves all six views by ID in a fixed order. bind returns a binding
 * only when every view is found. Otherwise it throws a NullPointerException whose message names
 * the first missing ID, so callers get either a complete binding or none.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.fast.R;

import common.view.BarmakEditText;
import common.view.BarmakTextView;

public final class UpdateNicknameBinding implements ViewBinding {

    /**
     * Kept private and exposed through getRoot; bind fills it by casting the passed view, which
     * must therefore be a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BarmakEditText nicknameInput;

    @NonNull
    public final BarmakTextView hintText;

    @NonNull
    public final ImageView avatarView;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final View backgroundView;

    private UpdateNicknameBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull BarmakEditText nicknameInput,
                                  @NonNull BarmakTextView hintText,
                                  @NonNull ImageView avatarView,
                                  @NonNull TextView countText,
                                  @NonNull TextView labelText,
                                  @NonNull View backgroundView) {
        this.rootView = rootView;
        this.nicknameInput = nicknameInput;
        this.hintText = hintText;
        this.avatarView = avatarView;
        this.countText = countText;
        this.labelText = labelText;
        this.backgroundView = backgroundView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UpdateNicknameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateInto(inflater, null, false);
    }

    @NonNull
    public static UpdateNicknameBinding inflateInto(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root rather than the parent, which
        // bind needs. A given parent still supplies layout parameters, and parent must be non-null
        // if attachToParent is true.
        View root = inflater.inflate(R.layout.activity_update_nickname, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UpdateNicknameBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed check fall through to the shared error path, with id
        // set to the ID that failed. For example, if edtNickname, hintText and imageView exist but
        // tvCount does not, the message names tvCount and the later lookups are skipped.
        missingId:
        {
            id = R.id.edtNickname;
            BarmakEditText nicknameInput = rootView.findViewById(id);
            if (nicknameInput != null) {
                id = R.id.hintText;
                BarmakTextView hintText = rootView.findViewById(id);
                if (hintText != null) {
                    id = R.id.imageView;
                    ImageView avatarView = rootView.findViewById(id);
                    if (avatarView != null) {
                        id = R.id.tvCount;
                        TextView countText = rootView.findViewById(id);
                        if (countText != null) {
                            id = R.id.tv_label;
                            TextView labelText = rootView.findViewById(id);
                            if (labelText != null) {
                                id = R.id.viewBg;
                                View backgroundView = rootView.findViewById(id);
                                if (backgroundView != null) {
                                    return new UpdateNicknameBinding((ConstraintLayout) rootView, nicknameInput, hintText, avatarView, countText, labelText, backgroundView);
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
