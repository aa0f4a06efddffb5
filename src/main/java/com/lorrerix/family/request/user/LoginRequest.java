/*
 * Holds a phone number and a password and writes them under phoneNumber and pwd. The check rejects
 * either one being null, testing the phone number first.
 */
package com.lorrerix.family.request.user;

import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest extends AbstractRequest {

    private String phoneNumber;

    private String pwd;

    public LoginRequest(String phoneNumber, String pwd) {
        this.phoneNumber = phoneNumber;
        this.pwd = pwd;
    }

    @Override
    protected JSONObject doGetRequest() throws JSONException {
        JSONObject requestObj = new JSONObject();
        requestObj.put("phoneNumber", this.phoneNumber);
        requestObj.put("pwd",this.pwd);
        return requestObj;
    }

    @Override
    protected void doCheckQueryParams() throws ZCHttpException {
        // The else-if chain reports one fault at a time, so with both fields null only the phone
        // number message is thrown. Empty strings pass because only null is tested.
        if (phoneNumber == null) {
            throw new ZCHttpException("Phone Number is missing");
        } else if (pwd == null) {
            throw new ZCHttpException("pwd is missing");
        }
    }
}
