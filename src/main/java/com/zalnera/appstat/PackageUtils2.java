package com.zalnera.appstat;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PackageUtils2 {

	public static int NET_STATE_0=0;
	public static int NET_STATE_1=1;
	public static int NET_STATE_2=2;
	public static int NET_STATE_3=3;

	public static String getVersionName(Context context)
	{
		
		String ver = "";
		try {
		
			if(context==null){
				return "";
			}
			PackageInfo	pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);	
			ver=pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			
		}
		return ver;		
			
	
	}
	
	
	
	
	public static String joinInstalledPackageNames(PackageManager pm,String[] pkgnames,String div){
		
		StringBuilder pkgNames = new StringBuilder("");
		List<String> lst =  getInstalledPackageNamesContaining(pm,pkgnames);
		Iterator<String> iter = lst.iterator();
		while(iter.hasNext()) {
			
			pkgNames.append(iter.next());
			pkgNames.append(div);
			
		}
		if(pkgNames.toString().endsWith(div)){
			int L = pkgNames.length()-1;
			return pkgNames.toString().substring(0, L);
		}else {
			return pkgNames.toString();
		}
				
	}

	
	public static List<String> getInstalledPackageNamesContaining(PackageManager pm,String[] pkgnames){
		
		List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
		List<String> lst = new ArrayList<String>(20);
		for (PackageInfo pkgInfo : packages) {
			
			boolean isFounded = false;
			for (String pkgname : pkgnames) {
				
				if(pkgInfo.packageName.contains(pkgname)) {
					isFounded = true;
					break;
				}
			}
			
			if(isFounded==true) {
				lst.add(pkgInfo.packageName);
			}
		}
		
		
		return lst;
	}
	
	

}
