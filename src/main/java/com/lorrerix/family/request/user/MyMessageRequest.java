/*
 * Sends two paging values, page and pageSize, with no other filter. Both must be non-zero.
 */
package com.lorrerix.family.request.user;

import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMessageRequest extends AbstractRequest {
    private int page;

    private int pageSize;

    public MyMessageRequest(int page, int pageSize) {
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    protected JSONObject doGetRequest() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("page",this.page);
        object.put("pageSize",this.pageSize);
        return object;
    }

    @Override
    protected void doCheckQueryParams() throws ZCHttpException {
        // Zero counts as missing because an int field cannot be null. pageSize is checked first,
        // so MyMessageRequest(0, 0) reports pageSize. Negative values are not rejected.
        if (pageSize == 0) {
            throw new ZCHttpException("pageSize is missing");
        }
        if (page == 0) throw new ZCHttpException("page is missing");

    }
}
