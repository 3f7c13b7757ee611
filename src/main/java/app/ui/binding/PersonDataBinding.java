/*
 * Binds the activity_person_data screen to typed fields: the root, four numbered row containers
 * plus clInfo, five images and eight text labels. The holder is built either by inflate, which
 * creates the tree and calls bind, or by calling bind directly on a view from elsewhere. bind
 * walks eighteen lookups in a fixed order, stops at the first null and reports that child's
 * resource name. Only when every child exists does it build the holder, whose fields are final and
 * non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.fast.R;

import common.view.BarmakTextView;

/**
 * @descScription 个人资料布局绑定
 */
public final class PersonDataBinding implements ViewBinding {

    /**
     * Returned by getRoot. bind stores the same view object here and in root.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout clInfo;
    /**
     * Alias of rootLayout. Both receive the cast rootView, so any change made through one is
     * visible through the other.
     */
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView ivEnterBirthday;
    @NonNull
    public final ImageView ivEnterHead;
    @NonNull
    public final ImageView ivEnterNickName;
    @NonNull
    public final ImageView ivEnterSex;
    @NonNull
    public final ImageView ivFifth;
    @NonNull
    public final BarmakTextView tvBirthdayTitle;
    @NonNull
    public final BarmakTextView tvFifth;
    @NonNull
    public final BarmakTextView tvFirst;
    @NonNull
    public final BarmakTextView tvFourth;
    @NonNull
    public final BarmakTextView tvHeadTitle;
    @NonNull
    public final BarmakTextView tvNickNameTitle;
    @NonNull
    public final BarmakTextView tvSexTitle;
    @NonNull
    public final BarmakTextView tvThird;
    @NonNull
    public final ConstraintLayout firstLayout;
    @NonNull
    public final ConstraintLayout fourthLayout;
    @NonNull
    public final ConstraintLayout secondLayout;
    @NonNull
    public final ConstraintLayout thirdLayout;

