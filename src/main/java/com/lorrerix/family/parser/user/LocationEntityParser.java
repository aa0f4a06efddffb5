/*
 * Maps a location JSON object onto a LocationEntity, copying province and city ids and names.
 * Every key is optional, so a missing key leaves that field unset, and any JSONException from a
 * read passes straight to the caller.
 */
package com.lorrerix.family.parser.user;

import com.lorrerix.family.entity.LocationEntity;
import com.lorrerix.family.error.ParseException;
import com.lorrerix.family.parser.AbstractParser;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationEntityParser extends AbstractParser<LocationEntity> {

	@Override
	protected LocationEntity parseInner(JSONObject data) throws ParseException,
			JSONException {
		LocationEntity locationEntity = new LocationEntity();
		if (data.has("provinceId")) {
			locationEntity.setProvinceId(data.getString("provinceId"));
		}
		if (data.has("cityId")) {
			locationEntity.setCityId(data.getString("cityId"));
		}
		// Names have a long and a short key, and the long one wins when both are present; for
		// example, {"cityName":"A","city":"B"} yields city name "A", and the province keys below
		// follow the same rule.
		if (data.has("cityName")) {
			locationEntity.setCityName(data.getString("cityName"));
		} else if (data.has("city")) {
			locationEntity.setCityName(data.getString("city"));
		}
		if (data.has("provinceName")) {
			locationEntity.setProvinceName(data.getString("provinceName"));
		} else if (data.has("province")) {
			locationEntity.setProvinceName(data.getString("province"));
		}
		return locationEntity;
	}

}
