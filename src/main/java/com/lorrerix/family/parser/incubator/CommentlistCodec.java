/*
 * Converts a JSON array of comment objects into CommentEntity instances in array order;
 * MyIncubatorParser passes its comments array through it.
 */
package com.lorrerix.family.parser.incubator;

import com.lorrerix.family.entity.CommentEntity;
import com.lorrerix.family.parser.IListCodec;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentlistCodec implements IListCodec<CommentEntity> {

	@Override
	public List<CommentEntity> decodeList(JSONArray array)
			throws JSONException {
		List<CommentEntity> result = new ArrayList<CommentEntity>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.getJSONObject(i);
			result.add(decodeComment(json));
		}

		return result;
	}
	
	/**
	 * All five keys are read with getString, so each one is required. A missing key raises
	 * JSONException, which propagates out of decodeList and discards the comments already decoded.
	 */
	private CommentEntity decodeComment(JSONObject json) throws JSONException{
		CommentEntity result = new CommentEntity();
		result.setCommentId(json.getString("commentId"));
		result.setCommenterImgUrl(json.getString("commenterImgUrl"));
		result.setCommenterName(json.getString("commenterName"));
		result.setText(json.getString("text"));
		result.setCommentTime(json.getString("commentTime"));
		return result;
	}

}
