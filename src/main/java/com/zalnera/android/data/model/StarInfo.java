/*
 * Holds a star's profile: id, names, picture, birth date and place, type, area, height, weight,
 * constellation, blood type and a plot text, all strings that start null. It extends BaseResult
 * and is Serializable. Most fields have setters, but only title, type, coverPic, birthDate,
 * birthPlace and plot can be read back; id, enTitle, area, height, weight, constellation and
 * bloodType appear only through toString.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

public class StarInfo extends BaseResult implements Serializable {
	private String id;
	private String title;
	private String enTitle;
	private String coverPic;
	private String birthDate;
	private String birthPlace;
	private String type;
	private String area;
	/**
	 * Height and weight are kept as raw strings, so units and formatting are whatever the supplier
	 * of the value used.
	 */
	private String height;
	private String weight;
	private String constellation;
	private String bloodType;
	private String plot;

	public void setId(String id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setEnTitle(String enTitle) {
		this.enTitle = enTitle;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}

	/**
	 * 明星名
	 * 
	 * @return
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * 明星图片
	 */
	public void setCoverPic(String coverPic) {
		this.coverPic = coverPic;
	}

	public String getType() {
		return type;
	}

	/**
	 * 生日
	 */
	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}

	public String getCoverPic() {
		return coverPic;
	}

	public void setBirthPlace(String birthPlace) {
		this.birthPlace = birthPlace;
	}

	public String getBirthDate() {
		return birthDate;
	}

	public void setBloodType(String bloodType) {
		this.bloodType = bloodType;
	}

	/**
	 * 出生地
	 * 
	 * @return
	 */
	public String getBirthPlace() {
		return birthPlace;
	}

	public void setPlot(String plot) {
		this.plot = plot;
	}

	public String getPlot() {
		return plot;
	}

	/**
	 * Lists every field in declaration order; unset fields print as the word null.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("StarInfo [id=");
		sb.append(id);
		sb.append(", title=");
		sb.append(title);
		sb.append(", enTitle=");
		sb.append(enTitle);
		sb.append(", coverPic=");
		sb.append(coverPic);
		sb.append(", birthDate=");
		sb.append(birthDate);
		sb.append(", birthPlace=");
		sb.append(birthPlace);
		sb.append(", type=");
		sb.append(type);
		sb.append(", area=");
		sb.append(area);
		sb.append(", height=");
		sb.append(height);
		sb.append(", weight=");
		sb.append(weight);
		sb.append(", constellation=");
		sb.append(constellation);
		sb.append(", bloodType=");
		sb.append(bloodType);
		sb.append(", plot=");
		sb.append(plot);
		sb.append("]");
		return sb.toString();
	}
}
