/*
 * Binds the name text and the path icon of a nearby-stop row to a NearStopsAdapter.ViewHolder and
 * clears them on unbind.
 */
package com.galvovel.apsrtctirupaticity.home.nearby.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovel.apsrtctirupaticity.R;

public class NearStopsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NearStopsAdapter.ViewHolder target;

  @UiThread
  public NearStopsAdapter$ViewHolder_ViewBinding(NearStopsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Both lookups throw if near_stop_name or stop_path_map is missing from the row layout or has
    // the wrong type.
    target.near_stop_name = Utils.findRequiredViewAsType(source, R.id.near_stop_name, "field 'near_stop_name'", TextView.class);
    target.stop_path_map = Utils.findRequiredViewAsType(source, R.id.stop_path_map, "field 'stop_path_map'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearStopsAdapter.ViewHolder target = this.target;
    // unbind works once. A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder keeps no reference to the row's views.
    target.near_stop_name = null;
    target.stop_path_map = null;
  }
}
