/*
 * Holds one comment as a mutable bean: id, parent id, text, counters, author, an @-mention target
 * and a list of replies of the same type, so a thread forms a tree through replys. Each field is
 * set and read through its own setter and getter, and incrementUpCount changes the support count
 * in place. toString joins every field into one string, appending the nested user, ref and reply
 * list through their own toString.
 */
package com.zalnera.android.data.commentsv3.model;

import java.util.List;

public class CommentBean extends CommentModel {

	/**
	 * Boxed Long, so getId returns null until setId has been called; createTime behaves the same
	 * way.
	 */
	private Long id; // 评论id
	private Long pid; // 父id
	private String refName; // 评论ref（频道）
	private String content; // 评论正文
	private String addition;
	/**
	 * Plain int with no bound: setUpCount takes any value, including negatives, and
	 * incrementUpCount adds to whatever is stored.
	 */
	private int upCount; // 支持数量
	private int replyCount; // 回复评论数
	private int freeReport;
	private String appplt; // 应用平台
	private String appver; // 应用版本
	private CommentUser user;// 发评论的用户基本信息
	private String atUserName;
	private String atNickName;
	private CommentRef ref;
	/**
	 * Each reply is a full CommentBean, so replies can hold replies of their own; the list stays
	 * null until setReplys is called.
	 */
	private List<CommentBean> replys;

	private int type; // 评论类型

	private Long createTime; // 评论创建时间

	private boolean unCheckComment = false;

	/**
	 * Public with no accessor, so other code reads and writes it directly; toString still includes
	 * it.
	 */
	public boolean isDing = false;

	private boolean isHot = false; // 是否是热门


	public Long getId() {
		return id;
	}

	public void setUpCount(int upCount) {
		this.upCount = upCount;
	}

	public void setRef(CommentRef ref) {
		this.ref = ref;
	}

	public void setUser(CommentUser user) {
		this.user = user;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setRefName(String refName) {
		this.refName = refName;
	}

	public void setReplys(List<CommentBean> replys) {
		this.replys = replys;
	}

	public void setUnCheckComment(boolean unCheckComment) {
		this.unCheckComment = unCheckComment;
	}

	public Long getPid() {
		return pid;
	}

	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}

	public void setPid(Long pid) {
		this.pid = pid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * The setter name drops the is prefix while the field keeps it; isHot() reads the value back.
	 */
	public void setHot(boolean hot) {
		isHot = hot;
	}

	public String getContent() {
		return content;
	}

	public void setFreeReport(int freeReport) {
		this.freeReport = freeReport;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public void setAddition(String addition) {
		this.addition = addition;
	}

	public int getUpCount() {
		return upCount;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setAppplt(String appplt) {
		this.appplt = appplt;
	}
	
	/**
	 * Only changes this object's field: a count of 7 becomes 8.
	 */
	public void incrementUpCount() {
		upCount++;
	}

	public void setAppver(String appver) {
		this.appver = appver;
	}

	public int getReplyCount() {
		return replyCount;
	}

	public void setAtUserName(String atUserName) {
		this.atUserName = atUserName;
	}

	public String getAppplt() {
		return appplt;
	}

	public void setAtNickName(String atNickName) {
		this.atNickName = atNickName;
	}

	public CommentUser getUser() {
		return user;
	}

	public String getAtUserName() {
		return atUserName;
	}

	public String getAtNickName() {
		return atNickName;
	}

	public List<CommentBean> getReplys() {
		return replys;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public int getType() {
		return type;
	}

	public boolean isUnCheckComment() {
		return unCheckComment;
	}

	public boolean isHot() {
		return isHot;
	}

	@Override
	public String toString() {
		// The labels differ from the field names, so matching on this text needs them as printed:
		// upCount appears as up_ct and createTime as create_time, and the prefix is FeedBeanModel.
		return "FeedBeanModel [id=" + id + ", pid=" + pid + ", ref_name=" + refName + ", content=" + content + ", addition=" + addition + ", up_ct=" + upCount + ", reply_ct=" + replyCount + ", free_report=" + freeReport + ", appplt=" + appplt + ", appver=" + appver + ", user=" + user + ", atUserName=" + atUserName + ", atNickName=" + atNickName + ", ref=" + ref + ", replys=" + replys + ", create_time=" + createTime + ", type=" + type + ", unCheckComment=" + unCheckComment + ", isDing=" + isDing + ", isHot=" + isHot + "]";
	}
}
