/*
 * Static helpers for the download screens: confirmation dialogs whose positive buttons start
 * deletions, the deletion routines themselves, and the check made before a download over a mobile
 * network. Every deletion ends by removing the download record through DownloadHelper.
 * deleteLocalFile first removes the file, its rows in two media providers and its DAO record.
 * deleteByChannel removes the file only for "video/mp4-local" entries. The mobile-network check
 * picks one of several UnicomHelper dialogs, or calls the positive listener directly, depending on
 * cached Unicom values.
 */
package com.zalnera.androidphone.ui.download;

import android.app.AlertDialog.Builder;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.database.Cursor;
import android.ppmedia.provider.MediaMetadata;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalnera.android.data.database.DatabaseManager;
import com.zalnera.android.data.unicom2.UnicomCache;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.unicom.UnicomHelper;
import com.zalnera.androidphone.utils.ToastHelper;

import java.io.File;
import java.util.HashMap;

public class DownloadDialogUtils {
	/**
	 * Deletes in order: the file on disk, its MediaMetadata.Video row, its MediaStore external
	 * video row, its DAO record, and finally the download record. If a provider step finds nothing
	 * usable, it throws to skip the rest of the media cleanup. DownloadHelper.delete still runs in
	 * every case, including an empty filePath.
	 */
	public static void deleteLocalFile(Context context, long downloadId, String filePath) {
		if (!TextUtils.isEmpty(filePath)) {
			File file = new File(filePath);
			// The result of the file delete is only logged. A file that is already gone does not
			// stop the provider cleanup.
			LogUtils.verbose(filePath + " delete " + file.delete());
			Cursor cursor = null;
			try {
				//从mediaProvider中删除
				cursor = context.getContentResolver().query(MediaMetadata.Video.CONTENT_URI, null, "_data = ?",
						new String[] { filePath }, null);
				// With no matching row, reading the id fails and is caught below, which skips the
				// MediaStore and DAO steps.
				cursor.moveToFirst();
				int indexId = cursor.getColumnIndexOrThrow("_id");
				if (indexId < cursor.getColumnCount() - 1) {
					long list_id = cursor.getLong(indexId);
					context.getContentResolver()
							.delete(ContentUris.withAppendedId(MediaMetadata.Video.CONTENT_URI, list_id), null, null);
					// The first cursor is closed before the variable is reused. The finally block
					// closes only whichever cursor the variable holds at that point.
					cursor.close();
					cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
							MediaStore.Video.Media.DATA + " = ?", new String[] { filePath }, null);
					cursor.moveToFirst();
					int indexId2 = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
					if (indexId2 < cursor.getColumnCount() - 1) {
						long listId2 = cursor.getLong(indexId2);
						context.getContentResolver().delete(
								ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, listId2), null, null);
						// The DAO record is removed only after both provider rows were found and
						// deleted.
						DatabaseManager.getInstance(context).getDao().deleteByPath(filePath);
					} else {
						throw new Exception();
					}
				} else {
					throw new Exception();
				}
			} catch (Exception e) {
				// Failures are only logged, so the download record below is still removed.
				LogUtils.error(e.toString());
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		DownloadHelper.delete(context, downloadId); // 删除下载列表

	}

	/**
	 * Shows a confirm/cancel dialog. Confirm runs DeleteClickListener, which calls deleteByChannel
	 * with these arguments, and cancel only dismisses.
	 */
	public static void confirmDeleteDownload(Context context, long downloadId, String mimeType, String filePath) {
		Builder builder = new Builder(context);
		builder.setTitle(R.string.dialog_title);
		builder.setMessage(R.string.download_delete_downloaded_msg);
		builder.setPositiveButton(R.string.confirm, new DeleteClickListener(context, downloadId, mimeType,
				filePath));
		builder.setNegativeButton(R.string.cancel, null);
		builder.show();
	}

	/**
	 * The caller supplies the confirm action. Cancel only dismisses.
	 */
	public static void showDeletePrompt(Context context, OnClickListener onClickListener) {
		Builder builder = new Builder(context);
		builder.setTitle(R.string.dialog_title);
		builder.setMessage(R.string.download_delete_downloaded_prompt);
		builder.setPositiveButton(R.string.confirm, onClickListener);
		builder.setNegativeButton(R.string.cancel, null);
		builder.show();
	}

