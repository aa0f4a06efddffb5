/*
 * Wraps one file id as the JSON body of a file-deletion request; the check step throws
 * ZCHttpException if the id is null.
 */
package com.lorrerix.family.request.incubator;

import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteIncubatorFileRequest extends AbstractRequest {

    private String fileId;

    public DeleteIncubatorFileRequest(String fileId) {
        this.fileId = fileId;
    }

    @Override
    protected JSONObject doGetRequest() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("fileId",fileId);
        return jsonObject;
    }

    @Override
    protected void doCheckQueryParams() throws ZCHttpException {
        // Only null is rejected here, so an empty or blank id is still sent.
        if(fileId==null){
            throw new ZCHttpException("fileId is missing");
        }
    }
}
