/*
 * Decodes a JSON array of process objects into a list of ProcessEntity, one per element, with
 * decodeProcess reading an id and a name from each element.
 */
package com.lorrerix.family.parser.project;

import com.lorrerix.family.entity.ProcessEntity;
import com.lorrerix.family.parser.IListCodec;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProcessListCodec implements IListCodec<ProcessEntity> {

	public List<ProcessEntity> decodeList(JSONArray jsonArray)
			throws JSONException {
		List<ProcessEntity> result = new ArrayList<ProcessEntity>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject json = jsonArray.getJSONObject(i);
			result.add(decodeProcess(json));
		}
		return result;
	}

	
	public ProcessEntity decodeProcess(JSONObject json)
			throws JSONException {
		ProcessEntity entity = new ProcessEntity();
		// getString throws when either key is missing, so one incomplete element fails the whole
		// list; an empty array gives an empty list.
		entity.setProcessId(json.getString("processId"));
		entity.setProcessName(json.getString("processName"));
		return entity;
	}
}
