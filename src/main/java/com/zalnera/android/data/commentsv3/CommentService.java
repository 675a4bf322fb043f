/*
 * Entry point for comment operations. Each core method packs its arguments into a params object
 * and hands a Runnable task to ThreadPool. The task runs its request and then calls notifySuccess
 * or notifyFailure. Those methods post a Message to the handler, so the listener is called on the
 * thread that created this service. The listener and result travel in the message Bundle under
 * fixed keys that ServiceHandler reads back. The later overloads only reorder arguments and
 * forward to the core methods.
 */
package com.zalnera.android.data.commentsv3;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalnera.android.data.commentsv3.model.CommentModel;
import com.zalnera.android.data.commentsv3.request.CommentBody;
import com.zalnera.android.data.commentsv3.request.CommentDetailParams;
import com.zalnera.android.data.commentsv3.request.CommentInfoParams;
import com.zalnera.android.data.commentsv3.request.CommentListParams;
import com.zalnera.android.data.commentsv3.request.CommentReplyBody;
import com.zalnera.android.data.commentsv3.request.CommentReplyParams;
import com.zalnera.android.data.commentsv3.request.CommentUpvoteParams;
import com.zalnera.android.util.ThreadPool;

/**
 * 评论的Service.
 */
public class CommentService {
    /**
     * This uses the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that creates this service, and every listener callback runs on that thread; creating the
     * service on a thread without a Looper makes that constructor throw.
     */
    private Handler handler = new ServiceHandler(this);

