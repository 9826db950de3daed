/*
 * Checks the all-stops page. Before the test, the main activity is built, the stops fragment's
 * list and search box are found, and the list is awaited until it holds its 10 stops. The test
 * types a query, waits for the filtered count and clicks the first remaining row to check the
 * intent it starts for the stop-buses screen.
 */
package com.galvovel.apsrtctirupaticity.home.stops;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovel.apsrtctirupaticity.MainActivity;
import com.galvovel.apsrtctirupaticity.R;
import com.galvovel.apsrtctirupaticity.TestUtil;
import com.galvovel.apsrtctirupaticity.stopbuseslist.RouteStopBuses;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AllStopsTest {

    private MainActivity main;
    private ListView list;
    private TextView search;

    @Before
    public void openStopsPage() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AllStopsFragment) {
                list = f.getView().findViewById(R.id.all_routes);
                search = f.getView().findViewById(R.id.search_route);
            }
        }
        // Waits for rows rather than for the adapter: the ListView reports a count of 0 until the
        // stops arrive.
        TestUtil.waitFor(() -> list.getCount() > 0);
        assertEquals(10, list.getCount());
    }

    @Test
    public void searchedStopOpensItsBuses() throws Exception {
        search.setText("road");
        // Waits for any change from 10 rather than for exactly 3, so a wrong filtered count fails
        // the assert below instead of the wait.
        TestUtil.waitFor(() -> list.getCount() != 10);
        assertEquals(3, list.getCount());

        // Row 0 of the filtered list must be Gandhi Road with id 1003, so the click has to use the
        // position in the filtered rows, not in the full list.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RouteStopBuses.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("key", -1));
        assertEquals("Gandhi Road", next.getStringExtra("name"));
        assertEquals("1003", next.getStringExtra("stop_id"));
    }
}
