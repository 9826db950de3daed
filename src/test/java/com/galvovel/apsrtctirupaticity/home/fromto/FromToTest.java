/*
 * Tests the trip search page of MainActivity. The @Before method builds the activity and keeps its
 * FromToFragment and that page's view, and each test picks stops through TestUtil's picker dialog.
 * With both stops picked, searching must start RouteStopBuses with key 3 and both names. With a
 * stop missing, it must show a snackbar naming the first missing field and start nothing. A final
 * test checks that rebuilding the page's view does not duplicate its stop list.
 */
package com.galvovel.apsrtctirupaticity.home.fromto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.galvovel.apsrtctirupaticity.MainActivity;
import com.galvovel.apsrtctirupaticity.R;
import com.galvovel.apsrtctirupaticity.TestUtil;
import com.galvovel.apsrtctirupaticity.home.fromto.fragments.FromToFragment;
import com.galvovel.apsrtctirupaticity.stopbuseslist.RouteStopBuses;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FromToTest {

    private MainActivity main;
    private Fragment fromTo;
    private View page;

    @Before
    public void openFromToPage() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // If no FromToFragment is found, fromTo stays null and reading its view throws.
            if (f instanceof FromToFragment) fromTo = f;
        }
        page = fromTo.getView();
    }

    private String searchAndReadSnackbar() {
        page.findViewById(R.id.search_trip).performClick();
        // Runs pending main-looper work so the snackbar is in the window before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Searches the whole window, wherever the snackbar was attached.
        return ((TextView) main.getWindow().getDecorView()
                .findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }

    @Test
    public void bothStopsPickedOpenTheBusesBetweenThem() throws Exception {
        TestUtil.pickStop(page, R.id.source_trip, "Bus Stand");
        TestUtil.pickStop(page, R.id.destination_trip, "Ruia Hospital");
        // No idle follows, so the test expects the click to start the activity directly.
        page.findViewById(R.id.search_trip).performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RouteStopBuses.class.getName(), next.getComponent().getClassName());
        // In these tests, key 3 marks the from-to search among RouteStopBuses callers; the nearby
        // page uses 1 and the route stops page 2.
        assertEquals(3, next.getIntExtra("key", -1));
        assertEquals("Bus Stand", next.getStringExtra("source"));
        assertEquals("Ruia Hospital", next.getStringExtra("destination"));
    }

    @Test
    public void nothingPickedIsAnInvalidSource() {
        // With nothing picked, the source is reported first.
        assertEquals("Invalid Source", searchAndReadSnackbar());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void onlySourcePickedIsAnInvalidDestination() throws Exception {
        TestUtil.pickStop(page, R.id.source_trip, "Bus Stand");
        assertEquals("Invalid Destination", searchAndReadSnackbar());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aRecreatedViewListsEachStopOnce() throws Exception {
        // Counts the stops listed by the source picker before the view is rebuilt.
        int stops = TestUtil.openPicker(page, R.id.source_trip).getCount();
        View again = TestUtil.recreateView(fromTo);
        // The destination picker on the rebuilt view must list the same number; a larger count
        // would mean the stops were added again when the view was made a second time.
        assertEquals(stops, TestUtil.openPicker(again, R.id.destination_trip).getCount());
    }
}