    /**
     * 通知失败.
     *
     * @param listener 监听器.
     */
    final void notifyFailure(CommentListener listener) {
        // what = 1 is the code ServiceHandler maps to onError(0). The Bundle key "listener" must
        // match the key ServiceHandler reads, so both sides change together.
        Message msg = handler.obtainMessage();
        msg.what = 1;
        Bundle bundle = new Bundle();
        bundle.putSerializable("listener", listener);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * 通知成功.
     *
     * @param listener 监听器.
     * @param result   结果.
     */
    final void notifySuccess(CommentListener listener, CommentModel result) {
        // what = 0 routes to ServiceHandler's success path, which reads "listener" and "model".
        // Both values go through putSerializable, which is why CommentListener and CommentModel
        // have to be Serializable.
        Message msg = handler.obtainMessage();
        msg.what = 0;
        Bundle bundle = new Bundle();
        bundle.putSerializable("listener", listener);
        bundle.putSerializable("model", result);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * queryComments. 查询评论支持库
     *
     * @param context  聚焦上下文环境.
     * @param feedId   feedId.
     * @param channel  主持库channel
     * @param listener 监听器.
     */
    public void queryComments(Context context, String channel, String feedId, CommentListener listener) {
        // feedId becomes the request id and channel its platform; QueryTask runs these params
        // through a CommentUpvoteRequest.
        CommentUpvoteParams request = new CommentUpvoteParams();
        request.setId(feedId);
        request.setPlatform(channel);
        ThreadPool.add(new QueryTask(this, context, request, listener));
    }

    public void modifyComment(Context context, String sessionKey, String feedId,String refName, CommentListener listener) {
        // Unlike fetchComments, no platform is set here; ModifyTask sends these params through a
        // ChildCommentListRequest.
        CommentListParams request = new CommentListParams();
        request.setSessionKey(sessionKey);
        request.setFeedId(feedId);
        request.setRefName(refName);
        ThreadPool.add(new ModifyTask(this, context, request, listener));
    }

    /**
     * fetch Comments. 获取评论支持库
     *
     * @param context  聚焦上下文环境.
     * @param sessionKey sessionKey.
     * @param feedId   feedId.
     * @param channel  主持库channel
     * @param listener 监听器.
     */
    public void fetchComments(Context context,  String sessionKey, String feedId,String refName, String channel, CommentListener listener) {
        // ListTask runs a CommentListRequest with these params and reports the returned
        // CommentPage.
        CommentListParams request = new CommentListParams();
        request.setSessionKey(sessionKey);
        request.setFeedId(feedId);
        request.setRefName(refName);
        request.setPlatform(channel);
        ThreadPool.add(new ListTask(this, context, request, listener));
    }

    public void handleComment(Context context, String channel, String sessionKey, String feedId, String refName, CommentListener listener, boolean isFetch) {
        // true goes to fetchComments (ListTask) and false to deleteComment (DeleteTask); both take
        // channel last, so channel moves from the second position to the fifth.
        if (isFetch) {
            fetchComments(context, sessionKey, feedId, refName, channel, listener);
        } else {
            deleteComment(context, sessionKey, feedId, refName, channel, listener);
        }
    }

    /**
     * 回复评论.
     *
     * @param context  聚焦上下文环境.
     * @param channel  平台号.
     * @param feedId   点评id.
     * @param userName 点评人用户名.
     * @param content  点评内容.
     * @param listener 监听器.
     */
    public void replyComment(Context context, String channel, String feedId, String sessionKey, String userName, String content, CommentListener listener) {
        // The body type is fixed at 0, and feedId is stored as the request's refName rather than a
        // feed id; ReplyTask submits these params through CommentInfoPostRequest.
        CommentBody cb = new CommentBody();
        cb.setUserName(userName);
        cb.setContent(content);
        cb.setType(0);

        CommentInfoParams request = new CommentInfoParams();
        request.setRefName(feedId);
        request.setSessionKey(sessionKey);
        request.setBody(cb);
        request.setPlatform(channel);

        ThreadPool.add(new ReplyTask(this, context, request, listener));
    }

    /**
     * 回复评论.
     *
     * @param context  聚焦上下文环境.
     * @param platform 平台号.
     * @param feedId   点评id.
     * @param userName 点评人用户名.
     * @param atId     被点评人id.
     * @param atName   被点评人username.
     * @param content  点评内容.
     * @param listener 监听器.
     */
    public void postComment(Context context, String platform, String feedId, String sessionKey, String userName, String atId,
                            String atName, String atNickName, String refName, String content, CommentListener listener) {
        CommentReplyBody cb = new CommentReplyBody();
        cb.setUserName(userName);
        // TextUtils.isEmpty is true for both null and "", so these three mention fields always
        // hold a non-null string, while userName and content are stored as passed.
        cb.setAtId(TextUtils.isEmpty(atId) ? "" : atId);
        cb.setAtUserName(TextUtils.isEmpty(atName) ? "" : atName);
        cb.setAtNickName(TextUtils.isEmpty(atNickName) ? "" : atNickName);
        cb.setContent(content);

        CommentReplyParams request = new CommentReplyParams();
        request.setFeedId(feedId);
        request.setRefName(refName);
        request.setSessionKey(sessionKey);
        request.setBody(cb);
        request.setPlatform(platform);


        ThreadPool.add(new PostCommentTask(this, context, request, listener));
    }

    /**
     * delete Comment. 删除评论
     *
     * @param context  聚焦上下文环境.
     * @param feedId   点评id.
     * @param channel  平台号.
     * @param listener 监听器.
     */
    public void deleteComment(Context context, String sessionKey, String feedId, String refName, String channel, CommentListener listener) {
        // These are the same params as fetchComments builds, but DeleteTask runs them through a
        // TopCommentListRequest.
        CommentListParams request = new CommentListParams();
        request.setSessionKey(sessionKey);
        request.setFeedId(feedId);
        request.setRefName(refName);
        request.setPlatform(channel);
        ThreadPool.add(new DeleteTask(this, context, request, listener));
    }

    /**
     * like Comment. 点赞评论
     *
     * @param context    聚焦上下文环境.
     * @param refName    标识.
     * @param sessionKey sessionKey
     * @param userName   点赞用户名
     * @param platform   平台号.
     * @param listener   监听器.
     */
    public void likeComment(Context context, String platform, String refName, String sessionKey, String userName, String feedId, CommentListener listener) {
        // LikeTask sends these params through CommentDetailRequest.fetchDetail and reports the
        // resulting CommentResult.
        CommentDetailParams request = new CommentDetailParams();
        request.setRefName(refName);
        request.setFeedId(feedId);
        request.setSessionKey(sessionKey);
        request.setUserName(userName);
        request.setPlatform(platform);
        ThreadPool.add(new LikeTask(this, context, request, listener));
    }

    /**
     * 举报.
     *
     * @param context  聚焦上下文环境.
     * @param feedId   点评id.
     * @param channelName  平台号.
     * @param listener 监听器.
     */
    public void reportComment(Context context, String sessionKey, String feedId, String refName, String channelName, CommentListener listener) {
        // ReportTask runs these params through a CombinedCommentListRequest and reports the
        // resulting CommentPair.
        CommentListParams request = new CommentListParams();
        request.setSessionKey(sessionKey);
        request.setFeedId(feedId);
        request.setRefName(refName);
        request.setPlatform(channelName);
        ThreadPool.add(new ReportTask(this, context, request, listener));
    }

    /**
     * 取视频的评论列表；cursor 为上一页最后一条的 id
     */
    public void getComments(Context context, String videoId, String cursor, String pageSize, String appName,
            CommentListener listener) {
        // Maps onto the six-argument fetchComments with no session key. For example,
        // getComments(ctx, "v1", "c9", "20", "app", l) sends feedId "c9", refName "v1" and
        // platform "app".
        fetchComments(context, null, cursor, videoId, appName, listener);
    }

    /**
     * 给评论点赞
     */
    public void dingComment(Context context, String platform, String commentId, CommentListener listener) {
        // commentId becomes the CommentUpvoteParams id through queryComments.
        queryComments(context, platform, commentId, listener);
    }

    /**
     * 回复一条评论（带被回复人），同 11 个参数的 postComment
     */
    public void replyComment(Context context, String platform, String refName, String sessionKey, String userName,
            String atId, String atName, String atNickName, String rootId, String content, CommentListener listener) {
        // rootId fills postComment's feedId slot and refName its refName slot, so the request gets
        // feedId = rootId.
        postComment(context, platform, rootId, sessionKey, userName, atId, atName, atNickName, refName, content,
                listener);
    }

    /**
     * 发表一条评论，同 7 个参数的 replyComment
     */
    public void postComment(Context context, String platform, String refName, String sessionKey, String userName,
            String content, CommentListener listener) {
        // refName lands in replyComment's feedId parameter, and that method writes it back as the
        // request's refName, so the value still arrives as refName.
        replyComment(context, platform, refName, sessionKey, userName, content, listener);
    }

    /**
     * 删除自己的评论
     */
    public void deleteComment(Context context, String platform, String refName, String sessionKey, String userName,
            String feedId, CommentListener listener) {
        // This only reorders arguments into the six-argument deleteComment, moving platform to the
        // end.
        deleteComment(context, sessionKey, feedId, refName, platform, listener);
    }

    /**
     * 分页取评论，cursor 为上一页最后一条的 id
     */
    public void fetchComments(Context context, String refName, String cursor, String pageSize, CommentListener listener) {
        // No session key or platform is set; cursor becomes feedId and refName stays refName.
        fetchComments(context, null, cursor, refName, null, listener);
    }
}
