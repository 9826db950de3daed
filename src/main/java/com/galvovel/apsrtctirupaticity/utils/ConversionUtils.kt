/*
 * Turns delimited text into JSON array strings. Each public function in the companion supplies a
 * comma-separated list of field names for one kind of data. It then hands that list and the data
 * to convertToJSONString, which builds one JSONObject per row. Callers get JSON text back, not
 * parsed objects.
 */
package com.galvovel.apsrtctirupaticity.utils

import org.json.JSONArray
import org.json.JSONObject

class ConversionUtils {

    companion object {


        fun liveroutes(data: String): String {
            val keys = "route_name,source,destination"

            return convertToJSONString(keys, data)
        }

        fun routedirections(data: String): String {
            // Splitting on " TO " puts source and destination in separate fields; e.g. "12,A TO B"
            // becomes "12,A,B". Only the uppercase form surrounded by spaces is matched.
            val separatedData = data.replace(" TO ",",")
            val keys = "route_direction_id,source,destination"

            return convertToJSONString(keys, separatedData)
        }

        fun routestops(data: String): String {
            val keys = "stop_unique_id,stop_lat,stop_lng,stop_name,route_id"

            return convertToJSONString(keys, data)
        }

        fun stopbuses(data: String): String {
            val keys = "bus_no,route_id,destination,eta,bus_id,stop_lat,stop_lng,source"

            return convertToJSONString(keys, data)
        }

        fun singlebus(data: String): String {
            val keys = "bus_no,source,eta_status,s_no,time,stop_lat,stop_lng"

            return convertToJSONString(keys, data)
        }

        fun stopsNearMe(data: String): String {
            val keys = "stop_id,stop_name,lat,lng"

            return convertToJSONString(keys, data)
        }

        fun allStops(data: String): String {
            val keys = "stop_name,unk"

            return convertToJSONString(keys, data)
        }

        fun busesComingToStop(data: String): String {
            val keys = "bus_no,route_id,destination,sTA,Stop_id,present_lat,present_lng,source"

            return convertToJSONString(keys, data)
        }

        fun timeSchedule(data: String): String {
            val keys = "time,route_no,bus_type"

            return convertToJSONString(keys, data)
        }

        fun allServices(data: String): String {
            val keys = "service_id,service_name"

            return convertToJSONString(keys, data)
        }


        // Rows are separated by ';' and fields by ','; each field is keyed by the matching name in keys.
        private fun convertToJSONString(keys: String, data: String): String {

            // For example, "a,b;c,d;" splits to "a,b", "c,d" and "", and the filter drops the
            // empty last piece.
            val rows = data.split(";").filter { it.isNotEmpty() }

            // The names are matched to fields by position, so their order must follow the field
            // order in each row.
            val columns = keys.split(",")

            val jsonArray = JSONArray()

            for (row in rows) {
                // Every row needs at least as many fields as names, or values[index] throws; extra
                // fields are dropped. Empty rows, from empty input or a trailing ';', were left out
                // above.
                val values = row.split(",")
                val jsonObject = JSONObject()
                var index = 0
                for (column in columns) {
                    // Every value is stored as a string, even coordinates and times; with keys
                    // "time,route_no,bus_type", the row "9:00,12,AC" gives
                    // {"time":"9:00","route_no":"12","bus_type":"AC"}.
                    jsonObject.put(column, values[index])
                    index++
                }
                jsonArray.put(jsonObject)
            }

            // Rows keep their input order, and input with no rows yields "[]".
            return jsonArray.toString()
        }
    }
}
