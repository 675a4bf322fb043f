/*
 * Hosts a channel's template list. A RecommendContainer loads the modules; its callbacks in
 * RecommendContainerListener and the scroll callbacks in CoverScrollListener write this fragment's
 * package-private fields, which showCover, hideCover and setupContainer read. onAttach stores the
 * context. onCreate picks the channel from the arguments, or a fixed URL in recommend mode when
 * there are no arguments. onCreateView runs initViews before setupContainer. In recommend mode the
 * root view and container are built once and reused; otherwise they are rebuilt in each
 * onCreateView and released in onDestroyView, where destroyed tells the callbacks to ignore late
 * results.
 */
package com.zalnera.androidphone.ui.category;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.zalnera.android.data.database.ChannelDatabase2;
import com.zalnera.android.data.model.Caption;
import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.androidphone.layout.TipsView;
import com.zalnera.androidphone.layout.template.container.TemplateContainerImpl;
import com.zalnera.androidphone.layout.template.container.TemplateContainerImpl.OnListViewScrollListener;
import com.zalnera.androidphone.layout.template.container.TemplateListCallback;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.utils.UrlUtils;

import java.util.ArrayList;

public class ChannelListFragment extends Fragment {
    private ChannelDatabase2 database;

    /* 内容布局：列表与悬浮 Header */
    ViewGroup contentLayout;
    /* 加载中 View */
    View loadingView;
    /* 空视图（数据为空） */
    View emptyView;
    /* 无网络 */
    View noNetView;
    /* popup Tips */
    TipsView tipsView;
    /* popup Tips 的容器 */
    ViewGroup tipsContainer;

    /* 模板列表容器 */
    TemplateContainerImpl container;
    /* 悬浮Header文字 view */
    private TextView coverTitle;
    /* 悬浮Header */
    private View coverView;
    /* 顶部 t_header_1 视图的容器 */
    ViewGroup topButtonsView;
    /* 置顶的状态布局 */
    private ViewGroup topBar;
    private View topDivider;

    /* 上下文 */
    Context context = null;
    /* 是否展示 PopTip */
    boolean tipsPending = true;
    /* 当前选中的tab */
    ChannelModule selectedDimension = null;
    /* 悬浮 Header 对应的 tab */
    ChannelModule overlayDimension = null;
    /* 当前栏目名称 */
    String coverText = "";
    /* 过滤器的位置 */
    int filterPosition = -1;
    /* View 是否已销毁 */
    boolean destroyed = false;
    /* 用户可见性、是否属于当前Tab */
    private boolean userVisible = false;
    /* 无参数时的推荐页 */
    boolean isRecommend = false;
    /* 是否通知 home Fragment */
    boolean shouldNotify = false;
    /* 当前悬浮Tab是否显示 */
    private boolean coverShowing = false;
    /* 悬浮 Tab 是否有效 */
    boolean coverEnabled = true;

    /** 频道类型数据 */
    private Caption channelType;
    /* 频道 id */
    private int channelId;
    /* channel URL */
    String channelUrl;

    /* 缓存的模块数据 */
    ArrayList<ChannelModule> dataList = new ArrayList<ChannelModule>();

    /**
     * Created together with the fragment, so it is bound to the Looper of the thread that
     * constructs it; pause uses it to re-enable the cover after 350 ms.
     */
    private Handler handler = new Handler();

    /**
     * Shared by every container that setupContainer creates, so container callbacks always update
     * this fragment.
     */
    private TemplateListCallback containerListener = new RecommendContainerListener(this);

    /**
     * Registered on the container only when an overlay module exists, either in setupContainer
     * from cached data or when the t_overlay_1 module arrives.
     */
    OnListViewScrollListener scrollListener = new CoverScrollListener(this);

    private ViewGroup rootView;

