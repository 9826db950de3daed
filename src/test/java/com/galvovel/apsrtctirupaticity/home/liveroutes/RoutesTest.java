/*
 * Tests the route browsing chain: the routes list on MainActivity, one route's directions, and one
 * direction's stops, each a page whose all_routes list fills from the network. open builds a
 * screen, finds the page of the wanted class and waits for rows. clickRow taps a row, checks which
 * activity was started and returns its intent for the extras checks. The last two tests rebuild
 * screens to check that exactly one page survives recreation and still loads, and that an answer
 * arriving after a page's view is detached is handled while the looper keeps running, without an
 * exception.
 */
package com.galvovel.apsrtctirupaticity.home.liveroutes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovel.apsrtctirupaticity.MainActivity;
import com.galvovel.apsrtctirupaticity.R;
import com.galvovel.apsrtctirupaticity.TestUtil;
import com.galvovel.apsrtctirupaticity.home.liveroutes.fragment.LiveRoutesFragment;
import com.galvovel.apsrtctirupaticity.home.routedirections.RouteDirectionsActivity;
import com.galvovel.apsrtctirupaticity.home.routedirections.model.RouteDirectionsModel;
import com.galvovel.apsrtctirupaticity.home.routedirections.routestops.RouteStopsActivity;
import com.galvovel.apsrtctirupaticity.home.routedirections.routestops.model.RouteStopsModel;
import com.galvovel.apsrtctirupaticity.stopbuseslist.RouteStopBuses;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RoutesTest {

    /**
     * Set by open and read by clickRow, so open must run first in each test.
     */
    private AppCompatActivity screen;
    private ListView list;
    private TextView search;

    /** Starts the screen and waits for its page's all_routes list to fill. */
    private void open(Class<? extends AppCompatActivity> type, Intent intent, Class<?> page) throws Exception {
        screen = Robolectric.buildActivity(type, intent).setup().get();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // The directions and stops screens pass Fragment.class, which matches any page; if
            // several match, the last one's views are kept.
            if (page.isInstance(f)) {
                list = f.getView().findViewById(R.id.all_routes);
                search = f.getView().findViewById(R.id.search_route);
            }
        }
        // Returns once rows exist. If no page matched, list stays null, waitFor swallows the
        // NullPointerException and the test fails after 15 s.
        TestUtil.waitFor(() -> list.getCount() > 0);
    }

    private Intent clickRow(int position, Class<?> expected) {
        // A real row view is built so the item-click listener gets a view as it would from a tap;
        // the position also serves as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // No looper is idled before this read, so the listener must start the activity
        // synchronously.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * The 2A route name is the extra that the routes list passes on for the route matched by the
     * search "2".
     */
    private static Intent route2A(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("name", "2A");
    }

    @Test
    public void searchedRouteOpensItsDirections() throws Exception {
        open(MainActivity.class, null, LiveRoutesFragment.class);
        // Three routes before any filtering.
        assertEquals(3, list.getCount());
        search.setText("2");
        // Filtering may not finish at once, so the test waits for the count to move off 3 instead
        // of reading it right away.
        TestUtil.waitFor(() -> list.getCount() != 3);
        // Of the three routes, only one matches "2".
        assertEquals(1, list.getCount());
        assertEquals("2A", clickRow(0, RouteDirectionsActivity.class).getStringExtra("name"));
    }

    @Test
    public void directionOpensItsStops() throws Exception {
        open(RouteDirectionsActivity.class, route2A(RouteDirectionsActivity.class), Fragment.class);
        assertEquals(2, list.getCount());
        RouteDirectionsModel up = (RouteDirectionsModel) list.getItemAtPosition(0);
        assertEquals("Railway Station", up.getSource());
        assertEquals("SV University", up.getDestination());

        Intent next = clickRow(0, RouteStopsActivity.class);
        assertEquals("2A", next.getStringExtra("name"));
        // The direction's route_id travels on along with the route name.
        assertEquals("201", next.getStringExtra("route_id"));
    }

    @Test
    public void routeStopOpensItsBuses() throws Exception {
        open(RouteStopsActivity.class, route2A(RouteStopsActivity.class).putExtra("route_id", "201"), Fragment.class);
        // Stops must come in travel order, from the up direction's source, Railway Station, to its
        // destination, SV University.
        String[] order = {"Railway Station", "Tilak Road", "Ruia Hospital", "SV University"};
        assertEquals(order.length, list.getCount());
        for (int i = 0; i < order.length; i++) {
            assertEquals(order[i], ((RouteStopsModel) list.getItemAtPosition(i)).getStop_name());
        }

        // Row 1 is Tilak Road; key 2 marks a route-stop lookup, which carries both the stop id and
        // the route id.
        Intent next = clickRow(1, RouteStopBuses.class);
        assertEquals(2, next.getIntExtra("key", -1));
        assertEquals("1007", next.getStringExtra("stop_id"));
        assertEquals("201", next.getStringExtra("route_id"));
    }

    @Test
    public void recreatedRouteScreensKeepOnePageThatStillLoads() throws Exception {
        // Two directions for 2A and four stops for route 201, as in the tests above.
        recreateAndCountRows(RouteDirectionsActivity.class, route2A(RouteDirectionsActivity.class), 2);
        recreateAndCountRows(RouteStopsActivity.class,
                route2A(RouteStopsActivity.class).putExtra("route_id", "201"), 4);
    }

    private void recreateAndCountRows(Class<? extends AppCompatActivity> type, Intent intent, int rows) throws Exception {
        // recreate destroys and rebuilds the activity as a configuration change would, so the
        // fragment manager restores the pages it held.
        List<Fragment> pages = Robolectric.buildActivity(type, intent).setup().recreate().get()
                .getSupportFragmentManager().getFragments();
        // A second page would mean one was added again on top of the restored one.
        assertEquals(1, pages.size());
        ListView rowsList = pages.get(0).getView().findViewById(R.id.all_routes);
        // The surviving page must still fill its list, and the exact count rules out duplicated
        // rows.
        TestUtil.waitFor(() -> rowsList.getCount() == rows);
    }

    @Test
    public void anAnswerAfterThePageViewIsGoneIsDropped() throws Exception {
        // The test expects "No records found" for route name ZZ and for route id 999.
        retryThenLeave(RouteDirectionsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RouteDirectionsActivity.class).putExtra("name", "ZZ"));
        retryThenLeave(RouteStopsActivity.class, route2A(RouteStopsActivity.class).putExtra("route_id", "999"));
    }

    /** Waits for the "No records found" retry view, retries and destroys the page's view at once. */
    private void retryThenLeave(Class<? extends AppCompatActivity> type, Intent intent) throws Exception {
        screen = Robolectric.buildActivity(type, intent).setup().get();
        // The screen's only page is taken as the first fragment.
        Fragment page = screen.getSupportFragmentManager().getFragments().get(0);
        View empty = page.getView().findViewById(R.id.empty_view);
        // The empty view showing means the first answer has been handled.
        TestUtil.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // Retry sends a new request, and the detach right after destroys the view before that
        // answer can arrive.
        page.getView().findViewById(R.id.error_button).performClick();
        screen.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        // No assertion follows; the test fails only if handling the late answer throws while the
        // looper runs for 2 s.
        TestUtil.idleFor(2000);
    }
}
