/*
 * Shows cartoon ranking lists as swipeable pages, one page per tag. onCreate builds the views with
 * the loading indicator visible and starts a LoadTagsTask. onTagsLoaded turns each tag in tagData
 * into a CartoonRankFragment, then attaches the filled adapter to the pager and tab strip.
 * onTagsLoadFailed hides the loader and shows the empty view, whose click listener is a
 * RetryClickListener.
 */
package com.zalnera.androidphone.ui.category;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.zalnera.android.data.model.CartoonTag;
import com.zalnera.android.data.model.CartoonTagList;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.nubia.R;

import java.util.Iterator;

/**
 * 动漫排行榜Activity
 * 
 */
public class CartoonRankActivity extends FragmentActivity {

	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;

	RankPagerAdapter pagerAdapter;
	CartoonTagList tagData;
	
    View loadingView;
    View emptyView;

	/**
	 * Sets the starting state: loading indicator shown, empty view hidden. The adapter is created
	 * here but is attached to the pager only after the tags arrive.
	 */
	private void initViews() {
        loadingView = findViewById(R.id.ll_loading);
        loadingView.setVisibility(View.VISIBLE);
        
        emptyView = findViewById(R.id.empty);
        emptyView.setVisibility(View.GONE);
        emptyView.setOnClickListener(new RetryClickListener(this));
	    
	    tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
	    tabStrip.setTextColor(getResources().getColorStateList(R.color.category_pager_tab_text_color));

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		pagerAdapter = new RankPagerAdapter(this,getSupportFragmentManager());
	}

	/**
	 * Each call creates and executes a new LoadTagsTask for this activity.
	 */
	final void loadTags() {
		new LoadTagsTask(this).execute();		
	}
	
	/**
	 * tagData must be set before this runs, since its tags list is read directly. Fragments are
	 * added in list order, so tab order follows tag order, and each tag's title becomes its tab
	 * label.
	 */
	final void onTagsLoaded() {
		LogUtils.info("zhangsan cartoon rank list load tag data success");
		
		loadingView.setVisibility(View.INVISIBLE); // Keep height!
		
        Iterator<CartoonTag> iterator = tagData.tags.iterator();
        while (iterator.hasNext()) {
        	CartoonTag tag = iterator.next();
        	CartoonRankFragment rankFragment = new CartoonRankFragment();
        	
        	Bundle bundle = new Bundle();
        	// The tag travels as a Serializable fragment argument, so it is restored along with
        	// the fragment.
        	bundle.putSerializable("extra_key_tag", tag);
        	rankFragment.setArguments(bundle);
            pagerAdapter.addFragment(rankFragment, tag.title);
        }
        
        // The adapter is attached only after every fragment is added, and the tab strip is bound
        // after that so it sees the full set of pages.
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        
	}

	final void onTagsLoadFailed() {
		LogUtils.error("zhangsan cartoon rank list load tag data fail");
		
        loadingView.setVisibility(View.INVISIBLE); // Keep height!
        emptyView.setVisibility(View.VISIBLE);

        // The empty view is shown in either case; the network toast appears only when no
        // connection is available.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
        }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cartoon_rank);
		
		initViews();
		
		loadTags();
	}
}
