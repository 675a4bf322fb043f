/*
 * Builds a snapshot of every stored app record except the requesting package, together with each
 * app's tags, and broadcasts it back to that package on a background thread. The constructor
 * initialises the shared SQLite helper and the directory utility with the application context
 * before execute, so doInBackground can call PushSqliteHelper.getInstance(). The bundle layout
 * built here is the one SyncDataTask unpacks under the sync-all-data function code.
 */
package com.zalnera.pushmsgsdk.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.zalnera.pushmsgsdk.Extras.ExtraKeySyncData;
import com.zalnera.pushmsgsdk.aidl.PTag;
import com.zalnera.pushmsgsdk.coordinator.item.PushAppInfo;
import com.zalnera.pushmsgsdk.sqlite.PushSqliteHelper;
import com.zalnera.pushmsgsdk.util.DirectoryUtil;
import com.zalnera.pushmsgsdk.util.LogUtil;
import com.zalnera.pushmsgsdk.util.StringUtil;

import java.util.List;

public class SyncDataSendTask extends AsyncTask<String, Integer, Void> {
    
    private static final String TAG = SyncDataSendTask.class.getSimpleName();
    
    private Context mContext = null;
    
    public SyncDataSendTask(Context context) {
        mContext = context;
        
        // Both initialisations run on the calling thread before the task starts, so the helper is
        // ready when doInBackground asks for its instance.
        PushSqliteHelper.init(mContext.getApplicationContext());
        DirectoryUtil.init(mContext.getApplicationContext());
    }
    
    @Override
    protected Void doInBackground(String... params) {
        if (null == params || params.length == 0) {
            return null;
        }
        
        LogUtil.d(TAG, "doInBackground");
        
        // Only the first parameter is used: it is both the package left out of the snapshot and
        // the only package the broadcast is addressed to.
        String packageName = params[0];
        
        if (StringUtil.isNullOrEmpty(packageName)) {
            return null;
        }
        
        PushSqliteHelper sqliteHelper = PushSqliteHelper.getInstance();
        List<PushAppInfo> list = sqliteHelper.getAllAppInfoExcept(packageName);
        
        Bundle bundle = new Bundle();
        bundle.putInt("function", ExtraKeySyncData.EXTRA_SYNC_ALL_DATA);
        PushAppInfo[] packageInfos = PushAppInfo.getArrayFromList(list);
        bundle.putSerializable("push_app_infos", packageInfos);
        // Each app's tags go under a key equal to its package name, beside the fixed 'function'
        // and 'push_app_infos' keys; a null or empty tag array adds no key, which the receiver
        // treats as no tags.
        for (PushAppInfo pushAppInfo : list) {
            PTag[] tags = sqliteHelper.getTag(pushAppInfo.getM_AppPackageName());
            if (null != tags && tags.length > 0) {
                bundle.putSerializable(pushAppInfo.getM_AppPackageName(), tags);
            }
        }
        
        Intent intent = new Intent();
        intent.setAction("com.zalnera.pushmsgsdk.SYNC_DATA");
        // setPackage limits delivery to receivers in the requesting package.
        intent.setPackage(packageName);
        intent.putExtra("sync_data_receive_package", packageName);
        intent.putExtras(bundle);
        mContext.sendBroadcast(intent);
        return null;
    }
    
    @Override
    protected void onPostExecute(Void result) {
        LogUtil.d(TAG, "onPostExecute");
    }
}
