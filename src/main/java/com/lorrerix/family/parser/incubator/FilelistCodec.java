/*
 * Converts a JSON array of file objects into FileEntity instances in array order; both incubator
 * parsers use it for their file lists.
 */
package com.lorrerix.family.parser.incubator;

import com.lorrerix.family.entity.incubator.FileEntity;
import com.lorrerix.family.parser.IListCodec;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilelistCodec implements IListCodec<FileEntity> {

	@Override
	public List<FileEntity> decodeList(JSONArray array) throws JSONException {
		List<FileEntity> result = new ArrayList<FileEntity>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.getJSONObject(i);
			result.add(decodeFile(json));
		}

		return result;
	}

	/**
	 * fileId, fileName and fileUrl are all required; any missing one throws JSONException and
	 * aborts the whole list.
	 */
	private FileEntity decodeFile(JSONObject json) throws JSONException {
		FileEntity result = new FileEntity();
		result.setFileId(json.getString("fileId"));
		result.setFileName(json.getString("fileName"));
		result.setFileUrl(json.getString("fileUrl"));

		return result;
	}

}
