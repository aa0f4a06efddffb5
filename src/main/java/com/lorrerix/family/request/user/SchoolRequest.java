/*
 * Describes a school entry by an optional id and an optional name-and-duration pair. Nothing is
 * validated, so any part left unset is simply absent from the body.
 */
package com.lorrerix.family.request.user;

import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolRequest extends AbstractRequest {
    private String schoolId;

    private String schoolName;

    private String duration;

    public SchoolRequest(String schoolId, String schoolName, String duration) {
        this.schoolName = schoolName;
        this.duration = duration;
        this.schoolId = schoolId;
    }

    @Override
    protected JSONObject doGetRequest() throws JSONException {
        JSONObject requestObj = new JSONObject();
        if (schoolId != null) {
            requestObj.put("schoolId", this.schoolId);
        }
        // Name and duration go out together. A name without a duration sends neither, which leaves
        // only schoolId if it is set.
        if (schoolName != null && duration != null) {
            requestObj.put("schoolName",this.schoolName);
            requestObj.put("duration",this.duration);
        }
        return requestObj;
    }

    @Override
    protected void doCheckQueryParams() throws ZCHttpException {

    }

}
