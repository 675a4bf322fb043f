/*
 * Describes the next request to send: URL, query and form Bundles, and its parse endpoint.
 */
package com.zalnera.android.data.unicom2;

import android.os.Bundle;

public class UnicomDataInfo2 {
    public String url;
    public Bundle getParameters = new Bundle();
    public Bundle postParameters = new Bundle();
    public String parseUrl;
}
