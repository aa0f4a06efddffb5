package com.lorrerix.family.parser.project;

import com.lorrerix.family.entity.myproject.NewpartnerEntity;
import com.lorrerix.family.error.BaseError;
import com.lorrerix.family.error.ParseException;
import com.lorrerix.family.parser.AbstractParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Decodes one recruitment entry. Every field is read as a string, including salary and stock.
 */
public class NewPartnerParser extends AbstractParser<NewpartnerEntity>{

	@Override
	protected NewpartnerEntity parseInner(JSONObject parser)
			throws ParseException, JSONException, BaseError {
		NewpartnerEntity partner = new NewpartnerEntity();
		// Absent keys become empty strings, so this never throws for missing data.
		partner.setRecruitId(parser.optString("recruitId"));
		partner.setPosition(parser.optString("position"));
		partner.setCooperation(parser.optString("cooperation"));
		partner.setSalary(parser.optString("salary"));
		partner.setStock(parser.optString("stock"));
		return partner;
	}

}