    /**
     * Error code 3 selects the no-network view and any other code selects the empty view; the
     * other view is left as it was.
     */
    final void showEmptyOrNoNet(int ret) {
        if (ret == 3) {
            noNetView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run before setupContainer, which reads emptyView, noNetView, loadingView and
     * contentLayout. The top bar and its divider are shown only on the recommend page.
     */
    private void initViews() {
        // 正在 loading
        loadingView = rootView.findViewById(R.id.category_loading);
        loadingView.setVisibility(View.VISIBLE);
        // 主体布局
        contentLayout = (ViewGroup) rootView.findViewById(R.id.layout_content);

        emptyView = rootView.findViewById(R.id.empty);
        emptyView.setOnClickListener(new EmptyRetryListener(this));
        emptyView.setVisibility(View.GONE);

        noNetView = rootView.findViewById(R.id.channel_list_layout_no_net);
        noNetView.setOnClickListener(new NoNetRetryListener(this));
        noNetView.setVisibility(View.GONE);

        // popupTips 的布局
        tipsContainer = (ViewGroup) rootView.findViewById(R.id.tips_module);

        // 顶部Header
        topBar = (ViewGroup)rootView.findViewById(R.id.layout_topbar);
        topButtonsView = (ViewGroup) rootView.findViewById(R.id.top_buttons_view);
        // 置顶的状态布局
        topDivider = rootView.findViewById(R.id.top_divieder_view);

        // 当前为推荐 频道 模板
        if (isRecommend) {
            topBar.setVisibility(View.VISIBLE);
            topDivider.setVisibility(View.VISIBLE);
        } else {
            topBar.setVisibility(View.GONE);
            topDivider.setVisibility(View.GONE);
        }
    }

    final void setupContainer() {
        // Each call creates a new container with page type 1 and the current channelUrl.
        container = new RecommendContainer(this, getActivity(), channelUrl, 1);
        // 非推荐页按可见性决定是否加载
        if (!isRecommend) {
            // Non-recommend pages load only while they are visible to the user; setUserVisibleHint
            // may have set userVisible before this point.
            container.setLoadEnabled(userVisible);
        }

        emptyView.setVisibility(View.GONE);
        noNetView.setVisibility(View.GONE);
        // 已有缓存数据时直接创建列表
        if (!dataList.isEmpty()) {
            // Modules cached by onDataCached let the list be rebuilt without a request, for
            // example when the view is recreated after onDestroyView.
            contentLayout.addView(container.createListView(dataList));
            // 配置了悬浮导航
            if (overlayDimension != null) {
                container.setOnListViewScrollListener(scrollListener);
                // Clearing the flag lets the next showCover call run its show animation again.
                if (coverShowing) {
                    coverShowing = false;
                }
            }
            container.setListener(containerListener);
            loadingView.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.VISIBLE);
            // 还没有获得到可使用的数据 通过拉去请求得到数据
            container.init(containerListener);
        }
    }

    /**
     * Acts only while the cover is showing, so repeated scroll events do not restart the slide-out
     * animation. The view is made invisible rather than removed, and showCover reuses it.
     */
    final void hideCover() {
        if (coverShowing) {
            coverShowing = false;
            if (coverView != null) {
                Animation hiddenAnim = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_top);
                coverView.setAnimation(hiddenAnim);
                coverView.setVisibility(View.INVISIBLE);
            }
        }
    }

    final void showCover() {
        // Does nothing while coverEnabled is false, which pause causes for 350 ms. The cover view
        // is created on first use and appended to contentLayout.
        if (coverEnabled) {
            if (!coverShowing) {
                coverShowing = true;
                if (coverView == null) {
                    coverView = createCoverView();
                    contentLayout.addView(coverView);
                }

                // 更新 Title
                if (overlayDimension != null && !TextUtils.isEmpty(overlayDimension.title)) {
                    coverTitle.setText(overlayDimension.title);
                }
                coverView.setVisibility(View.VISIBLE);
                Animation showAnim = AnimationUtils.loadAnimation(context,
                        R.anim.slide_in_from_top);
                coverView.setAnimation(showAnim);
            }
        }
    }

