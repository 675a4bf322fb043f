/*
 * Base for every share destination. Subclasses supply the name, length limit, redirect URL, the
 * concrete share calls and friend lookup. This class routes a ShareContent to the right call by
 * its type, keeps the logged-in user id and a short recent-accounts list in the channel's
 * SharedPreferences, and builds a channel from a numeric type code. prefs is not assigned here, so
 * a subclass must set it before getUserId, saveRecentAccounts, loadRecentAccounts or logout runs,
 * since each of them reads it.
 */
package com.zalnera.androidphone.ui.share;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalnera.androidphone.ui.share.oauth.RenrenShare;
import com.zalnera.androidphone.ui.share.sina.SinaShare;
import com.zalnera.androidphone.ui.share.tencent.QqShare;
import com.zalnera.androidphone.ui.share.tencent.QzoneShare;
import com.zalnera.androidphone.ui.share.tencent.TencentShare;
import com.zalnera.androidphone.ui.share.weixin.WeixinShare;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class ShareChannel {
    protected SharedPreferences prefs;
    protected Context context;

    public abstract String getName();
    
    public abstract int getMaxLength();

    public abstract int getShareType();

    public String getAppendix(){
        return "";
    }

    public String getSignature(){
        return "";
    }

    public String getDefaultText(){
        return "示例视频—一起玩出精彩";
    }

    public Boolean isAvailable(){
        // A channel counts as available only while a user id is stored; logout removes it.
        return getUserId() == null ? false : true;
    }

    public boolean isAuthCallbackUrl(String url) {
        // Any URL that begins with the redirect URL, including one carrying a query, counts as a
        // callback.
        return url.startsWith(getRedirectUrl());
    }

    public abstract String getRedirectUrl();

    /**
     * Type 0 shares the title as text, 1 a link, 2 an image, 3 an image URL and 4 a webpage
     * without title. Any other type returns -1 without calling a share method.
     */
    public int send(ShareContent req){
        int result = -1;
        switch (req.getType()){
            case 1:
                result = shareLink(req.getVideoId(), req.getText());
                break;
            case 0:
                result = shareText(req.getTitle());
                break;
            case 2:
                result = shareImage(req.getImageUrl(), req.getText());
                break;
            case 4:
                result = shareWebpageNoTitle(req.getLinkUrl(), req.getText());
                break;
            case 3:
                result = shareImageUrl(req.getImageUrl(), req.getText());
                break;
        }
        return result;
    }

    public abstract int shareText(String content);

    public abstract int shareLink(String videoId, String text);

    public abstract int shareWebpageNoTitle(String content, String link);

    public abstract int shareImageUrl(String content, String picUrl);

    public abstract int shareImage(String content, String imagePath);
    
    public abstract FriendPage getFriends(int pageSize, int pageIndex, int fromIndex);

    public abstract FriendPage searchFriends(String name, int pageSize, int fromIndex, int pageIndex);

    public abstract String getFriendName(FriendItem friend);

    /**
     * Final, so every channel keeps its login state in the same "user_id" entry.
     */
    public final String getUserId(){
        return prefs.getString("user_id", null);
    }

    protected final void saveUserId(String userId) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("user_id", userId);
        editor.commit();
    }

    public void prepareShare(ShareContent req, ShareListener listener){

    }

    // Keeps at most three accounts: the selected ones first, topped up with earlier recent ones.
    public void saveRecentAccounts(HashMap<String, FriendItem> selected){
        // A null or empty selection writes nothing, so the previous list stays.
        if (selected == null || selected.isEmpty()){
            return;
        }
        ArrayList<FriendItem> recents = loadRecentAccounts();
        ArrayList<FriendItem> friends = new ArrayList<>(selected.values());
        // Topping up also adds the earlier recents to the caller's map. For example, selected {A}
        // with recents [B, A, C] gives friends [A, B, C], and the map then holds all three.
        if (selected.size() < 3 && recents != null && !recents.isEmpty()){
            for (FriendItem item : recents){
                if (selected.size() >= 3){
                    break;
                }
                if (!selected.containsKey(getFriendName(item))){
                    selected.put(getFriendName(item), item);
                    friends.add(item);
                }
            }
        }
        // Each entry is FriendItem.toString() followed by "@". loadRecentAccounts splits on "@"
        // and then "#", so it needs toString to produce two "#"-separated fields.
        StringBuffer sb = new StringBuffer();
        int count = 0;
        // Caps the count at 3 even when the selection itself is larger; for example, 5 selected
        // saves the first 3 in the map's iteration order.
        int limit = Math.min(3, friends.size());
        for (FriendItem fi : friends){
            sb.append(fi.toString() + "@");
            count ++;
            if (count >= limit){
                break;
            }
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("", sb.toString());
        editor.commit();
    }

    public ArrayList<FriendItem> loadRecentAccounts(){
        // Returns null rather than an empty list when nothing is stored, so callers must check for
        // null.
        String accounts = prefs.getString("", null);
        ArrayList<FriendItem> friends = null;
        if (!TextUtils.isEmpty(accounts)){
            String[] array = accounts.split("@");
            HashMap<String, FriendItem> map = new HashMap<>();
            friends = new ArrayList<>();
            for (String s : array){
                if (!TextUtils.isEmpty(s)){
                    String[] item = s.split("#");
                    // Entries that don't split into exactly two parts are skipped, and for
                    // duplicate getFriendName keys the first occurrence wins.
                    if (item.length == 2){
                        FriendItem friend = new FriendItem(item[0], item[1]);
                        if (!map.containsKey(getFriendName(friend))){
                            map.put(getFriendName(friend), friend);
                            friends.add(friend);
                        }
                    }
                }
            }
        }
        return friends;
    }

    protected void clearCookies(){

    }

    /**
     * Clears cookies, then every entry in this channel's preferences, including the user id and
     * the recent list, in a single commit.
     */
    public final void logout() {
        clearCookies();
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Codes 0 and 1 build the same class, with arguments 1 and 2. Codes 2, 3, 4, 6 and 7 each
     * build their own class. Any other code, 5 included, returns null. ShareDialog's buttons use
     * these same codes.
     */
    public static ShareChannel createChannel(Context context, int type){
        ShareChannel channel = null;
        switch (type){
            case 0:
                channel = new WeixinShare(context, 1);
                break;
            case 1:
                channel = new WeixinShare(context, 2);
                break;
            case 2:
                channel = new SinaShare(context);
                break;
            case 6:
                channel = new QqShare(context);
                break;
            case 7:
                channel = new QzoneShare(context);
                break;
            case 3:
                channel = new RenrenShare(context);
                break;
            case 4:
                channel = new TencentShare(context);
                break;
        }
        return channel;
    }
}
