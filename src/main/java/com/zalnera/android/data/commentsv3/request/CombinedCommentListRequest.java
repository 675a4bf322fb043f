/*
 * Fetches one response holding two comment pages, topList and newList, and returns them as the
 * first and second halves of a CommentPair. fetchCombined runs the inherited GET flow, with the
 * URL hooks from CommentListRequest and headers from this class. It copies the transport exp type
 * and error code, then parses the body, sending each list entry through the inherited
 * parseComment. Unlike the other parsers it never calls parseBaseResponse, so err and msg from the
 * body are not copied.
 */
package com.zalnera.android.data.commentsv3.request;

import android.content.Context;

import com.zalnera.android.data.commentsv3.model.CommentBean;
import com.zalnera.android.data.commentsv3.model.CommentPage;
import com.zalnera.android.data.commentsv3.model.CommentPair;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 组合评论列表接口
 */

public class CombinedCommentListRequest extends CommentListRequest {

    public CombinedCommentListRequest(Context context, final CommentListParams params) {

        super(context, params);

        url = "http://apicdn.sc.ixraren.com/sc/v3/{platform}/ref/{ref_name}/combine/feed/list";
    }

    /**
     * Fetch list.
     *
     * @return the comment pair
     */
    public CommentPair fetchCombined() {

        BaseLocalModel localModel = executeGet();

        CommentPair pair = new CommentPair();
        pair.setExpType(localModel.getExpType());
        pair.setErrorCode(localModel.getErrorCode());

        parseCombinedResponse(pair, localModel.getData());

        return pair;
    }

    /**
     * 解析组合评论列表数据
     */
    public boolean parseCombinedResponse(CommentPair pair, String data) {

        boolean result = false;

        if (data != null) {

            try {

                JSONObject jsonObj = new JSONObject(data);

                // A missing data, topList or newList object makes the next opt call throw
                // NullPointerException, which the empty catch swallows. Because topList is read
                // first, a missing newList still leaves first set.
                JSONObject json = jsonObj.optJSONObject("data");

                JSONObject objTop = json.optJSONObject("topList");

                JSONObject objNew = json.optJSONObject("newList");

                CommentPage topList = new CommentPage();
                CommentPage newList = new CommentPage();

                topList.setTotal(objTop.optInt("count"));
                topList.setName(objTop.optString("nt"));
                topList.setDescription(objTop.optString("pt"));

                JSONArray commentTopArray = objTop.optJSONArray("list");
                // The page is attached only when its list has entries, so an absent or empty list
                // leaves first unset and its count, nt and pt are dropped.
                if (commentTopArray != null && commentTopArray.length() > 0) {

                    List <CommentBean> commentBeanList = new ArrayList<CommentBean>();

                    for (int i = 0; i < commentTopArray.length(); i++) {

                        CommentBean commentBean = parseComment(commentTopArray.getJSONObject(i));
                        // A null from parseComment only skips that entry, but a non-object entry
                        // makes getJSONObject throw and ends all further parsing.
                        if (commentBean != null) {
                            commentBeanList.add(commentBean);
                        }
                    }

                    topList.setComments(commentBeanList);
                    pair.setFirst(topList);
                }

                newList.setTotal(objNew.optInt("count"));
                newList.setName(objNew.optString("nt"));
                newList.setDescription(objNew.optString("pt"));

                JSONArray commentNewArray = objNew.optJSONArray("list");
                // Same rules as the top list; second stays unset when this list is absent or
                // empty.
                if (commentNewArray != null && commentNewArray.length() > 0) {

                    List <CommentBean> commentBeanList = new ArrayList<CommentBean>();

                    for (int j = 0; j < commentNewArray.length(); j++) {

                        CommentBean commentBean = parseComment(commentNewArray.getJSONObject(j));
                        if (commentBean != null) {
                            commentBeanList.add(commentBean);
                        }
                    }

                    newList.setComments(commentBeanList);
                    pair.setSecond(newList);
                }

            } catch (Exception e) {
            }

            // reported as handled even when parsing failed part way
            result = true;
        }

        return result;
    }

    @Override
    protected void prepareHeaders() {

        try {
            // Replaces headers on each call with just the appplt entry; no session headers are
            // added for this list.
            headers = new HashMap<String, String>();
            headers.put("appplt", "aph");
        } catch (Exception e) {
            LogUtils.error("jordan lee get header error!");
        }
    }
}
