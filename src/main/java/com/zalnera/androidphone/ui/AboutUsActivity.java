/*
 * Shows the about screen. It displays the app version, and a long press on it reveals the build
 * channel. Below is a list whose first row is the update check when FeatureFlags allows it, and a
 * background update check starts on non-mobile connections. The class also holds the log-report
 * flow: startCheck asks LogManager to gather fixed log units with a CancelToken and
 * AboutUsLogCallback, showProgress shows a spinner whose dismissal cancels that token and resets
 * the check state, and sendLogEmail mails a zip at a given path to the feedback address, showing a
 * message when no app can send it.
 */
package com.zalnera.androidphone.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.nubia.BuildConfig;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.a.CancelToken;
import com.zalnera.androidphone.ui.a.LogCallback;
import com.zalnera.androidphone.ui.a.LogManager;
import com.zalnera.androidphone.ui.a.LogUnit;
import com.zalnera.androidphone.update.UpdateCheckTask;
import com.zalnera.androidphone.update.UpdateManager;
import com.zalnera.androidphone.utils.FeatureFlags;

import java.util.ArrayList;
import java.util.List;

public class AboutUsActivity extends BaseActivity {
    private final String feedbackEmail = "appfeedback@mail.example";
    private ImageView logoView;
    private TextView versionText;
    private ListView aboutList;
    AboutUsListAdapter adapter;
    private ProgressDialog progressDialog = null;
    private LogManager unitManager;
    /**
     * Cleared when a check starts and whenever the progress dialog is dismissed.
     */
    boolean checking = false;
    /**
     * Token for the log collection in progress; the progress dialog's dismiss listener cancels it.
     */
    CancelToken unitCallback = null;
    /**
     * Reset to -1 whenever the progress dialog is dismissed.
     */
    int requestCode = -1;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.about_us_layout);
        versionText = (TextView) findViewById(R.id.about_version_name);
        aboutList = (ListView) findViewById(R.id.about_list);

        initLogo();

        try {
            PackageInfo info = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            // Shows versionName from the package manager; if the lookup fails, a fixed player name
            // is shown instead.
            versionText.setText(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            versionText.setText("示例播放器");
            LogUtils.error(e.getMessage());
        }

        versionText.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                new AlertDialog.Builder(AboutUsActivity.this).setTitle("编译渠道")
                        .setMessage(BuildConfig.CHANNEL_ID).setPositiveButton(R.string.ok, null)
                        .show();
                return true;
            }
        });

        // Final so the click listener can read it. Clicks are matched by row text against string
        // resources rather than by position, so the flag-dependent first row cannot shift the
        // handling.
        final ArrayList<String> dataList = new ArrayList<String>();
        if (FeatureFlags.isEnabled()) {
            dataList.add(this.getString(R.string.pptv_update));
        }
        dataList.add(this.getString(R.string.congratuate_us));

        adapter = new AboutUsListAdapter(this, this, dataList);
        aboutList.setAdapter(adapter);
        aboutList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final Context context = AboutUsActivity.this;
                String itemName = null;
                // Positions outside the list return without doing anything.
                if (position >= 0 && position < dataList.size()) {
                    itemName = dataList.get(position);
                    LogUtils.info("listItem:" + itemName);
                } else {
                    return;
                }

                // In this listener only the update row acts; the congratulate row does nothing
                // here.
                if (context.getString(R.string.pptv_update).equals(itemName)) {
                    UpdateManager.checkUpdate(AboutUsActivity.this, true);
                }
            }
        });

        // The automatic check runs only when connected and not on mobile data, for example on
        // Wi-Fi; otherwise the list row, when shown, is the manual route.
        if (NetworkUtils.isNetworkAvailable(this) && !NetworkUtils.isMobileNetwork(this)) {
            AboutUsUpdateListener listener = new AboutUsUpdateListener(this);

            new UpdateCheckTask(listener).execute(this);
        }
    }

    final void startCheck() {
        checking = false;
        // The fixed set of log units gathered for a report, passed in this order.
        LogUnit units[] = { LogUnit.UNIT_COMMON, LogUnit.UNIT_SERVER_RECOMMEND,
                LogUnit.UNIT_SERVER_LIST, LogUnit.UNIT_PLAYER, LogUnit.UNIT_SDK };
        unitCallback = new CancelToken();

        // unitManager must already be set by initLogo, which onCreate calls first. statusListener
        // is a field initialised at construction, so it is never null here.
        unitManager.collectLogs(units, statusListener, unitCallback);
    }

    private void launchEmail(final Intent intent) {
        final Activity activity = this;
        // Checks for a handler first, because startActivity with no matching activity throws
        // ActivityNotFoundException.
        if (isIntentResolvable(intent)) {
            startActivity(intent);
        } else {
            String msg = activity.getString(R.string.no_email_nofity);
            showMessage(msg);
        }
    }

    void showMessage(String msg) {
        Activity activity = this;
        // Routes the toast through runOnUiThread, so callers on any thread can use it.
        activity.runOnUiThread(new ToastRunnable(this, msg));
    }

    final void showProgress() {
        // Dismissing an earlier dialog fires its dismiss listener, which cancels whatever token
        // unitCallback holds at that moment and resets checking and requestCode.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.check_waiting_message));
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (unitCallback != null) {
                    unitCallback.cancel();
                }
                checking = false;
                requestCode = -1;
            }
        });
        progressDialog.show();
    }

    void sendLogEmail(final String path) {
        Activity activity = this;
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        String emailAddresses[] = new String[] { feedbackEmail };
        intent.putExtra(Intent.EXTRA_EMAIL, emailAddresses);
        String subject = activity.getString(R.string.check_log_upload);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);

        ArrayList<Uri> attachments = new ArrayList<Uri>();
        // The attachment is a file URI built from the raw path, wrapped in a one-element list
        // because the action is ACTION_SEND_MULTIPLE.
        attachments.add(Uri.parse("file://" + path));
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachments);
        intent.setType("application/zip");
        Intent.createChooser(intent,
                activity.getString(R.string.email_app_select));
        launchEmail(intent);

    }

    boolean isIntentResolvable(Intent intent) {
        List<ResolveInfo> resolveInfoList = getPackageManager().queryIntentActivities(intent,
                PackageManager.GET_ACTIVITIES);
        // True when at least one activity can handle the intent; a null list counts as none.
        return (resolveInfoList != null && resolveInfoList.size() > 0);
    }

    final void dismissProgress() {
        // The field keeps its reference after dismissal; the dismiss listener still runs and
        // cancels the current token.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void initLogo() {
        unitManager = LogManager.getInstance(this);
        logoView = (ImageView) findViewById(R.id.logo_big);
        logoView.setLongClickable(true);
        logoView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so no further long-click handling
                // follows.
                return true;
            }
        });
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        if (this.adapter != null) {
            // Redraws the list rows each time the screen returns to the foreground.
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Built during construction, before onCreate, with this activity; startCheck hands it to
     * LogManager.
     */
    LogCallback statusListener = new AboutUsLogCallback(this);
}
