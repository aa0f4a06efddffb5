/*
 * Gathers an investor's editable profile (name, location, brief and introduction), keyed by
 * investor id, and writes it into a JSON object in which the location is nested as its own object.
 * doCheckQueryParams checks only investorId and throws ZCHttpException when it is null. Only
 * introduction has a getter and setter after construction.
 */
package com.lorrerix.family.request.invest;

import com.lorrerix.family.entity.Location;
import com.lorrerix.family.entity.LocationEntity;
import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateInvestInfoRequest extends AbstractRequest {
    private String investorId;
    private String name;
    private Location location;
    private String brief;
    private String introduction;

    public UpdateInvestInfoRequest(String investorId, String name, LocationEntity location, String brief, String introduction) {
        this.investorId = investorId;
        this.name = name;
        this.brief = brief;
        this.introduction = introduction;
        // The given LocationEntity is converted into a Location once, here, and every later read
        // goes through that Location.
        this.location = new Location(location);
    }

    @Override
    protected JSONObject doGetRequest() throws JSONException {
        JSONObject jsonObject =new JSONObject();
        jsonObject.put("investorId", investorId);
        jsonObject.put("name", name);
        JSONObject locationObj = new JSONObject();
        // The nested object takes province, county and city from the Location. Any of them that is
        // null is left out by org.json, while the "location" key itself is always written.
        locationObj.put("province", location.getProvince());
        locationObj.put("county", location.getCounty());
        locationObj.put("city", location.getCity());
        jsonObject.put("location", locationObj);
        jsonObject.put("brief", brief);
        jsonObject.put("introduction", introduction);
        return jsonObject;
    }

    @Override
    protected void doCheckQueryParams() throws ZCHttpException {
        if (investorId==null){
            throw new ZCHttpException("investorId is missing");
        }
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

}
