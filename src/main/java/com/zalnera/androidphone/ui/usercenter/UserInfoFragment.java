/*
 * User center home screen: its content comes from a template container, under a title bar that
 * names the signed-in user. The root view, broadcast receiver and template load are set up only on
 * the first onCreateView, and later calls reuse the same view. The receiver stays registered until
 * onDestroy. Each resume resets the view source, asks the container for more content and
 * recomputes the title.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.layout.TitleBar;
import com.zalnera.androidphone.layout.template.container.TemplateContainerImpl;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.category.ViewFromPrefs;

public class UserInfoFragment extends Fragment {
   Context context;
   ViewGroup container;
   ListView listView;
   View loadingView;
   private BroadcastReceiver receiver = null;
   private View rootView;
   TemplateContainerImpl templateContainer;
   TitleBar titleBar = null;


   private void initViews(View view) {
      this.container = (ViewGroup)view.findViewById(R.id.container);
      this.loadingView = view.findViewById(R.id.loading);
      this.titleBar = (TitleBar)view.findViewById(R.id.title_bar);
      this.titleBar.setBackVisibility(View.GONE);
      // The title bar starts fully transparent, with its back button hidden.
      this.titleBar.setAlpha(0.0F);
   }

   private void loadTemplate() {
      if(this.templateContainer == null) {
         // The container is created once and kept, so later calls only reinitialise it with a new
         // load callback.
         this.templateContainer = new TemplateContainerImpl(this.getActivity(), "app://aph.video.example/v4/usercenter", 43);
         this.templateContainer.setOnListViewScrollListener(new UserInfoScrollListener(this));
      }

      // The loading view appears only while the container is still empty, so reloads over existing
      // content show no spinner.
      if(this.container.getChildCount() == 0) {
         this.loadingView.setVisibility(View.VISIBLE);
      }

      this.templateContainer.init(new UserInfoLoadCallback(this));
   }

   private void registerReceiver() {
      try {
         if(this.context != null) {
            this.receiver = new RefreshReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.zalnera.android.data.sync.FavoritesDataUpdate");
            // The receiver is registered on the inflater's context and unregistered in onDestroy.
            // It therefore outlives view recreation, just as the cached root view does.
            this.context.registerReceiver(this.receiver, filter);
            LogUtils.error("recevier_register:" + this.receiver);
         }
      } catch (Exception e) {
         LogUtils.error("" + e);
      }
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
      if(this.rootView == null) {
         // Everything in this block runs once per fragment instance, because rootView is kept
         // across onCreateView calls.
         this.context = inflater.getContext();
         this.rootView = inflater.inflate(R.layout.user_center_home_fragment, group, false);
         this.initViews(this.rootView);
         this.registerReceiver();
         this.loadTemplate();
      }

      if(this.rootView.getParent() != null) {
         ((ViewGroup)this.rootView.getParent()).removeView(this.rootView);
      }

      return this.rootView;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      try {
         if(this.receiver != null && this.context != null) {
            LogUtils.error("recevier_unregister:" + this.receiver);
            this.context.unregisterReceiver(this.receiver);
         }
      } catch (Exception e) {
         LogUtils.error("" + e);
      }

   }

   @Override
   public void onResume() {
      super.onResume();
      ViewFromPrefs.resetViewFrom(this.context);
      if(this.templateContainer != null) {
         this.templateContainer.loadMore();
      }

      if(this.titleBar != null) {
         if(!AccountPreferences.getLogin(this.context)) {
            this.titleBar.setTitle("个人中心");
         } else {
            String title = "";
            // Nickname status 0 shows only a pending nickname with the review suffix, so "abc"
            // becomes "abc(审核中)". Any other status shows the current nickname.
            if(AccountPreferences.getNickNameStatus(this.context) == 0) {
               String pendingNickName = AccountPreferences.getPendingNickName(this.context);
               if(!TextUtils.isEmpty(pendingNickName)) {
                  title = pendingNickName + "(审核中)";
               }
            } else {
               title = AccountPreferences.getNickName(this.context);
            }

            // When the chosen name is empty, such as status 0 with no pending nickname, the
            // username is shown instead.
            String shownTitle = TextUtils.isEmpty(title) ? AccountPreferences.getUsername(this.context) : title;
            this.titleBar.setTitle(shownTitle);
         }
      }

   }
}
