/*
 * Wires LiveRoutesFragment's view fields to the views in its inflated layout and clears them on
 * unbind. The constructor finds each view by id in the given root view, and unbind nulls the same
 * fields.
 */
package com.galvovel.apsrtctirupaticity.home.liveroutes.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovel.apsrtctirupaticity.R;

public class LiveRoutesFragment_ViewBinding implements Unbinder {
  private LiveRoutesFragment target;

  @UiThread
  public LiveRoutesFragment_ViewBinding(LiveRoutesFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the layout lacks the id; the typed ones also throw when the
    // view is of another type.
    target.all_routes = Utils.findRequiredViewAsType(source, R.id.all_routes, "field 'all_routes'", ListView.class);
    target.search_route = Utils.findRequiredViewAsType(source, R.id.search_route, "field 'search_route'", TextView.class);
    target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.progress_view = Utils.findRequiredView(source, R.id.progress_view, "field 'progress_view'");
    target.error_text = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'error_text'", TextView.class);
    target.error_button = Utils.findRequiredViewAsType(source, R.id.error_button, "field 'error_button'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveRoutesFragment target = this.target;
    // Unbind works once; target is cleared below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the destroyed view hierarchy be collected, and the fragment treats
    // null as "no view".
    target.all_routes = null;
    target.search_route = null;
    target.empty_view = null;
    target.progress_view = null;
    target.error_text = null;
    target.error_button = null;
  }
}
