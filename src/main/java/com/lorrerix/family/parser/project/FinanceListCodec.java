/*
 * Decodes a JSON array of finance-source objects into a list of FinanceEntity, one per element,
 * with decodeFinance reading a source id and a display name from each element.
 */
package com.lorrerix.family.parser.project;

import com.lorrerix.family.entity.FinanceEntity;
import com.lorrerix.family.parser.IListCodec;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FinanceListCodec implements IListCodec<FinanceEntity> {

	public List<FinanceEntity> decodeList(JSONArray jsonArray)
			throws JSONException {
		List<FinanceEntity> result = new ArrayList<FinanceEntity>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject json = jsonArray.getJSONObject(i);
			result.add(decodeFinance(json));
		}
		return result;
	}

	
	public FinanceEntity decodeFinance(JSONObject json)
			throws JSONException {
		FinanceEntity entity = new FinanceEntity();
		// getString throws JSONException when a key is missing, so one element lacking
		// financeSource or financeSourceName makes the entire decodeList call fail.
		entity.setFinanceSource(json.getString("financeSource"));
		entity.setFinanceSourceName(json.getString("financeSourceName"));
		return entity;
	}
}
