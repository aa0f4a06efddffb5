/*
 * Builds the body for updating an existing activity, sending the activity id plus new name, date
 * and detail strings, each under a key equal to its field name.
 */
package com.lorrerix.family.request.incubator;

import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新活动详情
 */
public class UpdateIncubatorActActRequest extends AbstractRequest {

    private String incuActId;
    private String name;
    private String date;
    private String detail;

    public UpdateIncubatorActActRequest(String incuActId, String name,
            String date, String detail) {
        this.incuActId = incuActId;
        this.name = name;
        this.date = date;
        this.detail = detail;
    }

    @Override
    protected JSONObject doGetRequest() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Since org.json's put drops null values, a null name, date or detail is omitted from the
        // body rather than sent as an explicit null; only incuActId is enforced.
        jsonObject.put("incuActId", incuActId);
        jsonObject.put("name", name);
        jsonObject.put("date", date);
        jsonObject.put("detail", detail);
        return jsonObject;
    }

    @Override
    protected void doCheckQueryParams() throws ZCHttpException {

        if (incuActId == null) {
            throw new ZCHttpException("incuActId is missing");
        }
    }
}
