/*
 * Groups static player helpers (quality labels, a speed lookup over HTTP, a count of DLNA
 * operations) with a process-wide singleton that remembers the current VideoPlayerFragment.
 * Whoever shows the player sets the fragment, and only that same instance can clear it through
 * clearFragment.
 */
package com.zalnera.androidphone.ui.videoplayer.helper;

import android.content.Context;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.androidphone.layout.VideoPlayerFragment;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.utils.MediaUrlUtils;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public final class PlayerManager {

    private static PlayerManager instance = null;

    private VideoPlayerFragment fragment;

    private PlayerManager() {

    }

    /**
     * Double-checked locking: the lock is taken only while instance is still null.
     */
    public static PlayerManager getInstance() {
        if (instance == null) {
            synchronized (PlayerManager.class) {
                if (instance == null) {
                    instance = new PlayerManager();
                }
            }
        }

        return instance;
    }

    /**
     * A null context gives null. 3, 2 and 1 map to their labels, and any other value, including 0
     * or a negative one, gets the low label.
     */
    public static String getQualityName(int quality, Context ctx) {
        if (ctx == null) {
            return null;
        }
        if (quality == 3) {
            return ctx.getString(R.string.player_quality_bd);
        }
        if (quality == 2) {
            return ctx.getString(R.string.player_quality_high);
        }
        if (quality == 1) {
            return ctx.getString(R.string.player_quality_middle);
        }
        return ctx.getString(R.string.player_quality_low);
    }


    /**
     * 请求web端获取下载速度
     */
    public static String fetchPlaySpeed(String url, Context context) {
        // Returns null on missing input, an empty response or any exception; otherwise it returns
        // the value attribute of the last speed element in the XML response.
        BaseLocalModel result = null;
        String speed = null;
        try {
            if (url == null || context == null) {
                return null;
            }
            // The url argument is appended directly to the play-info base address.
            result = HttpUtils.httpGet(context, MediaUrlUtils.getPlayInfoUrl() + url, null, 30000, false, null, false, null, null, 0, false);
            if (result != null && result.getData() != null) {

                SAXParserFactory parserFactory = SAXParserFactory.newInstance();
                SAXParser parser = parserFactory.newSAXParser();
                XMLReader xmlReader = parser.getXMLReader();
                // never load external entities from the response
                xmlReader.setEntityResolver(new EntityResolver() {
                    @Override
                    public InputSource resolveEntity(String publicId, String systemId) {
                        return new InputSource(new StringReader(""));
                    }
                });
                SpeedXmlHandler handler = new SpeedXmlHandler();
                xmlReader.setContentHandler(handler);
                xmlReader.parse(new InputSource(new StringReader(result.getData())));
                speed = handler.getSpeed();
            }
        } catch (Exception e) {
        }
        return speed;
    }

    /**
     * 记录用户进行dlna操作
     */
    public static void recordDlnaOperate(Context context) {
        // Counts stored operations up to 10, then sets the DLNA log flag on every later call: a
        // stored 9 becomes 10, and the next call, seeing 10, sets the flag instead.
        int times = ConfigUtil.getDlnaOperate(context);
        if (times < 10) {
            ++times;
            ConfigUtil.increaseDlnaOprate(context, times);
        } else {
            ConfigUtil.setDlnaLog(context, true);
        }
    }

    public void setFragment(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    public VideoPlayerFragment getFragment() {
        return fragment;
    }

    public void clearFragment(VideoPlayerFragment fragment) {
        // Compares by identity, so a fragment being torn down cannot clear a newer fragment that
        // has already registered.
        if( this.fragment == fragment ) {
            this.fragment= null;
        }
    }
}
