/*
 * Requests one page of comments for a role id, sent together with page and pageSize. Only the role
 * id is validated, so any page numbers, including zero or negatives, pass through.
 */
package com.lorrerix.family.request.user;

import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCommentRequest extends AbstractRequest {
    private String roleId;

    private int page;

    private int pageSize;

    public MyCommentRequest(String roleId, int page, int pageSize) {
        this.roleId = roleId;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    protected JSONObject doGetRequest() throws JSONException {
        JSONObject object = new JSONObject();
        // This key is snake_case role_id, unlike the camelCase paging keys, so it must be kept
        // exactly as written.
        object.put("role_id",this.roleId);
        object.put("page",this.page);
        object.put("pageSize",this.pageSize);
        return object;
    }

    @Override
    protected void doCheckQueryParams() throws ZCHttpException {
        if (roleId == null) throw new ZCHttpException("roleId is missing");
    }
}
