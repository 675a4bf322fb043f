package com.zalnera.android.ad.vast;

import com.zalnera.android.util.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Serializable so readAdLocation and saveAdLocation can store and restore all five fields with
 * Java object serialization.
 */
public class AdLocation implements Serializable {

	private static AdLocation instance ;
	
	/**
	 * 经度
	 */
	private double longitude;
	/**
	 * 纬度
	 */
	private double latitude;
	/**
	 * 定位精度
	 */
	private double accuracy;
	/**
	 * 地址信息
	 */
	private String address;
	/**
	 * 城市代码
	 */
	private String cityCode;

	private AdLocation() {
		
	}
	
	/**
	 * The instance is created on the first call and reused afterwards; readAdLocation returns a
	 * separate object and does not replace it.
	 */
	public static AdLocation getinstance(){
		if(null==instance){
			instance = new AdLocation();
		}
		return instance;
	}
	/**
	 * Returns null when the file is missing, unreadable or holds no AdLocation, because the
	 * exception is only logged.
	 */
	public static AdLocation readAdLocation(File uri){
		
		AdLocation location = null; 
		try { 
			FileInputStream in = new FileInputStream(uri); 
			ObjectInputStream in1 = new ObjectInputStream(in); 
			location = (AdLocation) in1.readObject(); 
			in1.close(); 
			in.close();
			} catch (Exception e) { 
			LogUtils.debug(e.toString());
			} 
		return location ;
	}
	/**
	 * Overwrites the file. Failures are only logged, so callers cannot tell whether the write
	 * succeeded.
	 */
	public static void saveAdLocation(AdLocation location,File uri){
		try { 
			FileOutputStream out  = new FileOutputStream(uri); 
			ObjectOutputStream out1 = new ObjectOutputStream(out); 
			out1.writeObject(location);
			out1.flush(); 
			out1.close();
			out.flush();
			out.close();
			} catch (Exception e) { 
			LogUtils.debug(e.toString());
			} 
	}
	/**
	 * @return the accuracy
	 */
	public double getAccuracy() {
		return accuracy;
	}

	/**
	 * @return the address
	 */
	public String getAddress() {
		return address;
	}

	/**
	 * @return the cityCode
	 */
	public String getCityCode() {
		return cityCode;
	}

	/**
	 * @return the latitude
	 */
	public double getLatitude() {
		return latitude;
	}

	/**
	 * @return the longitude
	 */
	public double getLongitude() {
		return longitude;
	}

	/**
	 * @param accuracy the accuracy to set
	 */
	public void setAccuracy(double accuracy) {
		this.accuracy = accuracy;
	}

	/**
	 * @param address the address to set
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * @param cityCode the cityCode to set
	 */
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	/**
	 * @param latitude the latitude to set
	 */
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	/**
	 * @param longitude the longitude to set
	 */
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

}
