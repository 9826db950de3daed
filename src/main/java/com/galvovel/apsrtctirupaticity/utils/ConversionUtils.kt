package com.galvovel.apsrtctirupaticity.utils

import org.json.JSONArray
import org.json.JSONObject

class ConversionUtils {

    companion object {


        fun liveroutes(data: String): String {
            val delimeter = "route_name,source,destination"

            return convertToJSONString(delimeter, data)
        }

        fun routedirections(data: String): String {
            // Splits a "SOURCE TO DESTINATION" field so the row lines up with the three names:
            // "12,A TO B" becomes "12,A,B". Only an exact upper-case " TO " with surrounding
            // spaces matches.
            val data1 = data.replace(" TO ",",")
            val delimeter = "route_direction_id,source,destination"

            return convertToJSONString(delimeter, data1)
        }

        fun routestops(data: String): String {
            val delimeter = "stop_unique_id,stop_lat,stop_lng,stop_name,route_id"

            return convertToJSONString(delimeter, data)
        }

        fun stopbuses(data: String): String {
            val delimeter = "bus_no,route_id,destination,eta,bus_id,stop_lat,stop_lng,source"

            return convertToJSONString(delimeter, data)
        }

        fun singlebus(data: String): String {
            val delimeter = "bus_no,source,eta_status,s_no,time,stop_lat,stop_lng"

            return convertToJSONString(delimeter, data)
        }

        fun stopsNearMe(data: String): String {
            val delimeter = "stop_id,stop_name,lat,lng"

            return convertToJSONString(delimeter, data)
        }

        fun allStops(data: String): String {
            val delimeter = "stop_name,unk"

            return convertToJSONString(delimeter, data)
        }

        fun busesComingToStop(data: String): String {
            val delimeter = "bus_no,route_id,destination,sTA,Stop_id,present_lat,present_lng,source"

            return convertToJSONString(delimeter, data)
        }

        fun timeSchedule(data: String): String {
            val delimeter = "time,route_no,bus_type"

            return convertToJSONString(delimeter, data)
        }

        fun allServices(data: String): String {
            val delimeter = "service_id,service_name"

            return convertToJSONString(delimeter, data)
        }


        // Rows are separated by ';' and fields by ','; each field is keyed by the matching name in prefix.
        private fun convertToJSONString(prefix: String, data: String): String {

            val rows = data.split(";").filter { it.isNotEmpty() }

            val columns = prefix.split(",")

            var jsonParserList = JSONArray()

            for (row in rows) {
                // Every row needs at least as many fields as names, or values[index] throws; extra
                // fields are dropped. Empty rows, from empty input or a trailing ';', were left out
                // above.
                val values = row.split(",")
                val jsonObject = JSONObject()
                var index = 0
                for (column in columns) {
                    // Values stay strings: "1,City" through allServices gives
                    // {"service_id":"1","service_name":"City"}.
                    jsonObject.put(column, values[index])
                    index++
                }
                jsonParserList.put(jsonObject)
            }

            return jsonParserList.toString()
        }
    }
}
