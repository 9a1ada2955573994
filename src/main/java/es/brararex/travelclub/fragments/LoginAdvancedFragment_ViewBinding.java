/*
 * Connects LoginAdvancedFragment to its inflated layout. The constructor looks up each required
 * view in source, stores it in the fragment's fields, and wires text watchers and click listeners
 * that forward to the fragment's handler methods. Views that carry a listener are also kept in
 * this object's own fields, because unbind needs them to detach those same listeners later. The
 * constructor runs once per inflated view and unbind once after it; a second unbind throws.
 */
package es.brararex.travelclub.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.brararex.travelclub.R;

public class LoginAdvancedFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  private LoginAdvancedFragment target;

  /**
   * Kept with cardEditWatcher so unbind can remove that exact watcher instance, since
   * removeTextChangedListener matches by instance.
   */
  private View cardEditView;

  private TextWatcher cardEditWatcher;

  private View checkEditView;

  private TextWatcher checkEditWatcher;

  private View rememberPasswordView;

  private View loginButtonView;

  private View cardsDetailView;

  public LoginAdvancedFragment_ViewBinding(final LoginAdvancedFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted description in its message if the id is missing from the
    // layout, so a layout without any of these views fails at bind time rather than later.
    target.mLoginFormView = Utils.findRequiredView(source, R.id.login_form, "field 'mLoginFormView'");
    target.mEmailForm = Utils.findRequiredView(source, R.id.email_form, "field 'mEmailForm'");
    target.mDocumentForm = Utils.findRequiredView(source, R.id.documento_form, "field 'mDocumentForm'");
    target.mCardForm = Utils.findRequiredView(source, R.id.card_form, "field 'mCardForm'");
    target.mPasswordForm = Utils.findRequiredView(source, R.id.password_form, "field 'mPasswordForm'");
    target.mEmailEdit = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'mEmailEdit'", EditText.class);
    target.mDocumentEdit = Utils.findRequiredViewAsType(source, R.id.edit_document, "field 'mDocumentEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edit_card, "field 'mCardEdit' and method 'onChangeNumTarjeta'");
    // castView fails if the view is not an EditText; the untyped reference stays in view for the
    // listener wiring that follows.
    target.mCardEdit = Utils.castView(view, R.id.edit_card, "field 'mCardEdit'", EditText.class);
    cardEditView = view;
    cardEditWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Passes the whole current text after every edit, not just the changed range; the other
        // two callbacks do nothing.
        target.onChangeNumTarjeta(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(cardEditWatcher);
    view = Utils.findRequiredView(source, R.id.edit_check, "field 'mCheckEdit' and method 'onChangeUltNumero'");
    target.mCheckEdit = Utils.castView(view, R.id.edit_check, "field 'mCheckEdit'", EditText.class);
    checkEditView = view;
    checkEditWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onChangeUltNumero(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(checkEditWatcher);
    target.mTickImage = Utils.findRequiredViewAsType(source, R.id.imageTick, "field 'mTickImage'", ImageView.class);
    target.mPasswordEdit = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'mPasswordEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.remember_password_login, "field 'mRememberPassword' and method 'onClickRememberPassword'");
    target.mRememberPassword = view;
    rememberPasswordView = view;
    // The debouncing listener drops repeat clicks that arrive before the next frame, so a double
    // tap reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRememberPassword(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.f_sign_in_button, "field 'mLoginButton' and method 'onClickLogin'");
    target.mLoginButton = Utils.castView(view, R.id.f_sign_in_button, "field 'mLoginButton'", Button.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin(p0);
      }
    });
    // Bound only for its click handler; the fragment gets no field for this view.
    view = Utils.findRequiredView(source, R.id.cards_detail, "method 'onClickCardDetail'");
    cardsDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCardDetail(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginAdvancedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before detaching so that a second unbind call hits the check above instead of
    // repeating the work.
    this.target = null;

    // Nulling the fragment's fields stops it from holding views after unbinding.
    target.mLoginFormView = null;
    target.mEmailForm = null;
    target.mDocumentForm = null;
    target.mCardForm = null;
    target.mPasswordForm = null;
    target.mEmailEdit = null;
    target.mDocumentEdit = null;
    target.mCardEdit = null;
    target.mCheckEdit = null;
    target.mTickImage = null;
    target.mPasswordEdit = null;
    target.mRememberPassword = null;
    target.mLoginButton = null;

    ((TextView) cardEditView).removeTextChangedListener(cardEditWatcher);
    cardEditWatcher = null;
    cardEditView = null;
    ((TextView) checkEditView).removeTextChangedListener(checkEditWatcher);
    checkEditWatcher = null;
    checkEditView = null;
    rememberPasswordView.setOnClickListener(null);
    rememberPasswordView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    cardsDetailView.setOnClickListener(null);
    cardsDetailView = null;
  }
}
