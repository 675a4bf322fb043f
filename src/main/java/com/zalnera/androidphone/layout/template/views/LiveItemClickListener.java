/*
 * Opens a live program's detail page through the template when its row is tapped. The click adds
 * no checks of its own.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.Program;

class LiveItemClickListener implements View.OnClickListener {
    
    final LiveRecomTemplate liveTemplate;
    final Program program;
    
    LiveItemClickListener(LiveRecomTemplate liveTemplate, Program program) {
        this.liveTemplate = liveTemplate;
        this.program = program;
    }
    
    @Override
    public void onClick(View v) {
        liveTemplate.openLiveDetail(program);
    }
}
