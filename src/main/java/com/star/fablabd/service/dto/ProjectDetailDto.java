/*
 * Collects everything a project detail view shows: the project entity, tags, team members and team
 * size, finance amount, location, introduction, prospect, comments with their count, a share URL
 * and the founder's user id. It implements FablabEntity and Serializable so it can travel as
 * either type. No field is derived from another; each value is exactly what its setter received.
 */
package com.star.fablabd.service.dto;

import com.lorrerix.family.entity.CommentEntity;
import com.lorrerix.family.entity.FablabEntity;
import com.lorrerix.family.entity.LocationEntity;
import com.lorrerix.family.entity.ProjectEntity;
import com.lorrerix.family.entity.TeamEntity;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProjectDetailDto implements FablabEntity, Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 5276794703167779413L;
    private ProjectEntity project;
    /**
     * Tags stay a raw org.json JSONArray, so callers read entries with JSONArray accessors and
     * JSONException handling instead of a typed list.
     */
    private JSONArray tags;
    private List<TeamEntity> teamMembers;
    /**
     * Team size is a String set on its own, so nothing here keeps it equal to teamMembers.size().
     */
    private String teamsize;
    /**
     * Kept as a String, stored exactly as given with no numeric parsing.
     */
    private String financeAmount;
    private LocationEntity location;
    private String introduce;
    /**
     * The prospect stays a raw JSONObject, so its keys are read by callers rather than mapped to
     * fields here.
     */
    private JSONObject prospect;
    private List<CommentEntity> comments;
    /**
     * Set independently of comments, so it need not equal comments.size().
     */
    private String commentNum;
    private String shareUrl;
    /**
     * The spelling fouderUserId carries into getFouderUserId and setFouderUserId, which callers
     * must use as written.
     */
    private String fouderUserId;

    public String getFouderUserId() {
        return fouderUserId;
    }

    public void setFouderUserId(String fouderUserId) {
        this.fouderUserId = fouderUserId;
    }

    public List<CommentEntity> getComments() {
        return comments;
    }

    public void setComments(List<CommentEntity> comments) {
        this.comments = comments;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public ProjectEntity getProject() {
        return project;
    }

    public void setProject(ProjectEntity project) {
        this.project = project;
    }

    public JSONArray getTags() {
        return tags;
    }

    public void setTags(JSONArray tags) {
        this.tags = tags;
    }

    public List<TeamEntity> getTeamMembers() {
        return teamMembers;
    }

    public void setTeamMembers(List<TeamEntity> teamMembers) {
        this.teamMembers = teamMembers;
    }

    public String getTeamsize() {
        return teamsize;
    }

    public void setTeamsize(String teamsize) {
        this.teamsize = teamsize;
    }

    public String getFinanceAmount() {
        return financeAmount;
    }

    public void setFinanceAmount(String financeAmount) {
        this.financeAmount = financeAmount;
    }

    public LocationEntity getLocation() {
        return location;
    }

    public void setLocation(LocationEntity location) {
        this.location = location;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public JSONObject getProspect() {
        return prospect;
    }

    public void setProspect(JSONObject prospect) {
        this.prospect = prospect;
    }

}
