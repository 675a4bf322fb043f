/*
 * Result with its own id, name, type and url, plus a category list that starts empty.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;
import java.util.ArrayList;

public class DataResult extends BaseResult implements Serializable {

    public String id;
    public String name;
    public String type;
    public String url;

    public ArrayList<Category> items = new ArrayList<Category>();

    @Override
    public String toString() {
        return null;
    }

}
