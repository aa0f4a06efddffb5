/*
 * Decodes a JSON array of team objects into RecommandTeamEntity instances, one per element and in
 * array order.
 */
package com.lorrerix.family.parser.investor;

import com.lorrerix.family.entity.RecommandTeamEntity;
import com.lorrerix.family.parser.IListCodec;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RmdTeamListCodec implements IListCodec<RecommandTeamEntity> {

	@Override
	public List<RecommandTeamEntity> decodeList(JSONArray array)
			throws JSONException {
		List<RecommandTeamEntity> result = new ArrayList<RecommandTeamEntity>();
		// The array must be non-null. Any element missing teamId, logoUrl, name or brief throws
		// JSONException from getString, which aborts the list with nothing returned.
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.getJSONObject(i);
			result.add(decodeTeam(json));
		}

		return result;
	}
	
	private RecommandTeamEntity decodeTeam(JSONObject json)throws JSONException{
		RecommandTeamEntity result = new RecommandTeamEntity();
		result.setTeamId(json.getString("teamId"));
		result.setLogoUrl(json.getString("logoUrl"));
		result.setName(json.getString("name"));
		result.setBrief(json.getString("brief"));
		
		return result;
	}
}
