/*
 * Checks how ConversionUtils.Companion turns the server's plain-text answers into JSON array
 * strings. Rows are split by ';' and fields by ','. The tests cover the key order of each
 * conversion, how route directions split at the upper-case TO, and what extra, short, empty and
 * trailing rows give. Each case parses the result with org.json and compares fields.
 */
package com.galvovel.apsrtctirupaticity.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConversionUtilsTest {

    private static final ConversionUtils.Companion C = ConversionUtils.Companion;

    /** Each conversion keys a row's fields, in order, by its own names; values stay strings. */
    @Test
    public void eachConversionKeysTheFieldsInOrder() throws Exception {
        check(C.liveroutes("a,b,c"), "route_name,source,destination");
        check(C.routestops("a,b,c,d,e"), "stop_unique_id,stop_lat,stop_lng,stop_name,route_id");
        check(C.stopbuses("a,b,c,d,e,f,g,h"), "bus_no,route_id,destination,eta,bus_id,stop_lat,stop_lng,source");
        check(C.singlebus("a,b,c,d,e,f,g"), "bus_no,source,eta_status,s_no,time,stop_lat,stop_lng");
        check(C.stopsNearMe("a,b,c,d"), "stop_id,stop_name,lat,lng");
        check(C.allStops("a,b"), "stop_name,unk");
        check(C.busesComingToStop("a,b,c,d,e,f,g,h"), "bus_no,route_id,destination,sTA,Stop_id,present_lat,present_lng,source");
        check(C.timeSchedule("a,b,c"), "time,route_no,bus_type");
        check(C.allServices("a,b"), "service_id,service_name");
    }

    /**
     * Only the first row is read. The i-th input field must come back under the i-th key, so
     * allStops("a,b") must give stop_name "a" and unk "b". The length check also fails if a
     * conversion adds or drops a key.
     */
    private static void check(String json, String keys) throws Exception {
        JSONObject row = new JSONArray(json).getJSONObject(0);
        String[] names = keys.split(",");
        assertEquals(names.length, row.length());
        for (int i = 0; i < names.length; i++) {
            assertEquals(String.valueOf((char) ('a' + i)), row.getString(names[i]));
        }
    }

    @Test
    public void directionsSplitOnlyOnUpperCaseTo() throws Exception {
        // A row is id then text. The text splits at the upper-case TO into source and destination
        // with no spaces left over, and the "To" in "Tour" or "Toll" must not split it.
        JSONArray rows = new JSONArray(C.routedirections("12,Bus Stand TO Alipiri;13,Tour Stop TO Toll Gate"));
        assertEquals("Bus Stand", rows.getJSONObject(0).getString("source"));
        assertEquals("Alipiri", rows.getJSONObject(0).getString("destination"));
        assertEquals("Tour Stop", rows.getJSONObject(1).getString("source"));
        assertEquals("13", rows.getJSONObject(1).getString("route_direction_id"));
    }

    @Test
    public void extraFieldsAreDroppedAndShortRowsThrow() throws Exception {
        // The first row's third field is dropped, so each row keeps only service_id and
        // service_name.
        JSONArray rows = new JSONArray(C.allServices("1,City,extra;2,Metro"));
        assertEquals(2, rows.length());
        assertEquals(2, rows.getJSONObject(0).length());
        assertEquals("Metro", rows.getJSONObject(1).getString("service_name"));
        try {
            // The row "2" has no second field, so the conversion must throw
            // IndexOutOfBoundsException instead of giving a partial row.
            C.allServices("1,City;2");
            fail("a short row must throw");
        } catch (IndexOutOfBoundsException expected) {
        }
    }

    /** An empty answer or a trailing ';' gives no row of its own. */
    @Test
    public void emptyAnswerAndTrailingSeparatorAddNoRow() throws Exception {
        assertEquals(0, new JSONArray(C.allServices("")).length());
        JSONArray rows = new JSONArray(C.allServices("1,City;"));
        assertEquals(1, rows.length());
        assertEquals("City", rows.getJSONObject(0).getString("service_name"));
    }
}
