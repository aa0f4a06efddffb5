/*
 * Updates a project's stage and the details of its financing. doGetRequest puts projectId and
 * process at the top level and groups financeSource and financeAmount under a nested "finance"
 * object, and doCheckQueryParams requires all four strings to be non-null. The fields are
 * package-private, so classes in the same package can change them directly as well as through the
 * setters.
 */
package com.lorrerix.family.request.project;

import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新具体融资信息
 *
 */
public class UpdateProjectFinanceRequest extends AbstractRequest {

    String projectId;
    String process;
    String financeSource;
    String financeAmount;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public String getFinanceSource() {
        return financeSource;
    }

    public void setFinanceSource(String financeSource) {
        this.financeSource = financeSource;
    }

    public String getFinanceAmount() {
        return financeAmount;
    }

    public void setFinanceAmount(String financeAmount) {
        this.financeAmount = financeAmount;
    }

    public UpdateProjectFinanceRequest(String projectId, String process, String financeSource, String financeAmount) {
        this.projectId = projectId;
        this.process = process;
        this.financeSource = financeSource;
        this.financeAmount = financeAmount;
    }

    @Override
    protected JSONObject doGetRequest() throws JSONException {
        JSONObject result = new JSONObject();

        result.put("projectId", projectId);
        result.put("process", process);

        // With values p, s, a and b, the body is
        // {"projectId":"p","process":"s","finance":{"financeSource":"a","financeAmount":"b"}},
        // although JSONObject does not fix the key order.
        JSONObject finaceObject = new JSONObject();
        finaceObject.put("financeSource", financeSource);
        finaceObject.put("financeAmount", financeAmount);
        result.put("finance", finaceObject);

        return result;
    }

    @Override
    protected void doCheckQueryParams() throws ZCHttpException {
        // The checks run in the order projectId, financeSource, financeAmount, then process, which
        // is not the field order. If process and financeAmount are both null, the message is
        // "financeAmount is missing".
        if (projectId == null) {
            throw new ZCHttpException("projectId is missing");
        }
        if (financeSource == null) {
            throw new ZCHttpException("financeSource is missing");
        }
        if (financeAmount == null) {
            throw new ZCHttpException("financeAmount is missing");
        }
        if (process == null) {
            throw new ZCHttpException("process is missing");
        }
    }
}
