/*
 * Assembles a profile update keyed by user id, writing each optional field only when it is
 * non-null. The location entity is wrapped in a Location at construction, and its province, county
 * and city are copied into three flat keys rather than a nested object. Only userId is required by
 * the check.
 */
package com.lorrerix.family.request.user;

import com.lorrerix.family.entity.Location;
import com.lorrerix.family.entity.LocationEntity;
import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUserInfoRequest extends AbstractRequest {
    private String userId;

    private String avatarUrl;

    private String nick;

    private String gender;

    private String birth;

    private Location location;

    private String phoneNum;

    private String email;

    public UpdateUserInfoRequest(String userId,String avatarUrl,String nick,String gender,String birth,
                                 LocationEntity locationEntity,String phoneNum,String email) {
        this.userId = userId;
        this.avatarUrl = avatarUrl;
        this.nick = nick;
        this.gender = gender;
        this.birth = birth;
        this.phoneNum = phoneNum;
        this.email = email;
        // Always assigned here, so the location tests below always pass and the three location
        // keys are attempted on every request. A part that returns null is dropped by put.
        location = new Location(locationEntity);
    }

    @Override
    protected JSONObject doGetRequest() throws JSONException {
        JSONObject requestObj = new JSONObject();
        // For example, with only userId and nick set plus a location, the body holds userId, nick,
        // province, county and city.
        if (userId != null) {
            requestObj.put("userId", this.userId);
        }
        if (avatarUrl != null) {
            requestObj.put("avatarUrl",this.avatarUrl);
        }
        if (nick != null) {
            requestObj.put("nick",this.nick);
        }
        if (gender != null) {
            requestObj.put("gender",this.gender);
        }
        if (birth != null) {
            requestObj.put("birth",this.birth);
        }
        if (location != null) {
            requestObj.put("province",this.location.getProvince());
        }
        if (location != null) {
            requestObj.put("county",this.location.getCounty());
        }
        if (location != null) {
            requestObj.put("city",this.location.getCity());
        }
        if (phoneNum != null) {
            requestObj.put("phoneNum",this.phoneNum);
        }
        if (email != null) {
            requestObj.put("email",this.email);
        }
        return requestObj;
    }

    @Override
    protected void doCheckQueryParams() throws ZCHttpException {
        if (userId == null) {
            throw new ZCHttpException("userId is missing");
        }
    }

}
