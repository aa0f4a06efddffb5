/*
 * Copies the top-level code and message strings of a reply into a VerifyCodeEntity, with code
 * stored as its status.
 */
package com.lorrerix.family.parser.user;

import com.lorrerix.family.entity.VerifyCodeEntity;
import com.lorrerix.family.error.ParseException;
import com.lorrerix.family.parser.AbstractParser;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyCodeParser extends AbstractParser<VerifyCodeEntity> {

	@Override
	protected VerifyCodeEntity parseInner(JSONObject object)
			throws ParseException {
		VerifyCodeEntity code = new VerifyCodeEntity();
		// Both keys must be present; if either is missing, the JSON error is rethrown as
		// ParseException and no entity is returned.
		try {
			code.setStatus(object.getString("code"));
			code.setMessage(object.getString("message"));
		} catch (JSONException e) {
			throw new ParseException(e.getMessage());
		}
		return code;
	}

}
