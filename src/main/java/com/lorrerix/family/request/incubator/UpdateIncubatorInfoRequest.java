/*
 * Builds the body for updating an incubator's basic information. The constructor takes a
 * LocationEntity and wraps it in a Location. doGetRequest later reads the province, county and
 * city from that wrapper into a nested object under the location key, alongside the flat string
 * fields. Only incubatorId is required by the check step.
 */
package com.lorrerix.family.request.incubator;

import com.lorrerix.family.entity.Location;
import com.lorrerix.family.entity.LocationEntity;
import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新孵化器信息
 */
public class UpdateIncubatorInfoRequest extends AbstractRequest {

    private String incubatorId;
    private String name;
    private String introduction;
    private String address;
    private String acreage;
    private String price;

    private Location location;

    public UpdateIncubatorInfoRequest(String incubatorId, String name,
            LocationEntity location, String introduction, String address,
            String acreage, String price) {
        this.incubatorId = incubatorId;
        this.name = name;
        this.introduction = introduction;
        this.address = address;
        this.acreage = acreage;
        this.price = price;
        this.location = new Location(location);
    }

    @Override
    protected JSONObject doGetRequest() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("incubatorId", incubatorId);
        jsonObject.put("name", name);

        // The nested object receives province, county and city from the Location getters; a getter
        // returning null leaves that key out, yet the nested object itself is always put under
        // location.
        JSONObject jsonObjLocation = new JSONObject();
        jsonObjLocation.put("province", this.location.getProvince());
        jsonObjLocation.put("county", this.location.getCounty());
        jsonObjLocation.put("city", this.location.getCity());
        jsonObject.put("location", jsonObjLocation);

        jsonObject.put("introduction", introduction);
        jsonObject.put("address", address);
        jsonObject.put("acreage", acreage);
        jsonObject.put("price", price);
        return jsonObject;
    }

    @Override
    protected void doCheckQueryParams() throws ZCHttpException {
        if (incubatorId == null) {
            throw new ZCHttpException("incubatorId is missing");
        }
    }
}
