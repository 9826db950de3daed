/*
 * Generated ButterKnife binding for the route-stop bus row holder: the constructor finds the three
 * row TextViews by id and stores them in the holder's fields, throwing if one is missing or of
 * another type, and unbind sets those fields back to null.
 */
package com.galvovel.apsrtctirupaticity.stopbuseslist.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovel.apsrtctirupaticity.R;

public class RouteStopBusesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RouteStopBusesAdapter.ViewHolder target;

  @UiThread
  public RouteStopBusesAdapter$ViewHolder_ViewBinding(RouteStopBusesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.route_no = Utils.findRequiredViewAsType(source, R.id.route_no, "field 'route_no'", TextView.class);
    target.bus_no = Utils.findRequiredViewAsType(source, R.id.bus_no, "field 'bus_no'", TextView.class);
    target.bus_going = Utils.findRequiredViewAsType(source, R.id.bus_going, "field 'bus_going'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteStopBusesAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.route_no = null;
    target.bus_no = null;
    target.bus_going = null;
  }
}
