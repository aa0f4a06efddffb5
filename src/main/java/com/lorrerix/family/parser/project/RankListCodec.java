/*
 * Decodes a JSON array of rank objects into a list of RankEntity, one per element, with decodeRank
 * copying a rank id and a rank name from each element.
 */
package com.lorrerix.family.parser.project;

import com.lorrerix.family.entity.RankEntity;
import com.lorrerix.family.parser.IListCodec;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankListCodec implements IListCodec<RankEntity> {

	public List<RankEntity> decodeList(JSONArray jsonArray)
			throws JSONException {
		List<RankEntity> result = new ArrayList<RankEntity>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject json = jsonArray.getJSONObject(i);
			result.add(decodeRank(json));
		}
		return result;
	}

	
	public RankEntity decodeRank(JSONObject json)
			throws JSONException {
		RankEntity entity = new RankEntity();
		entity.setRankId(json.getString("rankId"));
		// The rankName value is stored through setRandName. Like rankId, it is required, and
		// getString throws if it is missing.
		entity.setRandName(json.getString("rankName"));
		return entity;
	}
}
