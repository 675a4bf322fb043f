/*
 * Lists the entries of one directory for FileExplorerActivity and keeps that activity's title and
 * buttons in step with it. Every path change goes through setCurrentPath, which calls the
 * overridden notifyDataSetChanged. That method reloads files from
 * FileExplorerActivity.listFilesIn. It enables the new and confirm buttons only when
 * canWriteDirectory allows, and the parent button only when the path has a parent. A path that no
 * longer exists is replaced by its parent, repeating until an existing directory is reached.
 */
package com.zalnera.androidphone.ui.download;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.androidphone.nubia.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

class FileExplorerAdapter extends BaseAdapter {
	final FileExplorerActivity activity;
	private ArrayList<File> files = new ArrayList<File>();
	private LayoutInflater inflater;
	private String currentPath;

	public FileExplorerAdapter(FileExplorerActivity activity) {
		this.activity = activity;
		this.inflater = activity.getLayoutInflater();
		// Starting at "/" already updates the activity's titleView and buttons, so they must exist
		// before the adapter is built.
		setCurrentPath("/");
	}

	public void setCurrentPath(String path) {
		this.currentPath = path;
		notifyDataSetChanged();
	}

	/**
	 * Returns false at "/", where getParent() is null. For example, "/sdcard" moves to "/" and
	 * returns true.
	 */
	public boolean navigateToParent() {
		boolean changed = false;

		File currentFile = new File(currentPath);
		if (currentFile.getParent() != null) {
			setCurrentPath(currentFile.getParent());
			changed = true;
		}
		return changed;
	}

	public String getCurrentPath() {
		return currentPath;
	}

	@Override
	public int getCount() {
		return files.size();
	}

	@Override
	public Object getItem(int position) {
		return files.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FileItemHolder holder;
		// A new row view is inflated only when there is none to reuse. Reused rows get their
		// holder back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.download_file_explorer_item,
					null);
			holder = new FileItemHolder(this);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.file_explorer_name);
			convertView.setTag(holder);
		} else {
			holder = (FileItemHolder) convertView.getTag();
		}

		File file = (File) getItem(position);
		holder.nameView.setText(file.getName());
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		File currentFile = new File(currentPath);
		// For example, if "/sdcard/gone" is missing, setCurrentPath("/sdcard") runs, and that
		// nested call does the reload.
		if (!currentFile.exists()) {
			setCurrentPath(currentFile.getParent());
		} else {
			activity.titleView.setText(currentPath);

			boolean canWrite = FileExplorerActivity
					.canWriteDirectory(currentPath);

			activity.newButton.setEnabled(canWrite);
			activity.confirmButton.setEnabled(canWrite);
			activity.parentButton
					.setEnabled(currentFile.getParent() != null);

			// The list is cleared first, so a null listing leaves it empty rather than stale.
			files.clear();
			File[] fileArray = FileExplorerActivity.listFilesIn(currentPath);
			if (fileArray != null) {
				files.addAll(Arrays.asList(fileArray));
			}
			// Reached only in the existing-path branch. The missing-path branch already notified
			// through its nested call.
			super.notifyDataSetChanged();
		}
	}
}
