/*
 * Shows the renderer devices held in DMCUIReceiver.renderers as a list, or a no-devices message
 * when that list is null or empty. initViews finds the child views and builds the adapter over
 * that list. It also attaches the shared click listener to the refresh area and the empty message,
 * then runs a first refresh. refreshDeviceList and setOnItemClickListener rely on initViews having
 * run. Each refresh also clears the refresh button's animation and the refreshing flag.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.ms.dmc.DMCRenderListAdapter;
import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;
import com.zalnera.androidphone.ui.ms.dmc.RenderDeviceInfo;

import java.util.ArrayList;

public class VideoDLNAWidget
  extends VideoBaseWidget
{
  private DMCRenderListAdapter adapter;
  private ListView listView;
  View refreshButton;
  private View refreshLayout;
  TextView emptyView;
  Animation refreshAnimation;
  boolean refreshing = false;
  /**
   * Created with the field, so it already exists when initViews attaches it to two views.
   */
  private View.OnClickListener clickListener = new DlnaRefreshClickListener(this);
  
  public VideoDLNAWidget(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  final void refreshDeviceList()
  {
    ArrayList<RenderDeviceInfo> renderers = DMCUIReceiver.renderers;
    if ((renderers != null) && (renderers.size() != 0))
    {
      this.listView.setVisibility(View.VISIBLE);
      this.emptyView.setVisibility(View.GONE);
      // Has the adapter redraw its rows before the list height is recomputed from the adapter's
      // count.
      this.adapter.notifyDataSetChanged();
      adjustListHeight();
    }
    else
    {
      this.listView.setVisibility(View.GONE);
      this.emptyView.setVisibility(View.VISIBLE);
      this.emptyView.setText(this.context.getText(R.string.detail_no_dlna_devices));
    }
    this.refreshButton.clearAnimation();
    this.refreshing = false;
  }
  
  private void adjustListHeight()
  {
    if (this.listView != null)
    {
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.listView.getLayoutParams();
      int count = this.listView.getAdapter().getCount();
      if (count > 0)
      {
        layoutParams.width = -1;
        // Fixes the list at 50 dp per row: three rows at density 2.0 give 300 px, and width -1 is
        // MATCH_PARENT. The layout params must be LinearLayout ones, and a zero count leaves the
        // size unchanged.
        layoutParams.height = ((int)(count * 50 * getContext().getResources().getDisplayMetrics().density));
        this.listView.setLayoutParams(layoutParams);
      }
    }
  }
  
  public void setOnItemClickListener(AdapterView.OnItemClickListener listener)
  {
    this.listView.setOnItemClickListener(listener);
  }
  
  public void setSelectedDevice(String device)
  {
    if (this.adapter != null) {
      this.adapter.setSelectedUuid(device);
    }
  }
  
  @Override
  public void initViews()
  {
    this.listView = ((ListView)findViewById(R.id.dlna_device_list));
    this.adapter = new DMCRenderListAdapter(this.context, DMCUIReceiver.renderers, R.layout.video_dlna_list_item);
    this.listView.setAdapter(this.adapter);
    this.refreshButton = findViewById(R.id.refresh_button);
    this.refreshLayout = findViewById(R.id.refresh_layout);
    this.refreshLayout.setOnClickListener(this.clickListener);
    this.emptyView = ((TextView)findViewById(R.id.empty));
    this.emptyView.setOnClickListener(this.clickListener);
    TextView titleView = (TextView)findViewById(R.id.dmc_help_title_1);
    titleView.setTextColor(getResources().getColor(R.color.white));
    titleView = (TextView)findViewById(R.id.dmc_help_title_2);
    titleView.setTextColor(getResources().getColor(R.color.white));
    refreshDeviceList();
  }
  
  public DMCRenderListAdapter getRenderAdapter()
  {
    return this.adapter;
  }
}
