/*
 * Holds one investor's detail view: the basic info entity, its comments, the comment count as
 * text, a share url and two int counters. Every field is written through its setter. investor,
 * comments, commentNum and shareUrl are also read back through getters, which return the stored
 * references unchanged.
 */
package com.star.fablabd.service.dto;

import com.lorrerix.family.entity.CommentEntity;
import com.lorrerix.family.entity.investor.InvestorBasicInfoEntity;

import java.util.List;

/**
 * Investor detail view.
 */
public class InvestorDetailDto {

	private InvestorBasicInfoEntity investor;
	private List<CommentEntity> comments;
	/**
	 * The comment count as text.
	 */
	private String commentNum;
	private String shareUrl;
	/**
	 * Primitive, so this and praise read as 0 rather than null until their setters run.
	 */
	private int concern;
	private int praise;

	public InvestorBasicInfoEntity getInvestor() {
		return investor;
	}

	public void setInvestor(InvestorBasicInfoEntity investor) {
		this.investor = investor;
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

	public void setConcern(int concern) {
		this.concern = concern;
	}

	public void setPraise(int praise) {
		this.praise = praise;
	}

}
