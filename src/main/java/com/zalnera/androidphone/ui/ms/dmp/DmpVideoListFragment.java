package com.zalnera.androidphone.ui.ms.dmp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;
import com.zalnera.dlna.DLNASdkDMSItemInfo;
import com.zalnera.dlna.DLNASdkService;
import com.zalnera.dlna.DLNASdkUIReceiver;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 浏览一台媒体服务器的目录：点目录进入；文件行可以播放或下载
 */
public class DmpVideoListFragment extends Fragment {

    private String deviceId;
    private String objectId;
    private ListView listView;
    private View emptyView;
    private DmpVideoListAdapter adapter;

    private final BroadcastReceiver browseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getIntExtra(DLNASdkService.EXTRA_KEY, -1) != DLNASdkService.KEY_CALLBACK_DMC_ON_BROWSE) {
                return;
            }
            Bundle value = intent.getBundleExtra(DLNASdkService.EXTRA_VALUE);
            if (value == null || !deviceId.equals(value.getString("uuid"))
                    || !objectId.equals(value.getString("objectid"))) {
                return;
            }
            ArrayList<DLNASdkDMSItemInfo> items = new ArrayList<DLNASdkDMSItemInfo>();
            try {
                DLNASdkDMSItemInfo[] files = DLNASdkService.FileItemArrayFromJson(value.getString("filelistjson"));
                if (files != null) {
                    items.addAll(Arrays.asList(files));
                }
            } catch (Exception e) {
                LogUtils.error("dmp browse parse error " + e);
            }
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    };

    public DmpVideoListFragment() {
    }

    public DmpVideoListFragment(String deviceId, String objectId) {
        Bundle args = new Bundle();
        args.putString("device", deviceId);
        args.putString("objectid", objectId == null ? "0" : objectId);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        deviceId = getArguments().getString("device");
        objectId = getArguments().getString("objectid");
        View root = inflater.inflate(R.layout.dmp_video_list_fragment, container, false);
        listView = (ListView) root.findViewById(R.id.dmp_video_list);
        emptyView = root.findViewById(R.id.dmp_video_empty);
        listView.setEmptyView(emptyView);
        adapter = new DmpVideoListAdapter(getActivity(), DMCUIReceiver.findMediaServer(deviceId));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DLNASdkDMSItemInfo item = (DLNASdkDMSItemInfo) adapter.getItem(position);
                if (item.isDirectory) {
                    browse(item.objectId);
                }
            }
        });
        getActivity().registerReceiver(browseReceiver, new IntentFilter(DLNASdkUIReceiver.ACTION_DMC));
        browse(objectId);
        return root;
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(browseReceiver);
        super.onDestroyView();
    }

    private void browse(String id) {
        objectId = id;
        getArguments().putString("objectid", id);
        adapter.setItems(null);
        adapter.notifyDataSetChanged();
        DMCUIReceiver.browse(getActivity(), deviceId, id, 0, 100, false);
    }
}
