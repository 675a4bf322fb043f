/*
 * Ensures a log file exists, creating an empty one at the configured name, or, when no name is set
 * but a context is, at a fixed file in the app's data folder.
 */
package com.zalnera.pushmsgsdk.util;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.File;

public class LoggerFileUtil {
	
	private static final String TAG = LoggerFileUtil.class.getSimpleName();
	
	private String name = null ;
	private Context context = null ;
	
	public LoggerFileUtil( String name){
		this.name = name ;
	}
	
	public LoggerFileUtil(Context context, String name){
		this.name = name ;
		this.context = context ;
	}
	
	@SuppressLint("SdCardPath")
	public void createLoggerFiles(){
		if( null == name ) {
			if( null == context ) {
				return ;
			}
			else {
				// The default is stored back into name, so getName returns it afterwards and later
				// calls reuse it.
				name  = "/data/data/" + context.getPackageName()+"/_push_message_.log" ;
			}
		}
		createLoggerFiles(name);
	}
	
	private void createLoggerFiles(String path){
		if( null == path ) {
			return ;
		}
		// An existing file is left as it is; creation failures are only logged.
		if( !isExist(path) ){
			File file = new File(path);
			try {
				file.createNewFile();
				LogUtil.d(TAG, "exist1--->"+file.exists());
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.e(TAG, "exist2--->"+e.getMessage());
			}
		}
	}
	
	private boolean isExist(String path) {
		boolean isExist = false;
		if(null == path) {
			return isExist;
		}
		File file = new File(path);
		isExist = file.exists();
		return isExist;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName( String name ) {
		this.name = name ;
	}
}
