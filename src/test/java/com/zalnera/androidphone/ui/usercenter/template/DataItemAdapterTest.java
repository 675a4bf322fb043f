/*
 * Checks one row kind of the user tab's data adapter. A single item holding a `DownloadInfo` is
 * bound, and the row's download status text must read as paused.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(NubiaTestRunner.class)
public class DataItemAdapterTest {

    /** The user tab's local row: a paused download shows the paused word over its picture. */
    @Test
    public void pausedDownloadShowsItsState() {
        Context app = RuntimeEnvironment.getApplication();
        UsercenterItemData item = new UsercenterItemData();
        // The type value chooses which row the adapter builds; 102 is the kind this test binds.
        item.type = 102;
        item.itemName = "第1集";
        // A `DownloadInfo` with no fields set; the assertion shows the adapter shows it as paused.
        item.data = new DownloadInfo();
        DataItemAdapter adapter = new DataItemAdapter(app);
        adapter.updateItems(Collections.singletonList(item));
        // A throwaway `LinearLayout` is the parent, so the row is inflated with parent layout
        // params and not attached anywhere.
        View row = adapter.getView(0, null, new LinearLayout(app));
        assertEquals(app.getString(R.string.download_status_paused), ((TextView) row.findViewById(R.id.dataDownloadingTv)).getText().toString());
    }
}
