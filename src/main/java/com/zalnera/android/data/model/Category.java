/*
 * Serializable navigation node with id, name, type, icon and nested child categories.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Category implements Serializable {
    public String url;
    public String id;
    public String name;
    public String type;
    public String iconUrl;
    public ArrayList<Category> children; // 导航的子项

}
