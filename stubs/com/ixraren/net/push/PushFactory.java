// Stand-in for the maker's push library (com.ixraren.net.push): makes the SSL connection to the
// push server and the per-app message receivers on it. No push server is reachable here, so the
// connection it makes goes nowhere and never carries a message.
package com.ixraren.net.push;

import com.ixraren.net.ppmessager.IConnectionManager;

public class PushFactory {

    public void setTrustCRTKeyStoreFilename(String filename) {
    }

    public IConnectionManager createSSLConnectionManager(String host, int port, String gateway) {
        return new IConnectionManager() {
            @Override
            public void keepalive() {
            }
        };
    }

    public PushMessageReceiver createMessageReceiver(IConnectionManager manager, PushMessageReceiver.Listener listener) {
        return new PushMessageReceiver();
    }
}
