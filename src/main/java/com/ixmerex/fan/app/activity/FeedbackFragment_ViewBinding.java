/*
 * Binds FeedbackFragment's view fields to the views of its layout and clears them again. The
 * constructor finds each field's view by id in the source view and sets it on the fragment. unbind
 * sets all of the fields back to null and can run only once per binding.
 */
package com.ixmerex.fan.app.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.devspark.robototextview.widget.RobotoEditText;
import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.widget.FanxToolbar;

public class FeedbackFragment_ViewBinding implements Unbinder {
  private FeedbackFragment target;

  @UiThread
  public FeedbackFragment_ViewBinding(FeedbackFragment target, View source) {
    this.target = target;

    // The toolbar is optional, so a layout without one leaves the field null.
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", FanxToolbar.class);
    // Required views throw when the id is missing or the view has another type, with the quoted
    // field name in the message, so a layout change fails at bind time rather than later.
    target.parent = Utils.findRequiredViewAsType(source, R.id.activity_feedback, "field 'parent'", RelativeLayout.class);
    target.feedbackFirstName = Utils.findRequiredViewAsType(source, R.id.feedbackFirstName, "field 'feedbackFirstName'", RobotoEditText.class);
    target.feedbackLastName = Utils.findRequiredViewAsType(source, R.id.feedbackLastName, "field 'feedbackLastName'", RobotoEditText.class);
    target.feedbackEmail = Utils.findRequiredViewAsType(source, R.id.feedbackEmail, "field 'feedbackEmail'", RobotoEditText.class);
    target.feedbackDetail = Utils.findRequiredViewAsType(source, R.id.feedbackDetail, "field 'feedbackDetail'", RobotoEditText.class);
    target.subjectSpinner = Utils.findRequiredViewAsType(source, R.id.subjectSpinner, "field 'subjectSpinner'", Spinner.class);
    target.txt_back = Utils.findRequiredViewAsType(source, R.id.txt_back, "field 'txt_back'", RobotoTextView.class);
    target.txt_send = Utils.findRequiredViewAsType(source, R.id.txt_send, "field 'txt_send'", RobotoTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackFragment target = this.target;
    // A second unbind throws, because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be freed when the fragment's view is destroyed while the
    // fragment itself lives on.
    target.toolbar = null;
    target.parent = null;
    target.feedbackFirstName = null;
    target.feedbackLastName = null;
    target.feedbackEmail = null;
    target.feedbackDetail = null;
    target.subjectSpinner = null;
    target.txt_back = null;
    target.txt_send = null;
  }
}
