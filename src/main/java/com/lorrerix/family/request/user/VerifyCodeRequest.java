/*
 * Serves two steps of a code flow. The two-argument constructor stores an empty verify code, and
 * the three-argument one supplies an actual code. Setters let any field change before the body is
 * built, and the action type is sent through its getType() value.
 */
package com.lorrerix.family.request.user;

import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyCodeRequest extends AbstractRequest {

    private String phoneNumber;

    private String verifyCode;

    private VerifyCodeActionType actionType;

    public VerifyCodeRequest(String phoneNumber,VerifyCodeActionType actionType) {
        this.phoneNumber = phoneNumber;
        // An empty string rather than null, so the null check passes and verifyCode is sent as an
        // empty value instead of being dropped.
        this.verifyCode = "";
        this.actionType = actionType;
    }

    public VerifyCodeRequest(String phoneNumber, String verifyCode,VerifyCodeActionType actionType) {
        this.phoneNumber = phoneNumber;
        this.verifyCode = verifyCode;
        this.actionType = actionType;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public VerifyCodeActionType getActionType() {
        return actionType;
    }

    public void setActionType(VerifyCodeActionType actionType) {
        this.actionType = actionType;
    }

    @Override
    protected JSONObject doGetRequest() throws JSONException {
        JSONObject requestObj = new JSONObject();
        requestObj.put("phoneNumber", this.phoneNumber);
        requestObj.put("verifyCode", this.verifyCode);
        // The value sent comes from the enum's getType(), not from its name.
        requestObj.put("actionType",this.actionType.getType());

        return requestObj;
    }

    @Override
    protected void doCheckQueryParams() throws ZCHttpException {
        // The first missing field wins, in the order phone, code, action. An instance built with
        // the short constructor never fails the code check unless setVerifyCode(null) is called.
        if (this.phoneNumber == null) {
            throw new ZCHttpException("phoneNumber is missing");
        } else if (this.verifyCode == null) {
            throw  new ZCHttpException("verifyCode is missing");
        } else if (this.actionType == null) {
            throw new ZCHttpException("actionType is missing");
        }
    }

}
