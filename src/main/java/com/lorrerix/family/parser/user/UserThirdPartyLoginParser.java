/*
 * Pulls only the userId out of the response_success_data wrapper of a login reply and stores it in
 * a new User.
 */
package com.lorrerix.family.parser.user;

import com.lorrerix.family.entity.User;
import com.lorrerix.family.error.ParseException;
import com.lorrerix.family.parser.AbstractParser;

import org.json.JSONException;
import org.json.JSONObject;

public class UserThirdPartyLoginParser extends AbstractParser<User> {

	@Override
	protected User parseInner(JSONObject object) throws ParseException {
		User user = new User();
		// If either the wrapper or the userId key is absent, the JSONException is turned into a
		// ParseException with the same message.
		try {
			user.setUserId(object.getJSONObject("response_success_data").getString(
					"userId"));
		} catch (JSONException e) {
			throw new ParseException(e.getMessage());
		}
		return user;
	}

}
