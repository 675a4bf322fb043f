package com.zalnera.android.data.commentsv3;

import com.zalnera.android.data.commentsv3.model.CommentModel;

import java.io.Serializable;

/**
 * 评论监听器
 */
public interface CommentListener extends Serializable {
	/**
	 * 成功
	 * @param model 结果
	 */
	public void onSuccess(CommentModel model);

	/**
	 * 错误
	 * @param errCode 错误码
	 */
	public void onError(int errCode);
}
