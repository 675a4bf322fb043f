/*
 * Lets the user pick a directory and returns it to the caller as the "path" extra with RESULT_OK.
 * The starting folder comes from the "root" intent extra and is created when missing.
 * FileExplorerAdapter holds the current folder, and list clicks, the parent button and Back move
 * through it. Confirm returns the current folder, restore returns
 * DownloadConfigManager.DEFAULT_DIR, and the new-folder button opens a dialog handled by
 * CreateFolderClickListener.
 */
package com.zalnera.androidphone.ui.download;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

public class FileExplorerActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	TextView titleView;
	Button parentButton;
	Button confirmButton;
	Button newButton;
	FileExplorerAdapter fileAdapter;

	/**
	 * Sets the boolean mShowing field through reflection, on the superclass of the dialog's
	 * runtime class. If that class has no such field, the error is logged and nothing changes.
	 */
	public static void setDialogNotShowing(DialogInterface curDialog) {
		try {
			Field field = curDialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			// 将mShowing变量设为false，表示对话框已关闭
			field.set(curDialog, false);
		} catch (Exception e) {
			LogUtils.error("e.getMessage:" + e.getMessage());
		}
	}

	/**
	 * Returns null for an empty path, a missing path or a file that is not a directory; otherwise
	 * it returns the entries that DirectoryFilter accepts.
	 */
	public static File[] listFilesIn(String parent) {

		File[] retfiles = null;
		if (!TextUtils.isEmpty(parent)) {

			File parentDir = new File(parent);
			if (parentDir.exists() && parentDir.isDirectory()) {
				retfiles = parentDir.listFiles(new DirectoryFilter());
			}
		}
		return retfiles;
	}

	/**
	 * Same reflective write as setDialogNotShowing, but with true.
	 */
	public static void setDialogShowing(DialogInterface curDialog) {
		try {
			Field field = curDialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			// 将mShowing变量设为true，表示对话框仍在显示
			field.set(curDialog, true);
		} catch (Exception e) {
			LogUtils.error("e.getMessage:" + e.getMessage());
		}
	}

	/**
	 * Tests writability by creating a temporary file in the directory and deleting it. The result
	 * is true once creation succeeds, even if the delete fails; an empty path, a non-directory or
	 * an IOException gives false.
	 */
	public static boolean canWriteDirectory(String path) {
		boolean writeable = false;
		File f = null;
		if (!TextUtils.isEmpty(path)) {
			f = new File(path);

			if (f.isDirectory()) {
				try {
					File temp = File.createTempFile("abc", "", f);
					if (temp != null) {
						LogUtils.error(temp.getPath() + ",delete:"
								+ temp.delete());
						writeable = true;
					}
				} catch (IOException e) {
					LogUtils.error(e.getMessage() + ":" + f);
				}
			}
		}
		return writeable;
	}

	@Override
	public void onBackPressed() {
		// Back first climbs one folder; only when navigateToParent returns false does the activity
		// handle Back normally.
		if(!fileAdapter.navigateToParent()){
			super.onBackPressed();
		}
	}
	
	@Override
	public void onClick(View v) {
		// Restore and confirm both finish with the same "path" extra, so the caller reads one key
		// either way.
		if (v.getId() == R.id.file_explorer_restore) {
			Intent data = new Intent();
			data.putExtra("path",
					DownloadConfigManager.DEFAULT_DIR);
			setResult(RESULT_OK, data);
			finish();
		} else if (v.getId() == R.id.file_explorer_parent) {
			fileAdapter.navigateToParent();
		} else if (v.getId() == R.id.file_explorer_confirm) {
			Intent data = new Intent();
			data.putExtra("path", fileAdapter.getCurrentPath());
			setResult(RESULT_OK, data);
			finish();
		} else if (v.getId() == R.id.file_explorer_cancel) {
			finish();
		} else if (v.getId() == R.id.file_explorer_new) {
			// create new folder
			View contentView = getLayoutInflater().inflate(
					R.layout.download_file_explorer_new, null);
			EditText folderEdit = (EditText) contentView
					.findViewById(R.id.file_explorer_edit);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.download_new_directory);
			builder.setView(contentView);
			builder.setPositiveButton(R.string.confirm,
					new CreateFolderClickListener(this, folderEdit));
			builder.setNegativeButton(R.string.cancel,
					new DismissDialogClickListener(this));
			builder.show();

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_file_explorer);
		titleView = (TextView) findViewById(R.id.file_explorer_title);
		newButton = (Button) findViewById(R.id.file_explorer_new);
		newButton.setOnClickListener(this);

		confirmButton = ((Button) findViewById(R.id.file_explorer_confirm));
		confirmButton.setOnClickListener(this);

		parentButton = ((Button) findViewById(R.id.file_explorer_parent));
		parentButton.setOnClickListener(this);

		ListView listView = (ListView) findViewById(R.id.file_explorer_list);
		listView.setEmptyView(findViewById(R.id.file_explorer_empty));
		fileAdapter = new FileExplorerAdapter(this);
		listView.setAdapter(fileAdapter);
		listView.setOnItemClickListener(this);

		findViewById(R.id.file_explorer_cancel).setOnClickListener(this);

		findViewById(R.id.file_explorer_restore).setOnClickListener(this);

		Intent intent = getIntent();
		String root = intent.getStringExtra("root");

		File rootDir = new File(root);
		// The adapter gets the root only if it exists or could be created; otherwise no current
		// path is set.
		if (rootDir.exists() || rootDir.mkdirs()) {
			fileAdapter.setCurrentPath(root);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Each list item is taken as a File, and selecting it makes its path the current folder.
		File selectedFile = (File) fileAdapter.getItem(position);
		fileAdapter.setCurrentPath(selectedFile.getPath());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-renders the listing every time the activity resumes.
		fileAdapter.notifyDataSetChanged();
	}

}
