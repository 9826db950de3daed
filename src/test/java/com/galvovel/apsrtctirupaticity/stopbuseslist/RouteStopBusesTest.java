/*
 * Drives the stop-buses screen through each lookup it is started for, chosen by the "key" extra: 1
 * for a stop, 2 for a stop on a route direction and 3 for a from-to pair of names. Helpers point a
 * given intent at RouteStopBuses, build the screen and wait for its list's adapter. The tests
 * check the rows, the intent a row click sends to OnlySingleBus, the action bar title and the
 * dialog text shown when no records come back. They also check that retrying leaves a single
 * pending 30 second reload and that none runs after the screen is destroyed.
 */
package com.galvovel.apsrtctirupaticity.stopbuseslist;

import static com.galvovel.apsrtctirupaticity.TestUtil.logged;
import static com.galvovel.apsrtctirupaticity.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovel.apsrtctirupaticity.R;
import com.galvovel.apsrtctirupaticity.onlybus.OnlySingleBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RouteStopBusesTest {

    private static RouteStopBuses open(Intent intent) {
        // setClass lets callers pass a bare Intent holding only extras; the component is filled in
        // here.
        intent.setClass(RuntimeEnvironment.getApplication(), RouteStopBuses.class);
        return Robolectric.buildActivity(RouteStopBuses.class, intent).setup().get();
    }

    private static ListView listed(RouteStopBuses screen) throws Exception {
        final ListView list = screen.findViewById(R.id.list_stop_buses);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void stopListsItsBusesAndARowOpensThatBus() throws Exception {
        RouteStopBuses screen = open(new Intent().putExtra("key", 1)
                .putExtra("stop_id", "1001").putExtra("name", "Bus Stand"));
        ListView list = listed(screen);
        // Stop 1001 has three buses.
        assertEquals(3, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("AP03Z5678", text(row, R.id.bus_no)); // soonest first

        list.performItemClick(row, 0, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(OnlySingleBus.class.getName(), next.getComponent().getClassName());
        assertEquals("505", next.getStringExtra("bus_id"));
        assertEquals("AP03Z5678", next.getStringExtra("bus_no"));
        // Row 0 is bus 505, AP03Z5678; a plain stop lookup sends an empty route number.
        assertEquals("", next.getStringExtra("route_no"));
    }

    @Test
    public void routeStopListsTheDirectionsBusesAndPassesTheRoute() throws Exception {
        // With key 2 the route id is passed on: the clicked bus's intent carries "101" as
        // route_no, where key 1 sent an empty string.
        RouteStopBuses screen = open(new Intent().putExtra("key", 2).putExtra("route_id", "101")
                .putExtra("stop_id", "1004").putExtra("name", "Municipal Office"));
        ListView list = listed(screen);
        assertEquals(2, list.getCount());

        // Row 1, the second of the two buses, is bus 507.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("507", next.getStringExtra("bus_id"));
        assertEquals("101", next.getStringExtra("route_no"));
    }

    @Test
    public void fromToListsBusesFromTheSevenFieldAnswer() throws Exception {
        // Key 3 takes stop names rather than ids; the title joins them as "source To destination".
        RouteStopBuses screen = open(new Intent().putExtra("key", 3)
                .putExtra("source", "Bus Stand").putExtra("destination", "Ruia Hospital"));
        ListView list = listed(screen);
        assertEquals(1, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("AP03Z5678", text(row, R.id.bus_no));
        // bus_going puts "Towards " before the stop the bus is heading to.
        assertEquals("Towards SV University", text(row, R.id.bus_going));
        assertEquals("Bus Stand To Ruia Hospital", screen.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void noRecordsShowsTheServersTextInTheErrorDialog() throws Exception {
        // Stop id "0" has no buses, so the "No records found" text is shown in an AlertDialog.
        open(new Intent().putExtra("key", 1).putExtra("stop_id", "0").putExtra("name", "Nowhere"));
        // Requires the latest dialog to be an AlertDialog and showing, not merely created.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No records found",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    /** A retry while the 30 s reload is pending leaves one reload, and none runs once the screen is gone. */
    @Test
    public void oneReloadChainThatEndsWithTheScreen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouteStopBuses.class)
                .putExtra("key", 1).putExtra("stop_id", "1001").putExtra("name", "Bus Stand");
        ActivityController<RouteStopBuses> controller = Robolectric.buildActivity(RouteStopBuses.class, intent).setup();
        // listed waits for the first load; the retry click then starts a second, and the wait
        // holds until two "auto reload" entries are logged.
        listed(controller.get());
        controller.get().findViewById(R.id.buses_list_retry).performClick();
        waitFor(() -> logged("auto reload") == 2);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // After 30 s exactly one "done reload" is logged, so the retry replaced the pending reload
        // rather than adding a second. That reload's own load then logs a third "auto reload".
        assertEquals(1, logged("done reload"));
        waitFor(() -> logged("auto reload") == 3);

        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // After destroy, another 30 s adds no "done reload", so the count stays at 1.
        assertEquals(1, logged("done reload"));
    }
}
