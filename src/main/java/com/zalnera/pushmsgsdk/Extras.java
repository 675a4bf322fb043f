/*
 * Defines the action strings and extra key names used to build and read push requests: setting and
 * removing tags, syncing data, registering, unregistering and logging out apps, and keep-alive.
 * Each nested class groups the keys for one operation. Sender and receiver must use the same
 * constants, or a payload won't be found when it is read. The nested classes are not static, but
 * their constants are static, so they are used without any instance.
 */
package com.zalnera.pushmsgsdk;

public class Extras {
	/**
	 * Each action name is the package prefix followed by an upper-case operation name.
	 */
	public static final String ACTION_SET_TAG = "com.zalnera.pushmsgsdk.SET_TAG";
	public static final String ACTION_REMOVE_TAG = "com.zalnera.pushmsgsdk.REMOVE_TAG";
	public static final String ACTION_SYNC_DATA = "com.zalnera.pushmsgsdk.SYNC_DATA";
	public static final String ACTION_REGISTER_APP = "com.zalnera.pushmsgsdk.REGISTER_APP";
	public static final String ACTION_UNREGISTER_APP = "com.zalnera.pushmsgsdk.UNREGISTER_APP";
	public static final String ACTION_LOGOUT_APP = "com.zalnera.pushmsgsdk.LOGOUT_APP";
	public static final String ACTION_KEEP_ALIVE = "com.zalnera.pushmsgsdk.KEEP_ALIVE";
	/**
	 * A top-level key that isn't tied to any one operation group below.
	 */
	public static final String EXTRA_APP_PACKAGENAME = "app_package_name";
	public class ExtraKeySetTag {
		public static final String EXTRA_TAG = "tag";
		public static final String EXTRA_PACKAGE_NAME = "package_name";
	}
	/**
	 * This group uses the same key strings as ExtraKeySetTag, so tag payloads read the same
	 * whichever group's constants are used.
	 */
	public class ExtraKeyRemoveTag {
		public static final String EXTRA_TAG = "tag";
		public static final String EXTRA_PACKAGE_NAME = "package_name";
	}
	public class ExtraKeySyncData {
		public static final String EXTRA_FUNCTION = "function";
		public static final String EXTRA_PUSH_TAGS = "push_tag_infos";
		public static final String EXTRA_PUSH_APPS = "push_app_infos";
		public static final String EXTRA_FROM_PACKAGE = "from_package";
		public static final String EXTRA_RECEIVE_PACKAGE = "sync_data_receive_package";
		public static final String EXTRA_RECEIVE_PACKAGE_ALL = "sync_data_receive_package_all";
		/**
		 * These are integer codes starting at 1021, not key strings, so they carry a value where
		 * the other constants name a key.
		 */
		public static final int EXTRA_REGISTER_APP = 1021;
		public static final int EXTRA_UNREGISTER_APP = 1022;
		public static final int EXTRA_LOGOUT_APP = 1023;
		public static final int EXTRA_SET_TAG = 1024;
		public static final int EXTRA_REMOVE_TAG = 1025;
		public static final int EXTRA_SYNC_ALL_DATA = 1026;
		public static final int EXTRA_SET_APP_TAG = 1026;
		public static final int EXTRA_REMOVE_APP_TAG = 1027;
	}
	/**
	 * Keys for a registration payload, covering the app and client identifiers, credentials and
	 * package names.
	 */
	public class ExtraKeyRegisterApp {
		public static final String EXTRA_APP_ID = "app_id";
		public static final String EXTRA_APP_SECRET = "app_secret";
		public static final String EXTRA_APP_KEY = "app_key";
		public static final String EXTRA_CLIENT_ID = "client_id";
		public static final String EXTRA_PACKAGE_NAME = "package_name";
		public static final String EXTRA_RECEIVE_PACKAGE = "receive_package";
		public static final String EXTRA_APP = "app";
		public static final String EXTRA_APP_ACTION = "app_action";
	}
	/**
	 * Unregister and logout carry only a package name, under the same key string the tag groups
	 * use.
	 */
	public class ExtraKeyUnregisterApp {
		public static final String EXTRA_PACKAGE_NAME = "package_name";
	}
	public class ExtraKeyLogoutApp {
		public static final String EXTRA_PACKAGE_NAME = "package_name";
	}
}
