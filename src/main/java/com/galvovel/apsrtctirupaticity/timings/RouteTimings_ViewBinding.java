/*
 * Generated ButterKnife binding for RouteTimings: the constructors look up seven views by id, in
 * the activity's decor view by default, and assign them to the activity's fields, throwing if one
 * is missing or of another type; unbind sets those fields back to null.
 */
package com.galvovel.apsrtctirupaticity.timings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovel.apsrtctirupaticity.R;

public class RouteTimings_ViewBinding implements Unbinder {
  private RouteTimings target;

  @UiThread
  public RouteTimings_ViewBinding(RouteTimings target) {
    // With no source given, the whole window is searched, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RouteTimings_ViewBinding(RouteTimings target, View source) {
    this.target = target;

    target.trip_route_timings = Utils.findRequiredViewAsType(source, R.id.trip_route_timings, "field 'trip_route_timings'", ListView.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", RelativeLayout.class);
    target.time_spinner = Utils.findRequiredViewAsType(source, R.id.time_spinner, "field 'time_spinner'", Spinner.class);
    // The route_no id is stored in route_no_text_view, because the activity's route_no field holds
    // the route number string.
    target.route_no_text_view = Utils.findRequiredViewAsType(source, R.id.route_no, "field 'route_no_text_view'", TextView.class);
    target.stop_first = Utils.findRequiredViewAsType(source, R.id.stop_first, "field 'stop_first'", TextView.class);
    target.stop_final = Utils.findRequiredViewAsType(source, R.id.stop_final, "field 'stop_final'", TextView.class);
    target.fab_back = Utils.findRequiredViewAsType(source, R.id.fab_back, "field 'fab_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteTimings target = this.target;
    // Unbinding twice throws, since the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trip_route_timings = null;
    target.empty_view = null;
    target.time_spinner = null;
    target.route_no_text_view = null;
    target.stop_first = null;
    target.stop_final = null;
    target.fab_back = null;
  }
}
