/*
 * Builds a paged project-list query that works in one of two modes, chosen by rankId. When rankId
 * equals "invalid", the list is filtered by direction, location, stage and finance stage, and all
 * four must be non-null. With any other rankId, only rankId itself is required. doGetRequest
 * writes all seven values, and several of the keys differ from the field names.
 */
package com.lorrerix.family.request.project;

import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查找项目列表
 *
 */
public class FindProjectRequest extends AbstractRequest {


    /**
     * 排序编号
     */
    private String rankId;
    /**
     * 创业方向ID
     */
    private String entreOrientation;
    /**
     * 项目地点ID
     */
    private String location;
    /**
     * 项目阶段 阶段ID
     */
    private String process;
    /**
     * 融资阶段ID
     */
    private String finance;
    /**
     * 查询页码
     */
    private int page;
    /**
     * 页码大小
     */
    private int pageSize;

    /**
     * The entre argument fills entreOrientation. process and finance go through their setters,
     * which only assign the value, so the result is the same as direct assignment.
     */
    public FindProjectRequest(String rankId, String entre, String location, String process, String finance,
                              int page, int pageSize) {
        this.rankId = rankId;
        this.entreOrientation = entre;
        this.location = location;
        setProcess(process);
        setFinance(finance);
        this.page = page;
        this.pageSize = pageSize;
    }


    @Override
    protected JSONObject doGetRequest() throws JSONException {
        JSONObject result = new JSONObject();
        result.put("rankId", rankId);
        // The key strings "entreOrentation", "processName" and "financeSourceName" do not match
        // their field names, so renaming a field leaves the request unchanged.
        result.put("entreOrentation", entreOrientation);
        result.put("location", location);
        result.put("processName", process);
        result.put("financeSourceName", finance);
        // page and pageSize are primitive ints, so they are always written as numbers and are
        // never checked; zero or negative values are sent unchanged.
        result.put("page", page);
        result.put("pageSize", pageSize);
        return result;
    }

    @Override
    protected void doCheckQueryParams() throws ZCHttpException {
        // "invalid" 表示不按排序查询，改用筛选条件
        if ("invalid".equals(rankId)) {
            // Filter mode. If only location is null, the message is "location is missing", even
            // though the other three filters are set.
            if (entreOrientation == null) {
                throw new ZCHttpException("entreOrientation is missing");
            }
            if (location == null) {
                throw new ZCHttpException("location is missing");
            }
            if (process == null) {
                throw new ZCHttpException("process is missing");
            }
            if (finance == null) {
                throw new ZCHttpException("finance is missing");
            }
        } else {
            // Ranking mode. A rankId of "1" passes with every filter null, and the null filters
            // are then left out of the body. A null rankId also lands here, because equals returns
            // false for it, and it is rejected.
            if (rankId == null) {
                throw new ZCHttpException("rankId is missing");
            }
        }
    }


    public String getRankId() {
        return rankId;
    }

    public void setRankId(String rankId) {
        this.rankId = rankId;
    }

    public String getEntreOrientation() {
        return entreOrientation;
    }

    public void setEntreOrientation(String entreOrientation) {
        this.entreOrientation = entreOrientation;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public String getFinance() {
        return finance;
    }

    public void setFinance(String finance) {
        this.finance = finance;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
