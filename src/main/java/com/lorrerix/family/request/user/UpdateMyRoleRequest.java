/*
 * Turns a list of role ids into a JSON array under "roles". A null list yields an empty object,
 * while an empty list yields "roles" as an empty array.
 */
package com.lorrerix.family.request.user;

import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateMyRoleRequest extends AbstractRequest {
    private List<String> rolesId;

    public UpdateMyRoleRequest(List<String> rolesId) {
        this.rolesId = rolesId;
    }

    @Override
    protected JSONObject doGetRequest() throws JSONException {
        JSONObject requestObj = new JSONObject();
        JSONArray array = new JSONArray();
        if (rolesId != null) {
            for (int i = 0;i < rolesId.size();i++) {
                // Each element is placed at the same index it has in the list, so list order is
                // kept in the array.
                array.put(i,rolesId.get(i));
            }
            requestObj.put("roles",array);
            return requestObj;
        }
        return requestObj;
    }

    @Override
    protected void doCheckQueryParams() throws ZCHttpException {

    }

}
