/*
 * Wires TripRouteList's view fields to its content views and clears them on unbind. The
 * one-argument constructor searches the activity's decor view; the two-argument one searches the
 * given root.
 */
package com.galvovel.apsrtctirupaticity.home.trip.routes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovel.apsrtctirupaticity.R;

public class TripRouteList_ViewBinding implements Unbinder {
  private TripRouteList target;

  @UiThread
  public TripRouteList_ViewBinding(TripRouteList target) {
    // An activity binds against its whole window, so ids anywhere in the content view are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TripRouteList_ViewBinding(TripRouteList target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from the layout; the typed ones also throw
    // on a type mismatch.
    target.all_routes = Utils.findRequiredViewAsType(source, R.id.all_routes, "field 'all_routes'", ListView.class);
    target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.progress_view = Utils.findRequiredView(source, R.id.progress_view, "field 'progress_view'");
    target.error_text = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'error_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TripRouteList target = this.target;
    // Unbind works once; a second call throws because target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the activity holds no references to these views.
    target.all_routes = null;
    target.empty_view = null;
    target.progress_view = null;
    target.error_text = null;
  }
}
