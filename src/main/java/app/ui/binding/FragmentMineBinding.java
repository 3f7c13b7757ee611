/*
 * Looks up every required child of the "mine" screen layout once and keeps each as a typed public
 * final field. The fields cover entry rows, cards, large and small header images, a scroll view
 * and many text views. Callers either inflate the layout through one of the inflate overloads or
 * hand an existing root to bind. bind fetches the children in a fixed order and constructs the
 * binding only if all of them exist. If one is absent, the loop of lookups stops there and a
 * NullPointerException names that view's resource, so an instance never holds a null child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.fast.R;

import common.view.BarmakTextView;

/**
 * View Binding for FragmentMine.
 */
public final class FragmentMineBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Every public field is non-null once an instance exists, because the private constructor is
     * reached only from bind after each lookup has succeeded. Fields are final, so a binding stays
     * tied to the one view tree it was built from.
     */
    @NonNull
    public final RelativeLayout entryLayout1;
    @NonNull
    public final RelativeLayout entryLayout2;
    @NonNull
    public final ImageView cacheSizeLeftIcon;
    @NonNull
    public final CardView cardView1;
    @NonNull
    public final CardView cardView2;
    @NonNull
    public final CardView cardView3;
    @NonNull
    public final RelativeLayout entryLayout3;
    @NonNull
    public final ImageView headImage;
    @NonNull
    public final View headBackground;
    @NonNull
    public final ImageView headIcon;
    @NonNull
    public final ImageView minHeadImage;
    @NonNull
    public final View minHeadBackground;
    @NonNull
    public final ImageView minHeadIcon;
    @NonNull
    public final RelativeLayout minHeadIconLayout;
    @NonNull
    public final LinearLayout minHeadLayout;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final RelativeLayout entryLayout4;
    @NonNull
    public final RelativeLayout entryLayout5;
    @NonNull
    public final ImageView switchLeftIcon;
    @NonNull
    public final RelativeLayout entryLayout6;
    @NonNull
    public final RelativeLayout entryLayout7;
    @NonNull
    public final BarmakTextView titleText;
    @NonNull
    public final BarmakTextView itemText1;
    @NonNull
    public final BarmakTextView itemText2;
    @NonNull
    public final BarmakTextView itemText3;
    @NonNull
    public final BarmakTextView itemText4;
    @NonNull
    public final BarmakTextView itemText5;
    @NonNull
    public final BarmakTextView itemText6;
    @NonNull
    public final BarmakTextView itemText7;
    @NonNull
    public final BarmakTextView itemText8;
    @NonNull
    public final BarmakTextView itemText9;
    @NonNull
    public final ImageView itemIcon;
    @NonNull
    public final BarmakTextView itemText10;
    @NonNull
    public final BarmakTextView itemText11;
    @NonNull
    public final BarmakTextView itemText12;
    @NonNull
    public final BarmakTextView itemText13;
    @NonNull
    public final BarmakTextView itemText14;

    /**
     * Parameters are matched to the call in bind by position only. Several share a type, such as
     * the RelativeLayout rows and the BarmakTextView texts, so swapping two of them still compiles
     * but wires the wrong view to a field. Adding a view means adding a field, a parameter, an
     * assignment, a lookup block and a call argument in matching positions.
     */
    private FragmentMineBinding(@NonNull ConstraintLayout rootView,
            @NonNull RelativeLayout entryLayout1, @NonNull RelativeLayout entryLayout2,
            @NonNull ImageView cacheSizeLeftIcon, @NonNull CardView cardView1,
            @NonNull CardView cardView2, @NonNull CardView cardView3,
            @NonNull RelativeLayout entryLayout3, @NonNull ImageView headImage,
            @NonNull View headBackground, @NonNull ImageView headIcon,
            @NonNull ImageView minHeadImage, @NonNull View minHeadBackground,
            @NonNull ImageView minHeadIcon, @NonNull RelativeLayout minHeadIconLayout,
            @NonNull LinearLayout minHeadLayout, @NonNull NestedScrollView scrollView,
            @NonNull RelativeLayout entryLayout4, @NonNull RelativeLayout entryLayout5,
            @NonNull ImageView switchLeftIcon, @NonNull RelativeLayout entryLayout6,
            @NonNull RelativeLayout entryLayout7, @NonNull BarmakTextView titleText,
            @NonNull BarmakTextView itemText1, @NonNull BarmakTextView itemText2,
            @NonNull BarmakTextView itemText3, @NonNull BarmakTextView itemText4,
            @NonNull BarmakTextView itemText5, @NonNull BarmakTextView itemText6,
            @NonNull BarmakTextView itemText7, @NonNull BarmakTextView itemText8,
            @NonNull BarmakTextView itemText9, @NonNull ImageView itemIcon,
            @NonNull BarmakTextView itemText10, @NonNull BarmakTextView itemText11,
            @NonNull BarmakTextView itemText12, @NonNull BarmakTextView itemText13,
            @NonNull BarmakTextView itemText14) {
        this.rootView = rootView;
        this.entryLayout1 = entryLayout1;
        this.entryLayout2 = entryLayout2;
        this.cacheSizeLeftIcon = cacheSizeLeftIcon;
        this.cardView1 = cardView1;
        this.cardView2 = cardView2;
        this.cardView3 = cardView3;
        this.entryLayout3 = entryLayout3;
        this.headImage = headImage;
        this.headBackground = headBackground;
        this.headIcon = headIcon;
        this.minHeadImage = minHeadImage;
        this.minHeadBackground = minHeadBackground;
        this.minHeadIcon = minHeadIcon;
        this.minHeadIconLayout = minHeadIconLayout;
        this.minHeadLayout = minHeadLayout;
        this.scrollView = scrollView;
        this.entryLayout4 = entryLayout4;
        this.entryLayout5 = entryLayout5;
        this.switchLeftIcon = switchLeftIcon;
        this.entryLayout6 = entryLayout6;
        this.entryLayout7 = entryLayout7;
        this.titleText = titleText;
        this.itemText1 = itemText1;
        this.itemText2 = itemText2;
        this.itemText3 = itemText3;
        this.itemText4 = itemText4;
        this.itemText5 = itemText5;
        this.itemText6 = itemText6;
        this.itemText7 = itemText7;
        this.itemText8 = itemText8;
        this.itemText9 = itemText9;
        this.itemIcon = itemIcon;
        this.itemText10 = itemText10;
        this.itemText11 = itemText11;
        this.itemText12 = itemText12;
        this.itemText13 = itemText13;
        this.itemText14 = itemText14;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same view that bind received, already cast to ConstraintLayout there.
        return rootView;
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and nothing
        // is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while still asking the inflater not to attach lets the parent's layout
        // params be applied to the root. Attaching is then done by hand below, so bind always
        // receives the layout root rather than the parent.
        View root = inflater.inflate(R.layout.fragment_mine, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, which requires a non-null parent. A null
            // parent here throws a NullPointerException before any binding is built.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMineBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so the error path after it can read the id of the
        // lookup that failed. Each step assigns id before calling findViewById, so at a break it
        // always holds the missing view's id.
        int id;
        // Any missing view breaks out to the error below.
        missingId: {
            // Literal ids and R.id constants are looked up the same way; findViewById checks the
            // root and then its descendants for a matching id.
            id = 2131297052;
            // The cast runs before the null check. A view that exists with an incompatible class
            // therefore throws ClassCastException, not the missing-view message; only a true
            // absence reaches the break.
            RelativeLayout entryLayout1 = (RelativeLayout) rootView.findViewById(id);
            if (entryLayout1 == null) {
                break missingId;
            }

            id = 2131297053;
            RelativeLayout entryLayout2 = (RelativeLayout) rootView.findViewById(id);
            if (entryLayout2 == null) {
                break missingId;
            }

            // Worked case: if the first two rows are found but this view is absent, id equals
            // R.id.mine_cachesize_lefticon at the break. The thrown message then ends with that
            // resource's name, and the remaining lookups never run.
            id = R.id.mine_cachesize_lefticon;
            ImageView cacheSizeLeftIcon = (ImageView) rootView.findViewById(id);
            if (cacheSizeLeftIcon == null) {
                break missingId;
            }

            id = R.id.mine_cardview1;
            CardView cardView1 = (CardView) rootView.findViewById(id);
            if (cardView1 == null) {
                break missingId;
            }

            id = R.id.mine_cardview2;
            CardView cardView2 = (CardView) rootView.findViewById(id);
            if (cardView2 == null) {
                break missingId;
            }

            id = R.id.mine_cardview3;
            CardView cardView3 = (CardView) rootView.findViewById(id);
            if (cardView3 == null) {
                break missingId;
            }

            id = 2131297058;
            RelativeLayout entryLayout3 = (RelativeLayout) rootView.findViewById(id);
            if (entryLayout3 == null) {
                break missingId;
            }

            id = 2131297043;
            ImageView headImage = (ImageView) rootView.findViewById(id);
            if (headImage == null) {
                break missingId;
            }

            id = R.id.mineHeadBg;
            // Kept as a plain View with no cast, so the layout may use any view class here without
            // breaking bind.
            View headBackground = rootView.findViewById(id);
            if (headBackground == null) {
                break missingId;
            }

            id = 2131297045;
            ImageView headIcon = (ImageView) rootView.findViewById(id);
            if (headIcon == null) {
                break missingId;
            }

            id = R.id.mineMinHead;
            ImageView minHeadImage = (ImageView) rootView.findViewById(id);
            if (minHeadImage == null) {
                break missingId;
            }

            id = R.id.mineMinHeadBg;
            // Like the large header background, this one is uncast, so only its presence is
            // checked.
            View minHeadBackground = rootView.findViewById(id);
            if (minHeadBackground == null) {
                break missingId;
            }

            id = 2131297048;
            ImageView minHeadIcon = (ImageView) rootView.findViewById(id);
            if (minHeadIcon == null) {
                break missingId;
            }

            id = R.id.mineMinHead_icon_layout;
            RelativeLayout minHeadIconLayout = (RelativeLayout) rootView.findViewById(id);
            if (minHeadIconLayout == null) {
                break missingId;
            }

            id = R.id.mineMinHead_layout;
            LinearLayout minHeadLayout = (LinearLayout) rootView.findViewById(id);
            if (minHeadLayout == null) {
                break missingId;
            }

            id = R.id.mine_ScrollView;
            NestedScrollView scrollView = (NestedScrollView) rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            id = 2131297059;
            RelativeLayout entryLayout4 = (RelativeLayout) rootView.findViewById(id);
            if (entryLayout4 == null) {
                break missingId;
            }

            id = 2131297060;
            RelativeLayout entryLayout5 = (RelativeLayout) rootView.findViewById(id);
            if (entryLayout5 == null) {
                break missingId;
            }

            id = R.id.mine_switch_lefticon;
            ImageView switchLeftIcon = (ImageView) rootView.findViewById(id);
            if (switchLeftIcon == null) {
                break missingId;
            }

            id = 2131297062;
            RelativeLayout entryLayout6 = (RelativeLayout) rootView.findViewById(id);
            if (entryLayout6 == null) {
                break missingId;
            }

            id = 2131297063;
            RelativeLayout entryLayout7 = (RelativeLayout) rootView.findViewById(id);
            if (entryLayout7 == null) {
                break missingId;
            }

            id = 2131297472;
            // From here most lookups are cast to BarmakTextView, so each matching layout element
            // must be that class or a subclass of it.
            BarmakTextView titleText = (BarmakTextView) rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131297502;
            BarmakTextView itemText1 = (BarmakTextView) rootView.findViewById(id);
            if (itemText1 == null) {
                break missingId;
            }

            id = 2131297503;
            BarmakTextView itemText2 = (BarmakTextView) rootView.findViewById(id);
            if (itemText2 == null) {
                break missingId;
            }

            id = 2131297504;
            BarmakTextView itemText3 = (BarmakTextView) rootView.findViewById(id);
            if (itemText3 == null) {
                break missingId;
            }

            id = 2131297505;
            BarmakTextView itemText4 = (BarmakTextView) rootView.findViewById(id);
            if (itemText4 == null) {
                break missingId;
            }

            // itemText5 and itemText6 are fetched after itemText1 to itemText4 although their ids
            // are numerically smaller. Only the order of these blocks, not the id values, decides
            // which missing view is reported first.
            id = 2131297500;
            BarmakTextView itemText5 = (BarmakTextView) rootView.findViewById(id);
            if (itemText5 == null) {
                break missingId;
            }

            id = 2131297501;
            BarmakTextView itemText6 = (BarmakTextView) rootView.findViewById(id);
            if (itemText6 == null) {
                break missingId;
            }

            id = 2131297506;
            BarmakTextView itemText7 = (BarmakTextView) rootView.findViewById(id);
            if (itemText7 == null) {
                break missingId;
            }

            id = 2131297507;
            BarmakTextView itemText8 = (BarmakTextView) rootView.findViewById(id);
            if (itemText8 == null) {
                break missingId;
            }

            id = 2131297508;
            BarmakTextView itemText9 = (BarmakTextView) rootView.findViewById(id);
            if (itemText9 == null) {
                break missingId;
            }

            id = 2131297509;
            // The one ImageView among the item text views; changing this element to a text view in
            // the layout would throw ClassCastException here.
            ImageView itemIcon = (ImageView) rootView.findViewById(id);
            if (itemIcon == null) {
                break missingId;
            }

            id = 2131297510;
            BarmakTextView itemText10 = (BarmakTextView) rootView.findViewById(id);
            if (itemText10 == null) {
                break missingId;
            }

            id = 2131297511;
            BarmakTextView itemText11 = (BarmakTextView) rootView.findViewById(id);
            if (itemText11 == null) {
                break missingId;
            }

            id = 2131297512;
            BarmakTextView itemText12 = (BarmakTextView) rootView.findViewById(id);
            if (itemText12 == null) {
                break missingId;
            }

            id = 2131297513;
            BarmakTextView itemText13 = (BarmakTextView) rootView.findViewById(id);
            if (itemText13 == null) {
                break missingId;
            }

            id = 2131297514;
            BarmakTextView itemText14 = (BarmakTextView) rootView.findViewById(id);
            if (itemText14 == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after all children were found. A root of
            // another type therefore throws ClassCastException even when every child lookup
            // succeeded.
            return new FragmentMineBinding((ConstraintLayout) rootView, entryLayout1,
                    entryLayout2, cacheSizeLeftIcon, cardView1, cardView2, cardView3,
                    entryLayout3, headImage, headBackground, headIcon, minHeadImage,
                    minHeadBackground, minHeadIcon, minHeadIconLayout, minHeadLayout, scrollView,
                    entryLayout4, entryLayout5, switchLeftIcon, entryLayout6,
                    entryLayout7, titleText, itemText1, itemText2, itemText3,
                    itemText4, itemText5, itemText6, itemText7, itemText8,
                    itemText9, itemIcon, itemText10, itemText11, itemText12,
                    itemText13, itemText14);
        }
        // getResourceName turns the failing id into the resource's full name, in the form
        // package:type/entry. For an id with no resource entry, it throws
        // Resources.NotFoundException instead of producing a message.
        String message = rootView.getResources().getResourceName(id);
        // Callers see a single NullPointerException naming only the first absent view; views later
        // in the order are never checked.
        throw new NullPointerException("Missing required view with ID: ".concat(message));
    }
}
