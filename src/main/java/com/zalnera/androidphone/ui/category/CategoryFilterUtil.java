/*
 * Static helpers for category data. They filter DataResult lists by a type code, copy
 * "key=value&..." query pairs into a Bundle, and test whether a Category's type string carries a
 * "type=" parameter.
 */
package com.zalnera.androidphone.ui.category;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.model.Category;
import com.zalnera.android.data.model.DataResult;

import java.util.ArrayList;
import java.util.List;

public class CategoryFilterUtil {
    /**
     * A null list gives null, and entries that are null or have an empty id are always dropped.
     * Type 0 keeps ids "0" and "-1", type 1 keeps every id except "0", and any other type keeps
     * all; for example, ids [0,-1,5] give [0,-1], [-1,5] and [0,-1,5].
     */
    public static List<DataResult> filterByType(
            List<DataResult> list, int type) {
        if (list == null) {
            return null;
        }
        ArrayList<DataResult> result = new ArrayList<DataResult>();
        for (DataResult model : list) {
            if (model != null && !TextUtils.isEmpty(model.id)) {
                if (type == 0) {
                    if ("0".equals(model.id) || "-1".equals(model.id)) {
                        result.add(model);
                    }
                } else if (type == 1) {
                    if (!"0".equals(model.id)) {
                        result.add(model);
                    }
                } else {
                    result.add(model);
                }
            }
        }
        return result;
    }

    public static void parseQueryIntoBundle(Bundle target,
            String query) {
        if (target != null && query != null) {
            String[] params = query.split("&");
            for (String p : params) {
                // Pairs without '=' are skipped, and only the first '=' splits, so "a=b=c" stores
                // a with the value "b=c".
                int n = p.indexOf("=");
                if (n != -1) {
                    target.putString(p.substring(0, n),
                            p.substring(n + 1, p.length()));
                }
            }
        }

    }

    public static boolean hasTypeParam(Category category) {
        return category != null && category.type != null
                && category.type.contains("type=");
    }
}
