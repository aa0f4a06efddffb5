/*
 * Builds a paged request for the caller's own incubators, sending page and pageSize as integers
 * and treating zero in either as a missing value.
 */
package com.lorrerix.family.request.incubator;

import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的孵化器
 */
public class MyIncubatorRequest extends AbstractRequest {

    private int page;
    private int pageSize;

    public MyIncubatorRequest(int page, int pageSize) {
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    protected JSONObject doGetRequest() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("page", page);
        jsonObject.put("pageSize", pageSize);
        return jsonObject;
    }

    @Override
    protected void doCheckQueryParams() throws ZCHttpException {
        // pageSize is checked first, so with page 0 and pageSize 0 the error names pageSize;
        // negative values are not rejected. Example: page 1 with pageSize 10 passes.
        if (pageSize == 0) {
            throw new ZCHttpException("pageSize is missing");
        }
        if (page == 0) {
            throw new ZCHttpException("page is missing");
        }
    }
}
