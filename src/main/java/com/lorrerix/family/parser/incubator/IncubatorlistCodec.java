/*
 * Converts a JSON array of incubator summaries into BrooderEntity instances, one per element and
 * in array order.
 */
package com.lorrerix.family.parser.incubator;

import com.lorrerix.family.entity.incubator.BrooderEntity;
import com.lorrerix.family.parser.IListCodec;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IncubatorlistCodec implements IListCodec<BrooderEntity> {

	@Override
	public List<BrooderEntity> decodeList(JSONArray array)
			throws JSONException {
		List<BrooderEntity> result = new ArrayList<BrooderEntity>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.getJSONObject(i);
			result.add(decodeIncubator(json));
		}

		return result;
	}

	private BrooderEntity decodeIncubator(JSONObject json)
			throws JSONException {
		BrooderEntity result = new BrooderEntity();

		// The entity id comes from the incubatorId key, not from an id key.
		result.setId(json.getString("incubatorId"));
		result.setLogoUrl(json.getString("logoUrl"));
		result.setBrief(json.getString("brief"));
		// concern and praise are read with getInt, so they must be present and convertible to an
		// int; otherwise JSONException ends the whole decode.
		result.setConcern(json.getInt("concern"));
		result.setPraise(json.getInt("praise"));
		result.setName(json.getString("name"));

		return result;
	}
}
