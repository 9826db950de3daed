/*
 * Binds the stop-name TextView of one RouteStopsAdapter.ViewHolder from a row view, then clears it
 * on unbind. The lookup fails fast when the id is missing or is not a TextView, and unbind may run
 * only once.
 */
package com.galvovel.apsrtctirupaticity.home.routedirections.routestops.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovel.apsrtctirupaticity.R;

public class RouteStopsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RouteStopsAdapter.ViewHolder target;

    @UiThread
    public RouteStopsAdapter$ViewHolder_ViewBinding(RouteStopsAdapter.ViewHolder target, View source) {
        this.target = target;

        target.route_stop_name = Utils.findRequiredViewAsType(source, R.id.route_stop_name, "field 'route_stop_name'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RouteStopsAdapter.ViewHolder target = this.target;
        // The first unbind sets target to null, so a second call throws here instead of clearing
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.route_stop_name = null;
    }
}
