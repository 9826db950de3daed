/*
 * Binds the seven view fields of a Stops fragment to views found by ID in an inflated layout, and
 * clears them again on unbind. The constructor looks up each ID in source and fails if a required
 * view is missing or of the wrong type. unbind nulls every field and the stored target, so the
 * fragment's views become null after onDestroyView.
 */
package com.galvovel.apsrtctirupaticity.home.nearby.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovel.apsrtctirupaticity.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class Stops_ViewBinding implements Unbinder {
  private Stops target;

  @UiThread
  public Stops_ViewBinding(Stops target, View source) {
    this.target = target;

    // The quoted field description is used in the error raised when the ID is absent or the view
    // has another type.
    target.list_near_stops = Utils.findRequiredViewAsType(source, R.id.list_near_stops, "field 'list_near_stops'", ListView.class);
    target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.progress_view = Utils.findRequiredView(source, R.id.progress_view, "field 'progress_view'");
    target.error_text = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'error_text'", TextView.class);
    target.slide_up_text = Utils.findRequiredViewAsType(source, R.id.slide_up_text, "field 'slide_up_text'", TextView.class);
    target.error_button = Utils.findRequiredViewAsType(source, R.id.error_button, "field 'error_button'", Button.class);
    target.sliding_layout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'sliding_layout'", SlidingUpPanelLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Stops target = this.target;
    // A null target means unbind has already run, so a second call throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_near_stops = null;
    target.empty_view = null;
    target.progress_view = null;
    target.error_text = null;
    target.slide_up_text = null;
    target.error_button = null;
    target.sliding_layout = null;
  }
}
