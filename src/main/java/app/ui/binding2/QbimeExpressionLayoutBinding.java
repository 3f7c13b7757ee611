/*
 * Binds qbime_expression_layout. inflate builds the view tree, and bind collects a search
 * EditText, its LinearLayout, two RecyclerViews and a close TextView from under the root. The
 * lookups run one after another, and the first absent id ends bind with a NullPointerException
 * that names it, so a returned binding has every field set. Callers reach the two lists and the
 * search controls through the public fields.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.pinyin.widiget.JalnodorExpressionContainer;
import com.barmark.inputmethod.R;

/**
 * Holds the views of R.layout.qbime_expression_layout. Its JalnodorExpressionContainer root is
 * exposed both by getRoot and as container.
 */
public final class QbimeExpressionLayoutBinding implements ViewBinding {
  @NonNull
  private final JalnodorExpressionContainer rootView;

  @NonNull
  public final JalnodorExpressionContainer container;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final LinearLayout searchLayout;

  /**
   * Found under recyclerExpression; it is a separate list from searchList, which comes from
   * rv_search.
   */
  @NonNull
  public final RecyclerView expressionList;

  @NonNull
  public final RecyclerView searchList;

  @NonNull
  public final TextView searchClose;

  private QbimeExpressionLayoutBinding(@NonNull JalnodorExpressionContainer rootView,
      @NonNull JalnodorExpressionContainer container, @NonNull EditText searchEdit,
      @NonNull LinearLayout searchLayout, @NonNull RecyclerView expressionList,
      @NonNull RecyclerView searchList, @NonNull TextView searchClose) {
    this.rootView = rootView;
    this.container = container;
    this.searchEdit = searchEdit;
    this.searchLayout = searchLayout;
    this.expressionList = expressionList;
    this.searchList = searchList;
    this.searchClose = searchClose;
  }

  @Override
  @NonNull
  public JalnodorExpressionContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static QbimeExpressionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbimeExpressionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag leaves attaching to the addView call below, while parent still supplies the
    // root's LayoutParams.
    View root = inflater.inflate(R.layout.qbime_expression_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbimeExpressionLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Example: with et_search, ll_search and recyclerExpression present but rv_search absent, id
    // equals R.id.rv_search at the break, and the message names rv_search.
    missingId: {
      // This cast runs before any id is set, so a root of another type throws ClassCastException
      // before the first lookup and never reaches the missing-view error.
      JalnodorExpressionContainer container = (JalnodorExpressionContainer) rootView;

      id = R.id.et_search;
      EditText searchEdit = (EditText) rootView.findViewById(id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout searchLayout = (LinearLayout) rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.recyclerExpression;
      RecyclerView expressionList = (RecyclerView) rootView.findViewById(id);
      if (expressionList == null) {
        break missingId;
      }

      id = R.id.rv_search;
      RecyclerView searchList = (RecyclerView) rootView.findViewById(id);
      if (searchList == null) {
        break missingId;
      }

      id = R.id.tv_search_close;
      TextView searchClose = (TextView) rootView.findViewById(id);
      if (searchClose == null) {
        break missingId;
      }

      // The root is cast again for rootView; it is the same object as container.
      return new QbimeExpressionLayoutBinding((JalnodorExpressionContainer) rootView, container,
          searchEdit, searchLayout, expressionList, searchList, searchClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
