/*
 * Requests the recommended team list without any parameters. doGetRequest returns a fresh empty
 * JSON object, and doCheckQueryParams accepts every state because the class has no fields.
 */
package com.lorrerix.family.request.invest;

import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The request entity for recommend invest list entity
 */
public class InvestRecommandTeamRequest extends AbstractRequest {

    @Override
    protected JSONObject doGetRequest() throws JSONException {
        return new JSONObject();
    }

    @Override
    protected void doCheckQueryParams() throws ZCHttpException {
    }
}
