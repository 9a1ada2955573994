/*
 * Connects the views of one global-position row to the fields of a ModuleGlobalPositionViewHolder,
 * routes taps on nine of those views to its handler methods, and undoes both in unbind. The
 * constructor looks each view up in source by id and stores it in the matching field of target.
 * Every clickable view is also kept in one of this class's view fields, so unbind can still reach
 * it after the holder's fields are nulled. unbind may run only once: it clears target first, and a
 * second call throws IllegalStateException.
 */
package es.brararex.home.views;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Acts as the Unbinder for one holder instance; the constructor does all the binding, so there is
 * no separate bind step.
 */
public class ModuleGlobalPosition$ModuleGlobalPositionViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; it is non-null from construction until unbind, after which null marks the
   * bindings as released.
   */
  private ModuleGlobalPosition.ModuleGlobalPositionViewHolder target;

  /**
   * This and the eight view fields below each hold one view that got a click listener in the
   * constructor. unbind removes the listener from each of them, including the header view, which
   * has no holder field of its own.
   */
  private View view2131362102;

  private View view2131362537;

  private View view2131362538;

  private View view2131361878;

  private View view2131361955;

  private View view2131361959;

  private View view2131361963;

  private View view2131362352;

  private View view2131362111;

  /**
   * Looks up every view in order, so a layout missing any of these ids fails here with an
   * exception naming the field or method from the description string, before the holder is usable.
   */
  public ModuleGlobalPosition$ModuleGlobalPositionViewHolder_ViewBinding(
      final ModuleGlobalPosition.ModuleGlobalPositionViewHolder target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is written to the holder field and to the matching
    // view field, and gets its listener, before the next lookup overwrites it.
    View view;
    target.info = Utils.findRequiredView(source, R.id.info, "field 'info'");
    target.name = Utils.findRequiredViewAsType(source, es.teldanor.travel.R.id.name, "field 'name'", TextView.class);
    target.points = Utils.findRequiredViewAsType(source, es.teldanor.travel.R.id.points, "field 'points'", TextView.class);
    // group_messages is bound both to a field and to a handler, so its description string names
    // both for the failure message.
    view = Utils.findRequiredView(source, es.teldanor.travel.R.id.group_messages, "field 'group_messages' and method 'onClickGroupMessages'");
    target.group_messages = view;
    view2131362102 = view;
    // DebouncingOnClickListener drops a tap that arrives before the re-enable posted by an earlier
    // tap on any debounced view has run, so a rapid double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGroupMessages(p0);
      }
    });
    target.messages = Utils.findRequiredViewAsType(source, es.teldanor.travel.R.id.messages, "field 'messages'", TextView.class);
    target.messages_label = Utils.findRequiredViewAsType(source, es.teldanor.travel.R.id.messages_label, "field 'messages_label'", TextView.class);
    target.points_main_text = Utils.findRequiredViewAsType(source, es.teldanor.travel.R.id.points_main_text, "field 'points_main_text'", TextView.class);
    target.points_a_label = Utils.findRequiredViewAsType(source, es.teldanor.travel.R.id.points_a_label, "field 'points_a_label'", TextView.class);
    target.points_b_label = Utils.findRequiredViewAsType(source, es.teldanor.travel.R.id.points_b_label, "field 'points_b_label'", TextView.class);
    // The transaction_a and transaction_b handlers read index 0 and index 1 of the holder's
    // transaction list.
    view = Utils.findRequiredView(source, es.teldanor.travel.R.id.transaction_a, "field 'transaction_a' and method 'onClickTransactionA'");
    target.transaction_a = view;
    view2131362537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTransactionA(p0);
      }
    });
    target.date_a = Utils.findRequiredViewAsType(source, es.teldanor.travel.R.id.date_a, "field 'date_a'", TextView.class);
    target.concept_a = Utils.findRequiredViewAsType(source, es.teldanor.travel.R.id.concept_a, "field 'concept_a'", TextView.class);
    target.points_a = Utils.findRequiredViewAsType(source, es.teldanor.travel.R.id.points_a, "field 'points_a'", TextView.class);
    view = Utils.findRequiredView(source, es.teldanor.travel.R.id.transaction_b, "field 'transaction_b' and method 'onClickTransactionB'");
    target.transaction_b = view;
    view2131362538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTransactionB(p0);
      }
    });
    target.date_b = Utils.findRequiredViewAsType(source, es.teldanor.travel.R.id.date_b, "field 'date_b'", TextView.class);
    target.concept_b = Utils.findRequiredViewAsType(source, es.teldanor.travel.R.id.concept_b, "field 'concept_b'", TextView.class);
    target.points_b = Utils.findRequiredViewAsType(source, es.teldanor.travel.R.id.points_b, "field 'points_b'", TextView.class);
    view = Utils.findRequiredView(source, es.teldanor.travel.R.id.all_activity, "field 'all_activity' and method 'onClickAllActivity'");
    target.all_activity = view;
    view2131361878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAllActivity(p0);
      }
    });
    target.all_activity_text = Utils.findRequiredViewAsType(source, es.teldanor.travel.R.id.all_activity_text, "field 'all_activity_text'", TextView.class);
    view = Utils.findRequiredView(source, es.teldanor.travel.R.id.column_a, "field 'column_a' and method 'onClickOfferA'");
    target.column_a = view;
    view2131361955 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped column view is passed through unchanged, so onClickOfferA can read the Offer
        // stored in its tag.
        target.onClickOfferA(p0);
      }
    });
    target.column_a_title = Utils.findRequiredViewAsType(source, es.teldanor.travel.R.id.column_a_title, "field 'column_a_title'", TextView.class);
    target.column_a_points = Utils.findRequiredViewAsType(source, es.teldanor.travel.R.id.column_a_points, "field 'column_a_points'", TextView.class);
    target.column_a_see = Utils.findRequiredViewAsType(source, es.teldanor.travel.R.id.column_a_see, "field 'column_a_see'", TextView.class);
    view = Utils.findRequiredView(source, es.teldanor.travel.R.id.column_b, "field 'column_b' and method 'onClickOfferB'");
    target.column_b = view;
    view2131361959 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOfferB(p0);
      }
    });
    target.column_b_title = Utils.findRequiredViewAsType(source, es.teldanor.travel.R.id.column_b_title, "field 'column_b_title'", TextView.class);
    target.column_b_points = Utils.findRequiredViewAsType(source, es.teldanor.travel.R.id.column_b_points, "field 'column_b_points'", TextView.class);
    target.column_b_see = Utils.findRequiredViewAsType(source, es.teldanor.travel.R.id.column_b_see, "field 'column_b_see'", TextView.class);
    view = Utils.findRequiredView(source, es.teldanor.travel.R.id.column_c, "field 'column_c' and method 'onClickOfferC'");
    target.column_c = view;
    view2131361963 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOfferC(p0);
      }
    });
    target.column_c_title = Utils.findRequiredViewAsType(source, es.teldanor.travel.R.id.column_c_title, "field 'column_c_title'", TextView.class);
    target.column_c_points = Utils.findRequiredViewAsType(source, es.teldanor.travel.R.id.column_c_points, "field 'column_c_points'", TextView.class);
    target.column_c_see = Utils.findRequiredViewAsType(source, es.teldanor.travel.R.id.column_c_see, "field 'column_c_see'", TextView.class);
    target.no_transactions_text = Utils.findRequiredViewAsType(source, es.teldanor.travel.R.id.no_transactions_text, "field 'no_transactions_text'", TextView.class);
    // Tapping the placeholder calls placeholderClicked, which only acts after the holder has shown
    // its error state.
    view = Utils.findRequiredView(source, es.teldanor.travel.R.id.placeholder, "field 'placeholder' and method 'placeholderClicked'");
    target.placeholder = view;
    view2131362352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.placeholderClicked(p0);
      }
    });
    // The progress and text views are stored as plain View, so no type check is made for them.
    target.placeholderProgress = Utils.findRequiredView(source, es.teldanor.travel.R.id.progress, "field 'placeholderProgress'");
    target.placeholderText = Utils.findRequiredView(source, es.teldanor.travel.R.id.placeholder_text, "field 'placeholderText'");
    // header gets a handler but no holder field, so view2131362111 is its only reference here.
    view = Utils.findRequiredView(source, es.teldanor.travel.R.id.header, "method 'onClickHeader'");
    view2131362111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHeader(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target locally so that this.target can be cleared before the holder's fields are.
    ModuleGlobalPosition.ModuleGlobalPositionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing it first makes any later unbind call hit the check above.
    this.target = null;

    // Nulls every bound field on the holder so it no longer refers to the row's views.
    target.info = null;
    target.name = null;
    target.points = null;
    target.group_messages = null;
    target.messages = null;
    target.messages_label = null;
    target.points_main_text = null;
    target.points_a_label = null;
    target.points_b_label = null;
    target.transaction_a = null;
    target.date_a = null;
    target.concept_a = null;
    target.points_a = null;
    target.transaction_b = null;
    target.date_b = null;
    target.concept_b = null;
    target.points_b = null;
    target.all_activity = null;
    target.all_activity_text = null;
    target.column_a = null;
    target.column_a_title = null;
    target.column_a_points = null;
    target.column_a_see = null;
    target.column_b = null;
    target.column_b_title = null;
    target.column_b_points = null;
    target.column_b_see = null;
    target.column_c = null;
    target.column_c_title = null;
    target.column_c_points = null;
    target.column_c_see = null;
    target.no_transactions_text = null;
    target.placeholder = null;
    target.placeholderProgress = null;
    target.placeholderText = null;

    // These view fields were all assigned in the constructor, so none is null here; removing the
    // listeners drops their references to the holder.
    view2131362102.setOnClickListener(null);
    view2131362102 = null;
    view2131362537.setOnClickListener(null);
    view2131362537 = null;
    view2131362538.setOnClickListener(null);
    view2131362538 = null;
    view2131361878.setOnClickListener(null);
    view2131361878 = null;
    view2131361955.setOnClickListener(null);
    view2131361955 = null;
    view2131361959.setOnClickListener(null);
    view2131361959 = null;
    view2131361963.setOnClickListener(null);
    view2131361963 = null;
    view2131362352.setOnClickListener(null);
    view2131362352 = null;
    view2131362111.setOnClickListener(null);
    view2131362111 = null;
  }
}
