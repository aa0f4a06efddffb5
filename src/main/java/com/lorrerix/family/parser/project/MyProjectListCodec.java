/*
 * Turns a JSON array of project objects into a list of MyProjectEntity by decoding each element in
 * turn with one shared MyProjectParser.
 */
package com.lorrerix.family.parser.project;

import com.lorrerix.family.entity.myproject.MyProjectEntity;
import com.lorrerix.family.error.BaseError;
import com.lorrerix.family.error.ParseException;
import com.lorrerix.family.parser.IListCodec;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Decodes each element with MyProjectParser, keeping the array order.
 */
public class MyProjectListCodec implements IListCodec<MyProjectEntity> {
	private MyProjectParser projectParser = new MyProjectParser();

	@Override
	public List<MyProjectEntity> decodeList(JSONArray jsonArray)
			throws JSONException, BaseError, ParseException {
		List<MyProjectEntity> projects = new ArrayList<MyProjectEntity>();
		// jsonArray must not be null here. An element that is not a JSON object makes
		// getJSONObject throw JSONException, and no partial list is returned.
		for (int i = 0; i < jsonArray.length(); i++) {
			projects.add(projectParser.parseInner(jsonArray.getJSONObject(i)));
		}
		return projects;
	}
}
