// Part of the Baidu search stand-in (no counterpart in the SDK): the small place table that
// replaces Baidu's search server, read from the classpath resource baidu/places.csv.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PlaceTable {

    private static List<PoiInfo> places;
    private static Map<String, String> cityCodes;

    private PlaceTable() {
    }

    /**
     * Every place of the table, in file order.
     */
    public static synchronized List<PoiInfo> places() {
        if (places == null) {
            load();
        }
        return places;
    }

    /**
     * The place nearest to the point, or null when the table is empty.
     */
    public static PoiInfo nearest(LatLng point) {
        PoiInfo best = null;
        double bestDistance = 0;
        for (PoiInfo place : places()) {
            double distance = DistanceUtil.getDistance(point, place.location);
            if (best == null || distance < bestDistance) {
                best = place;
                bestDistance = distance;
            }
        }
        return best;
    }

    /**
     * The code of a city of the table, or null.
     */
    public static String cityCode(String city) {
        places();
        return cityCodes.get(city);
    }

    /**
     * City names compare loosely: "天津" is the same city as "天津市".
     */
    public static boolean sameCity(String a, String b) {
        return shortCity(a).equals(shortCity(b));
    }

    private static String shortCity(String city) {
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    // One place a line: name,address,city,latitude,longitude,cityCode. The first line is the
    // header; blank lines are skipped.
    private static void load() {
        List<PoiInfo> list = new ArrayList<>();
        Map<String, String> codes = new HashMap<>();
        InputStream in = PlaceTable.class.getClassLoader().getResourceAsStream("baidu/places.csv");
        if (in != null) {
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                reader.readLine();
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.trim().isEmpty()) {
                        continue;
                    }
                    String[] cols = line.split(",");
                    PoiInfo place = new PoiInfo();
                    place.name = cols[0].trim();
                    place.address = cols[1].trim();
                    place.city = cols[2].trim();
                    place.location = new LatLng(Double.parseDouble(cols[3].trim()), Double.parseDouble(cols[4].trim()));
                    codes.put(place.city, cols[5].trim());
                    list.add(place);
                }
                reader.close();
            } catch (IOException e) {
                throw new IllegalStateException("baidu/places.csv", e);
            }
        }
        places = Collections.unmodifiableList(list);
        cityCodes = codes;
    }
}
