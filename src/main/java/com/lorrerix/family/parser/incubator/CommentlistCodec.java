package com.lorrerix.family.parser.incubator;

import com.lorrerix.family.entity.CommentEntity;
import com.lorrerix.family.parser.IListCodec;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Decodes comment objects in array order; an empty array yields an empty list, never null.
 */
public class CommentlistCodec implements IListCodec<CommentEntity> {

	@Override
	public List<CommentEntity> decodeList(JSONArray array)
			throws JSONException {
		List<CommentEntity> result = new ArrayList<CommentEntity>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			result.add(decodeComment(obj));
		}

		return result;
	}
	
	/**
	 * Every key is read with getString, so one comment lacking any of the five fields throws
	 * JSONException and fails the entire decodeList call.
	 */
	private CommentEntity decodeComment(JSONObject obj) throws JSONException{
		CommentEntity result = new CommentEntity();
		result.setCommentId(obj.getString("commentId"));
		result.setCommenterImgUrl(obj.getString("commenterImgUrl"));
		result.setCommenterName(obj.getString("commenterName"));
		result.setText(obj.getString("text"));
		result.setCommentTime(obj.getString("commentTime"));
		return result;
	}

}
