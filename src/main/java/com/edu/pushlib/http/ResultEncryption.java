/*
 * Gson-mapped response envelope. JsonResponseBodyConverter reads it and replaces result with the
 * decoded text when result is non-empty.
 */
package com.edu.pushlib.http;

public class ResultEncryption {

	public int status;
	public String msg;
	public String result;

	public String getMsg() {
		return msg;
	}

	public  String getResult() {
		return result;
	}

	public int getStatus() {
		return status;
	}

	public void  setMsg(String msg) {
		this.msg = msg;
	}

	public void  setResult(String value) {
		this.result = value;
	}

	public void  setStatus(int status) {
		this.status = status;
	}
}
