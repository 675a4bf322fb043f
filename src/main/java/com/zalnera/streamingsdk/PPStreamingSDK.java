/*
 * Wraps a native streaming library. It picks a native library name from the CPU architecture,
 * loads that library on the first successful setConfig call, and forwards each public call to a
 * private native method. Until a load succeeds, g_init stays false and the forwarding methods
 * return early: the int and long methods return -1, and notifyEvent returns false. Results come
 * back through callback objects that the native side fills.
 */
package com.zalnera.streamingsdk;

public class PPStreamingSDK {
	public static String  libPath = ".";
	public static String  logPath = ".";
	public static String  dumpPath = "";
	public static String  cpuArch = "";
    /**
     * A non-empty cpuArch overrides os.arch. Any value containing "86" maps to the x86 build, so
     * "i686" is caught by the second test. Anything else, including null, falls back to the ARM
     * name.
     */
    public static String jni_lib_name() {
    	String arch = System.getProperties().getProperty("os.arch");
    	if(cpuArch!=null&&(cpuArch.length()!=0))arch = cpuArch;
    	System.out.println(arch);
    	if(arch!=null&&(arch.contains("x86")))  return "streamingsdk_jni-android-x86-gcc44-mt-1.1.0";
    	if(arch!=null&&(arch.contains("86")))   return "streamingsdk_jni-android-x86-gcc44-mt-1.1.0";
     	return "streamingsdk_jni-armandroid-r4-gcc44-mt-1.1.0";
    }
    
    /**
     * Uses the same architecture selection as jni_lib_name, but returns the other library's name.
     */
    public static String streamingsdk_lib_name() {
    	String arch = System.getProperties().getProperty("os.arch");
    	if(cpuArch!=null&&(cpuArch.length()!=0))arch = cpuArch;
    	System.out.println(arch);
    	if(arch!=null&&(arch.contains("x86")))  return "streamingsdk-android-x86-gcc44-mt-1.1.0";
    	if(arch!=null&&(arch.contains("86")))   return "streamingsdk-android-x86-gcc44-mt-1.1.0";
     	return "streamingsdk-armandroid-r4-gcc44-mt-1.1.0";
    }
    
    /**
     * Builds libPath + "/lib" + name + ".so", so the default "." gives a path such as
     * "./libstreamingsdk_jni-...so". Any Throwable, such as UnsatisfiedLinkError, becomes false.
     */
    private static boolean load_by_local(String lib_name){
    	boolean rc = false;
    	try {
    		System.load(libPath+"/lib"+lib_name+".so");
    		rc = true;
    	} catch (Throwable e) {
    	}
    	return rc;
    }
    
    /**
     * Resolves the name through the platform's library search path, and reports any failure as
     * false.
     */
    private static boolean load_by_system(String lib_name){
    	boolean rc = false;
    	try {
    		System.loadLibrary(lib_name);
    		rc = true;
    	} catch (Throwable e) {
    	}
    	return rc;
    }
   
	/**
	 * The levels run from 0 for errors up to 6 for the most verbose output.
	 */
	public static final int LEVEL_ERROR  = 0;
	public static final int LEVEL_ALARM  = 1;
	public static final int LEVEL_EVENT  = 2;
	public static final int LEVEL_INFOR  = 3;
	public static final int LEVEL_DEBUG  = 4; 
	public static final int LEVEL_DEBUG1 = 5;
	public static final int LEVEL_DEBUG2 = 6;    
	
	public static final int init_error = -1;
	public static  boolean logOn = true;
	public static  int     logLevel = LEVEL_DEBUG;
	public static void setConfig(String config) {
		// loads the native library on first use, then applies the config
    	String lib_name = jni_lib_name();
    	// The conditions short-circuit, so once g_init is set no load is retried. The local path
    	// is tried before the system one. If both fail, the config is dropped without notice.
    	if(g_init||load_by_local(lib_name)||load_by_system(lib_name))
    	{
    		System.out.println(lib_name);
    		g_init = true;
    		setConfigImpl(config); 
    	}
	}
	
	public static void decode(String config,DecodeInfo callback){
		// The config is printed even when the library is not loaded.
		System.out.println(config);
		if(!g_init)return;
		decodeImpl(config,callback);
	}	
	
	public static long openStreaming(String config,ResponseInfo callback){
		// A handle of -1 means the library was never loaded.
		if(!g_init)return init_error;
		return openStreamingImpl(config,callback);
	}
	public static void getNextStreaming(long handle,NextStreamingInfo nextStreaming,ResponseInfo callback ){
		if(!g_init)return;
        getNextStreamingImpl(handle,nextStreaming,callback);
	}
	public static void closeStreaming(long handle,CloseInfo info)
	{
		if(!g_init)return;
		closeStreamingImpl(handle,info);
	}
	public static int getLastError()
	{
		if(!g_init)return init_error;
		return getLastErrorImpl();
	}
	public static void freeMemory(){
		if(!g_init)return;
        freeMemoryImpl();
	}
    public static boolean notifyEvent(EventMsg msg){
		if(!g_init)return false;
		return notifyEventImpl(msg);
    }

    /**
     * Set only in setConfig after a load succeeds, and never cleared.
     */
    private static boolean g_init=false;    
    private static native void   setConfigImpl(String config);
    private static native void   decodeImpl(String config,  DecodeInfo decodeInfo);  
    private static native long 	 openStreamingImpl(String config,  ResponseInfo responseInfo);
    private static native void   getNextStreamingImpl(long handle,  NextStreamingInfo nextInfo, ResponseInfo responseInfo);
    private static native void   closeStreamingImpl(long handle, CloseInfo closeInfo);
    private static native int    getLastErrorImpl();
    private static native void   freeMemoryImpl();
    private static native boolean notifyEventImpl(EventMsg msg);

    // Result of openStreaming and getNextStreaming, filled by the native side.
    public static class ResponseInfo {
        public String playUrl;
        public String playInfo;
        public String bipInfo;
    }

    public static class NextStreamingInfo {
        public int reasonType;
        public String param;
    }

    public static class CloseInfo {
        public int closeType;
        public String param;
    }

    public static class DecodeInfo {
    }

    public static class EventMsg {
    }
}
