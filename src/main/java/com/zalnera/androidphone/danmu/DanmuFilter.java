/*
 * Removes danmaku from a fetched batch in place. It can first remove the logged-in user's own
 * items, then removes items from blocked usernames, then items whose text contains a blocked
 * keyword in any letter case. The block list is kept in cachedBlock, which LoadBlockTask fills
 * from a pool thread. Until the list arrives, filterDanmu only queues a load and returns with just
 * the self-filtering done. clearCachedBlock drops the list so that the next call loads it again.
 */
package com.zalnera.androidphone.danmu;

import android.content.Context;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.danmaku.BlockKeyword;
import com.zalnera.androidphone.danmaku.BlockList;
import com.zalnera.androidphone.danmaku.BlockUsername;
import com.zalnera.androidphone.danmaku.DanmakuItem;
import com.zalnera.androidphone.danmaku.DanmakuResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DanmuFilter {

    private static volatile DanmuFilter instance;
    Context context;
    /**
     * Stays null until a load finishes; a request with no response stores null again, so a later
     * filterDanmu call asks once more.
     */
    BlockList cachedBlock;

    private DanmuFilter(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DanmuFilter getInstance(Context context) {
        if (instance == null) {
            synchronized (DanmuFilter.class) {
                if (instance == null) {
                    instance = new DanmuFilter(context);
                }
            }
        }
        return instance;
    }

    public void clearCachedBlock() {
        cachedBlock = null;
    }

    /**
     * Calls are serialised on the singleton. Nothing is removed when the user is logged out or the
     * result has no items.
     */
    public synchronized void filterDanmu(DanmakuResult result, boolean filterSelfDanmu) {
        if (result == null || !AccountPreferences.getLogin(context))
            return;

        List<DanmakuItem> originalDanmuList = result.items;
        if (originalDanmuList == null || originalDanmuList.isEmpty())
            return;

        //filter self danmaku
        String loginUsername = AccountPreferences.getUsername(context);
        Iterator<DanmakuItem> filterSelfDanmuIter = originalDanmuList.iterator();
        // The flag is part of the loop test, so a false value skips this pass entirely.
        while (filterSelfDanmu && filterSelfDanmuIter.hasNext()) {
            DanmakuItem filterSelfDanmuItem = filterSelfDanmuIter.next();
            if (filterSelfDanmuItem == null) {
                continue;
            }
            if (filterSelfDanmuItem.userName.equals(loginUsername)) {
                filterSelfDanmuIter.remove();
            }
        }

        // Every call made while the list is still null queues another LoadBlockTask.
        if (cachedBlock == null) {
            loadBlockAsync();
            return;
        }

        //filterName
        ArrayList<BlockUsername> cachedBlockNameList = cachedBlock.getUsernames();
        ArrayList<BlockKeyword> cachedBlockKeywordList = cachedBlock.getKeywords();
        if (cachedBlockNameList != null && !cachedBlockNameList.isEmpty()) {
            for (BlockUsername blockUsername : cachedBlockNameList) {
                if (blockUsername == null) continue;
                // Once every item has been removed the method returns, which skips the remaining
                // names and the whole keyword pass.
                if (!originalDanmuList.isEmpty()) {
                    Iterator<DanmakuItem> nameIterator = originalDanmuList.iterator();
                    while (nameIterator.hasNext()) {
                        DanmakuItem item = nameIterator.next();
                        if (item == null) {
                            continue;
                        }
                        if (item.userName.equals(blockUsername.username)) {
                            nameIterator.remove();
                        }
                    }
                } else {
                    return;
                }
                
            }
        }

        //filterKeyword
        if (cachedBlockKeywordList != null && !cachedBlockKeywordList.isEmpty()) {
            for (BlockKeyword cachedKeyword : cachedBlockKeywordList) {
                if (cachedKeyword == null) continue;
                if (!originalDanmuList.isEmpty()) {
                    Iterator<DanmakuItem> keywordIterator = originalDanmuList.iterator();
                    while (keywordIterator.hasNext()) {
                        DanmakuItem danmakuItem = keywordIterator.next();
                        if (danmakuItem == null) {
                            continue;
                        }
                        // Matching is a lowercase substring test: keyword "abc" removes an item
                        // whose text is "xxABCyy".
                        if (danmakuItem.content.toLowerCase().contains(cachedKeyword.keyword.toLowerCase())) {
                            keywordIterator.remove();
                        }
                    }
                } else {
                    return;
                }
            }
        }
    }

    public void loadBlockAsync() {
        ThreadPool.add(new LoadBlockTask(this));
    }
}
