/*
 * Shows a DownloadDMPListFragment under a fixed title and links the edit button and the fragment's
 * selection callback back to this activity through two small listener classes. The fragment is
 * created and put in place on every onCreate.
 */
package com.zalnera.androidphone.ui.download;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.zalnera.androidphone.layout.EditButton;
import com.zalnera.androidphone.nubia.R;

public class DownloadDMPListActivity extends FragmentActivity {

    DownloadDMPListFragment listFragment;
    boolean selectable = false;
    EditButton editButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.download_dmp_list_activity);

        ((TextView) findViewById(R.id.download_title)).setText(R.string.dmp_download);

        listFragment = new DownloadDMPListFragment();
        listFragment.setSelectionCallback(new DMPSelectionForwarder(this));

        editButton = (EditButton) findViewById(R.id.edit_btn);
        editButton.setOnClickListener(new ToggleSelectClickListener(this));

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace rather than add, so on recreation a restored fragment in the container is
        // swapped for this new instance and listFragment refers to the one on screen.
        transaction.replace(R.id.container, listFragment);
        transaction.commit();
    }

}
