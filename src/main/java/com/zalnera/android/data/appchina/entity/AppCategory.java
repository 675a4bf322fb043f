package com.zalnera.android.data.appchina.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class AppCategory implements Serializable {

    private int id;
    private String name;
    private String description;
    private ArrayList<AppCategory> children;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<AppCategory> getChildren() {
        return children;
    }

    @Override
    public String toString() {
        return "id:" + getId() + ",name:" + getName();
    }
}
