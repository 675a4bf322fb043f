/*
 * Adapts a list of DownloadInfo records to one text cell each and highlights the cell whose file
 * is playing. A null list counts as empty. Each row is tagged with its DownloadInfo, so click
 * handlers can get the record back from the view.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidphone.nubia.R;

import java.util.List;

class DownloadAdapter extends BaseAdapter {
    /**
     * showImage picks the row layout when a row is inflated; downloads may be null, which getCount
     * reports as zero rows.
     */
    private boolean showImage;    private List<DownloadInfo> downloads;
    /**
     * Compared with DownloadInfo.mFileName to find the playing row; null highlights nothing.
     */
    private String playingFile;
	private LayoutInflater inflater;

    public DownloadAdapter(List<DownloadInfo> downloads, Context context,boolean showImage,String playingFile) {
        this.downloads = downloads;
        this.inflater = LayoutInflater.from(context);
        this.showImage = showImage;
        this.playingFile = playingFile;
    }

    public DownloadInfo getDownload(int position) {
        return downloads.get(position);
    }

    @Override
    public int getCount() {
        return downloads == null ? 0 : downloads.size();
    }

    @Override
    public Object getItem(int position) {
        return getDownload(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views keep the layout they were inflated with; since showImage is never changed
        // after construction, every row uses the same one.
        if (convertView == null) {
        	if (showImage) {
        		convertView = inflater.inflate(R.layout.player_select_typea_item, parent,false);
        	}
        	else {
        		convertView = inflater.inflate(R.layout.player_select_typea_item2, parent,false);
        	}
        }
        
        TextView text = (TextView) convertView.findViewById(R.id.text);
        DownloadInfo download = getDownload(position);
        text.setText(download.videoTitle);
        ImageView image = (ImageView) convertView.findViewById(R.id.image);
        // Three styles in priority order: the playing file gets a blue stroke and blue text, an
        // unplayed file a gray stroke and white text, and a played file a gray stroke and gray
        // text. The playing check wins even when isPlayed is set.
        if (playingFile != null && playingFile.equals(download.mFileName)) {
        	text.setBackgroundResource(R.drawable.round_blue_stroke);
        	text.setTextColor(0xff00adef);
        }
        else if(!download.isPlayed){
        	text.setBackgroundResource(R.drawable.round_gray_stroke);
        	text.setTextColor(0xffffffff);
        }else
        {
            text.setBackgroundResource(R.drawable.round_gray_stroke);
        	text.setTextColor(0xff969696);
        }
        // Cleared on every bind, so a recycled row keeps no earlier row's picture.
        image.setImageBitmap(null);
        convertView.setTag(download);
        return convertView;
    }
}
