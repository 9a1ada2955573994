/*
 * Connects LoginAdvancedActivity's view fields to the activity_login_advanced layout and sends
 * clicks on four views to its handler methods. The constructor looks up each view by id, assigns
 * the fields and keeps the clicked views so their listeners can be removed later. unbind undoes
 * all of it once; a second call throws IllegalStateException. ButterKnife.bind in onCreate creates
 * this binding.
 */
package es.brararex.travelclub.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.brararex.travelclub.R;

public class LoginAdvancedActivity_ViewBinding implements Unbinder {
  private LoginAdvancedActivity target;

  private View questionView;
  private View signInButtonView;
  private View signUpButtonView;
  private View rememberPasswordView;

  /**
   * Looks up views from the window's decor view, so setContentView must already have run.
   */
  public LoginAdvancedActivity_ViewBinding(LoginAdvancedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginAdvancedActivity_ViewBinding(final LoginAdvancedActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description when the id is absent from the layout.
    target.cardQuickLogin = Utils.findRequiredView(source, R.id.card_quick_login, "field 'cardQuickLogin'");
    target.cardLogin = Utils.findRequiredView(source, R.id.card_login, "field 'cardLogin'");
    target.letterText = Utils.findRequiredViewAsType(source, R.id.header_letter_text, "field 'letterText'", TextView.class);
    target.labelHello = Utils.findRequiredViewAsType(source, R.id.label_hello, "field 'labelHello'", TextView.class);
    // The question view is both a bound field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.question, "field 'question' and method 'questionClicked'");
    target.question = Utils.castView(view, R.id.question, "field 'question'", TextView.class);
    questionView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so one tap starts one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.questionClicked(p0);
      }
    });
    target.passwordQuickLogin = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'passwordQuickLogin'", EditText.class);
    // The three buttons are not fields on the activity; they are kept here only so unbind can
    // remove their listeners.
    view = Utils.findRequiredView(source, R.id.sign_in_button, "method 'loginClicked'");
    signInButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_up_button, "method 'signUpClicked'");
    signUpButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signUpClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.remember_password_login, "method 'onClickRememberPassword'");
    rememberPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRememberPassword(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginAdvancedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, which is what makes a repeated unbind throw.
    this.target = null;

    target.cardQuickLogin = null;
    target.cardLogin = null;
    target.letterText = null;
    target.labelHello = null;
    target.question = null;
    target.passwordQuickLogin = null;

    // Each listener captures the activity, so removing them stops the views from holding a
    // reference to it.
    questionView.setOnClickListener(null);
    questionView = null;
    signInButtonView.setOnClickListener(null);
    signInButtonView = null;
    signUpButtonView.setOnClickListener(null);
    signUpButtonView = null;
    rememberPasswordView.setOnClickListener(null);
    rememberPasswordView = null;
  }
}
