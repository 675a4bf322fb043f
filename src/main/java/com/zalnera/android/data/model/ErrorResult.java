/*
 * Carries an error code and a message; both start as empty strings, so the getters return non-null
 * values until a setter stores null.
 */
package com.zalnera.android.data.model;

public class ErrorResult {

	private String errorCode = new String();
	private String message = new String();
	
	public String getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	
	/**
	 * Renders as errorCode:<code>;message:<text>, for example errorCode:404;message:not found.
	 */
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append("errorCode:");
		sb.append(this.errorCode);
		sb.append(";message:");
		sb.append(this.message);
		return sb.toString();
	}
}
