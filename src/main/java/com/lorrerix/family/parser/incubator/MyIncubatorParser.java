/*
 * Parses one incubator detail object into a MyIncubatorEntity as a subclass of AbstractParser.
 * Flat string fields are copied directly, and the location arrives as a string that LocationParser
 * reads. The files, starProjects and comments arrays are decoded by the three codec fields.
 */
package com.lorrerix.family.parser.incubator;

import com.lorrerix.family.entity.Location;
import com.lorrerix.family.entity.LocationEntity;
import com.lorrerix.family.entity.incubator.MyIncubatorEntity;
import com.lorrerix.family.error.BaseError;
import com.lorrerix.family.error.ParseException;
import com.lorrerix.family.parser.AbstractParser;
import com.lorrerix.family.parser.project.StarProjectlistCodec;
import com.lorrerix.family.parser.user.LocationParser;

import org.json.JSONException;
import org.json.JSONObject;

public class MyIncubatorParser extends AbstractParser<MyIncubatorEntity> {
	private StarProjectlistCodec projectCodec = new StarProjectlistCodec(); // 关注项目
	private CommentlistCodec commentListCodec = new CommentlistCodec(); // 评论列表
	private FilelistCodec fileListCodec = new FilelistCodec(); // 文件列表

	@Override
	public MyIncubatorEntity parseInner(JSONObject json)
			throws ParseException, JSONException, BaseError {
		// Unlike parseInner in MyIncubatorInfoParser, this sets no id or address.
		MyIncubatorEntity result = new MyIncubatorEntity();
		result.setName(json.getString("name"));
		result.setLogoUrl(json.getString("logoUrl"));

		// optString yields an empty string when location is absent, so the missing key itself does
		// not throw here. Any failure inside LocationParser.parse propagates, since parseInner
		// declares ParseException and BaseError.
		Location location = new LocationParser().parse(json
				.optString("location"));
		LocationEntity locationEntity = new LocationEntity(location);
		result.setLocation(locationEntity);
		result.setAcreage(json.getString("acreage"));
		result.setIntroduce(json.getString("introduce"));
		result.setPrice(json.getString("price"));
		result.setRequirement(json.getString("requirement"));
		result.setPropertyService(json.getString("propertyService"));
		result.setSpecialService(json.getString("specialService"));
		result.setFile(fileListCodec.decodeList(json.getJSONArray("files")));
		result.setStarProjects(projectCodec.decodeList(json
				.getJSONArray("starProjects")));
		result.setComments(commentListCodec.decodeList(json
				.getJSONArray("comments")));

		return result;
	}
}
