// Stand-in for the maker's push library (com.ixraren.net.push): one app's receiver on the shared
// push connection. It opens when started, but with no push server to reach it never logs in,
// subscribes no tag and never calls its listener.
package com.ixraren.net.push;

import com.ixraren.net.ppmessager.LoginError;

public class PushMessageReceiver {

    public interface Listener {
        void onConnectionLost();

        void onLoginFailed(LoginError e);

        void onLogined();

        void onMessage(String tag, String msgid, String sender, byte[] payload);
    }

    private boolean open;

    public void setLogFile(String logFile) {
    }

    public void start(String clientId, String appId, String appKey) {
        if (open) {
            throw new IllegalStateException("receiver already started");
        }
        open = true;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isLogined() {
        return false;
    }

    public void addTag(String tag) {
    }

    public void removeTag(String tag) {
    }

    public void close() {
        open = false;
    }
}
