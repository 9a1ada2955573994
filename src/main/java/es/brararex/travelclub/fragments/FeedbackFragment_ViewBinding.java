/*
 * Binds the topic spinner and the description field of FeedbackFragment from an inflated view and
 * clears them on unbind. Lookups fail at once when an id is missing or the view has the wrong
 * type, and unbind can run only once per binding.
 */
package es.brararex.travelclub.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.brararex.travelclub.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
  private FeedbackFragment target;

  @UiThread
  public FeedbackFragment_ViewBinding(FeedbackFragment target, View source) {
    this.target = target;

    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinnerFeedback, "field 'mSpinner'", Spinner.class);
    target.mDescripcionEditText = Utils.findRequiredViewAsType(source, R.id.feedback_descripcion, "field 'mDescripcionEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpinner = null;
    target.mDescripcionEditText = null;
  }
}
