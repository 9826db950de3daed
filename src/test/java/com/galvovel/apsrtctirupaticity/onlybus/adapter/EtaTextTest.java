/*
 * Binds three parsed rows through the single-bus adapter, each into a new holder from
 * onCreateViewHolder. It then compares the ETA text and stop name that the adapter wrote into each
 * holder.
 */
package com.galvovel.apsrtctirupaticity.onlybus.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.galvovel.apsrtctirupaticity.onlybus.model.OnlyBusEtaModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * A row's arrival text: the HH:mm of its time, "Passed" once the bus has passed the stop, and
 * "N/A" for a time it can't read.
 */
@RunWith(RobolectricTestRunner.class)
public class EtaTextTest {

    @Test
    public void etaText() {
        List<OnlyBusEtaModel> rows = new Gson().fromJson("["
                        + "{\"source\":\"A\",\"eta_status\":\"Y\",\"time\":\"2026-12-16 09:05:00\"},"
                        + "{\"source\":\"B\",\"eta_status\":\"N\",\"time\":\"2026-12-16 14:05:30\"},"
                        + "{\"source\":\"C\",\"eta_status\":\"N\",\"time\":\"soon\"}]",
                new TypeToken<List<OnlyBusEtaModel>>() {
                }.getType());
        OnlySingleBusRecyclerAdapter adapter = new OnlySingleBusRecyclerAdapter(
                RuntimeEnvironment.getApplication(), rows, "AP03Z1234", "1", null);
        // Row A has status Y, so it shows Passed even though its time is valid. Row B's 14:05:30
        // keeps only hours and minutes. Row C's time "soon" cannot be read, giving N/A.
        String[] expected = {"Passed", "14:05", "N/A"};
        for (int i = 0; i < expected.length; i++) {
            OnlySingleBusRecyclerAdapter.ViewHolder holder =
                    adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
            adapter.onBindViewHolder(holder, i);
            assertEquals(expected[i], holder.eta.getText().toString());
            assertEquals(rows.get(i).getSource(), holder.stop_name.getText().toString());
        }
    }
}
