/*
 * Picks the element name from SAX callback arguments, falling back to the qualified name when the
 * local name is null or empty.
 */
package com.zalnera.android.util;

import android.text.TextUtils;

public class XMLParseUtils {

    /**
     * SAX gives an empty localName when the parser is not namespace-aware; the qualified name
     * stands in then.
     */
    public static String chooseString(String localName, String qName) {
        return TextUtils.isEmpty(localName) ? qName : localName;
    }
}