    private View createCoverView() {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated against contentLayout without attaching, so it gets that parent's layout
        // params; showCover does the adding.
        View cover = inflater.inflate(R.layout.channel_recommend_cover, contentLayout,  false);
        coverTitle = (TextView) cover.findViewById(R.id.title);

        // 更新 Title
        if (overlayDimension != null && !TextUtils.isEmpty(overlayDimension.title)) {
            coverTitle.setText(overlayDimension.title);
        } else {
            // Without an overlay title, the title is the format string filled with the channel
            // name in coverText.
            coverTitle.setText(String.format(context.getString(R.string.channel_recommend_show_cover_text), coverText));
        }

        cover.setOnClickListener(new CoverClickListener(this));
        return cover;
    }

    /**
     * 当前选中的是那一个Tab
     * @return 选中的 tab 数据
     */
    public ChannelModule getSelectedDimension() {
        return selectedDimension;
    }

    /**
     * 隐藏悬浮 Header，暂时禁用悬浮，释放列表
     */
    public void pause() {
        // The cover is hidden and then disabled for 350 ms, so scroll callbacks arriving in that
        // window cannot show it again; CoverResetRunnable turns it back on.
        hideCover();

        coverEnabled = false;
        handler.postDelayed(new CoverResetRunnable(this), 350);

        if (container!=null) {
            container.releaseView();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored here because onCreate reads it to open the database, and later callbacks use it
        // for resources, toasts and routing.
        context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        database = ChannelDatabase2.getInstance(context);

        Bundle extras = getArguments();

        if (extras!=null) {
            // The channel type supplies the URL (extra), the channel id (count) and the cover
            // text. A missing name is looked up in the database using the URL without its query.
            channelType = (Caption)extras.getSerializable("extra_channel_type");
            if (channelType != null) {
                channelUrl = channelType.extra;
                channelId = channelType.count;

                coverText = channelType.text;

                // 名称为空时从数据库查询
                if (TextUtils.isEmpty(coverText)) {
                    coverText = database.getChannelName(UrlUtils.stripQuery(channelUrl));
                }

                isRecommend = false;
            }

            shouldNotify = extras.getBoolean("extra_should_notify");
        } else {
            // With no arguments, the fragment is the recommend page with a fixed URL.
            channelUrl = "app://aph.ixraren.com/v4/vip";
            isRecommend = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The recommend page builds its views and container only on the first call and returns the
        // same rootView afterwards.
        if (isRecommend) {
            if (rootView == null) {
                rootView = (ViewGroup) inflater.inflate(R.layout.fragment_channel_recommand, container, false);

                initViews();
                setupContainer();
            }
            // 复用 rootView 前先从原父布局移除
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        } else {
            // Other pages inflate a fresh view tree and container on every call, which matches the
            // teardown in onDestroyView.
            rootView = (ViewGroup) inflater.inflate(R.layout.fragment_channel_recommand, container, false);

            initViews();
            setupContainer();

            // 焕活
            destroyed = false;
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Only non-recommend pages release their views; the recommend page keeps them for the next
        // onCreateView. Setting destroyed makes RecommendContainerListener ignore results that
        // arrive afterwards.
        if (!isRecommend) {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            rootView = null;

            container.pause();
            container = null;

            loadingView = null;
            emptyView = null;

            tipsContainer = null;

            coverView = null;

            // 已被销毁
            destroyed = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reapplies the visibility gate and asks the container to refresh the data it shows;
        // nothing happens before a container exists.
        if (container!=null) {
            if (!isRecommend) {
                // 非推荐页按可见性决定是否加载
                container.setLoadEnabled(userVisible);
            }

            container.notifyDataChanged();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The hint can arrive before onCreateView, so it is stored for setupContainer and onResume
        // to apply. A page that becomes visible is also refreshed at once when its container
        // exists.
        userVisible = isVisibleToUser;
        if (container!=null) {
            container.setLoadEnabled(isVisibleToUser);
        }

        if (isVisibleToUser && container!=null) {
            container.notifyDataChanged();
        }
    }
}
