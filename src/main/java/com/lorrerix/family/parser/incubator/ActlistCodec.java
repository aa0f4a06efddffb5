/*
 * Converts a JSON array of activity objects into NewActivityEntity instances, one per element and
 * in the same order.
 */
package com.lorrerix.family.parser.incubator;

import com.lorrerix.family.entity.incubator.NewActivityEntity;
import com.lorrerix.family.parser.IListCodec;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActlistCodec implements IListCodec<NewActivityEntity> {

	@Override
	public List<NewActivityEntity> decodeList(JSONArray array)
			throws JSONException {
		List<NewActivityEntity> result = new ArrayList<NewActivityEntity>();
		// The array must be non-null. The first element that is not an object, or that lacks one
		// of the four keys read below, throws JSONException, and no partial list is returned.
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.getJSONObject(i);
			result.add(decodeActivity(json));
		}

		return result;
	}

	private NewActivityEntity decodeActivity(JSONObject json)
			throws JSONException {
		NewActivityEntity result = new NewActivityEntity();

		result.setActivityId(json.getString("activityId"));
		result.setName(json.getString("name"));
		result.setTime(json.getString("time"));
		result.setDetail(json.getString("detail"));

		return result;
	}
}
