/*
 * Walks through the trip planner. Picking a source and a destination and searching starts
 * TripRouteList. Its single listed direction opens RouteTimings with the route's id, number,
 * direction code and both stop names. A second test checks that rebuilding the planner's view
 * leaves the stop picker with the same number of entries. A third starts RouteTimings directly
 * with the same extras and checks its stop list, departure spinner and route label.
 */
package com.galvovel.apsrtctirupaticity.home.trip;

import static com.galvovel.apsrtctirupaticity.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galvovel.apsrtctirupaticity.MainActivity;
import com.galvovel.apsrtctirupaticity.R;
import com.galvovel.apsrtctirupaticity.TestUtil;
import com.galvovel.apsrtctirupaticity.home.trip.fragments.TripPlanner;
import com.galvovel.apsrtctirupaticity.home.trip.routes.TripRouteList;
import com.galvovel.apsrtctirupaticity.timings.RouteTimings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TripPlannerTest {

    @Test
    public void tripSearchListsTheServingDirectionWhichOpensItsTimetable() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // page stays null unless a TripPlanner fragment is attached.
            if (f instanceof TripPlanner) page = f.getView();
        }
        // Stops are chosen by name through TestUtil; the search click then sends both names on as
        // extras.
        TestUtil.pickStop(page, R.id.source_trip, "Bus Stand");
        TestUtil.pickStop(page, R.id.destination_trip, "SV University");
        page.findViewById(R.id.search_trip).performClick();

        Intent trip = shadowOf(main).getNextStartedActivity();
        assertEquals(TripRouteList.class.getName(), trip.getComponent().getClassName());
        assertEquals("Bus Stand", trip.getStringExtra("source"));
        assertEquals("SV University", trip.getStringExtra("destination"));

        TripRouteList routes = Robolectric.buildActivity(TripRouteList.class, trip).setup().get();
        final ListView list = routes.findViewById(R.id.all_routes);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getCount());
        // The row label joins route number and direction, and status "U" is shown as "Up", as the
        // timing extras below confirm.
        assertEquals("7 - Up", list.getItemAtPosition(0));

        // No view is passed. The click alone carries route id 701, number "7" and status "U" on to
        // the timetable.
        list.performItemClick(null, 0, 0);
        Intent timings = shadowOf(routes).getNextStartedActivity();
        assertEquals(RouteTimings.class.getName(), timings.getComponent().getClassName());
        assertEquals(701, timings.getIntExtra("route_id", -1));
        assertEquals("7", timings.getStringExtra("route_no"));
        assertEquals("U", timings.getStringExtra("status"));
        assertEquals("Bus Stand", timings.getStringExtra("source"));
        assertEquals("SV University", timings.getStringExtra("destination"));
    }

    @Test
    public void aRecreatedViewListsEachStopOnce() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TripPlanner) {
                // Counts the source picker's entries, rebuilds the fragment's view, then counts
                // the destination picker on the new view. Equal counts mean rebuilding did not add
                // the stops a second time.
                int stops = TestUtil.openPicker(f.getView(), R.id.source_trip).getCount();
                View again = TestUtil.recreateView(f);
                assertEquals(stops, TestUtil.openPicker(again, R.id.destination_trip).getCount());
            }
        }
    }

    @Test
    public void timetableListsEveryStopAndTheFirstStopsTimes() throws Exception {
        // The same extras the trip list sends, so this is the timetable the first test would open.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouteTimings.class)
                .putExtra("route_id", 701).putExtra("route_no", "7").putExtra("status", "U")
                .putExtra("source", "Bus Stand").putExtra("destination", "SV University");
        RouteTimings timings = Robolectric.buildActivity(RouteTimings.class, intent).setup().get();
        final ListView stops = timings.findViewById(R.id.trip_route_timings);
        waitFor(() -> stops.getAdapter() != null);

        // Route 701 has four stops in its list.
        assertEquals(4, stops.getCount());
        Spinner times = timings.findViewById(R.id.time_spinner);
        // 05:45 plus 27 steps of 35 minutes reaches 21:30, and one more step would be 22:05, past
        // 22:00, so there are 28 entries.
        assertEquals(28, times.getCount()); // bus 505: 05:45 every 35 min up to 22:00
        // Departures are labelled in 12-hour form with AM or PM.
        assertEquals("05:45 AM", times.getItemAtPosition(0));
        assertEquals("7 - Up", ((TextView) timings.findViewById(R.id.route_no)).getText().toString());
    }
}
