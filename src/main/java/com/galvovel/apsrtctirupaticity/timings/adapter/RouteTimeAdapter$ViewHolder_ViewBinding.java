/*
 * Binds the stop-name and stop-time texts of a timings row to a RouteTimeAdapter.ViewHolder and
 * clears them on unbind.
 */
package com.galvovel.apsrtctirupaticity.timings.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovel.apsrtctirupaticity.R;

public class RouteTimeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RouteTimeAdapter.ViewHolder target;

  @UiThread
  public RouteTimeAdapter$ViewHolder_ViewBinding(RouteTimeAdapter.ViewHolder target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing from the row layout or is not a TextView.
    target.time_stop_name = Utils.findRequiredViewAsType(source, R.id.time_stop_name, "field 'time_stop_name'", TextView.class);
    target.time_stop_time = Utils.findRequiredViewAsType(source, R.id.time_stop_time, "field 'time_stop_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteTimeAdapter.ViewHolder target = this.target;
    // unbind works once. A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling both fields leaves the holder with no references to the row's views.
    target.time_stop_name = null;
    target.time_stop_time = null;
  }
}
