/*
 * Decodes a project list array into ProjectEntity objects, one per element and in array order.
 * Each element must carry logoUrl, brief, concern, praise and name, while the id, process and
 * orientation fields are optional.
 */
package com.lorrerix.family.parser.project;

import com.lorrerix.family.entity.ProjectEntity;
import com.lorrerix.family.parser.IListCodec;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProjectlistCodec implements IListCodec<ProjectEntity> {

	@Override
	public List<ProjectEntity> decodeList(JSONArray jsonArray)
			throws JSONException {
		List<ProjectEntity> result = new ArrayList<ProjectEntity>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject json = jsonArray.getJSONObject(i);
			result.add(decodeProject(json));
		}
		return result;
	}

	public ProjectEntity decodeProject(JSONObject json)
			throws JSONException {
		ProjectEntity entity = new ProjectEntity();
		// The id comes from projectId via optString, so it may be empty, whereas the following
		// getString and getInt calls throw when their key is missing.
		entity.setId(json.optString("projectId"));
		entity.setLogoUrl(json.getString("logoUrl"));
		entity.setBrief(json.getString("brief"));
		entity.setConcern(json.getInt("concern"));
		entity.setPraise(json.getInt("praise"));
		// processName wins when present; otherwise process is used, giving an empty string when
		// neither key exists.
		if(json.has("processName"))
		{
			entity.setProcess(json.getString("processName"));
		}else
		{
			entity.setProcess(json.optString("process"));
		}
		entity.setName(json.getString("name"));
		entity.setEntreOrentation(json.optString("entreOrentation"));
		// Every entity from this codec gets the same constant item class, the same value
		// StarProjectlistCodec sets.
		entity.setItemClass("项目");
		return entity;
	}

}
