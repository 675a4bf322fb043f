/*
 * Supplies the about-us list rows from a list of strings, inflating about_list_item and reusing
 * recycled views. Each row shows its text; only the update row shows a badge icon, whose image
 * depends on the activity's requestCode.
 */
package com.zalnera.androidphone.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;

class AboutUsListAdapter extends BaseAdapter {
	
	final AboutUsActivity activity;
	ArrayList<String> items;
	private LayoutInflater inflater;
	
	public AboutUsListAdapter(AboutUsActivity activity, Context context, ArrayList items) {
		this.activity = activity;
    	this.items = items;
    	inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the row id.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
    	if (view == null) {
            // A recycled view is reused as is; its text and badge are reset below, so content from
            // the row it showed before does not remain.
            view = inflater.inflate(R.layout.about_list_item, null);
        }
    	TextView textView = (TextView) view.findViewById(R.id.about_item_text);
    	String item = (String) getItem(i);
        textView.setText(item);

        ImageView imageView = (ImageView) view.findViewById(R.id.about_item_new);
        if (activity.getString(R.string.pptv_update).equals(item)){
            imageView.setVisibility(View.VISIBLE);
        	// requestCode 0 shows the aboutus_version_newed badge and 1 the aboutus_version_new
        	// badge; any other value keeps the space but hides the icon with INVISIBLE, while rows
        	// other than update collapse it with GONE.
        	switch (activity.requestCode){
        	case 0:{
        		imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.aboutus_version_newed));
        		break;
        	}
			case 1:{
				imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.aboutus_version_new));
				break;
	    	}
			default:{
				imageView.setVisibility(View.INVISIBLE);
				break;
			}
        	}
        }
        else{
        	imageView.setVisibility(View.GONE);
        }
        return view;
    }
}
