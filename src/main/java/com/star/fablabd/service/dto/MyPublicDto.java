package com.star.fablabd.service.dto;

/**
 * Generic outcome of an edit call. result starts false and message starts empty; obj1 to obj4 hold
 * the ids and urls a call returns, obj7 an entity.
 */
public class MyPublicDto {
	private boolean result;
	private String message = "";
	private String obj1;
	private String obj2;
	private String obj3;
	private String obj4;
	private Object obj7;

	public boolean getResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getObj1() {
		return obj1;
	}

	public void setObj1(String obj1) {
		this.obj1 = obj1;
	}

	public String getObj2() {
		return obj2;
	}

	public void setObj2(String obj2) {
		this.obj2 = obj2;
	}

	public String getObj3() {
		return obj3;
	}

	public void setObj3(String obj3) {
		this.obj3 = obj3;
	}

	public String getObj4() {
		return obj4;
	}

	public void setObj4(String obj4) {
		this.obj4 = obj4;
	}

	public Object getObj7() {
		return obj7;
	}

	public void setObj7(Object obj7) {
		this.obj7 = obj7;
	}

}
