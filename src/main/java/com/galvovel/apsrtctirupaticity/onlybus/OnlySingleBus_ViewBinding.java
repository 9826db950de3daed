/*
 * Connects each of OnlySingleBus's nine view fields to the view with the matching id, and sets all
 * of them to null on unbind. The one-argument constructor searches the activity window's decor
 * view, so the content view must already be set. Each lookup uses findRequiredViewAsType, which
 * fails and names the field if the id is missing or the view has another type.
 */
package com.galvovel.apsrtctirupaticity.onlybus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovel.apsrtctirupaticity.R;

public class OnlySingleBus_ViewBinding implements Unbinder {
  private OnlySingleBus target;

  @UiThread
  public OnlySingleBus_ViewBinding(OnlySingleBus target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlySingleBus_ViewBinding(OnlySingleBus target, View source) {
    this.target = target;

    target.stop_first = Utils.findRequiredViewAsType(source, R.id.stop_first, "field 'stop_first'", TextView.class);
    target.stop_final = Utils.findRequiredViewAsType(source, R.id.stop_final, "field 'stop_final'", TextView.class);
    // Here the field names differ from the ids: route_no fills text_route_no, bus_no fills
    // text_bus_no, and list_eta fills list_eta_recycler.
    target.text_route_no = Utils.findRequiredViewAsType(source, R.id.route_no, "field 'text_route_no'", TextView.class);
    target.text_bus_no = Utils.findRequiredViewAsType(source, R.id.bus_no, "field 'text_bus_no'", TextView.class);
    target.list_eta_recycler = Utils.findRequiredViewAsType(source, R.id.list_eta, "field 'list_eta_recycler'", RecyclerView.class);
    target.error_view = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'error_view'", RelativeLayout.class);
    target.error_text = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'error_text'", TextView.class);
    target.error_button = Utils.findRequiredViewAsType(source, R.id.error_button, "field 'error_button'", Button.class);
    target.fab_back = Utils.findRequiredViewAsType(source, R.id.fab_back, "field 'fab_back'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlySingleBus target = this.target;
    // A second unbind finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stop_first = null;
    target.stop_final = null;
    target.text_route_no = null;
    target.text_bus_no = null;
    target.list_eta_recycler = null;
    target.error_view = null;
    target.error_text = null;
    target.error_button = null;
    target.fab_back = null;
  }
}
