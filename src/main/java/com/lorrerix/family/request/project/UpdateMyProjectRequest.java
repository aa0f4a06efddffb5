/*
 * Carries an update to a project's basic profile and nests the location as its own JSON object.
 * Only projectId is required. The logo URL, name, direction and brief may be null, and org.json
 * then leaves their keys out, so the body holds only the values that were supplied.
 */
package com.lorrerix.family.request.project;

import com.lorrerix.family.entity.Location;
import com.lorrerix.family.entity.LocationEntity;
import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新项目基本信息
 */
public class UpdateMyProjectRequest extends AbstractRequest {

    /**
     * 必填，项目ID
     */
    private String projectId;
    /**
     * 项目logo图片url
     */
    private String logoUrl;
    /**
     * 项目名称
     */
    private String name;
    /**
     * 项目地点
     */
    private Location location;
    /**
     * 创业方向
     */
    private String entreOrentation;
    /**
     * 项目简介
     */
    private String brief;


    public UpdateMyProjectRequest(String projectId, String logoUrl, String name, LocationEntity location,
                                  String entreOrentation, String brief) {
        this.projectId = projectId;
        this.logoUrl = logoUrl;
        this.name = name;
        this.brief = brief;
        this.entreOrentation = entreOrentation;
        // Wraps the given LocationEntity in a new Location, so the location field is never null
        // and doGetRequest can read it without a check.
        this.location = new Location(location);
    }

    @Override
    protected JSONObject doGetRequest() throws JSONException {
        JSONObject result = new JSONObject();

        result.put("projectId", projectId);
        result.put("logoUrl", logoUrl);
        result.put("name", name);
        // The nested object uses the keys "province", "county" and "city". A null part is left
        // out, but if all three getters return null, an empty "location" object is still sent.
        JSONObject locationObj = new JSONObject();
        locationObj.put("province", location.getProvince());
        locationObj.put("county", location.getCounty());
        locationObj.put("city", location.getCity());
        result.put("location", locationObj);
        result.put("entreOrentation", entreOrentation);
        result.put("brief", brief);

        return result;
    }

    @Override
    protected void doCheckQueryParams() throws ZCHttpException {
        if (projectId == null) {
            throw new ZCHttpException("projectId is missing");
        }
    }
}
