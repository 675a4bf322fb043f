/*
 * Mutable public-field record for one viewing ticket; string fields start non-null, and numeric
 * fields start at 0.
 */
package com.zalnera.androidphone.ui.usercenter.ticket;

/**
 * 一张观影券，由 TicketListTask 从券列表的返回填写；status 1 表示已使用。
 */
public class TicketItem {
	public int id;
	public int contentId;
	public int contentType;
	public int sectionId;
	public int status;
	public String ticketName = "";
	public String memo = "";
	public String getTime = "";
	public String useTime = "";
	public String validTime = "";
}
