/*
 * Carries an app's identity and routing strings between components as a Parcelable whose contents
 * are Java-serialized. writeToParcel writes the whole object with writeSerializable, and CREATOR
 * reads it back with readSerializable and a cast. Both ends must therefore hold a compatible class
 * with the same serialVersionUID.
 */
package com.zalnera.pushmsgsdk.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MetaInfo implements Parcelable, Serializable {
	/**
	 * Changing this value or the field layout can break reading objects written by code built with
	 * the other layout.
	 */
	private static final long serialVersionUID = 6613255823869523905L;
	String appID;
	String appsecret;
	String appkey;
	String action;
	String receivePackage;
	String packagename;
	String clientID;

	/**
	 * Leaves clientID null; the seven-argument form sets it.
	 */
	public MetaInfo(String appID, String appsecret, String appkey,
			String action, String receivePackage, String packagename) {
		super();
		this.appID = appID;
		this.appsecret = appsecret;
		this.appkey = appkey;
		this.action = action;
		this.receivePackage = receivePackage;
		this.packagename = packagename;
	}

	public MetaInfo(String appID, String appsecret, String appkey,
			String action, String receivePackage, String packagename,
			String clientID) {
		super();
		this.appID = appID;
		this.appsecret = appsecret;
		this.appkey = appkey;
		this.action = action;
		this.receivePackage = receivePackage;
		this.packagename = packagename;
		this.clientID = clientID;
	}

	public static final Parcelable.Creator<MetaInfo> CREATOR = new Parcelable.Creator<MetaInfo>() {
		@Override
		public MetaInfo createFromParcel(Parcel in) {
			// Reads the object written by writeToParcel. The cast fails if the parcel holds a
			// different serializable type.
			return (MetaInfo) in.readSerializable();
		}

		@Override
		public MetaInfo[] newArray(int size) {
			return new MetaInfo[size];
		}
	};

	public static Parcelable.Creator<MetaInfo> getCreator() {
		return CREATOR;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(this);
	}

	public String getAppID() {
		return appID;
	}

	public String getAppsecret() {
		return appsecret;
	}

	public String getAppkey() {
		return appkey;
	}

	public String getAction() {
		return action;
	}

	public String getReceivePackage() {
		return receivePackage;
	}

	public String getPackagename() {
		return packagename;
	}

	public String getClientID() {
		return clientID;
	}
}
