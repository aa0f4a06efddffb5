/*
 * Maps a prospect JSON object onto a ProspectEntity through AbstractParser's parseInner hook.
 */
package com.lorrerix.family.parser.project;

import com.lorrerix.family.entity.ProspectEntity;
import com.lorrerix.family.error.BaseError;
import com.lorrerix.family.error.ParseException;
import com.lorrerix.family.parser.AbstractParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ProspectParser extends AbstractParser<ProspectEntity> {

	@Override
	protected ProspectEntity parseInner(JSONObject json)
			throws ParseException, JSONException, BaseError {
		ProspectEntity prospect = new ProspectEntity();
		// All three fields use optString, so absent keys become empty strings, and the estimate
		// values are kept as text.
		prospect.setEstimatePrice(json.optString("estimatePrice"));
		prospect.setEstimateTime(json.optString("estimateTime"));
		prospect.setProspectDetail(json.optString("prospectDetail"));
		return prospect;
	}

}
