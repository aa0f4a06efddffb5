/*
 * Builds the body for updating an incubator's service description, sending the incubator id plus
 * three free-text strings for requirement, property service and special service, each under a key
 * equal to its field name.
 */
package com.lorrerix.family.request.incubator;

import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新孵化器服务
 */
public class UpdateIncubatorServeRequest extends AbstractRequest {
    private String incubatorId;
    private String requirement;
    private String propertyService;
    private String specialService;

    public UpdateIncubatorServeRequest(String incubatorId, String requirement,
            String propertyService, String specialService) {
        this.incubatorId = incubatorId;
        this.requirement = requirement;
        this.propertyService = propertyService;
        this.specialService = specialService;
    }

    @Override
    protected JSONObject doGetRequest() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Null text fields are dropped from the body by org.json's put, so only the fields that
        // have values are sent.
        jsonObject.put("incubatorId", incubatorId);
        jsonObject.put("requirement", requirement);
        jsonObject.put("propertyService", propertyService);
        jsonObject.put("specialService", specialService);
        return jsonObject;
    }

    @Override
    protected void doCheckQueryParams() throws ZCHttpException {
        // Only the id is enforced here, so all three text fields may be null.
        if (incubatorId == null) {
            throw new ZCHttpException("incubatorId is missing");
        }
    }
}
