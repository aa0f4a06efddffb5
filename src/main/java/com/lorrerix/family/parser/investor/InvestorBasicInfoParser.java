/*
 * Parses one investor object into an InvestorBasicInfoEntity. Required text fields are read with
 * getString, and the location string goes through LocationParser. Three optional arrays cover
 * projects, partners and concerned industries: projects go to InvestProjectListCodec, while
 * partners and industries are decoded by two private helpers.
 */
package com.lorrerix.family.parser.investor;

import com.lorrerix.family.entity.Location;
import com.lorrerix.family.entity.LocationEntity;
import com.lorrerix.family.entity.investor.InvestPeopleBriefInfoEntity;
import com.lorrerix.family.entity.investor.InvestorBasicInfoEntity;
import com.lorrerix.family.error.BaseError;
import com.lorrerix.family.error.ParseException;
import com.lorrerix.family.parser.AbstractParser;
import com.lorrerix.family.parser.user.LocationParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <p>
 * 类功能描述: 投资人信息解析器
 * </p>
 */
public class InvestorBasicInfoParser extends
		AbstractParser<InvestorBasicInfoEntity> {
	private InvestProjectListCodec investProjectListCodec = new InvestProjectListCodec();
	@Override
	public InvestorBasicInfoEntity parseInner(JSONObject json)
			throws ParseException, JSONException {
		InvestorBasicInfoEntity result = new InvestorBasicInfoEntity();
		
		result.setInvestorId(json.getString("investorId"));
		result.setName(json.getString("name"));
		result.setLogoUrl(json.getString("logoUrl"));
		result.setIntroduce(json.getString("introduction"));
		result.setBrief(json.getString("brief"));
		
		// Only a BaseError from LocationParser is caught; it is printed and the location stays
		// unset. A missing location key still throws JSONException from getString, which this
		// catch does not cover.
		try {
			Location location = new LocationParser().parse(json.getString("location"));
			result.setLocation(new LocationEntity(location));
		} catch (BaseError e) {
			e.printStackTrace();
		}
		
		// optJSONArray returns null for an absent key, and each decoder turns null into an empty
		// list.
		result.setInvestProjects(investProjectListCodec.decodeList(json.optJSONArray("investProjects")));
		result.setInvestPartners(decodeList(json.optJSONArray("investPartners")));
		result.setConcernedIndustries(decodeConcernList(json.optJSONArray("concernedIndustries")));
		
		return result;
	}
	
	
	/**
	 * Partners are read with optString, so a missing avatarUrl, name or investPartId gives an
	 * empty string. For example, {"name":"A"} yields an entity named A with an empty avatar and
	 * id. Elements that are not objects still throw JSONException.
	 */
	private List<InvestPeopleBriefInfoEntity> decodeList(JSONArray array) throws JSONException{
		int size = array == null ? 0 : array.length();
		List<InvestPeopleBriefInfoEntity> result = new ArrayList<InvestPeopleBriefInfoEntity>();
		for(int i = 0; i < size; i++){
			JSONObject object = array.getJSONObject(i);
			InvestPeopleBriefInfoEntity entity = new InvestPeopleBriefInfoEntity();
			entity.setAvatarUrl(object.optString("avatarUrl"));
			entity.setName(object.optString("name"));
			entity.setInvestPartId(object.optString("investPartId"));
			result.add(entity);
		}
		return result;
	}
	
	private List<String> decodeConcernList(JSONArray array) throws JSONException{
		int size = array == null ? 0 : array.length();
		List<String> result = new ArrayList<String>();
		for(int i = 0; i < size; i++){
			result.add(array.getString(i));
		}
		
		return result;
	}
}
