/*
 * Carries one review record as five strings, evt_time, sname, evt_level, contents and head_url,
 * each exposed through a plain getter and setter that store or return the value unchanged, with no
 * validation and null as the default.
 */
package com.example.cy.qqxuechestudent.bean;

public class StudnetReview {
	private String evt_time;
	private String sname;
	private String evt_level;
	private String contents;
	private String head_url;
	public String getEvt_time() {
		return evt_time;
	}

	public void setEvt_time(String evt_time) {
		this.evt_time = evt_time;
	}

	public String getSname() {
		return sname;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	public String getEvt_level() {
		return evt_level;
	}

	public void setEvt_level(String evt_level) {
		this.evt_level = evt_level;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public String getHead_url() {
		return head_url;
	}

	public void setHead_url(String head_url) {
		this.head_url = head_url;
	}

}
