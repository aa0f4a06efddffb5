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
			JSONObject obj = array.getJSONObject(i);
			result.add(decodeInvest(obj));
		}
		return result;
	}

	/**
	 * investorId, logoUrl, name, concern and praise are required and throw JSONException if
	 * missing; brief and ownerName are optional via optString.
	 */
	private InvestEntity decodeInvest(JSONObject obj) throws JSONException{
		InvestEntity result = new InvestEntity();
		// The JSON key is investorId, stored through setId.
		result.setId(obj.getString("investorId"));
		result.setLogoUrl(obj.getString("logoUrl"));
		result.setBrief(obj.optString("brief"));
		result.setOwnerName(obj.optString("ownerName"));
		result.setConcern(obj.getInt("concern"));
		result.setPraise(obj.getInt("praise"));
		result.setName(obj.getString("name"));
		return result;
	}
}
