/*
 * Builds a MyProjectEntity from one project JSON object through AbstractParser's parseInner hook.
 * Flat fields are copied with optString, tags are decoded locally, and the location, prospect and
 * team values are read as text and passed to their own parsers, which are held in fields and
 * reused across calls. Partner entries go to NewPartnerlistCodec, and finance fields are read only
 * when that nested object exists.
 */
package com.lorrerix.family.parser.project;

import com.lorrerix.family.entity.Location;
import com.lorrerix.family.entity.LocationEntity;
import com.lorrerix.family.entity.myproject.MyProjectEntity;
import com.lorrerix.family.error.BaseError;
import com.lorrerix.family.error.ParseException;
import com.lorrerix.family.parser.AbstractParser;
import com.lorrerix.family.parser.user.LocationParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyProjectParser extends AbstractParser<MyProjectEntity> {
	LocationParser locationParser = new LocationParser();
	ProspectParser prospectParser = new ProspectParser();
	TeamDetailParser teamDetailParser = new TeamDetailParser();
	NewPartnerlistCodec newPartnerListCodec = new NewPartnerlistCodec();

	@Override
	protected MyProjectEntity parseInner(JSONObject json)
			throws ParseException, JSONException, BaseError {
		MyProjectEntity myproject = new MyProjectEntity();
		myproject.setLogoUrl(json.optString("logoUrl"));
		myproject.setName(json.optString("name"));
		myproject.setTags(decodeTags(json.optJSONArray("tags")));
		// When the value is a nested object, optString yields its JSON text, which the sub-parser
		// then parses again; a missing key passes an empty string.
		Location location = locationParser.parse(json.optString("location"));
		myproject.setLocation(new LocationEntity(location));
		myproject.setEntreOrentation(json.optString("entreOrentation"));
		myproject.setBrief(json.optString("brief"));
		myproject.setIntroduce(json.optString("introduce"));
		myproject.setAdvantage(json.optString("advantage"));
		myproject.setProspect(prospectParser.parse(json.optString("prospect")));
		myproject.setTeam(teamDetailParser.parse(json.optString("team")));

		// Finance is optional: without it, financeSourceId and financeAmount stay unset, and
		// within it optDouble yields NaN when financeAmount is missing or not numeric.
		JSONObject finance = json.optJSONObject("finance");
		if (finance != null) {
			myproject.setFinanceSourceId(finance.optString("financeSource"));
			myproject.setFinanceAmount(finance.optDouble("financeAmount"));
		}
		myproject.setProcess(json.optString("process"));
		myproject.setNewPartner(newPartnerListCodec.decodeList(json
				.optJSONArray("newPartner")));
		myproject.setProjectId(json.optString("projectId"));
		return myproject;
	}

	/**
	 * Returns an empty list instead of null when tags is absent or not an array. The elements are
	 * kept in array order.
	 */
	private List<String> decodeTags(JSONArray array) throws JSONException {
		List<String> tags = new ArrayList<String>();
		if (array != null)
			for (int i = 0; i < array.length(); i++) {
				tags.add(array.getString(i));
			}
		return tags;
	}

}
