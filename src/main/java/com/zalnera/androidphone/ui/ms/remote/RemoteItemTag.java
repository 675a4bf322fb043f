package com.zalnera.androidphone.ui.ms.remote;

/**
 * Empty marker class.
 */
class RemoteItemTag {

}
