/*
 * Parses an investor detail object into the same InvestorBasicInfoEntity used for basic info, but
 * from different keys: projects instead of investProjects, invests instead of investPartners, and
 * investId for each partner id. Required text fields use getString. The location string goes
 * through LocationParser, and the arrays go through InvestProjectListCodec and two private
 * helpers.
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
 * <p>
 * 类功能描述: 投资人信息解析器
 * </p>
 */
public class InvestorDetailInfoParser extends AbstractParser<InvestorBasicInfoEntity> {
    private InvestProjectListCodec investProjectListCodec = new InvestProjectListCodec();

    @Override
    public InvestorBasicInfoEntity parseInner(JSONObject json) throws ParseException, JSONException {
        InvestorBasicInfoEntity result = new InvestorBasicInfoEntity();

        // No investorId key is read; the id is set to an empty string rather than left unset.
        result.setInvestorId("");
        result.setName(json.getString("name"));
        result.setLogoUrl(json.getString("logoUrl"));
        result.setIntroduce(json.getString("introduction"));
        result.setBrief(json.getString("brief"));

        // A BaseError from LocationParser is printed and leaves the location unset. A missing
        // location key throws JSONException from getString and is not caught here.
        try {
            Location location = new LocationParser().parse(json.getString("location"));
            result.setLocation(new LocationEntity(location));
        } catch (BaseError e) {
            e.printStackTrace();
        }

        result.setInvestProjects(investProjectListCodec.decodeList(json.optJSONArray("projects")));
        result.setInvestPartners(decodeList(json.optJSONArray("invests")));
        result.setConcernedIndustries(decodeConcernList(json.optJSONArray("concernedIndustries")));

        return result;
    }

    /**
     * Partner entries use optString, so absent keys give empty strings. The partner id comes from
     * investId; for example, {"investId":"7"} sets investPartId to 7. A null array yields an empty
     * list.
     */
    private List<InvestPeopleBriefInfoEntity> decodeList(JSONArray array) throws JSONException {
        int size = array == null ? 0 : array.length();
        List<InvestPeopleBriefInfoEntity> result = new ArrayList<InvestPeopleBriefInfoEntity>();
        for (int i = 0; i < size; i++) {
            JSONObject object = array.getJSONObject(i);
            InvestPeopleBriefInfoEntity entity = new InvestPeopleBriefInfoEntity();
            entity.setAvatarUrl(object.optString("avatarUrl"));
            entity.setName(object.optString("name"));
            entity.setInvestPartId(object.optString("investId"));
            result.add(entity);
        }
        return result;
    }

    /**
     * Concerned industries are copied as strings in array order; a null array yields an empty
     * list.
     */
    private List<String> decodeConcernList(JSONArray array) throws JSONException {
        int size = array == null ? 0 : array.length();
        List<String> result = new ArrayList<String>();
        for (int i = 0; i < size; i++) {
            result.add(array.getString(i));
        }

        return result;
    }
}
