/*
 * Drives the home screen's services page under Robolectric. It finds the services list among the
 * main activity's fragments, waits for its adapter and checks the two listed services. It then
 * clicks the second row and feeds the intent that click started into a new bus-list screen, whose
 * row count it checks. Each step depends on the one before, since the screen opened last is built
 * from the intent the click produced.
 */
package com.galvovel.apsrtctirupaticity.home.services;

import static com.galvovel.apsrtctirupaticity.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.galvovel.apsrtctirupaticity.MainActivity;
import com.galvovel.apsrtctirupaticity.R;
import com.galvovel.apsrtctirupaticity.stopbuseslist.RouteStopBuses;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    @Test
    public void serviceRowOpensTheServicesBuses() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // If no ServicesFragment is attached, list stays null.
            if (f instanceof ServicesFragment) list = f.getView().findViewById(R.id.all_routes);
        }
        // Copied into a final local so the waitFor lambda can capture it; list is reassigned in
        // the loop, so it is not effectively final.
        final ListView services = list;
        waitFor(() -> services.getAdapter() != null);
        assertEquals(2, services.getCount());
        assertEquals("City Ordinary", services.getItemAtPosition(0));

        // Clicks position 1 with id 1 and no view. The expected extras tie that row to service
        // "2", Metro Express, sent with key 4; other tests here use keys 1 to 3 for the stop,
        // route-stop and from-to lookups.
        services.performItemClick(null, 1, 1);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RouteStopBuses.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("key", -1));
        assertEquals("2", next.getStringExtra("service_id"));
        assertEquals("Metro Express", next.getStringExtra("service_name"));

        // The captured intent itself starts the next screen, so its extras are tested exactly as
        // the click sent them.
        RouteStopBuses buses = Robolectric.buildActivity(RouteStopBuses.class, next).setup().get();
        final ListView busList = buses.findViewById(R.id.list_stop_buses);
        waitFor(() -> busList.getAdapter() != null);
        assertEquals(3, busList.getCount()); // 502, 504, 507; 506 has finished
    }
}
