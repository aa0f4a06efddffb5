package com.lorrerix.family.parser.project;

import com.lorrerix.family.entity.TeamEntity;
import com.lorrerix.family.parser.IListCodec;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Decodes team contacts. All five keys are required on every element.
 */
public class TeamlistCodec implements IListCodec<TeamEntity> {

	@Override
	public List<TeamEntity> decodeList(JSONArray jsonArray)
			throws JSONException {
		List<TeamEntity> result = new ArrayList<TeamEntity>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject obj = jsonArray.getJSONObject(i);
			result.add(decodeTeamer(obj));
		}
		return result;
	}

	private TeamEntity decodeTeamer(JSONObject obj) throws JSONException {
		TeamEntity entity = new TeamEntity();
		// The id is always empty, because none is read from the input.
		entity.setId("");
		// Each getString throws JSONException when its key is absent, so one incomplete element
		// fails the whole list.
		entity.setAvatarUrl(obj.getString("avatarUrl"));
		entity.setName(obj.getString("name"));
		entity.setPositionId(obj.getString("school"));
		entity.setPositionName(obj.getString("position"));
		entity.setPhoneNumber(obj.getString("phoneNumber"));
		return entity;
	}
}
