package com.star.fablabd.service.dto;

/**
 * Outcome of adding or deleting an experience or of updating roles; id is the new item's id.
 */
public class MyExperDto {
	private boolean result;
	private String message;
	private String id;

	public boolean getResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
