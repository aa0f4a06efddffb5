/*
 * Carries one comment for display: the commenter's image address and name, the text and its time,
 * all kept as strings with no parsing or checks.
 */
package com.lorrerix.family.entity;

import java.io.Serializable;

public class CommentEntity implements FablabEntity, Serializable {

	/**
	 * A fixed value keeps serialized comments loadable after compatible class changes.
	 */
	private static final long serialVersionUID = -3052832770342718653L;
	private String commentId;
	private String commenterImgUrl;
	private String commenterName;
	private String text;
	/**
	 * Held as given text, so nothing here parses, validates or orders comments by it.
	 */
	private String commentTime;

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getCommenterImgUrl() {
		return commenterImgUrl;
	}

	public void setCommenterImgUrl(String commenterImgUrl) {
		this.commenterImgUrl = commenterImgUrl;
	}

	public String getCommenterName() {
		return commenterName;
	}

	public void setCommenterName(String commenterName) {
		this.commenterName = commenterName;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getCommentTime() {
		return commentTime;
	}

	public void setCommentTime(String commentTime) {
		this.commentTime = commentTime;
	}

}
