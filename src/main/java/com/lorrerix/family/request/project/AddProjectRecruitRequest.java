/*
 * Carries the fields for adding one recruitment entry to a project and turns them into a flat JSON
 * request body. The constructor or setters fill five string fields, doGetRequest copies each one
 * into a key of the same name, and doCheckQueryParams rejects the request when any of them is
 * null. Only null is tested, so an empty string passes the check and is sent as it is.
 */
package com.lorrerix.family.request.project;

import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增项目招募信息
 *
 */
public class AddProjectRecruitRequest extends AbstractRequest {

    /**
     * 项目ID
     */
    private String projectId;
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
     * Stores the arguments unchanged without checking them, so a null value only causes an error
     * when doCheckQueryParams runs.
     */
    public AddProjectRecruitRequest(String projectId, String position, String cooperation, String salary, String stock) {
        this.projectId = projectId;
        this.position = position;
        this.cooperation = cooperation;
        this.salary = salary;
        this.stock = stock;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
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
        // Builds a new object on each call, so changes made through the setters show up the next
        // time the body is built.
        JSONObject result = new JSONObject();

        result.put("projectId", projectId);
        result.put("position", position);
        result.put("cooperation", cooperation);
        result.put("salary", salary);
        result.put("stock", stock);
        return result;
    }

    @Override
    protected void doCheckQueryParams() throws ZCHttpException {
        // Fields are checked in declaration order, and only the first null one is reported: if
        // position and salary are both null, the message is "position is missing".
        if (projectId == null) {
            throw new ZCHttpException("projectId is missing");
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
