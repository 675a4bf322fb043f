/*
 * Hosts the activity and system message fragments in one container and switches between them with
 * hide/show, so both stay added. The fragments hand over their adapters through the callback
 * methods, and the activity keeps them in activityAdapter and systemAdapter. The edit button, back
 * key and tab switch all act on the selected tab's adapter, and do nothing while that adapter has
 * not arrived. Notices from worker threads are posted back to the UI thread as AdapterRefresher
 * runnables.
 */
package com.zalnera.androidphone.ui.usercenter.privatemsg;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.zalnera.androidphone.layout.EditButton;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.usercenter.ActivityAdapterListener;
import com.zalnera.androidphone.ui.usercenter.ActivityMessageFragment;
import com.zalnera.androidphone.ui.usercenter.MessageAdapterAttachListener;
import com.zalnera.androidphone.ui.usercenter.MessageAdapterHost;
import com.zalnera.androidphone.ui.usercenter.MessageAdapterSelectListener;
import com.zalnera.androidphone.ui.usercenter.MessageSelectionListener;
import com.zalnera.androidphone.ui.usercenter.RefreshCallback;
import com.zalnera.androidphone.ui.usercenter.SystemMessageFragment;

/**
 * 我的消息：活动消息和系统消息两个tab，右上角的编辑按钮切换当前tab的编辑（删除）模式。
 * 每个tab第一次加载成功后把该类消息全部标为已读。
 */
public class MemberMessageActivity extends FragmentActivity implements View.OnClickListener,
        MessageAdapterHost, MessageSelectionListener, ActivityAdapterListener,
        MessageAdapterAttachListener, MessageAdapterSelectListener, RefreshCallback {

    private TextView activityTab;
    private TextView systemTab;
    private EditButton editButton;
    private ActivityMessageFragment activityFragment;
    private SystemMessageFragment systemFragment;
    private SystemMessageAdapter activityAdapter;
    private SystemMessageAdapter systemAdapter;
    /**
     * Starts false to match the selectTab(false) call at the end of onCreate, so that first call
     * does not touch edit mode.
     */
    private boolean systemSelected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_message);
        activityTab = (TextView) findViewById(R.id.message_tab_activity);
        systemTab = (TextView) findViewById(R.id.message_tab_system);
        editButton = (EditButton) findViewById(R.id.message_edit);
        activityTab.setOnClickListener(this);
        systemTab.setOnClickListener(this);
        editButton.setOnClickListener(this);
        findViewById(R.id.message_back).setOnClickListener(this);
        editButton.setLabelHidden(true);

        // After recreation the fragment manager has already re-added the tagged fragments, so they
        // are looked up instead of being added a second time.
        if (savedInstanceState != null) {
            activityFragment = (ActivityMessageFragment) getSupportFragmentManager()
                    .findFragmentByTag("message_activity");
            systemFragment = (SystemMessageFragment) getSupportFragmentManager()
                    .findFragmentByTag("message_system");
        }
        // If either fragment is missing, both are created and added, with the system fragment
        // hidden so the activity tab shows first.
        if (activityFragment == null || systemFragment == null) {
            activityFragment = new ActivityMessageFragment();
            systemFragment = new SystemMessageFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.message_container, activityFragment, "message_activity")
                    .add(R.id.message_container, systemFragment, "message_system")
                    .hide(systemFragment)
                    .commit();
        }
        // Both fragments share the one edit button; this runs on every create, so restored
        // fragment instances get it as well.
        activityFragment.setEditButton(editButton);
        systemFragment.setEditButton(editButton);
        selectTab(false);
    }

    private void selectTab(boolean system) {
        // The tab being left goes out of edit mode.
        if (system != systemSelected) {
            setEditMode(false);
        }
        systemSelected = system;
        activityTab.setSelected(!system);
        systemTab.setSelected(system);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (system) {
            transaction.hide(activityFragment).show(systemFragment);
        } else {
            transaction.hide(systemFragment).show(activityFragment);
        }
        transaction.commit();
        SystemMessageAdapter adapter = system ? systemAdapter : activityAdapter;
        // The edit label stays hidden while the newly selected tab has no adapter yet or an empty
        // one.
        editButton.setLabelHidden(adapter == null || adapter.isEmpty());
    }

    private void setEditMode(boolean editMode) {
        // Only the selected tab's fragment is told, through a different method on each fragment,
        // and nothing is sent before that tab's adapter has been bound.
        if (systemSelected) {
            if (systemAdapter != null) {
                systemFragment.setEditMode(editMode);
            }
        } else if (activityAdapter != null) {
            activityFragment.updateEditState(editMode);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_tab_activity:
                selectTab(false);
                break;
            case R.id.message_tab_system:
                selectTab(true);
                break;
            case R.id.message_edit:
                // Toggles against the adapter's current mode; the press is ignored until the
                // selected tab's adapter exists.
                SystemMessageAdapter adapter = systemSelected ? systemAdapter : activityAdapter;
                if (adapter != null) {
                    setEditMode(!adapter.isEditMode());
                }
                break;
            case R.id.message_back:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves edit mode first; a later press made outside edit mode finishes the activity.
        SystemMessageAdapter adapter = systemSelected ? systemAdapter : activityAdapter;
        if (adapter != null && adapter.isEditMode()) {
            setEditMode(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void bindAdapter(SystemMessageAdapter adapter) {
        systemAdapter = adapter;
    }

    @Override
    public void onAdapterAttached(ActivityMessageAdapter adapter) {
        activityAdapter = adapter;
    }

    // 第一页系统消息到达：全部标为已读
    @Override
    public void onAdapterChanged(SystemMessageAdapter adapter) {
        // The label follows this adapter only while its tab is showing; otherwise selectTab sets
        // the label on the next switch.
        if (systemSelected) {
            editButton.setLabelHidden(adapter.isEmpty());
        }
        systemFragment.reloadInBackground();
    }

    // 第一页活动消息到达：全部标为已读
    @Override
    public void onAdapterSelected(ActivityMessageAdapter adapter) {
        if (!systemSelected) {
            editButton.setLabelHidden(adapter.isEmpty());
        }
        activityFragment.reloadInBackground();
    }

    // The read marks arrive on a worker thread; the rows are redrawn on the UI thread.
    @Override
    public void onDataChanged() {
        // The adapter is captured when the runnable is created, and a null adapter turns the
        // runnable into a no-op.
        runOnUiThread(new AdapterRefresher(systemAdapter));
    }

    @Override
    public void onDone() {
        runOnUiThread(new AdapterRefresher(activityAdapter));
    }

    /**
     * Static, so a posted runnable holds a reference to the adapter only and none to the activity.
     */
    static class AdapterRefresher implements Runnable {
        final SystemMessageAdapter adapter;

        AdapterRefresher(SystemMessageAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void run() {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
