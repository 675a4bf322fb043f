/*
 * WebCallback that ignores success, error and cancel results; CommonViewClient passes it when
 * dispatching URLs, so those outcomes are discarded.
 */
package com.zalnera.androidphone.web;

class EmptyWebComponentCallback implements WebCallback {
    
    final CommonViewClient owner;
    
    EmptyWebComponentCallback(CommonViewClient owner) {
        this.owner = owner;
    }
    
    @Override
    public void onSuccess(String data) {
    // do nothing
    }
    
    @Override
    public void onError(int code, String message) {
    // do nothing
    }
    
    @Override
    public void onCancel() {
    // do nothing
    }
}
