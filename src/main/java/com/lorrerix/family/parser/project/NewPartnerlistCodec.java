/*
 * Turns a JSON array of partner objects into a list of NewpartnerEntity, with one parseInner call
 * per element, in array order.
 */
package com.lorrerix.family.parser.project;

import com.lorrerix.family.entity.myproject.NewpartnerEntity;
import com.lorrerix.family.error.BaseError;
import com.lorrerix.family.error.ParseException;
import com.lorrerix.family.parser.IListCodec;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Decodes each element with NewPartnerParser. A null array gives an empty list.
 */
public class NewPartnerlistCodec implements IListCodec<NewpartnerEntity> {
	private NewPartnerParser partnerParser = new NewPartnerParser();

	@Override
	public List<NewpartnerEntity> decodeList(JSONArray jsonArray)
			throws JSONException, BaseError, ParseException {
		List<NewpartnerEntity> partners = new ArrayList<NewpartnerEntity>();
		// With a null array the loop is skipped and a new, mutable, empty list still comes back,
		// so callers need not test for null.
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				// An element that is not a JSON object makes getJSONObject throw JSONException,
				// and the partners decoded so far are lost with the list.
				partners.add(partnerParser.parseInner(jsonArray.getJSONObject(i)));
			}
		}
		return partners;
	}
}
