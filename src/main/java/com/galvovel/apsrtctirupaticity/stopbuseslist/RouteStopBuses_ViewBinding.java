/*
 * Fills RouteStopBuses's view fields from its layout by id, and clears them again on unbind. The
 * one-argument constructor searches the activity's whole window, while the two-argument form
 * searches any given root view.
 */
package com.galvovel.apsrtctirupaticity.stopbuseslist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovel.apsrtctirupaticity.R;

public class RouteStopBuses_ViewBinding implements Unbinder {
  private RouteStopBuses target;

  @UiThread
  public RouteStopBuses_ViewBinding(RouteStopBuses target) {
    // The window's decor view is the root of the activity's whole view tree, so every id set by
    // setContentView can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RouteStopBuses_ViewBinding(RouteStopBuses target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another class. The quoted field
    // name appears only in that error message.
    target.list_stop_buses = Utils.findRequiredViewAsType(source, R.id.list_stop_buses, "field 'list_stop_buses'", ListView.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", RelativeLayout.class);
    target.error_text = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'error_text'", TextView.class);
    target.swiperefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swiperefresh'", SwipeRefreshLayout.class);
    target.buses_list_retry = Utils.findRequiredViewAsType(source, R.id.buses_list_retry, "field 'buses_list_retry'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteStopBuses target = this.target;
    // Unbinding twice fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's bound view fields are null.
    target.list_stop_buses = null;
    target.empty_view = null;
    target.error_text = null;
    target.swiperefresh = null;
    target.buses_list_retry = null;
  }
}
