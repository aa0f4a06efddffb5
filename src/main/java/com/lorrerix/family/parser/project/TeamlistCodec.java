/*
 * Decodes a JSON array of team entries into a list of TeamEntity, one per element, through the
 * private decodeTeamer.
 */
package com.lorrerix.family.parser.project;

import com.lorrerix.family.entity.TeamEntity;
import com.lorrerix.family.parser.IListCodec;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamlistCodec implements IListCodec<TeamEntity> {

	@Override
	public List<TeamEntity> decodeList(JSONArray jsonArray)
			throws JSONException {
		List<TeamEntity> result = new ArrayList<TeamEntity>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject json = jsonArray.getJSONObject(i);
			result.add(decodeTeamer(json));
		}
		return result;
	}

	private TeamEntity decodeTeamer(JSONObject json) throws JSONException {
		TeamEntity entity = new TeamEntity();
		// The id is always empty because the JSON supplies none.
		entity.setId("");
		// Every key is read with getString, so a missing avatarUrl, name, school, position or
		// phoneNumber fails the whole list.
		entity.setAvatarUrl(json.getString("avatarUrl"));
		entity.setName(json.getString("name"));
		// The school value is stored as positionId, and position is stored as positionName.
		entity.setPositionId(json.getString("school"));
		entity.setPositionName(json.getString("position"));
		entity.setPhoneNumber(json.getString("phoneNumber"));
		return entity;
	}
}
