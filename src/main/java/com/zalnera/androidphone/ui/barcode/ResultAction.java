package com.zalnera.androidphone.ui.barcode;

/**
 * Enumerates the various actions the user may want to take when we display the result to them.
 */
enum ResultAction {
  /**
   * Constant order fixes each value's ordinal().
   */
  NATIVE_APP_INTENT,
  PRODUCT_SEARCH_LINK,
  ZXING_LINK,
  NONE
}
