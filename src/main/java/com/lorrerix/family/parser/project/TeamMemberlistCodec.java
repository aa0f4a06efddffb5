/*
 * Decodes a JSON array of team members into a list of TeamMemberEntity, one per element and in
 * array order. decodeList fetches each element as an object and passes it to the private
 * decodeTeamMemberEntity.
 */
package com.lorrerix.family.parser.project;

import com.lorrerix.family.entity.myproject.TeamMemberEntity;
import com.lorrerix.family.parser.IListCodec;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamMemberlistCodec implements IListCodec<TeamMemberEntity> {

	@Override
	public List<TeamMemberEntity> decodeList(JSONArray jsonArray)
			throws JSONException {
		List<TeamMemberEntity> list = new ArrayList<TeamMemberEntity>();
		for (int i = 0; i < jsonArray.length(); i++) {
			// getJSONObject throws on a non-object element, which is the only way this list
			// decoding can fail.
			JSONObject object = jsonArray.getJSONObject(i);
			list.add(decodeTeamMemberEntity(object));
		}
		return list;
	}

	/**
	 * Every field uses optString, so missing keys yield empty strings and this helper throws no
	 * JSONException.
	 */
	private TeamMemberEntity decodeTeamMemberEntity(JSONObject object) {
		TeamMemberEntity teamMember = new TeamMemberEntity();
		teamMember.setTeamerId(object.optString("teamerId"));
		teamMember.setAvatarUrl(object.optString("avatarUrl"));
		teamMember.setName(object.optString("name"));
		teamMember.setPosition(object.optString("position"));
		teamMember.setSchool(object.optString("school"));
		return teamMember;
	}
}
