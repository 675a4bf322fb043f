/*
 * Plays a local video when its row is clicked. The click moves the shared cursor to the row, reads
 * the file path and id, and shows a toast if the file is missing. If the file exists, playback
 * starts directly, or goes through the casting popup when one has been set.
 */
package com.zalnera.androidphone.ui.download;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.ms.dmc.DMCRenderListPopup;

import java.io.File;

public class LocalItemClickListener implements AdapterView.OnItemClickListener {
	        /**
	         * The cursor belongs to the caller and is only read and repositioned here, never
	         * closed.
	         */
	        private final Context context;
	        private final Cursor cursor;
	        private final int dataColumn;
	        private final int idColumn;
	        
	        /**
	         * 投射弹出框
	         */
	        public DMCRenderListPopup renderPopup;
	        /**
	         * Column indices are looked up once. getColumnIndexOrThrow throws if the cursor has no
	         * _data or _id column.
	         */
	        public LocalItemClickListener(Context context, Cursor cursor) {
	            this.context = context;
	            this.cursor = cursor;
	            dataColumn = this.cursor.getColumnIndexOrThrow("_data");
	            idColumn = this.cursor.getColumnIndexOrThrow("_id");
			}
	        
	        boolean mediaStoreEnabled = true;
	        /**
	         * Expects the cursor to be on the clicked row already, which onItemClick arranges.
	         */
	        private void playFromCursor(Context context, Cursor cursor) {
	        	
	            String path = cursor.getString(dataColumn);
	            long id = cursor.getLong(idColumn);
	            File f = new File(path);
	            // A missing file ends the click with a short toast, and the player is not started.
	            if (!f.exists()) {
	            	Toast.makeText(context, R.string.download_file_notexist, Toast.LENGTH_SHORT).show();
	            	return;
	            } else {
	                playVideo(path,id);
	            }
	           
	        }

	        /**
			 * 启动播放器
			 * @param path
			 * @param id
			 */
	        final void startPlayer(String path,long id){
	        	
                // The file path is parsed as the intent's data URI, and the media id is passed as
                // local_video_id.
                Intent intent = new Intent(context,
                        VideoPlayerFragmentActivity.class);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(path));
                intent.putExtra("local_video_id", id);
                // view_from is set to -1.
                intent.putExtra("view_from", -1);
                context.startActivity(intent);
	
	        }
	        
	        
	        /**
			 * 播放视频，有投射弹出框时交给投射弹出框处理
			 * 
			 * @param path
			 * @param id
			 */
	        public void playVideo(String path,long id) {
	        	// Without a popup the player starts at once. With one, the URL and a PendingAction
	        	// holding this listener, the path and the id are handed to the popup.
	        	if(renderPopup == null){
	        		startPlayer(path,id);
	        	}else{
	        		
	        		//软件投射回调
	        	    PendingAction pendingAction = new PendingAction(this,path, id);
					renderPopup.showForUrl(path, -1, pendingAction);
	        		
	        	}
	        }

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Moves the shared cursor to the row clicked; the view's own id argument is not
				// used.
				cursor.moveToPosition(position);
                playFromCursor(context, cursor);				
			}
	        
	         
	    }
