/*
 * Tests the text filters of two list adapters directly, with no activity. Stop and route lists are
 * parsed from JSON with Gson and wrapped in their adapters. Each query goes through the adapter's
 * Filter and is then awaited until the count matches. Queries run one after another on the same
 * adapter, yet each one searches the adapter's full list: "Bus" finds Bus Stand right after "road"
 * had left it out, and the empty query brings every row back.
 */
package com.galvovel.apsrtctirupaticity.home.stops.adapters;

import static org.junit.Assert.assertEquals;

import android.widget.BaseAdapter;
import android.widget.Filterable;

import com.galvovel.apsrtctirupaticity.TestUtil;
import com.galvovel.apsrtctirupaticity.home.liveroutes.adapter.LiveRoutesAdapter;
import com.galvovel.apsrtctirupaticity.home.liveroutes.model.LiveRoutesModel;
import com.galvovel.apsrtctirupaticity.home.stops.models.AllStopsModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The typed filters of the all-stops and routes lists: a name matches when its lower-cased form
 * or the name itself contains the query as typed; an empty query brings every row back.
 */
@RunWith(RobolectricTestRunner.class)
public class StopAndRouteFilterTest {

    /**
     * Android's Filter works asynchronously and publishes its results on the main thread, so the
     * helper waits for the expected count instead of reading it at once.
     */
    private static void filter(final BaseAdapter adapter, CharSequence query, final int expected) throws Exception {
        ((Filterable) adapter).getFilter().filter(query);
        TestUtil.waitFor(() -> adapter.getCount() == expected);
    }

    /**
     * The anonymous TypeToken subclass captures the generic List type, so Gson builds
     * AllStopsModel elements rather than untyped maps.
     */
    private static List<AllStopsModel> stops(String json) {
        return new Gson().fromJson(json, new TypeToken<List<AllStopsModel>>() {
        }.getType());
    }

    @Test
    public void updatedStopsAreSearchedAndTheFormerListKept() throws Exception {
        List<AllStopsModel> former = stops("[{\"stop_name\":\"Bus Stand\"},{\"stop_name\":\"Gandhi Road\"}]");
        AllStopsAdapter adapter = new AllStopsAdapter(RuntimeEnvironment.getApplication(), former);
        // update swaps the rows that are searched: "road" then matches both new stops, and the
        // former list given to the constructor still holds its two entries.
        adapter.update(stops("[{\"stop_name\":\"Tilak Road\"},{\"stop_name\":\"Air Bypass Road\"}]"));
        assertEquals(2, former.size());
        filter(adapter, "road", 2);
    }

    @Test
    public void stopFilter() throws Exception {
        List<AllStopsModel> stops = new Gson().fromJson(
                "[{\"stop_name\":\"Bus Stand\",\"unk\":\"1\"},{\"stop_name\":\"Gandhi Road\",\"unk\":\"2\"},{\"stop_name\":\"Air Bypass Road\",\"unk\":\"3\"}]",
                new TypeToken<List<AllStopsModel>>() {
                }.getType());
        AllStopsAdapter adapter = new AllStopsAdapter(RuntimeEnvironment.getApplication(), stops);
        // "road" hits Gandhi Road and Air Bypass Road, and "Bus" matches Bus Stand as typed. "BUS"
        // matches neither "bus stand" nor "Bus Stand", which shows the query itself is never
        // lower-cased.
        filter(adapter, "road", 2);
        filter(adapter, "Bus", 1);
        assertEquals("Bus Stand", ((AllStopsModel) adapter.getItem(0)).getStop_name());
        filter(adapter, "BUS", 0);
        filter(adapter, "", 3);
    }

    @Test
    public void routeFilter() throws Exception {
        List<LiveRoutesModel> routes = new Gson().fromJson(
                "[{\"route_name\":\"1\"},{\"route_name\":\"2A\"},{\"route_name\":\"12a\"}]",
                new TypeToken<List<LiveRoutesModel>>() {
                }.getType());
        LiveRoutesAdapter adapter = new LiveRoutesAdapter(RuntimeEnvironment.getApplication(), routes);
        // "2a" matches "2A" once that is lower-cased, and also "12a". "2A" matches only "2A",
        // since "12a" contains neither form. "1" hits "1" and "12a".
        filter(adapter, "2a", 2);
        filter(adapter, "2A", 1);
        filter(adapter, "", 3);
        filter(adapter, "1", 2);
    }
}
