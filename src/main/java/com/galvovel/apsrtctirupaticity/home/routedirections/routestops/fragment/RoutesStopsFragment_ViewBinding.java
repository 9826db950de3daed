/*
 * Binds five views of the stops fragment from its root view, and every one is required: a missing
 * id or a wrong view type throws while the binding is being built. ButterKnife.bind in the
 * fragment finds this class by its name. unbind nulls the same five fields and may run only once.
 */
package com.galvovel.apsrtctirupaticity.home.routedirections.routestops.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovel.apsrtctirupaticity.R;

public class RoutesStopsFragment_ViewBinding implements Unbinder {
    private RoutesStopsFragment target;

    @UiThread
    public RoutesStopsFragment_ViewBinding(RoutesStopsFragment target, View source) {
        this.target = target;

        // Each call looks up the view by id under source, and the quoted field name appears in the
        // error message if the lookup fails.
        target.all_routes = Utils.findRequiredViewAsType(source, R.id.all_routes, "field 'all_routes'", ListView.class);
        target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
        target.progress_view = Utils.findRequiredView(source, R.id.progress_view, "field 'progress_view'");
        target.error_text = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'error_text'", TextView.class);
        target.error_button = Utils.findRequiredViewAsType(source, R.id.error_button, "field 'error_button'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RoutesStopsFragment target = this.target;
        // Setting target to null first makes any second unbind throw instead of silently
        // repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.all_routes = null;
        target.empty_view = null;
        target.progress_view = null;
        target.error_text = null;
        target.error_button = null;
    }
}
