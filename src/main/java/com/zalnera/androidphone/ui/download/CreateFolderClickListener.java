/*
 * Dialog button handler that creates a subfolder under the file explorer's current path, using the
 * name typed in the input. It shows a toast when the name is invalid, already exists or cannot be
 * created, and it refreshes the list on success.
 */
package com.zalnera.androidphone.ui.download;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;

import java.io.File;
import java.util.regex.Pattern;

class CreateFolderClickListener implements DialogInterface.OnClickListener {
	final FileExplorerActivity activity;
	final EditText nameInput;

	CreateFolderClickListener(FileExplorerActivity activity, EditText nameInput) {
		this.activity = activity;
		this.nameInput = nameInput;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is marked not showing first and is marked showing again only after a
		// successful mkdir, so every early return leaves it in the not-showing state.
		FileExplorerActivity.setDialogNotShowing(dialog);

		String folderName = nameInput.getText().toString().trim();
		if (TextUtils.isEmpty(folderName))
			return;
		// The name must have one or more characters and contain no backslash, slash, colon,
		// asterisk, question mark, double quote, angle bracket, pipe or whitespace. For example,
		// "my videos" fails because of the space.
		String pattern = "[^\\\\/:*?\"<>|\\s]{1,}";
		if (!Pattern.compile(pattern).matcher(folderName).matches()) {
			Toast.makeText(activity, R.string.download_new_illegal, Toast.LENGTH_SHORT).show();
			return;
		}

		File newFile = new File(activity.fileAdapter.getCurrentPath(), folderName);
		if (newFile.exists()) {
			Toast.makeText(activity, R.string.download_new_exist, Toast.LENGTH_SHORT).show();
			return;
		}

		// mkdir creates only this one level, so the current path must already exist.
		boolean mkdir = newFile.mkdir();
		LogUtils.error(newFile + ":" + mkdir);
		if (!mkdir) {
			Toast.makeText(activity, R.string.download_new_error, Toast.LENGTH_SHORT).show();
			return;
		}

		FileExplorerActivity.setDialogShowing(dialog);
		activity.fileAdapter.notifyDataSetChanged();
	}
}
