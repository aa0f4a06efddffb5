/*
 * Decodes location objects from JSON and accepts two key spellings for city and province.
 * decodeList walks an array and calls the static decodeLocation for each element. Other code can
 * also call decodeLocation on a single object.
 */
package com.lorrerix.family.parser;

import com.lorrerix.family.entity.LocationEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址传送对象解码器
 */
public class LocationlistCodec implements IListCodec<LocationEntity> {

    @Override
    public List<LocationEntity> decodeList(JSONArray jsonArray) throws JSONException {
        List<LocationEntity> locations = new ArrayList<LocationEntity>();
        // A non-object element throws JSONException here; the missing-key handling in
        // decodeLocation does not cover that case.
        for (int count = 0; count < jsonArray.length(); ++count) {
            JSONObject jsonObject = jsonArray.getJSONObject(count);

            locations.add(decodeLocation(jsonObject));

        }

        return locations;
    }

    public static LocationEntity decodeLocation(JSONObject json) throws JSONException {
        LocationEntity locateData = new LocationEntity();

        // cityName wins when both keys are present, and with neither key the city name is left
        // unset.
        if (json.has("cityName")) {
            locateData.setCityName(json.optString("cityName"));
        } else if (json.has("city")) {
            locateData.setCityName(json.optString("city"));
        }
        // Same preference for province: provinceName first, then province, otherwise unset.
        if (json.has("provinceName")) {
            locateData.setProvinceName(json.optString("provinceName"));
        } else if (json.has("province")) {
            locateData.setProvinceName(json.optString("province"));
        }

        // county has no fallback, so when the key is absent the field keeps whatever value
        // LocationEntity starts with.
        if (json.has("county")) {
            locateData.setCounty(json.optString("county"));
        }
        // Ids and the address default to empty strings when absent; {"city":"X"} gives city name
        // X, provinceId "", cityId "" and address "".
        if (json.has("provinceId")) {
            locateData.setProvinceId(json.optString("provinceId"));
        } else {
            locateData.setProvinceId("");
        }
        if (json.has("cityId")) {
            locateData.setCityId(json.optString("cityId"));
        } else {
            locateData.setCityId("");
        }
        if (json.has("address")) {
            locateData.setAddress(json.optString("address"));
        } else {
            locateData.setAddress("");
        }
        return locateData;
    }
}
