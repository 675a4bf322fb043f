/*
 * Turns a FeedPage of comments and replies into CommentModel rows for the detail view. buildGroups
 * walks the page's feed ids in order and calls buildRowList for each comment it finds.
 * buildRowList puts that comment first, then one entry per reply id. Each entry comes from
 * buildItem, which looks up the user, reply count and, for Ballot items, vote data in the same
 * page. buildItemFromId fills a smaller model from a map keyed by the numeric row key, and
 * buildKey joins two ids into one string.
 */
package com.zalnera.androidphone.ui.detail.helper;

import android.text.TextUtils;

import com.zalnera.android.data.d.feed.FeedItem;
import com.zalnera.android.data.d.feed.FeedUser;
import com.zalnera.android.data.d.d.feed.model.FeedPage;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.ui.detail.layout.CommentModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DetailItemBuilder {

    /**
     * 构建评论数据
     */
    public static CommentModel buildItem(FeedPage feedPage, FeedUser user, FeedItem item, Map<String, Integer> replyCountMap) {
        // A missing user becomes an empty FeedUser, so model.user is never null here.
        if (user == null) {
            user = new FeedUser();
        }

        CommentModel model = new CommentModel();
        model.feedId = item.getRowKey();// rowKey
        model.content = item.getContent(); // 评论内容
        // Numbers are stored as strings by concatenation, for example a create time of 1500
        // becomes "1500".
        model.createTime = item.getCreateTime() + "";
        model.user = user; // 用户
        model.floor = item.getFloor() + "";
        model.likeUserIds = item.getLikeUserIds();// 点赞用户id列表
        model.upCount = item.getUpCount() + "";

        // A null map gives an empty reply count, while a map that lacks this row key gives "0".
        if (replyCountMap == null) {
            model.replyCount = "";
        } else {
            Integer count = replyCountMap.get(item.getRowKey());
            model.replyCount = (count == null ? 0 : count) + "";
        }

        model.feedType = item.getType(); // 本条评论的type
        if ("Ballot".equals(model.feedType)) {// 如果type为Ballot,说明本条是投票
            model.ballotId = item.getBallotId(); // 本条评论的投票id
            // movieType stays null when the page's ballot map has no entry for this ballotId, and
            // both blocks below check for that.
            model.movieType = feedPage.getBallots().getMap().get(model.ballotId);

            if (model.movieType != null && model.movieType.getVoteState() == 1) { // 已投票
                model.selectedOptions = new ArrayList<>();
                String voteIds = item.getVotedOptionIds();
                // Voted ids arrive as a comma-separated list, so "3,7" gives two lookups in the
                // options map. The literal text "null" counts as empty, and an id missing from the
                // options map adds a null option.
                if (!TextUtils.isEmpty(voteIds) && !"null".equals(voteIds)) {
                    String[] vis = voteIds.split(",");
                    for (int j = 0; j < vis.length; j++)
                        model.selectedOptions.add(model.movieType.getOptions().get(vis[j]));
                }
            }

            // 投票的作者头像
            if (model.movieType != null) {
                // The author's nickname and face are copied onto the ballot object taken from the
                // page's map, not onto this model.
                FeedUser publicInfo = feedPage.getUsers().getMap().get(model.movieType.getAuthorId());
                if (publicInfo != null) {
                    model.movieType.setAuthorName(publicInfo.getNickName());
                    model.movieType.setAuthorFace(publicInfo.getFaceUrl());
                }
            }
        }
        return model;
    }

    /**
     * 通关item和Map构建CommentModel
     */
    public static CommentModel buildItemFromId(FeedUser user, FeedItem item, Map<Long, Long> replyCountMap) {
        if (user == null) {
            user = new FeedUser();
        }

        CommentModel model = new CommentModel();
        model.content = item.getContent(); // 评论内容
        model.upCount = item.getUpCount() + "";

        // Unlike buildItem, this reply map is keyed by the row key parsed as a long, so row key
        // "123" looks up 123L.
        long uuid = ParseUtil.parseLong(item.getRowKey());
        if (replyCountMap == null) {
            model.replyCount = "";
        } else {
            Long count = replyCountMap.get(uuid);
            model.replyCount = (count == null ? 0 : count) + "";
        }

        model.user = user; // 用户
        model.floor = item.getFloor() + "";
        model.feedId = item.getRowKey();// rowKey
        model.createTime = item.getCreateTime() + "";
        model.likeUserIds = item.getLikeUserIds();// 点赞用户id列表
        return model;
    }

    /**
     * The subvId comes first: buildKey("c1", "s2") gives "s2_c1", and a null argument appears as
     * "null".
     */
    public static String buildKey(String commentId, String subvId) {
        return subvId + "_" +commentId;
    }

    /**
     * 构建评论列表数据
     */
    public static List<List<CommentModel>> buildGroups(FeedPage feedPage) {
        List<List<CommentModel>> list = new ArrayList<>();
        // The result follows getFeedIds order. Ids with no feed item, and rows that returned null,
        // are skipped, so the result can be shorter than the id list.
        for (Long extraId : feedPage.getFeedIds()) {
            FeedItem item = feedPage.getFeeds().getMap().get(extraId); // 评论
            if (item != null) {
                List<CommentModel> commentList1 = buildRowList(feedPage, item);
                if (commentList1 != null) {
                    list.add(commentList1);
                }
            }
        }
        return list;
    }

    /**
     * Index 0 is the parent comment, and each later index matches a reply id in order. A reply id
     * with no feed item adds null, so positions still line up with getReplyIds.
     */
    public static List<CommentModel> buildRowList(FeedPage feedPage, FeedItem item1) {
        try {
            List<Long> extraIds = item1.getReplyIds();
            List<CommentModel> list = new ArrayList<>();
            Map<String, Integer> countMap = feedPage.getReplyCountMap();
            Map<String, FeedUser> userMap = feedPage.getUsers().getMap();

            // add Parent
            list.add(buildItem(feedPage, userMap.get(item1.getUserId()), item1, countMap));
            // With no reply ids, the row holds only the parent.
            if (extraIds == null) {
                return list;
            }

            for (Long extraId : extraIds) {
                FeedItem item2 = feedPage.getFeeds().getMap().get(extraId);// 回复
                if (item2 == null) {
                    list.add(null);
                    continue;
                }
                // add child
                list.add(buildItem(feedPage, userMap.get(item2.getUserId()), item2, countMap));
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
