/*
 * Pairs a data string with a status string through plain getters and setters; nothing here parses
 * either value.
 */
package com.example.cy.qqxuechestudent.bean;

public class ExaminationQuestionBean {
	private String data;
	private String status;
	public String getData() {
		return data;
	}
	public String getStatus() {
		return status;
	}
	public void setData(String data) {
		this.data = data;
	}
	public void setStatus(String status) {
		this.status = status;
	}

}
