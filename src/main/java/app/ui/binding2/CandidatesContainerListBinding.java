/*
 * Inflates the candidates_container_list layout and resolves twelve child views by ID into public
 * final fields over a RelativeLayout root. Callers either use inflate, which builds the view tree
 * and hands it to bind, or call bind directly on a tree they already hold. bind looks the children
 * up in a fixed order and builds the holder only when every one is found, so no field of an
 * instance is ever null. The holder only keeps references to views that belong to the tree and
 * adds no state of its own.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.pinyin.widiget.CandidateContainer;
import com.barmark.inputmethod.R;

import common.view.BarmakTextView;

public final class CandidatesContainerListBinding implements ViewBinding {

  /**
   * Returned by getRoot; it is the same view that was passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageButton arrowDownEnd;

  @NonNull
  public final ImageButton arrowDownLeft;

  /**
   * Found under the ID candidates_containerv2, not an ID matching the field name.
   */
  @NonNull
  public final CandidateContainer candidatesContainer;

  @NonNull
  public final ImageButton clearBtnEnd;

  @NonNull
  public final ImageButton clearBtnLeft;

  /**
   * Found under the ID divider_line.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivDividerEnd;

  @NonNull
  public final ImageView ivDividerLeft;

  @NonNull
  public final LinearLayout llEnd;

  @NonNull
  public final LinearLayout llSplit;

  /**
   * Found under the ID tv_translate.
   */
  @NonNull
  public final BarmakTextView translateText;

  @NonNull
  public final RecyclerView wordList;

  /**
   * Private, so instances come only from bind, after every argument has passed its null check.
   */
  private CandidatesContainerListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton arrowDownEnd, @NonNull ImageButton arrowDownLeft,
      @NonNull CandidateContainer candidatesContainer, @NonNull ImageButton clearBtnEnd,
      @NonNull ImageButton clearBtnLeft, @NonNull View divider, @NonNull ImageView ivDividerEnd,
      @NonNull ImageView ivDividerLeft, @NonNull LinearLayout llEnd, @NonNull LinearLayout llSplit,
      @NonNull BarmakTextView translateText, @NonNull RecyclerView wordList) {
    this.root = rootView;
    this.arrowDownEnd = arrowDownEnd;
    this.arrowDownLeft = arrowDownLeft;
    this.candidatesContainer = candidatesContainer;
    this.clearBtnEnd = clearBtnEnd;
    this.clearBtnLeft = clearBtnLeft;
    this.divider = divider;
    this.ivDividerEnd = ivDividerEnd;
    this.ivDividerLeft = ivDividerLeft;
    this.llEnd = llEnd;
    this.llSplit = llSplit;
    this.translateText = translateText;
    this.wordList = wordList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * With a null parent, the inflater has no container to build layout parameters from, so the
   * root's layout_ attributes are not applied and the view is left unattached.
   */
  @NonNull
  public static CandidatesContainerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CandidatesContainerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true. This makes inflate return the
    // layout's own root rather than parent, so bind always receives the RelativeLayout. The
    // parent, if given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.candidates_container_list, parent, false);
    // parent is dereferenced on this branch, so it must be non-null whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and its descendants. If two views share an ID, the first match
   * is used.
   */
  @NonNull
  public static CandidatesContainerListBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below.
    int id;
    // id is overwritten before each lookup, so after a break it still holds the ID that failed.
    // For example, if only wordList is absent, the eleven earlier lookups succeed, id is left at
    // R.id.wordList, and the exception names that resource.
    missingId: {
      id = R.id.arrow_down_end;
      ImageButton arrowDownEnd = rootView.findViewById(id);
      if (arrowDownEnd == null) {
        break missingId;
      }

      id = R.id.arrow_down_left;
      ImageButton arrowDownLeft = rootView.findViewById(id);
      if (arrowDownLeft == null) {
        break missingId;
      }

      id = R.id.candidates_containerv2;
      CandidateContainer candidatesContainer = rootView.findViewById(id);
      if (candidatesContainer == null) {
        break missingId;
      }

      id = R.id.clear_btn_end;
      ImageButton clearBtnEnd = rootView.findViewById(id);
      if (clearBtnEnd == null) {
        break missingId;
      }

      id = R.id.clear_btn_left;
      ImageButton clearBtnLeft = rootView.findViewById(id);
      if (clearBtnLeft == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_divider_end;
      ImageView ivDividerEnd = rootView.findViewById(id);
      if (ivDividerEnd == null) {
        break missingId;
      }

      id = R.id.iv_divider_left;
      ImageView ivDividerLeft = rootView.findViewById(id);
      if (ivDividerLeft == null) {
        break missingId;
      }

      id = R.id.ll_end;
      LinearLayout llEnd = rootView.findViewById(id);
      if (llEnd == null) {
        break missingId;
      }

      id = R.id.ll_split;
      LinearLayout llSplit = rootView.findViewById(id);
      if (llSplit == null) {
        break missingId;
      }

      id = R.id.tv_translate;
      BarmakTextView translateText = rootView.findViewById(id);
      if (translateText == null) {
        break missingId;
      }

      id = R.id.wordList;
      RecyclerView wordList = rootView.findViewById(id);
      if (wordList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout, even when every
      // child was found.
      return new CandidatesContainerListBinding((RelativeLayout) rootView, arrowDownEnd,
          arrowDownLeft, candidatesContainer, clearBtnEnd, clearBtnLeft, divider, ivDividerEnd,
          ivDividerLeft, llEnd, llSplit, translateText, wordList);
    }
    // getResourceName gives the package:type/entry form. It throws Resources.NotFoundException if
    // the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
