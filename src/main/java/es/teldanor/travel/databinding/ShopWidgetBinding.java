/*
 * Binds the views of the shop_widget layout to typed fields: a root LinearLayout, an enter Button,
 * an info TextView, a ProgressBar, two LinearLayouts and eight ImageButtons. The inflate overloads
 * create the view tree and hand it to bind, which casts the root, resolves each child by id in
 * declaration order, and calls the private constructor only when all thirteen lookups succeed. A
 * missing view stops bind at the first failed lookup and raises an exception naming that id. The
 * fields are final and set once, so a binding always refers to one fixed view tree.
 */
package es.teldanor.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import es.teldanor.travel.R;

public final class ShopWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView: bind passes the cast root twice, so this is not a separate child
   * layout.
   */
  @NonNull
  public final LinearLayout baseLayout;

  @NonNull
  public final Button enter;

  @NonNull
  public final TextView info;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout row1;

  @NonNull
  public final LinearLayout row2;

  @NonNull
  public final ImageButton shop1;

  @NonNull
  public final ImageButton shop2;

  @NonNull
  public final ImageButton shop3;

  @NonNull
  public final ImageButton shop4;

  @NonNull
  public final ImageButton shop5;

  @NonNull
  public final ImageButton shop6;

  @NonNull
  public final ImageButton shop7;

  @NonNull
  public final ImageButton shop8;

  /**
   * Called only by bind once every child lookup has returned a view, which keeps all fourteen
   * fields non-null.
   */
  private ShopWidgetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout baseLayout,
      @NonNull Button enter, @NonNull TextView info, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout row1, @NonNull LinearLayout row2, @NonNull ImageButton shop1,
      @NonNull ImageButton shop2, @NonNull ImageButton shop3, @NonNull ImageButton shop4,
      @NonNull ImageButton shop5, @NonNull ImageButton shop6, @NonNull ImageButton shop7,
      @NonNull ImageButton shop8) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.enter = enter;
    this.info = info;
    this.progressBar = progressBar;
    this.row1 = row1;
    this.row2 = row2;
    this.shop1 = shop1;
    this.shop2 = shop2;
    this.shop3 = shop3;
    this.shop4 = shop4;
    this.shop5 = shop5;
    this.shop6 = shop6;
    this.shop7 = shop7;
    this.shop8 = shop8;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated tree is not attached and its root layout parameters have no
    // parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; when attachToParent is true the code adds it
    // explicitly, which needs a non-null parent. Either way bind gets the inflated root, not the
    // parent.
    View root = inflater.inflate(R.layout.shop_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopWidgetBinding bind(@NonNull View rootView) {
    // Throws ClassCastException when the root is not a LinearLayout, before any child lookup runs.
    LinearLayout baseLayout = (LinearLayout) rootView;

    int id;
    // Each lookup sets id first, so on break the variable holds the id that failed. Lookups run
    // enter, info, progressBar, row1, row2, then shop1 to shop8; if shop3 and shop7 are both
    // absent, only shop3 is reported.
    missingId: {
      id = R.id.enter;
      Button enter = ViewBindings.findChildViewById(rootView, id);
      if (enter == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.row1;
      LinearLayout row1 = ViewBindings.findChildViewById(rootView, id);
      if (row1 == null) {
        break missingId;
      }

      id = R.id.row2;
      LinearLayout row2 = ViewBindings.findChildViewById(rootView, id);
      if (row2 == null) {
        break missingId;
      }

      id = R.id.shop1;
      ImageButton shop1 = ViewBindings.findChildViewById(rootView, id);
      if (shop1 == null) {
        break missingId;
      }

      id = R.id.shop2;
      ImageButton shop2 = ViewBindings.findChildViewById(rootView, id);
      if (shop2 == null) {
        break missingId;
      }

      id = R.id.shop3;
      ImageButton shop3 = ViewBindings.findChildViewById(rootView, id);
      if (shop3 == null) {
        break missingId;
      }

      id = R.id.shop4;
      ImageButton shop4 = ViewBindings.findChildViewById(rootView, id);
      if (shop4 == null) {
        break missingId;
      }

      id = R.id.shop5;
      ImageButton shop5 = ViewBindings.findChildViewById(rootView, id);
      if (shop5 == null) {
        break missingId;
      }

      id = R.id.shop6;
      ImageButton shop6 = ViewBindings.findChildViewById(rootView, id);
      if (shop6 == null) {
        break missingId;
      }

      id = R.id.shop7;
      ImageButton shop7 = ViewBindings.findChildViewById(rootView, id);
      if (shop7 == null) {
        break missingId;
      }

      id = R.id.shop8;
      ImageButton shop8 = ViewBindings.findChildViewById(rootView, id);
      if (shop8 == null) {
        break missingId;
      }

      // The root is passed both as rootView and as baseLayout.
      return new ShopWidgetBinding((LinearLayout) rootView, baseLayout, enter, info, progressBar,
          row1, row2, shop1, shop2, shop3, shop4, shop5, shop6, shop7, shop8);
    }
    // Reached only through a break; getResourceName turns the int id into its full resource name,
    // so the message ends in, for example, "id/shop3".
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
