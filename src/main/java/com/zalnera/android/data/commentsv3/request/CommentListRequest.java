/*
 * Fetches one page of comments for a video and converts the JSON into a CommentPage of CommentBean
 * objects. fetchList runs the base GET flow, with buildUrl adding optional ps and nt query
 * parameters, and parseListResponse then reads count, nt, pt and list from the data object.
 * parseComment turns each entry into a bean and recurses into its replys array. It is protected so
 * CombinedCommentListRequest reuses it for both of its lists.
 */
package com.zalnera.android.data.commentsv3.request;

import android.content.Context;

import com.zalnera.android.data.commentsv3.CommentUtils;
import com.zalnera.android.data.commentsv3.model.CommentBean;
import com.zalnera.android.data.commentsv3.model.CommentPage;
import com.zalnera.android.data.commentsv3.model.CommentRef;
import com.zalnera.android.data.commentsv3.model.CommentUser;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.Strings;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论列表接口
 */

public class CommentListRequest extends BaseCommentRequest {

    // 入参
    private CommentListParams params;

    /**
     * Instantiates a new comment list request.
     *
     * @param context the context
     * @param params  the params
     */
    public CommentListRequest(Context context, final CommentListParams params) {

        this.context = context;

        this.params = params;

        url = "http://apicdn.sc.ixraren.com/sc/v3/{platform}/ref/{ref_name}/feed/list";
    }

    @Override
    protected String transformUrl(String url) {

        return CommentUtils.fillPlaceholders(url,
                params.platform,
                params.sessionKey);
    }

    /**
     * Fetch list.
     *
     * @return the comment page
     */
    public CommentPage fetchList() {

        BaseLocalModel localModel = executeGet();

        CommentPage page = new CommentPage();
        page.setExpType(localModel.getExpType());
        // This transport error code is overwritten by the body's err when the body parses,
        // becoming 0 if err is absent.
        page.setErrorCode(localModel.getErrorCode());

        parseListResponse(page, localModel.getData());

        return page;
    }

    @Override
    protected void buildUrl() {

        super.buildUrl();

        StringBuilder builder = new StringBuilder();

        // Values are appended without URL encoding after the base query. For example, refName r1
        // and an empty feedId add only "&ps=r1".
        if(!Strings.isNullOrEmpty(params.refName)) {
            builder.append("&ps=" + params.refName);
        }

        if(!Strings.isNullOrEmpty(params.feedId)) {
            builder.append("&nt=" + params.feedId);
        }

        url += builder.toString();
    }

    /**
     * 解析评论列表数据
     *
     * @param data 评论列表数据
     */
    private boolean parseListResponse(CommentPage page, String data) {

        boolean result = false;

        if (data != null) {

            super.parseBaseResponse(page, data);

            try {

                // A body without a data object leaves json null, so the next call throws. The
                // catch logs it and returns false, leaving total, name and comments unset.
                JSONObject json = new JSONObject(data).optJSONObject("data");

                page.setTotal(json.optInt("count"));

                page.setName(json.optString("nt"));
                page.setDescription(json.optString("pt"));

                JSONArray commentArray = json.optJSONArray("list");
                // comments is left unset when list is absent or empty.
                if (commentArray != null && commentArray.length() > 0) {
                    List<CommentBean> commentBeanList = new ArrayList<CommentBean>();
                    for (int i = 0; i < commentArray.length(); i++) {
                        // getJSONObject throws for a non-object entry, which aborts the whole page
                        // through the outer catch. A null from parseComment only skips that entry.
                        CommentBean commentBean = parseComment(commentArray.getJSONObject(i));
                        if (commentBean != null) {
                            commentBeanList.add(commentBean);
                        }
                    }
                    page.setComments(commentBeanList);
                }

                result = true;

            } catch (Exception e) {
                LogUtils.error("" + e);
            }
        }

        return result;
    }

    /**
     * 解析评论用户数据
     */
    private CommentUser parseUser(JSONObject json) {

        // Returns null when the comment has no user object; absent string fields become empty
        // strings.
        CommentUser user = null;

        if (json != null) {

            user = new CommentUser();

            user.setUserId(json.optString("user_name"));

            user.setAvatar(json.optString("icon"));

            user.setNickname(json.optString("nick_name"));

            user.setVipLevel(json.optString("vip"));

            user.setLevel(json.optInt("gender"));
        }

        return user;
    }

    /**
     * 转换评论数据
     */
    protected CommentBean parseComment(JSONObject json) {

        CommentBean commentBean = null;

        if (json != null) {

            try {

                commentBean = new CommentBean();

                commentBean.setId(json.optLong("id"));

                commentBean.setPid(json.optLong("pid"));

                commentBean.setRefName(json.optString("ref_name"));

                try {
                    // The one-argument decode uses the platform default charset and turns '+' into
                    // a space, so "a%20b+c" becomes "a b c". Malformed escapes such as a trailing
                    // '%' throw, and the raw text is kept instead.
                    commentBean.setContent(URLDecoder.decode(json.optString("content")));
                } catch (Exception e) {
                    commentBean.setContent(json.optString("content"));
                }

                commentBean.setAddition(json.optString("addition"));

                commentBean.setUpCount(json.optInt("up_ct"));

                commentBean.setReplyCount(json.optInt("reply_ct"));

                commentBean.setFreeReport(json.optInt("free_report"));

                commentBean.setAppplt(json.optString("appplt"));
                commentBean.setAppver(json.optString("appver"));

                commentBean.setCreateTime(json.optLong("create_time"));
                commentBean.setType(json.optInt("type"));
                CommentUser user = parseUser(json.optJSONObject("user"));
                commentBean.setUser(user);

                // isNull is true both for an absent key and for JSON null, and either case maps to
                // an empty string rather than the "null" text optString returns.
                commentBean.setAtUserName(json.isNull("at_user_name") ? "" : json.optString("at_user_name"));
                commentBean.setAtNickName(json.isNull("at_nick_name") ? "" : json.optString("at_nick_name"));

                commentBean.setRef(parseReferencedComment(commentBean.getType(), json.optJSONObject("ref")));

                JSONArray replyArray = json.optJSONArray("replys");
                if (replyArray != null && replyArray.length() > 0) {

                    List<CommentBean> replys = new ArrayList<CommentBean>();

                    for (int j = 0; j < replyArray.length(); j++) {

                        // Replies go through the same method, so nested replys arrays of any depth
                        // are kept.
                        CommentBean reply = parseComment(replyArray.getJSONObject(j));

                        if (reply != null) {
                            replys.add(reply);
                        }
                    }

                    commentBean.setReplys(replys);
                }
            } catch (JSONException e) {

                // Reached only when a replys entry is not a JSON object, because the opt calls
                // above do not throw JSONException. The whole comment is discarded and the caller
                // skips it.
                commentBean = null;

                e.printStackTrace();
            }
        }

        return commentBean;
    }

    private CommentRef parseReferencedComment(int type, JSONObject data) {

        return null;
    }
}
