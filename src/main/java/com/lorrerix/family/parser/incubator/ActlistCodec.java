package com.lorrerix.family.parser.incubator;

import com.lorrerix.family.entity.incubator.NewActivityEntity;
import com.lorrerix.family.parser.IListCodec;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Decodes activity objects into entities in array order; an empty array yields an empty list.
 */
public class ActlistCodec implements IListCodec<NewActivityEntity> {

	@Override
	public List<NewActivityEntity> decodeList(JSONArray array)
			throws JSONException {
		List<NewActivityEntity> result = new ArrayList<NewActivityEntity>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			result.add(decodeActivity(obj));
		}

		return result;
	}

	private NewActivityEntity decodeActivity(JSONObject obj)
			throws JSONException {
		NewActivityEntity result = new NewActivityEntity();

		// All four keys are required; getString throws JSONException on a missing key, which
		// aborts the whole list.
		result.setActivityId(obj.getString("activityId"));
		result.setName(obj.getString("name"));
		result.setTime(obj.getString("time"));
		result.setDetail(obj.getString("detail"));

		return result;
	}
}
