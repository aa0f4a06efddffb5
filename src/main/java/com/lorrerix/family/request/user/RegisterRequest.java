/*
 * Carries a phone number, a password and a verification code, each written under its own name. All
 * three are required by the check.
 */
package com.lorrerix.family.request.user;

import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterRequest extends AbstractRequest {
    private String phoneNumber;

    private String pwd;

    private String verifyCode;

    public RegisterRequest(String phoneNumber, String pwd, String verifyCode) {
        this.phoneNumber = phoneNumber;
        this.pwd = pwd;
        this.verifyCode = verifyCode;
    }

    @Override
    protected JSONObject doGetRequest() throws JSONException {
        JSONObject requestObj = new JSONObject();
        // Keys are written without guards, so the check hook is what catches nulls. Otherwise put
        // with a null value would silently drop the key.
        requestObj.put("phoneNumber", this.phoneNumber);
        requestObj.put("pwd", this.pwd);
        requestObj.put("verifyCode", this.verifyCode);
        return requestObj;
    }

    @Override
    protected void doCheckQueryParams() throws ZCHttpException {
        // Each if throws, so only the first missing field is reported, in the order phoneNumber,
        // pwd, verifyCode.
        if (phoneNumber == null) {
            throw new ZCHttpException("Phone Number is missing");
        }
        if (pwd == null) {
            throw new ZCHttpException("pwd is missing");
        }
        if (verifyCode == null) {
            throw new ZCHttpException("verifyCode is missing");
        }
    }
}
