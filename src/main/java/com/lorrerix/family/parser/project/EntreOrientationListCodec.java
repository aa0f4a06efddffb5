/*
 * Decodes a JSON array of orientation objects into a list of EntreOrientationEntity, one entity
 * per element and in array order. decodeList walks the array and hands each element to
 * decodeEntreOrientation, which fills three string fields.
 */
package com.lorrerix.family.parser.project;

import com.lorrerix.family.entity.EntreOrientationEntity;
import com.lorrerix.family.parser.IListCodec;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EntreOrientationListCodec implements IListCodec<EntreOrientationEntity> {

	@Override
	public List<EntreOrientationEntity> decodeList(JSONArray jsonArray)
			throws JSONException {
		List<EntreOrientationEntity> result = new ArrayList<EntreOrientationEntity>();
		// The array must not be null, because length() is called on it directly; an empty array
		// yields an empty list. getJSONObject throws when an element is not an object, which
		// aborts the whole list.
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject json = jsonArray.getJSONObject(i);
			result.add(decodeEntreOrientation(json));
		}
		return result;
	}

	public EntreOrientationEntity decodeEntreOrientation(JSONObject json)
			throws JSONException {
		EntreOrientationEntity entity = new EntreOrientationEntity();
		// Each field uses optString with an explicit "" default, so a missing key gives an empty
		// string rather than an exception.
		entity.setEntreOrentationId(json.optString("entreOrentationId", ""));
		entity.setEntreOrentationName(json.optString("entreOrentationName", ""));
		entity.setEntreOrentation(json.optString("entreOrentation", ""));
		return entity;
	}


}
