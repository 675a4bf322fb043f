/*
 * Lets the user edit the download storage path, pick one through FileExplorerActivity, or restore
 * the default, and saves it to DownloadConfigManager only after checking it. Confirm creates the
 * directory if it is missing, then requires it to be a directory and writable. Each failed check
 * shows a toast and keeps the screen open, while success sets RESULT_OK and finishes.
 */
package com.zalnera.androidphone.ui.download;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.nubia.R;

import java.io.File;

public class ChangeDirectoryActivity extends BaseActivity implements View.OnClickListener {

	private EditText pathEditText;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 is the one used when opening the explorer in onClick, and the picked path
		// arrives in the "path" extra.
		if (resultCode == RESULT_OK && requestCode == 0) {
			String path = data.getStringExtra("path");
			if (pathEditText != null) {
				pathEditText.setText(path);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.restore_default:
				pathEditText.setText(DownloadConfigManager.DEFAULT_DIR);
				break;
			case R.id.open:
				Intent intent = new Intent(this, FileExplorerActivity.class);
				// The explorer starts at whatever is currently typed, trimmed.
				intent.putExtra("root", pathEditText.getText().toString().trim());
				startActivityForResult(intent, 0);
				break;
			case R.id.confirm:
				String path = pathEditText.getText().toString().trim();
				if (TextUtils.isEmpty(path)) {
					Toast.makeText(this, "空", Toast.LENGTH_SHORT).show();
				} else {
					File dir = new File(path);
					// mkdirs runs only for a missing path; a path that already names a file skips
					// it and is then rejected by the isDirectory check.
					if (!dir.exists()) {
						if (!dir.mkdirs()) {
							Toast.makeText(this, "目录不存在", Toast.LENGTH_SHORT).show();
							return;
						}
					}
					if (!dir.isDirectory()) {
						Toast.makeText(this, "不是目录", Toast.LENGTH_SHORT).show();
					} else if (!FileExplorerActivity.canWriteDirectory(path)) {
						Toast.makeText(this, "目录不可写", Toast.LENGTH_SHORT).show();
					} else {
						DownloadConfigManager.getInstance(this).setStorageDirectory(path);
						setResult(RESULT_OK);
						finish();
					}
				}
				break;
			case R.id.cancel:
				// Cancel closes the screen without saving and without setting a result.
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.download_change_directory);

		pathEditText = (EditText) findViewById(R.id.edit_text);
		// The field starts from the saved directory.
		pathEditText.setText(DownloadConfigManager.getInstance(this).getStorageDirectory());

		findViewById(R.id.restore_default).setOnClickListener(this);
		findViewById(R.id.open).setOnClickListener(this);
		findViewById(R.id.confirm).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
	}
}
