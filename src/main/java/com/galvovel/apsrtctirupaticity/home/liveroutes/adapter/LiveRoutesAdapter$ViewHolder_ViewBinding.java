/*
 * Binds a LiveRoutesAdapter.ViewHolder to one inflated row. The constructor stores the row's route
 * number, source, destination and background views in the holder's fields; unbind nulls them and
 * clears the target, so a second call throws.
 */
package com.galvovel.apsrtctirupaticity.home.liveroutes.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovel.apsrtctirupaticity.R;

public class LiveRoutesAdapter$ViewHolder_ViewBinding implements Unbinder {
    private LiveRoutesAdapter.ViewHolder target;

    @UiThread
    public LiveRoutesAdapter$ViewHolder_ViewBinding(LiveRoutesAdapter.ViewHolder target, View source) {
        this.target = target;

        // The field trip_route_no is filled from the view with id all_route_no, so the row layout
        // must contain that id, whatever the field is called.
        target.trip_route_no = Utils.findRequiredViewAsType(source, R.id.all_route_no, "field 'trip_route_no'", TextView.class);
        target.route_source = Utils.findRequiredViewAsType(source, R.id.route_source, "field 'route_source'", TextView.class);
        target.route_destination = Utils.findRequiredViewAsType(source, R.id.route_destination, "field 'route_destination'", TextView.class);
        target.all_route_bg = Utils.findRequiredViewAsType(source, R.id.all_route_bg, "field 'all_route_bg'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveRoutesAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.trip_route_no = null;
        target.route_source = null;
        target.route_destination = null;
        target.all_route_bg = null;
    }
}
