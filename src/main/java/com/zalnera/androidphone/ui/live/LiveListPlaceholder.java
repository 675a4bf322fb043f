/*
 * Empty class with only a package-private constructor; it holds no state or behaviour.
 */
package com.zalnera.androidphone.ui.live;

class LiveListPlaceholder {
    LiveListPlaceholder() {
    }
}
