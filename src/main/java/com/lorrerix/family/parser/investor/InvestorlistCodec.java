/*
 * Decodes an array of investor summaries into InvestEntity instances in array order.
 */
package com.lorrerix.family.parser.investor;

import com.lorrerix.family.entity.investor.InvestEntity;
import com.lorrerix.family.parser.IListCodec;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvestorlistCodec implements IListCodec<InvestEntity> {
	
	@Override
	public List<InvestEntity> decodeList(JSONArray array) throws JSONException {
		List<InvestEntity> result = new ArrayList<InvestEntity>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.getJSONObject(i);
			result.add(decodeInvest(json));
		}
		return result;
	}

	private InvestEntity decodeInvest(JSONObject json) throws JSONException{
		InvestEntity result = new InvestEntity();
		// The entity id comes from investorId. investorId, logoUrl, name, concern and praise are
		// required and throw JSONException when missing, and concern and praise must also convert
		// to int. brief and ownerName fall back to empty strings through optString.
		result.setId(json.getString("investorId"));
		result.setLogoUrl(json.getString("logoUrl"));
		result.setBrief(json.optString("brief"));
		result.setOwnerName(json.optString("ownerName"));
		result.setConcern(json.getInt("concern"));
		result.setPraise(json.getInt("praise"));
		result.setName(json.getString("name"));
		return result;
	}
}
