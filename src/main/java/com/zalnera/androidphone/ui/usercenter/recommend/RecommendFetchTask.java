package com.zalnera.androidphone.ui.usercenter.recommend;

import android.text.TextUtils;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches recommendations on the thread started by RecommendRequest.load and reports them through
 * the callback on that same thread.
 */
class RecommendFetchTask implements Runnable {
    final RecommendRequest request;

    RecommendFetchTask(RecommendRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        String url = request.params == null ? "http://recommend.example/recommend"
                : "http://recommend.example/recommend" + "?" + HttpUtils.generateQuery(request.params, false);
        BaseLocalModel msg = HttpUtils.httpPost(url, null);
        // A missing or empty response reports failure with a null list.
        if (msg == null || TextUtils.isEmpty(msg.getData())) {
            // error status
            if (request.callback != null) {
                request.callback.onResult(false, null);
            }
        } else {
            // success status
            ArrayList<RecommendInfo> result = new ArrayList<RecommendInfo>();
            // A parse error partway keeps the items parsed so far and still reports success. For
            // example, an error on the third item yields a list of two.
            try {
                JSONObject json = new JSONObject(msg.getData());
                JSONArray array = json.optJSONArray("items");
                // A missing or empty items array is treated as success with an empty list.
                if (array == null || array.length() <= 0) {
                    // do nothing
                } else {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        RecommendInfo info = new RecommendInfo();
                        info.id = item.optLong("id");
                        info.title = item.optString("title");
                        JSONObject extraData = item.optJSONObject("extraData");
                        info.vt = extraData.optInt("vt");
                        info.updateTo = extraData.optString("updateTo", "");
                        info.coverPic = extraData.optString("coverPic", "");
                        // Relative picture paths get a host prefix. An absent field becomes the
                        // bare prefix, since its default is empty.
                        if (!info.coverPic.startsWith("http")) {
                            info.coverPic = "http://cover-img.example/" + info.coverPic;
                        }
                        info.videoPic = extraData.optString("videoPic", "");
                        if (!info.videoPic.startsWith("http")) {
                            info.videoPic = "http://video-img.example/" + info.videoPic;
                        }
                        info.duration = extraData.optInt("duration");
                        info.score = extraData.optString("score", "");
                        JSONArray epgCatas = extraData.optJSONArray("epgCatas");
                        if (epgCatas != null) {
                            String sep = "";
                            for (int j = 0; j < epgCatas.length(); j++) {
                                JSONObject epg = epgCatas.optJSONObject(j);
                                if (epg == null) {
                                    continue;
                                }
                                // Level 1 supplies the catalog id used to choose the picture, and
                                // the last level 1 entry wins. Level 2 titles are joined with
                                // commas, for example "A,B". Entries without a level count as 0
                                // and are skipped.
                                int level = epg.optInt("level", 0);
                                switch (level) {
                                case 1:
                                    info.catalogId = epg.optInt("id");
                                    break;
                                case 2:
                                    // sep becomes a comma only after the first level-2 title is
                                    // appended.
                                    info.catalogs = info.catalogs + sep + epg.optString("title", "");
                                    sep = ",";
                                default:
                                    break;
                                }
                            }
                        }
                        JSONArray actors = extraData.optJSONArray("actors");
                        if (actors != null) {
                            String sep = "";
                            for (int j = 0; j < actors.length(); j++) {
                                JSONObject actor = actors.optJSONObject(j);
                                // Actor titles are joined with commas in the same way.
                                info.actors = info.actors + sep + actor.optString("title", "");
                                sep = ",";
                            }
                        }
                        result.add(info);
                    }
                }
            } catch (Exception e) {
                LogUtils.error("" + e, e);
                // json error
            }
            // Success is reported even when parsing failed partway.
            if (request.callback != null) {
                request.callback.onResult(true, result);
            }
        }
    }
}
