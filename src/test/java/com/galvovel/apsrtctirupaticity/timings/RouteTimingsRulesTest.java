/*
 * Builds RouteTimings without running its lifecycle and sets its calendar to 08:20, so the chosen
 * departure does not depend on when the test runs. It then runs setup and waits for the six-stop
 * list. It checks which departure the spinner selects, how closed and open departures are
 * labelled, the first stop's closed text, and the string helpers FormatTime and GetSubString.
 */
package com.galvovel.apsrtctirupaticity.timings;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.galvovel.apsrtctirupaticity.R;
import com.galvovel.apsrtctirupaticity.TestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

/**
 * The timetable's time rules: 12-hour labels, closed departures, and the first departure after
 * now chosen at the start.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteTimingsRulesTest {

    @Test
    public void firstUpcomingDepartureIsChosenAndClosedOnesAreLabelled() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouteTimings.class)
                .putExtra("route_id", 101).putExtra("route_no", "1").putExtra("status", "U")
                .putExtra("source", "Bus Stand").putExtra("destination", "Alipiri");
        ActivityController<RouteTimings> controller = Robolectric.buildActivity(RouteTimings.class, intent);
        final RouteTimings timings = controller.get();
        // direction 101 leaves Bus Stand at 08:10 and then at 08:30, a departure that is closed
        timings.calendar.set(Calendar.HOUR_OF_DAY, 8);
        timings.calendar.set(Calendar.MINUTE, 20);
        // setup runs only after the calendar is set, because the starting departure is chosen
        // against that time.
        controller.setup();
        TestUtil.waitFor(() -> timings.trip_route_timings.getCount() == 6);

        // At 08:20 the 08:10 departure at index 7 has passed, so index 8, the 08:30 departure, is
        // selected even though it is closed.
        assertEquals(8, timings.time_spinner.getSelectedItemPosition());
        assertEquals("08:30 AM (Closed)", timings.time_spinner.getSelectedItem());
        assertEquals("08:10 AM", timings.time_spinner.getItemAtPosition(7));
        TextView firstStopTime = timings.trip_route_timings.getAdapter().getView(0, null, timings.trip_route_timings)
                .findViewById(R.id.time_stop_time);
        // For a closed departure the first stop reads "Time Closed at" plus the 24-hour time.
        assertEquals("Time Closed at 08:30", firstStopTime.getText().toString());

        // FormatTime turns 24-hour "14:05" into 12-hour form: 14 − 12 = 2, shown as 02 with PM. A
        // closed label yields an empty string, and so does GetSubString given "Closed".
        assertEquals("02:05 PM", timings.FormatTime("14:05"));
        assertEquals("", timings.FormatTime("Time Closed at 14:05"));
        assertEquals("", timings.GetSubString("Closed"));
    }
}
