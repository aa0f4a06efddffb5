/*
 * A checked exception that carries only a detail message.
 */
package com.star.fablabd.error;

public class RequestException extends Exception {
	private static final long serialVersionUID = 6095914789546955440L;

	public RequestException(String detailMessage) {
		super(detailMessage);
	}
}
