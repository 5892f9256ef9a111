/*
 * Points MoreFragment's version text, menu options layout, last-update text and sponsor ad at
 * views found by id in the given layout, and nulls all four again in unbind.
 */
package com.ixmerex.fan.app.fragment.more;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.widget.StaticAd;

public class MoreFragment_ViewBinding implements Unbinder {
  private MoreFragment target;

  @UiThread
  public MoreFragment_ViewBinding(MoreFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout mismatch
    // fails here rather than at a later use.
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", RobotoTextView.class);
    target.menuOptions = Utils.findRequiredViewAsType(source, R.id.menuOptions, "field 'menuOptions'", LinearLayout.class);
    target.lastUpdate = Utils.findRequiredViewAsType(source, R.id.lastUpdate, "field 'lastUpdate'", RobotoTextView.class);
    target.logoDrawerSponsor = Utils.findRequiredViewAsType(source, R.id.logo_drawer_sponsor, "field 'logoDrawerSponsor'", StaticAd.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreFragment target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.version = null;
    target.menuOptions = null;
    target.lastUpdate = null;
    target.logoDrawerSponsor = null;
  }
}