	public static void showMobileDownloadDialog(Context context, OnClickListener onPositiveClickListener,
			OnClickListener onCancelClickListener, boolean unicom) {
		Builder builder = new Builder(context);
		builder.setTitle(R.string.dialog_title);
		// When mobile downloads are allowed, checkMobileNetwork decides what to show. Otherwise
		// only a one-button message that mobile downloading is forbidden appears, and neither
		// listener runs.
		if (DownloadConfigManager.getInstance(context).isAllowMobileNetwork()) {
			checkMobileNetwork(context, onPositiveClickListener, onCancelClickListener, unicom);
		} else {
			builder.setMessage(R.string.download_forbid_3g);
			builder.setPositiveButton(R.string.confirm, null);
			builder.show();
		}
	}

	/**
	 * Confirm hands the ids and the items map to BatchDeleteClickListener, which deletes them one
	 * at a time. Each id needs an entry in items.
	 */
	public static void confirmBatchDelete(Context context, Long[] downloadIdArray, HashMap<Long, HashMap<String, Object>> items) {
		Builder builder = new Builder(context);
		builder.setTitle(R.string.dialog_title);
		builder.setMessage(R.string.download_delete_downloaded_msg);
		builder.setPositiveButton(R.string.confirm, new BatchDeleteClickListener(downloadIdArray, items, context));
		builder.setNegativeButton(R.string.cancel, null);
		builder.show();
	}

	/**
	 * For example, "video/mp4-local" with path "/x.mp4" deletes that file first. Any other MIME
	 * type keeps the file, and only the download record is removed.
	 */
	public static void deleteByChannel(Context context, long downloadId, String mimeType, String filePath) {
		if ("video/mp4-local".equals(mimeType) && !TextUtils.isEmpty(filePath)) {
			File file = new File(filePath);
			LogUtils.verbose(filePath + " delete " + file.delete());
		}
		DownloadHelper.deleteDownloadByChannel(context, downloadId); // 从下载列表删除
	}

	public static void showCancelDialog(Context context, OnClickListener onClickListener) {
		Builder builder = new Builder(context);
		builder.setTitle(R.string.dialog_title);
		builder.setMessage(R.string.download_cancel_msg);
		builder.setPositiveButton(R.string.confirm, onClickListener);
		builder.setNegativeButton(R.string.cancel, null);
		builder.show();
	}

	/**
	 * Removes the download record through DownloadHelper.delete.
	 */
	static void deleteDownload(Context context, long downloadId, String mimeType, String filePath) {
		DownloadHelper.delete(context, downloadId);
	}

	private static void checkMobileNetwork(Context context, OnClickListener onPositiveClickListener,
			OnClickListener onCancelClickListener, boolean virtual) {
		// Off a mobile network this returns at once, and neither listener runs.
		if (!NetworkUtils.isMobileNetwork(context)) {
			return;
		}

		// Mobile downloads disabled in ConfigUtil leads to UnicomHelper's prompt and no listener
		// call.
		if (!ConfigUtil.isMobileDownloadEnabled(context)) { // 如果限制了移动网络下载
			UnicomHelper.showMobileDownloadPrompt(context);
		} else {
			// APN type 3 branch: wapEnum 99 or 1 with an empty mob leads to the start dialog. With
			// mob set, order 1 or 2 leads to the virtual dialog or a toast plus a direct positive
			// call, and any other order leads to the start dialog. Any other wapEnum also leads to
			// the start dialog.
			if (NetworkUtils.getAPNType(context) == 3) {
				int wapEnum = UnicomCache.getWapEnum(context);
				if (wapEnum == 99 || wapEnum == 1) {
					String mob = UnicomCache.getMob(context);
					if (TextUtils.isEmpty(mob)) {
						UnicomHelper.showStartDownloadDialog(context, onPositiveClickListener, onCancelClickListener);
						return;
					}
					int order = UnicomCache.getOrder(context);
					if (order == 1 || order == 2) {
						if (virtual) {
							UnicomHelper.showVirtualDownloadDialog(context);
						} else {
							ToastHelper.makeToast(context, UnicomHelper.getPlayerToast(context), Toast.LENGTH_LONG, false);
							if (onPositiveClickListener != null) {
								// Called with a null dialog and button 0, so the listener must not
								// rely on its dialog argument.
								onPositiveClickListener.onClick(null, 0);
							}
						}
					} else {
						UnicomHelper.showStartDownloadDialog(context, onPositiveClickListener, onCancelClickListener);
					}
				} else {
					UnicomHelper.showStartDownloadDialog(context, onPositiveClickListener, onCancelClickListener);
				}
			} else {
				// Other APN types show the stop dialog when canOrderByUnicom is true, and the
				// start dialog otherwise.
				if (UnicomCache.canOrderByUnicom(context)) {
					UnicomHelper.showDownloadStopDialog(context, onPositiveClickListener, onCancelClickListener);
				} else {
					UnicomHelper.showStartDownloadDialog(context, onPositiveClickListener, onCancelClickListener);
				}
			}
		}
	}

}
