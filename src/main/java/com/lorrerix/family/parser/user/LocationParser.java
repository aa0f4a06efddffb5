/*
 * Builds a Location from a JSON object with optional province, county and city keys, leaving
 * absent fields unset and letting JSONException propagate to the caller.
 */
package com.lorrerix.family.parser.user;

import com.lorrerix.family.entity.Location;
import com.lorrerix.family.error.ParseException;
import com.lorrerix.family.parser.AbstractParser;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationParser extends AbstractParser<Location> {

	@Override
	protected Location parseInner(JSONObject data) throws ParseException,
			JSONException {
		Location location = new Location();

		// provinceName is preferred over province, and cityName over city further down; county is
		// read from a single key only.
		if (data.has("provinceName")) {
			location.setProvince(data.getString("provinceName"));
		} else if (data.has("province")) {
			location.setProvince(data.getString("province"));
		}
		if (data.has("county")) {
			location.setCounty(data.getString("county"));
		}
		if (data.has("cityName")) {
			location.setCity(data.getString("cityName"));
		} else if (data.has("city")) {
			location.setCity(data.getString("city"));
		}
		return location;
	}

}
