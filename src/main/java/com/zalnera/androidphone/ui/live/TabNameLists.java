/*
 * Plain holder for two lists of tab names: the selected ones and the others.
 */
package com.zalnera.androidphone.ui.live;

import java.util.List;

public class TabNameLists {
    public List<String> selectedNames;
    public List<String> otherNames;
}
