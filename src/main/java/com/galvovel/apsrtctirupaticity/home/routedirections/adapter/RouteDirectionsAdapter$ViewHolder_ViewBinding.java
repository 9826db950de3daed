/*
 * Fills the four view fields of a RouteDirectionsAdapter.ViewHolder from a row view and clears
 * them again in unbind; the ButterKnife.bind call in ViewHolder's constructor is what creates it.
 */
package com.galvovel.apsrtctirupaticity.home.routedirections.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovel.apsrtctirupaticity.R;

public class RouteDirectionsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private RouteDirectionsAdapter.ViewHolder target;

  @UiThread
  public RouteDirectionsAdapter$ViewHolder_ViewBinding(RouteDirectionsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view has another type, and the quoted string
    // names the field in that error.
    target.trip_route_no = Utils.findRequiredViewAsType(source, R.id.all_route_no, "field 'trip_route_no'", TextView.class);
    target.route_source = Utils.findRequiredViewAsType(source, R.id.route_source, "field 'route_source'", TextView.class);
    target.route_destination = Utils.findRequiredViewAsType(source, R.id.route_destination, "field 'route_destination'", TextView.class);
    target.all_route_bg = Utils.findRequiredViewAsType(source, R.id.all_route_bg, "field 'all_route_bg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteDirectionsAdapter.ViewHolder target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trip_route_no = null;
    target.route_source = null;
    target.route_destination = null;
    target.all_route_bg = null;
  }
}
