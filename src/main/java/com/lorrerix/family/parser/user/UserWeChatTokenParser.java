/*
 * Turns a token reply into a UserWeChatToken by reading six keys straight from the top-level
 * object, with no response_success_data wrapper as in the user parsers.
 */
package com.lorrerix.family.parser.user;

import com.lorrerix.family.entity.UserWeChatToken;
import com.lorrerix.family.error.ParseException;
import com.lorrerix.family.parser.AbstractParser;

import org.json.JSONException;
import org.json.JSONObject;

public class UserWeChatTokenParser extends AbstractParser<UserWeChatToken> {

	@Override
	protected UserWeChatToken parseInner(JSONObject object)
			throws ParseException {
		UserWeChatToken weChatToken = new UserWeChatToken();
		// Every key is required, and the first missing or mistyped one ends the parse as a
		// ParseException. expires_in is read with getInt, so it must be a number or a numeric
		// string.
		try {
			weChatToken.setAccessToken(object
					.getString("access_token"));
			weChatToken.setExpiresTime(object
					.getInt("expires_in"));
			weChatToken.setRefreshToken(object
					.getString("refresh_token"));
			weChatToken.setOpenId(object
					.getString("openid"));
			weChatToken.setScope(object
					.getString("scope"));
			weChatToken.setUnionId(object
					.getString("unionid"));
		} catch (JSONException e) {
			throw new ParseException(e.getMessage());
		}
		return weChatToken;
	}

}
