/*
 * Builds a TeamDetailEntity through AbstractParser's parseInner hook, delegating the members array
 * to a reused TeamMemberlistCodec.
 */
package com.lorrerix.family.parser.project;

import com.lorrerix.family.entity.myproject.TeamDetailEntity;
import com.lorrerix.family.error.BaseError;
import com.lorrerix.family.error.ParseException;
import com.lorrerix.family.parser.AbstractParser;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamDetailParser extends AbstractParser<TeamDetailEntity>{
	
	TeamMemberlistCodec teamMemberListCodec = new TeamMemberlistCodec();
	@Override
	protected TeamDetailEntity parseInner(JSONObject json)
			throws ParseException, JSONException, BaseError {
		TeamDetailEntity teamDetail = new TeamDetailEntity();
		teamDetail.setNum(json.optInt("num"));
		// The team id is read from the "teamerId" key, and num defaults to 0 when absent.
		teamDetail.setTeamId(json.optString("teamerId"));
		// members is required: getJSONArray throws JSONException if it is missing or not an array.
		teamDetail.setMembers(teamMemberListCodec.decodeList(json.getJSONArray("members")));
		return teamDetail;
	}
	 
}
