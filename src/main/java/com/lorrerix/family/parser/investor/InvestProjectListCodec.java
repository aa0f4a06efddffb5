/*
 * Decodes an investor's project list into InvestProjectEntity instances in array order, tolerating
 * absent data.
 */
package com.lorrerix.family.parser.investor;

import com.lorrerix.family.entity.investor.InvestProjectEntity;
import com.lorrerix.family.parser.IListCodec;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <p>
 * 类功能描述: 投资人投资项目列表
 * </p>
 */
public class InvestProjectListCodec implements IListCodec<InvestProjectEntity> {

	@Override
	public List<InvestProjectEntity> decodeList(JSONArray array)
			throws JSONException {
		List<InvestProjectEntity> result = new ArrayList<InvestProjectEntity>();
		// The null check lets callers pass optJSONArray results directly: a missing array yields
		// an empty list rather than an exception.
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject json = array.getJSONObject(i);
			result.add(decodeInvestProject(json));
		}

		return result;
	}

	/**
	 * Every field uses optString, so a missing key becomes an empty string. The entity's process
	 * id comes from the process key.
	 */
	private InvestProjectEntity decodeInvestProject(JSONObject json) {
		InvestProjectEntity result = new InvestProjectEntity();
		result.setName(json.optString("name"));
		result.setBrief(json.optString("brief"));
		result.setLogoUrl(json.optString("logoUrl"));
		result.setId(json.optString("id"));
		result.setProcessId(json.optString("process"));
		result.setEntreOrentation(json.optString("entreOrentation"));
		return result;
	}
}
