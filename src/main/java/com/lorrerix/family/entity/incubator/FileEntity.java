/*
 * Holds one file attached to an incubator: id, name and download address, all strings stored as
 * given.
 */
package com.lorrerix.family.entity.incubator;

import com.lorrerix.family.entity.FablabEntity;

import java.io.Serializable;

public class FileEntity implements FablabEntity, Serializable {

	/**
	 * Fixed so serialized file lists inside MyIncubatorEntity stay loadable.
	 */
	private static final long serialVersionUID = -940796878709607776L;
	private String fileId;
	private String fileName;
	private String fileUrl;

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

}
