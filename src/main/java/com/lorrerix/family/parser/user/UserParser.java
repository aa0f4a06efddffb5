/*
 * Reads the user record nested under response_success_data and copies its avatar URL, user id and
 * email into a new User.
 */
package com.lorrerix.family.parser.user;

import com.lorrerix.family.entity.User;
import com.lorrerix.family.error.ParseException;
import com.lorrerix.family.parser.AbstractParser;

import org.json.JSONException;
import org.json.JSONObject;

public class UserParser extends AbstractParser<User> {

	@Override
	protected User parseInner(JSONObject object) throws ParseException {
		User user = new User();

		// All three keys are required: a missing wrapper or key stops the parse with a
		// ParseException carrying the JSON error message, so no partly filled User is returned.
		try {
			JSONObject userObj = object.getJSONObject("response_success_data");
			user.setAvatarUrl(userObj.getString("avatarUrl"));
			user.setUserId(userObj.getString("userId"));
			user.setEmail(userObj.getString("email"));
		} catch (JSONException e) {
			throw new ParseException(e.getMessage());
		}
		return user;
	}

}
