/*
 * Gathers what one incubator's detail view needs: the incubator entity, a brief, logo strings,
 * activities, a phone number, praise and concern counts, a comment count and a share URL. It
 * implements FablabEntity and Serializable, so it can be passed wherever either type is expected.
 * It is a plain holder: setters store what they are given and nothing is derived between fields.
 */
package com.star.fablabd.service.dto;

import com.lorrerix.family.entity.FablabEntity;
import com.lorrerix.family.entity.incubator.MyIncubatorEntity;
import com.lorrerix.family.entity.incubator.NewActivityEntity;

import java.io.Serializable;
import java.util.List;

public class IncubatorDetailDto implements FablabEntity, Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable while the fields stay
     * compatible; changing it makes them fail to deserialize.
     */
    private static final long serialVersionUID = 636414394149581576L;
    private MyIncubatorEntity incubator;
    private String brief;
    private List<String> logo;
    private List<NewActivityEntity> activities;
    private String phoneNum;
    private int praise;
    private int concern;
    /**
     * Unlike praise and concern, the comment count is a String, stored exactly as given with no
     * numeric parsing.
     */
    private String commentNum;
    private String shareUrl;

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

    public MyIncubatorEntity getIncubator() {
        return incubator;
    }

    public void setIncubator(MyIncubatorEntity incubator) {
        this.incubator = incubator;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public List<String> getLogo() {
        return logo;
    }

    public void setLogo(List<String> logo) {
        this.logo = logo;
    }

    public List<NewActivityEntity> getActivities() {
        return activities;
    }

    public void setActivities(List<NewActivityEntity> activities) {
        this.activities = activities;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public int getConcern() {
        return concern;
    }

    public void setConcern(int concern) {
        this.concern = concern;
    }

}
