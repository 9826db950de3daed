/*
 * Connects the adapter's ViewHolder fields to the views inside one inflated item view, and clears
 * them again on unbind. The constructor looks up each field by its layout id under the given
 * source view, and unbind resets the same five fields to null.
 */
package com.galvovel.apsrtctirupaticity.onlybus.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovel.apsrtctirupaticity.R;

public class OnlySingleBusRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OnlySingleBusRecyclerAdapter.ViewHolder target;

  @UiThread
  public OnlySingleBusRecyclerAdapter$ViewHolder_ViewBinding(OnlySingleBusRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not under source or the view is not of the
    // requested class. The quoted field name is used only in that error message.
    target.stop_name = Utils.findRequiredViewAsType(source, R.id.eta_list_stop_name, "field 'stop_name'", TextView.class);
    target.eta = Utils.findRequiredViewAsType(source, R.id.eta_list_text, "field 'eta'", TextView.class);
    target.bus_passed_live = Utils.findRequiredViewAsType(source, R.id.bus_passed_live, "field 'bus_passed_live'", ImageView.class);
    // The line is kept as a plain View, so no cast or type check is made.
    target.line_view_single_bus = Utils.findRequiredView(source, R.id.line_view_single_bus, "field 'line_view_single_bus'");
    target.bus_set_alarm = Utils.findRequiredViewAsType(source, R.id.bus_set_alarm, "field 'bus_set_alarm'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlySingleBusRecyclerAdapter.ViewHolder target = this.target;
    // A second unbind on the same binding fails here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means that, after this call, the binding no longer
    // holds the holder.
    this.target = null;

    target.stop_name = null;
    target.eta = null;
    target.bus_passed_live = null;
    target.line_view_single_bus = null;
    target.bus_set_alarm = null;
  }
}
