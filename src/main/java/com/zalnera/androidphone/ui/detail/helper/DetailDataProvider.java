/*
 * Thin pass-through to DataService for the detail screen, returning the service's result
 * unchanged; the two live lookups differ only in the id string and the boolean flag they pass.
 */
package com.zalnera.androidphone.ui.detail.helper;

import android.content.Context;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.ScheduleItem;
import com.zalnera.android.data.model.media.MediaGroup;
import com.zalnera.android.data.model.media.PlaybackState;
import com.zalnera.android.data.model.program.Program;

import java.util.ArrayList;

/**
 * 详情数据提供者
 * 
 *
 */
public class DetailDataProvider {
    public PlaybackState getChannelDetail(Context context, String vid) {
		return DataService.get(context).getDipChannelDetail(vid);
	}

    /**
     * 获取直播，单个sid
     */
    public MediaGroup getLiveDetail(Context context, ScheduleItem item) {
    	return DataService.get(context).getDipLiveDetail(String.valueOf(item.getVid()), false);
    }

    /**
     * 获取直播，多个sid
     */
    public MediaGroup getLiveDetailByItems(Context context, ArrayList<Program> items) {
    	// Joins program ids with commas, e.g. ids 5, 7, 9 give "5,7,9", and null items leave it
    	// empty; indexOf finds the first equal element, so a repeated final program also gets a
    	// trailing comma.
    	StringBuilder sb = new StringBuilder();
    	if(items!=null) {
    	    for (Program program : items) {
                sb.append(program.id);
                if(items.indexOf(program)<(items.size()-1))
                	sb.append(",");
    		}
    	}
    	return DataService.get(context).getDipLiveDetail(sb.toString(), true);
    }
}
