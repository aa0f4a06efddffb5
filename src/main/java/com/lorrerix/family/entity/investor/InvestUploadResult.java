/*
 * Carries the reply to an upload: a success flag, a message, the ids of the object and of the
 * image, and the image address.
 */
package com.lorrerix.family.entity.investor;

import com.lorrerix.family.entity.FablabEntity;

public class InvestUploadResult implements FablabEntity {

	/**
	 * A primitive boolean, so it reads false until setUpload(true) is called.
	 */
	private boolean upload;
	private String message;
	private String objectId;
	private String imageId;
	private String imageUrl;

	public void setUpload(boolean upload) {
		this.upload = upload;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

}
