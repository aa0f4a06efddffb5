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
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			result.add(decodeInvestProject(obj));
		}

		return result;
	}

	/**
	 * Every field is read with optString, so a project missing any key still decodes with a
	 * default value instead of throwing; only a non-object array element fails the list.
	 */
	private InvestProjectEntity decodeInvestProject(JSONObject obj) {
		InvestProjectEntity result = new InvestProjectEntity();
		result.setName(obj.optString("name"));
		result.setBrief(obj.optString("brief"));
		result.setLogoUrl(obj.optString("logoUrl"));
		result.setId(obj.optString("id"));
		// The JSON key is "process", stored as the process id.
		result.setProcessId(obj.optString("process"));
		result.setEntreOrentation(obj.optString("entreOrentation"));
		return result;
	}
}
