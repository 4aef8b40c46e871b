// Stands in for the Baidu search SDK's PoiSearch. Baidu's search server is replaced by the place
// table: a place matches when its name or address contains the keyword. Results arrive later on
// the main thread.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PlaceTable;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * The places of the option's city that match, one page of them. When none there match but
     * places elsewhere do, the result is AMBIGUOUS_KEYWORD with those cities; when none match at
     * all, RESULT_NOT_FOUND.
     */
    public boolean searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> inCity = new ArrayList<>();
        List<CityInfo> otherCities = new ArrayList<>();
        List<String> otherNames = new ArrayList<>();
        for (PoiInfo place : PlaceTable.places()) {
            if (!place.name.contains(option.keyword) && !place.address.contains(option.keyword)) {
                continue;
            }
            if (PlaceTable.sameCity(place.city, option.city)) {
                inCity.add(place);
            } else if (!otherNames.contains(place.city)) {
                otherNames.add(place.city);
                CityInfo cityInfo = new CityInfo();
                cityInfo.city = place.city;
                otherCities.add(cityInfo);
            }
        }
        final PoiResult result = new PoiResult();
        if (!inCity.isEmpty()) {
            int from = Math.min(option.pageNum * option.pageCapacity, inCity.size());
            int to = Math.min(from + option.pageCapacity, inCity.size());
            result.allPoi = new ArrayList<>(inCity.subList(from, to));
        } else if (!otherCities.isEmpty()) {
            result.error = SearchResult.ERRORNO.AMBIGUOUS_KEYWORD;
            result.suggestCityList = otherCities;
        } else {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }
}
