// Stand-in for the maker's push messaging library (com.ixraren.net.ppmessager): the shared
// connection to the push server that the push SDK's receivers run on.
package com.ixraren.net.ppmessager;

public interface IConnectionManager {

    /** Sent on the push SDK's keep-alive alarm. */
    void keepalive();
}
