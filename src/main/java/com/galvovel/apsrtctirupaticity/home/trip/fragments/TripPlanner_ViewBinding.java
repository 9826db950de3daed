/*
 * Fills TripPlanner's view fields and later clears them. The constructor looks up each view by id
 * in the inflated layout and assigns it to the matching field; unbind sets those fields back to
 * null. ButterKnife.bind in TripPlanner.onCreateView creates it, and onDestroyView calls unbind.
 */
package com.galvovel.apsrtctirupaticity.home.trip.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovel.apsrtctirupaticity.R;

public class TripPlanner_ViewBinding implements Unbinder {
  private TripPlanner target;

  @UiThread
  public TripPlanner_ViewBinding(TripPlanner target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has the wrong type; the quoted field name is used in
    // that error message.
    target.source_trip = Utils.findRequiredViewAsType(source, R.id.source_trip, "field 'source_trip'", TextView.class);
    target.destination_trip = Utils.findRequiredViewAsType(source, R.id.destination_trip, "field 'destination_trip'", TextView.class);
    target.search_trip = Utils.findRequiredViewAsType(source, R.id.search_trip, "field 'search_trip'", Button.class);
    target.error_text = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'error_text'", TextView.class);
    target.error_button = Utils.findRequiredViewAsType(source, R.id.error_button, "field 'error_button'", Button.class);
    // No type argument is needed because these two fields are plain View.
    target.progress_view = Utils.findRequiredView(source, R.id.progress_view, "field 'progress_view'");
    target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TripPlanner target = this.target;
    // Unbinding works once only; target is cleared next so that any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.source_trip = null;
    target.destination_trip = null;
    target.search_trip = null;
    target.error_text = null;
    target.error_button = null;
    target.progress_view = null;
    target.empty_view = null;
  }
}