    /**
     * Twenty positional parameters with long runs of the same type, so an argument swapped in bind
     * still compiles. The order here also differs from the field declarations and must be matched
     * exactly by the single call in bind.
     */
    private PersonDataBinding(@NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout root,
                              @NonNull ConstraintLayout firstLayout, @NonNull ConstraintLayout secondLayout,
                              @NonNull ConstraintLayout clInfo, @NonNull ConstraintLayout thirdLayout,
                              @NonNull ConstraintLayout fourthLayout, @NonNull ImageView ivEnterBirthday,
                              @NonNull ImageView ivEnterHead, @NonNull ImageView ivEnterNickName,
                              @NonNull ImageView ivEnterSex, @NonNull ImageView ivFifth,
                              @NonNull BarmakTextView tvFirst, @NonNull BarmakTextView tvBirthdayTitle,
                              @NonNull BarmakTextView tvHeadTitle, @NonNull BarmakTextView tvThird,
                              @NonNull BarmakTextView tvFourth, @NonNull BarmakTextView tvNickNameTitle,
                              @NonNull BarmakTextView tvFifth, @NonNull BarmakTextView tvSexTitle) {
        this.rootLayout = rootLayout;
        this.root = root;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.clInfo = clInfo;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.ivEnterBirthday = ivEnterBirthday;
        this.ivEnterHead = ivEnterHead;
        this.ivEnterNickName = ivEnterNickName;
        this.ivEnterSex = ivEnterSex;
        this.ivFifth = ivFifth;
        this.tvFirst = tvFirst;
        this.tvBirthdayTitle = tvBirthdayTitle;
        this.tvHeadTitle = tvHeadTitle;
        this.tvThird = tvThird;
        this.tvFourth = tvFourth;
        this.tvNickNameTitle = tvNickNameTitle;
        this.tvFifth = tvFifth;
        this.tvSexTitle = tvSexTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PersonDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PersonDataBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params. The view is attached afterward when
        // attachToParent is true, and a null parent in that case throws at addView.
        View root = inflater.inflate(R.layout.activity_person_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PersonDataBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first missing one breaks out to the error below.
        int id;
        missingId:
        {
            // This cast runs before any lookup. A root of another type fails with
            // ClassCastException at once, before any missing child can be reported.
            ConstraintLayout root = (ConstraintLayout) rootView;

            // Containers are checked first, then images, then labels. With several children
            // missing, the error names only the earliest one in this sequence.
            id = 2131296513;
            ConstraintLayout firstLayout = rootView.findViewById(id);
            if (firstLayout == null) {
                break missingId;
            }

            id = 2131296521;
            ConstraintLayout secondLayout = rootView.findViewById(id);
            if (secondLayout == null) {
                break missingId;
            }

            // Some ids here are R.id constants and others are integer literals. findViewById
            // compares only the integer, so both forms behave the same.
            id = R.id.clInfo;
            ConstraintLayout clInfo = rootView.findViewById(id);
            if (clInfo == null) {
                break missingId;
            }

            id = 2131296523;
            ConstraintLayout thirdLayout = rootView.findViewById(id);
            if (thirdLayout == null) {
                break missingId;
            }

            id = 2131296529;
            ConstraintLayout fourthLayout = rootView.findViewById(id);
            if (fourthLayout == null) {
                break missingId;
            }

            // The four ivEnter images are looked up in the same order as their parameters. A
            // missing one stops the walk before any label is checked.
            id = R.id.ivEnterBirthday;
            ImageView ivEnterBirthday = rootView.findViewById(id);
            if (ivEnterBirthday == null) {
                break missingId;
            }

            id = R.id.ivEnterHead;
            ImageView ivEnterHead = rootView.findViewById(id);
            if (ivEnterHead == null) {
                break missingId;
            }

            id = R.id.ivEnterNickName;
            ImageView ivEnterNickName = rootView.findViewById(id);
            if (ivEnterNickName == null) {
                break missingId;
            }

            id = R.id.ivEnterSex;
            ImageView ivEnterSex = rootView.findViewById(id);
            if (ivEnterSex == null) {
                break missingId;
            }

            id = 2131296900;
            ImageView ivFifth = rootView.findViewById(id);
            if (ivFifth == null) {
                break missingId;
            }

            // From here on the lookups are for text labels. A missing label is reported only if
            // every container and image above was found.
            id = 2131297389;
            BarmakTextView tvFirst = rootView.findViewById(id);
            if (tvFirst == null) {
                break missingId;
            }

            id = R.id.tvBirthdayTitle;
            BarmakTextView tvBirthdayTitle = rootView.findViewById(id);
            if (tvBirthdayTitle == null) {
                break missingId;
            }

            id = R.id.tvHeadTitle;
            BarmakTextView tvHeadTitle = rootView.findViewById(id);
            if (tvHeadTitle == null) {
                break missingId;
            }

            id = 2131297424;
            BarmakTextView tvThird = rootView.findViewById(id);
            if (tvThird == null) {
                break missingId;
            }

            id = 2131297432;
            BarmakTextView tvFourth = rootView.findViewById(id);
            if (tvFourth == null) {
                break missingId;
            }

            id = R.id.tvNickNameTitle;
            BarmakTextView tvNickNameTitle = rootView.findViewById(id);
            if (tvNickNameTitle == null) {
                break missingId;
            }

            id = 2131297453;
            BarmakTextView tvFifth = rootView.findViewById(id);
            if (tvFifth == null) {
                break missingId;
            }

            id = R.id.tvSexTitle;
            BarmakTextView tvSexTitle = rootView.findViewById(id);
            if (tvSexTitle == null) {
                break missingId;
            }

            // The cast root is passed twice, once as rootLayout and once as root, so the holder
            // keeps two references to one view.
            return new PersonDataBinding((ConstraintLayout) rootView, root, firstLayout, secondLayout,
                    clInfo, thirdLayout, fourthLayout, ivEnterBirthday, ivEnterHead, ivEnterNickName,
                    ivEnterSex, ivFifth, tvFirst, tvBirthdayTitle, tvHeadTitle, tvThird, tvFourth,
                    tvNickNameTitle, tvFifth, tvSexTitle);
        }
        // If the stored id does not exist in the app's resources, getResourceName throws
        // Resources.NotFoundException instead of letting the NullPointerException below be raised.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
