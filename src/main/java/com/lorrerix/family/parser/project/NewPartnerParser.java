/*
 * Maps one recruitment JSON object onto a NewpartnerEntity through AbstractParser's parseInner
 * hook.
 */
package com.lorrerix.family.parser.project;

import com.lorrerix.family.entity.myproject.NewpartnerEntity;
import com.lorrerix.family.error.BaseError;
import com.lorrerix.family.error.ParseException;
import com.lorrerix.family.parser.AbstractParser;

import org.json.JSONException;
import org.json.JSONObject;

public class NewPartnerParser extends AbstractParser<NewpartnerEntity>{

	@Override
	protected NewpartnerEntity parseInner(JSONObject json)
			throws ParseException, JSONException, BaseError {
		NewpartnerEntity partner = new NewpartnerEntity();
		// Every field uses optString, so missing keys become empty strings rather than errors, and
		// salary and stock stay as text without numeric parsing.
		partner.setRecruitId(json.optString("recruitId"));
		partner.setPosition(json.optString("position"));
		partner.setCooperation(json.optString("cooperation"));
		partner.setSalary(json.optString("salary"));
		partner.setStock(json.optString("stock"));
		return partner;
	}

}
