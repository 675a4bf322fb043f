/*
 * Generic model whose getDataList returns null unless a subclass overrides it.
 */
package com.zalnera.android.util;

import java.util.List;

public class ListModel <T> extends Model{
  public List<T> getDataList() {
    return null;
  }

}
