/*
 * Connects PromotionFragment's annotated view fields and its click handler to the inflated layout.
 * The constructor looks up each required view in source by id and stores it in the fragment.
 * Butter Knife's Utils throws if a view is missing or has the wrong type. The audio container's
 * clicks are routed through a debouncing listener to onAudioContainerClick. unbind reverses this:
 * it clears every field, detaches that listener, then lets the base class clear its own bindings.
 */
package com.ixmerex.fan.app.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.widget.FanxToolbar;

public class PromotionFragment_ViewBinding extends ScrollableLeafFragment_ViewBinding {
  /**
   * Cleared by unbind. A null value means the bindings are already gone.
   */
  private PromotionFragment target;

  /**
   * Kept only so unbind can remove the click listener it was given.
   */
  private View audioContainerView;

  @UiThread
  public PromotionFragment_ViewBinding(final PromotionFragment target, View source) {
    // The base class binds its own fields, such as the image the fragment uses, before these.
    super(target, source);

    this.target = target;

    View view;
    target.baseLayout = Utils.findRequiredViewAsType(source, R.id.baseLayout, "field 'baseLayout'", FrameLayout.class);
    target.promoName = Utils.findRequiredViewAsType(source, R.id.promoName, "field 'promoName'", RobotoTextView.class);
    target.expirationDate = Utils.findRequiredViewAsType(source, R.id.expirationDate, "field 'expirationDate'", RobotoTextView.class);
    target.merchantUrl = Utils.findRequiredViewAsType(source, R.id.merchantUrl, "field 'merchantUrl'", RobotoTextView.class);
    // One lookup serves both the field and the click method, and the error text names both.
    view = Utils.findRequiredView(source, R.id.audioContainer, "field 'sliceAudio' and method 'onAudioContainerClick'");
    target.sliceAudio = Utils.castView(view, R.id.audioContainer, "field 'sliceAudio'", RelativeLayout.class);
    audioContainerView = view;
    // The debouncing listener collapses rapid repeated taps into one call of
    // onAudioContainerClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAudioContainerClick();
      }
    });
    target.richDescription = Utils.findRequiredViewAsType(source, R.id.rich_description, "field 'richDescription'", WebView.class);
    target.merchantUrlContainer = Utils.findRequiredViewAsType(source, R.id.merchantUrlContainer, "field 'merchantUrlContainer'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.audioTitle = Utils.findRequiredViewAsType(source, R.id.audioTitle, "field 'audioTitle'", RobotoTextView.class);
    target.audioSubtitle = Utils.findRequiredViewAsType(source, R.id.audioSubtitle, "field 'audioSubtitle'", RobotoTextView.class);
    target.exclusiveContentContainer = Utils.findRequiredViewAsType(source, R.id.exclusiveContentContainer, "field 'exclusiveContentContainer'", LinearLayout.class);
    target.exclusiveContentScrollView = Utils.findRequiredViewAsType(source, R.id.exclusiveContentScrollView, "field 'exclusiveContentScrollView'", ScrollView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", FanxToolbar.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.menu_share, "field 'share'", ImageView.class);
    target.redeemables = Utils.findRequiredViewAsType(source, R.id.menu_redeemables, "field 'redeemables'", ImageView.class);
  }

  @Override
  public void unbind() {
    PromotionFragment target = this.target;
    // A second unbind fails here instead of silently clearing nulls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseLayout = null;
    target.promoName = null;
    target.expirationDate = null;
    target.merchantUrl = null;
    target.sliceAudio = null;
    target.richDescription = null;
    target.merchantUrlContainer = null;
    target.progressBar = null;
    target.audioTitle = null;
    target.audioSubtitle = null;
    target.exclusiveContentContainer = null;
    target.exclusiveContentScrollView = null;
    target.toolbar = null;
    target.share = null;
    target.redeemables = null;

    // Removing the listener stops the view from holding the fragment through the anonymous class
    // after unbinding.
    audioContainerView.setOnClickListener(null);
    audioContainerView = null;

    // The base class fields are cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}
