/*
 * Sends a new password and identifies the user either by phone number or by the inherited
 * getUserId() value. The phone number goes into the body only when present.
 */
package com.lorrerix.family.request.user;

import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ModPwdRequest extends AbstractRequest{
    private String phoneNumber;

    private String newPwd;

    public ModPwdRequest(String phoneNumber, String newPwd) {
        this.phoneNumber = phoneNumber;
        this.newPwd = newPwd;
    }

    @Override
    protected JSONObject doGetRequest() throws JSONException {
        JSONObject requestObj = new JSONObject();
        // Left out when null, so the body carries just newPwd. The check below allows this only if
        // getUserId() returns a value.
        if (phoneNumber != null){
            requestObj.put("phoneNumber",this.phoneNumber);
        }
        requestObj.put("newPwd",this.newPwd);
        return requestObj;
    }

    @Override
    protected void doCheckQueryParams() throws ZCHttpException {
        //检查两个最基本的参数是否存在 pwd，phoneNumber or pwd & userId
        if (newPwd == null) {
            throw new ZCHttpException("pwd is missing");
        } else if (getUserId() == null && phoneNumber == null) {
            throw new ZCHttpException("phoneNumber is missing");
        }
    }
}
