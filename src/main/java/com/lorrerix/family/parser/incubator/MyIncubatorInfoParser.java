/*
 * Decodes an array of incubator detail objects into MyIncubatorEntity instances. parseInner builds
 * each one from flat string fields plus a nested location object, a file array and a starProjects
 * array. The nested arrays are handed to FilelistCodec and StarProjectlistCodec, and the location
 * goes to LocationlistCodec.decodeLocation.
 */
package com.lorrerix.family.parser.incubator;

import com.lorrerix.family.entity.LocationEntity;
import com.lorrerix.family.entity.incubator.MyIncubatorEntity;
import com.lorrerix.family.error.ParseException;
import com.lorrerix.family.parser.IListCodec;
import com.lorrerix.family.parser.LocationlistCodec;
import com.lorrerix.family.parser.project.StarProjectlistCodec;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyIncubatorInfoParser implements
		IListCodec<MyIncubatorEntity> {
	private StarProjectlistCodec projectCodec = new StarProjectlistCodec(); // 关注项目
	private CommentlistCodec commentListCodec = new CommentlistCodec(); // 评论列表
	private FilelistCodec fileListCodec = new FilelistCodec(); // 文件列表

	@Override
	public List<MyIncubatorEntity> decodeList(JSONArray array)
			throws JSONException {
		List<MyIncubatorEntity> result = new ArrayList<MyIncubatorEntity>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.getJSONObject(i);
			// A ParseException from one element is printed and that element is skipped, so the
			// result can be shorter than the input. A JSONException is not caught and ends the
			// whole decode.
			try {
				result.add(parseInner(json));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	public MyIncubatorEntity parseInner(JSONObject json)
			throws JSONException, ParseException {
		MyIncubatorEntity result = new MyIncubatorEntity();

		result.setId(json.getString("id"));
		result.setName(json.getString("name"));

		result.setLogoUrl(json.getString("logoUrl"));

		LocationEntity location = LocationlistCodec
				.decodeLocation(json.getJSONObject("location"));
		result.setLocation(location);
		result.setAddress(json.getString("address"));
		result.setAcreage(json.getString("acreage"));
		result.setIntroduce(json.getString("introduce"));
		result.setPrice(json.getString("price"));
		result.setRequirement(json.getString("requirement"));
		result.setPropertyService(json.getString("propertyService"));
		result.setSpecialService(json.getString("specialService"));
		// This reader uses the key file, while MyIncubatorParser reads files.
		result.setFile(fileListCodec.decodeList(json.getJSONArray("file")));
		result.setStarProjects(projectCodec.decodeList(json
				.getJSONArray("starProjects")));
		// Comments are set to null here, so callers must not expect a list from this parser.
		result.setComments(null);

		return result;
	}
}
