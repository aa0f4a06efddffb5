/*
 * Edits an existing recruitment entry, found by recruitId, with the same four descriptive fields
 * as the add request. The constructor sets all five values and the setters cover the four
 * descriptive ones. doGetRequest copies each value into a key of the same name, and
 * doCheckQueryParams requires every one of them to be non-null.
 */
package com.lorrerix.family.request.project;

import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改项目招募信息
 *
 */
public class UpdateProjectRecruitRequest extends AbstractRequest {


    /**
     * 招募ID
     */
    private String recruitId;
    /**
     * 招募职位
     */
    private String position;
    /**
     * 合作方式
     */
    private String cooperation;
    /**
     * 岗位工资
     */
    private String salary;
    /**
     * 股权比例
     */
    private String stock;

    /**
     * recruitId can only be set here, since it has no getter or setter, so the entry an instance
     * targets cannot change after construction.
     */
    public UpdateProjectRecruitRequest(String recruitId, String position, String cooperation, String salary, String stock) {
        this.recruitId = recruitId;
        this.position = position;
        this.cooperation = cooperation;
        this.salary = salary;
        this.stock = stock;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getCooperation() {
        return cooperation;
    }

    public void setCooperation(String cooperation) {
        this.cooperation = cooperation;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    @Override
    protected JSONObject doGetRequest() throws JSONException {
        JSONObject result = new JSONObject();

        result.put("recruitId", recruitId);
        result.put("position", position);
        result.put("cooperation", cooperation);
        result.put("salary", salary);
        result.put("stock", stock);
        return result;
    }

    @Override
    protected void doCheckQueryParams() throws ZCHttpException {
        // The checks follow the field order, and only the first null is reported: if recruitId is
        // present but salary and stock are null, the message is "salary is missing".
        if (recruitId == null) {
            throw new ZCHttpException("recruitId is missing");
        }
        if (position == null) {
            throw new ZCHttpException("position is missing");
        }
        if (cooperation == null){
            throw new ZCHttpException("cooperation is missing");
        }
        if (salary == null){
            throw new ZCHttpException("salary is missing");
        }
        if (stock == null){
            throw new ZCHttpException("stock is missing");
        }
    }
}
