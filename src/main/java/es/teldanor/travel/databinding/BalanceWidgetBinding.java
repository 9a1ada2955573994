/*
 * Binds the views of the balance_widget layout to typed fields so callers avoid repeated id
 * lookups. Control runs inflate, then bind, then the private constructor: bind casts the root to
 * LinearLayout, looks up the five child views by id in a fixed order, and builds the binding only
 * when every lookup succeeds. If any view is absent, bind throws and no binding is returned. The
 * fields are final and set once in the constructor.
 */
package es.teldanor.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import es.teldanor.travel.R;

public final class BalanceWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, because bind passes the cast root for both parameters; it
   * is the root layout itself, not a child.
   */
  @NonNull
  public final LinearLayout mLinearLayout;

  @NonNull
  public final TextView notLoggedText;

  @NonNull
  public final LinearLayout pointsLayout;

  @NonNull
  public final TextView pointsTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageButton updateButton;

  /**
   * Reached only from bind after all five lookups returned non-null views, so no field is ever
   * null.
   */
  private BalanceWidgetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout mLinearLayout,
      @NonNull TextView notLoggedText, @NonNull LinearLayout pointsLayout,
      @NonNull TextView pointsTextView, @NonNull ProgressBar progressBar,
      @NonNull ImageButton updateButton) {
    this.rootView = rootView;
    this.mLinearLayout = mLinearLayout;
    this.notLoggedText = notLoggedText;
    this.pointsLayout = pointsLayout;
    this.pointsTextView = pointsTextView;
    this.progressBar = progressBar;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BalanceWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the layout is inflated without a parent to resolve its root layout
    // parameters against, and it is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BalanceWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view by hand afterwards, so bind always receives the
    // layout's own root rather than the parent. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.balance_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BalanceWidgetBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the given view is not a LinearLayout.
    LinearLayout mLinearLayout = (LinearLayout) rootView;

    int id;
    // id is assigned before each lookup, so when a break leaves this block it still names the view
    // that was not found.
    missingId: {
      id = R.id.notLoggedText;
      TextView notLoggedText = ViewBindings.findChildViewById(rootView, id);
      if (notLoggedText == null) {
        break missingId;
      }

      id = R.id.pointsLayout;
      LinearLayout pointsLayout = ViewBindings.findChildViewById(rootView, id);
      if (pointsLayout == null) {
        break missingId;
      }

      id = R.id.pointsTextView;
      TextView pointsTextView = ViewBindings.findChildViewById(rootView, id);
      if (pointsTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.updateButton;
      ImageButton updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      return new BalanceWidgetBinding((LinearLayout) rootView, mLinearLayout, notLoggedText,
          pointsLayout, pointsTextView, progressBar, updateButton);
    }
    // The message carries the full resource name from getResourceName, so a layout without
    // pointsTextView reports an id ending in "id/pointsTextView".
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
