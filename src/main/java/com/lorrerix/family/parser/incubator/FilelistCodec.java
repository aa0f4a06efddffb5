package com.lorrerix.family.parser.incubator;

import com.lorrerix.family.entity.incubator.FileEntity;
import com.lorrerix.family.parser.IListCodec;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Decodes file entries in array order; empty input gives an empty list.
 */
public class FilelistCodec implements IListCodec<FileEntity> {

	@Override
	public List<FileEntity> decodeList(JSONArray array) throws JSONException {
		List<FileEntity> result = new ArrayList<FileEntity>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			result.add(decodeFile(obj));
		}

		return result;
	}

	/**
	 * fileId, fileName and fileUrl are all required; any missing key throws JSONException out of
	 * decodeList.
	 */
	private FileEntity decodeFile(JSONObject obj) throws JSONException {
		FileEntity result = new FileEntity();
		result.setFileId(obj.getString("fileId"));
		result.setFileName(obj.getString("fileName"));
		result.setFileUrl(obj.getString("fileUrl"));

		return result;
	}

}
