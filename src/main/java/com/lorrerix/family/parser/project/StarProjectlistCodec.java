/*
 * Decodes a star-project array into the same ProjectEntity type that ProjectlistCodec produces. It
 * takes the id from an "id" key rather than "projectId", and it never reads concern or praise
 * counts. logoUrl, brief and name are required, and each entity gets the same constant item class.
 */
package com.lorrerix.family.parser.project;

import com.lorrerix.family.entity.ProjectEntity;
import com.lorrerix.family.parser.IListCodec;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StarProjectlistCodec implements IListCodec<ProjectEntity> {

	@Override
	public List<ProjectEntity> decodeList(JSONArray jsonArray)
			throws JSONException {
		List<ProjectEntity> result = new ArrayList<ProjectEntity>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject json = jsonArray.getJSONObject(i);
			result.add(decodeStarProject(json));
		}
		return result;
	}

	public ProjectEntity decodeStarProject(JSONObject json)
			throws JSONException {
		ProjectEntity entity = new ProjectEntity();
		entity.setId(json.optString("id"));
		entity.setLogoUrl(json.getString("logoUrl"));
		entity.setBrief(json.getString("brief"));
		// Concern and praise are always set to zero here, so any counts present in the JSON are
		// ignored.
		entity.setConcern(0);
		entity.setPraise(0);
		// processName takes priority; if it is absent, process is read, falling back to an empty
		// string.
		if(json.has("processName"))
		{
			entity.setProcess(json.getString("processName"));
		}else
		{
			entity.setProcess(json.optString("process"));
		}
		entity.setName(json.getString("name"));
		entity.setEntreOrentation(json.optString("entreOrentation"));
		entity.setItemClass("项目");
		return entity;
	}
}
