/*
 * Tests the single-bus screen, which lists a bus's stops with their arrival times. Helpers read
 * text from the screen or from a RecyclerView row's ETA field, and build the launching intent for
 * bus 501 with an empty route number. The tests check the listed stops and the passed marking once
 * rows are bound. They check that the 30 second reload does not run after the activity is
 * destroyed, and what getStopPosition returns when every stop has the same status.
 */
package com.galvovel.apsrtctirupaticity.onlybus;

import static com.galvovel.apsrtctirupaticity.TestUtil.logged;
import static com.galvovel.apsrtctirupaticity.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galvovel.apsrtctirupaticity.R;
import com.galvovel.apsrtctirupaticity.onlybus.model.OnlyBusEtaModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OnlySingleBusTest {

    private static String text(OnlySingleBus bus, int id) {
        return ((TextView) bus.findViewById(id)).getText().toString();
    }

    private static String eta(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
        // wait for the row before reading it.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.eta_list_text)).getText().toString();
    }

    private static Intent busIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), OnlySingleBus.class)
                .putExtra("bus_id", "501").putExtra("bus_no", "AP03Z1234").putExtra("route_no", "");
    }

    @Test
    public void listsTheBusStopsAndMarksThePassedOnes() throws Exception {
        OnlySingleBus bus = Robolectric.buildActivity(OnlySingleBus.class, busIntent()).setup().get();
        final RecyclerView list = bus.findViewById(R.id.list_eta);
        // Also waits for row 2's holder, because eta reads bound holders and rows appear only
        // after layout.
        waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(2) != null);

        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("Passed", eta(list, 1));
        assertTrue(eta(list, 2).matches("\\d\\d:\\d\\d"));
        assertEquals("Bus Stand", text(bus, R.id.stop_first));
        assertEquals("Alipiri", text(bus, R.id.stop_final));
        // Bus 501 has six stops; getStopPosition gives 1, matching row 1 shown as Passed while row
        // 2 still shows a time.
        assertEquals(1, bus.getStopPosition());
    }

    /** The 30 s reload ends with the screen, however the screen goes. */
    @Test
    public void noReloadRunsAfterTheScreenIsDestroyed() throws Exception {
        ActivityController<OnlySingleBus> controller = Robolectric.buildActivity(OnlySingleBus.class, busIntent()).setup();
        final RecyclerView list = controller.get().findViewById(R.id.list_eta);
        waitFor(() -> list.getAdapter() != null);

        // Pause, stop and destroy end the screen; the main looper is then advanced 30 s, so a
        // reload still posted would have run and logged "done reload".
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(0, logged("done reload"));
    }

    @Test
    public void stopPositionIsZeroWhenAllOrNoStopsArePassed() {
        // Built but never created, so no load runs and etaModelList can be set by hand.
        OnlySingleBus bus = Robolectric.buildActivity(OnlySingleBus.class).get();
        bus.etaModelList = statuses("Y", "Y", "Y");
        // Both uniform lists give 0, unlike the mixed list in the first test, which gave 1.
        assertEquals(0, bus.getStopPosition());
        bus.etaModelList = statuses("N", "N", "N");
        assertEquals(0, bus.getStopPosition());
    }

    private static List<OnlyBusEtaModel> statuses(String... status) {
        // Joins the statuses into a JSON array; for example "Y", "N" becomes
        // [{"eta_status":"Y"},{"eta_status":"N"}].
        String json = "[{\"eta_status\":\"" + String.join("\"},{\"eta_status\":\"", status) + "\"}]";
        return new Gson().fromJson(json, new TypeToken<List<OnlyBusEtaModel>>() { }.getType());
    }
}
