/*
 * Holds one node of the home tree as flat fields: its tlid, its fatherTlid, a name, an optional
 * remark and four counters that start at zero. Nothing here links nodes to one another; the ids
 * are plain ints. toString renders every field in a fixed bracketed layout.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

/**
 * 首页树形结构数据模型
 * 表示响应的每个channel
 */
public class ChannelTreeNode implements Serializable {
	
	private int tlid;
	private int fatherTlid;
	private String name;
	private String remark;
	private int subtreeLeftCount = 0;
	private int subtreeLeftTotalCount = 0;
	private int subvCount = 0;
	private int subvTotalCount = 0;
	
	public int getTlid() {
		return tlid;
	}

	public void setTlid(int tlid) {
		this.tlid = tlid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getFatherTlid() {
		return fatherTlid;
	}

	public void setFatherTlid(int fatherTlid) {
		this.fatherTlid = fatherTlid;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getName() {
		return name;
	}

	public void setSubtreeLeftCount(int subtreeLeftCount) {
		this.subtreeLeftCount = subtreeLeftCount;
	}

	public String getRemark() {
		return remark;
	}

	public void setSubtreeLeftTotalCount(int subtreeLeftTotalCount) {
		this.subtreeLeftTotalCount = subtreeLeftTotalCount;
	}

	/**
	 * True whenever remark is non-null; toString prints "/" in place of a null remark.
	 */
	public boolean hasRemark() {
		return this.remark != null ? true : false;
	}

	public void setSubvCount(int subvCount) {
		this.subvCount = subvCount;
	}

	public int getSubtreeLeftCount() {
		return subtreeLeftCount;
	}

	public void setSubvTotalCount(int subvTotalCount) {
		this.subvTotalCount = subvTotalCount;
	}

	public int getSubtreeLeftTotalCount() {
		return subtreeLeftTotalCount;
	}

	public int getSubvCount() {
		return subvCount;
	}

	public int getSubvTotalCount() {
		return subvTotalCount;
	}

	@Override
	public String toString() {

		// Example: tlid 5, fatherTlid 1, name "A", no remark and zero counters give [(tlid, 5),
		// (father_tlid, 1), (name, A), (remark, /), (subtreeleft_count, 0),
		// (subtreeleft_totalcount, 0), (subv_count, 0), (subv_totalcount, 0)].
		StringBuilder res = new StringBuilder();
		res.append("[(tlid, ").append(getTlid()).append("), ")
				.append("(father_tlid, ").append(getFatherTlid()).append("), ")
				.append("(name, ").append(getName()).append("), ")
				.append("(remark, ")
				.append(hasRemark() ? getRemark() : "/")
				.append("), ")
				.append("(subtreeleft_count, ")
				.append(getSubtreeLeftCount())
				.append("), ")
				.append("(subtreeleft_totalcount, ")
				.append(getSubtreeLeftTotalCount())
				.append("), ")
				.append("(subv_count, ")
				.append(getSubvCount())
				.append("), ")
				.append("(subv_totalcount, ")
				.append(getSubvTotalCount())
				.append(")]");

		return res.toString();
	}
}
