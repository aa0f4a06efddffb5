/*
 * Builds the JSON body for adding an activity to an incubator. The constructor stores four
 * strings, and doGetRequest copies them into an object under matching keys. doCheckQueryParams
 * rejects a request whose incubatorId is null.
 */
package com.lorrerix.family.request.incubator;

import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加孵化器活动
 */
public class AddIncubatorActRequest extends AbstractRequest {

    private String incubatorId;
    private String name;
    private String date;
    private String detail;

    public AddIncubatorActRequest(String incubatorId, String name, String date,
            String detail) {
        this.incubatorId = incubatorId;
        this.name = name;
        this.date = date;
        this.detail = detail;
    }

    @Override
    protected JSONObject doGetRequest() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // org.json's put drops a key whose value is null, so a null name, date or detail is left
        // out of the body rather than sent as null; only incubatorId is enforced.
        jsonObject.put("incubatorId", incubatorId);
        jsonObject.put("name", name);
        jsonObject.put("date", date);
        jsonObject.put("detail", detail);
        return jsonObject;
    }

    @Override
    protected void doCheckQueryParams() throws ZCHttpException {
        if (incubatorId == null) {
            throw new ZCHttpException("incubatorId is missing");
        }
    }
}
