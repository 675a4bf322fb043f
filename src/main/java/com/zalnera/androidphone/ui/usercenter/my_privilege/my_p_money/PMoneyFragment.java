/*
 * Shows the P-money page: the current balance, a list handled by PMoneyListController, and the
 * user's purchase records, paged twenty per request. Each onResume resets to page 1. When logged
 * in, it asks for the balance, posts the first order page and resets the pager. The first reply
 * goes through parseFirstPage, which either inflates the record list and creates the adapter and
 * pager, or shows the empty view. Later replies go through appendRecords. PagedOrderLoader drives
 * later pages by setting page and loadingMore before calling loadRecords. A broadcast receiver
 * stays registered for the fragment's whole life.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.Maps;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.utils.BuyType;
import com.zalnera.androidphone.utils.LoginGuard;
import com.zalnera.androidphone.utils.PurchaseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PMoneyFragment extends Fragment {

    private FragmentActivity activity;

    private LoginGuard loaderHelper;

    private View rootView;

    /**
     * Package-visible so PMoneyBalanceTask can write the balance.
     */
    TextView balanceView;

    private TextView hintView;



    private View balanceLayout;

    private ListView recordList;

    /**
     * Shown while the balance or the orders load; hidden again by the balance task and the order
     * listener.
     */
    View loadingView;

    private View divider;

    private ViewStub emptyStub;

    /**
     * Null until the first reply arrives; after that it holds the records the adapter shows.
     */
    private List<OrderItem> records;

    private BaseAdapter adapter;

    private OrderListPoster orderPoster;
    /**
     * Last parsed reply; initPager reads its total count.
     */
    private OrderPage response;

    private com.zalnera.androidphone.utils.PMoneyLoader balanceTask;

    private com.zalnera.androidphone.utils.AbstractPagedLoader pager;
    // 是否在加载后续页，为true时追加记录而不清空
    boolean loadingMore;
    /**
     * One-based page number sent as ipage. PagedOrderLoader sets it, and each resume resets it to
     * 1.
     */
    int page = 1;

    /**
     * The order of the purchase under way, from its broadcast; empty when none is pending.
     */
    String orderId = "";

    /**
     * Registered in onCreate and unregistered in onDestroy; these two calls must stay paired.
     */
    private final PMoneyOrderReceiver orderReceiver = new PMoneyOrderReceiver(this);

    private void resetState() {
        page = 1;
        loadingMore = false;
    }

    private void initBalanceTask(Activity activity) {
        balanceTask = new PMoneyBalanceTask(this, activity, activity);
    }

    private void initViews(View rootView) {
        balanceView = (TextView) rootView.findViewById(R.id.cur_balance);
        hintView = (TextView) rootView.findViewById(R.id.hint1);
        balanceLayout = rootView.findViewById(R.id.cur_balance_or_login_layout);

        // Needs activity, which onCreate sets before onCreateView runs.
        initBalanceTask(activity);

        loadingView = rootView.findViewById(R.id.pb);

        ListView pmoneyListView = (ListView) rootView.findViewById(R.id.my_p_money_list);
        pmoneyListView.setSelector(new ColorDrawable(0));
        // The controller is not kept in a field; it receives the LoginGuard for its list.
        new PMoneyListController(activity, pmoneyListView, loaderHelper);
    }

    /**
     * Returns true when it handled the reply, including the case with no records. It returns false
     * once an adapter exists or when the JSON cannot be read, and the listener then passes the
     * same reply to appendRecords.
     */
    boolean parseFirstPage(String response) {
        boolean result = false;

        if (adapter == null) {
            try {
                JSONObject json = new JSONObject(response);
                this.response = OrderPage.fromJson(json);
                records = this.response.getOrders();

                // Order matters: createAdapter needs recordList from initRecordList, and initPager
                // needs the adapter.
                if (initRecordList(rootView)) {
                    if (emptyStub != null) {
                        emptyStub.setVisibility(View.GONE);
                    }
                    createAdapter();
                    resetPaging();
                    initPager();
                } else {
                    showEmptyView(rootView);
                }
                result = true;
            } catch (JSONException e) {
                LogUtils.error("http://api.orders.example/order/list", e);
            }
        }

        return result;
    }

    private void updateLoadingState() {
        // Without a login the balance is not requested and the indicator stays hidden.
        if (balanceTask.isLoggedIn()) {
            loadingView.setVisibility(View.VISIBLE);
            balanceTask.requestBalance();
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }

    private void showEmptyView(View rootView) {
        // The first call inflates the stub and sets its text; later calls only make it visible,
        // since an inflated ViewStub forwards visibility to its layout.
        if (emptyStub != null) {
            emptyStub.setVisibility(View.VISIBLE);
        } else {
            emptyStub = (ViewStub) rootView.findViewById(R.id.no_data_layout);
            if (emptyStub != null) {
                emptyStub.inflate();
                TextView emptyView = (TextView) rootView
                        .findViewById(R.id.no_rescord_txt);
                emptyView.setText(activity.getString(R.string.sport_no_buy_record));
            }
        }
    }

    void appendRecords(String response) {
        try {
            JSONObject json = new JSONObject(response);
            this.response = OrderPage.fromJson(json);
            List<OrderItem> orders = this.response.getOrders();
            if (orders != null) {
                if (records == null) {
                    records = new ArrayList<OrderItem>();
                } else if (!loadingMore && !records.isEmpty()) {
                    records.clear();
                }
                records.addAll(orders);
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final void loadRecords() {
        // A logged-out user sees the empty view and no request is sent.
        if (!balanceTask.isLoggedIn()) {
            if (emptyStub == null) {
                showEmptyView(rootView);
            } else {
                emptyStub.setVisibility(View.VISIBLE);
            }
        } else {
            loadingView.setVisibility(View.VISIBLE);
            // A new poster is built on each call so its params carry the current page.
            orderPoster = new OrderListPoster(activity, buildRequestParams());
            orderPoster.post(new OrderListListener(PMoneyFragment.this));
        }
    }

    private boolean initRecordList(View rootView) {
        boolean result = false;

        // The list stub is inflated only when the first page has records.
        if ((records != null) && (records.size() > 0)) {
            result = true;

            ViewStub listStub = ((ViewStub) rootView
                    .findViewById(R.id.list_layout));
            listStub.inflate();

            recordList = (ListView) rootView
                    .findViewById(R.id.buied_films_list);
            divider = rootView.findViewById(R.id.line);
        }

        return result;
    }

    private void initPager() {
        int total = response.getAllcnt();
        // A page size of 20 matches the pagesize request parameter; no footer view is passed.
        pager = new PagedOrderLoader(this, total, 20, adapter, null);
        pager.attachTo(recordList);
    }

    private void resetPaging() {
    }

    private void createAdapter() {
        adapter = new MyBuyFilmsListAdapter(activity, records);
        recordList.setAdapter(adapter);
    }

    /**
     * 构造请求参数
     *
     * @return 返回POST请求的参数容器
     */
    private Map<String, String> buildRequestParams() {
        // Returns null when no username is stored. Otherwise it sets a page size of 20 and the
        // current page as ipage.
        Map<String, String> result = null;
        String username = AccountPreferences.getUsername(activity);
        if (username != null && !username.equals("")) {
            result = Maps.newHashMap();
            result.put("username", username);
            result.put("pagesize", "20");
            result.put("ipage", page + "");
            result.put("format", "json");
            result.put("vt", "5");
            result.put("ct", "0");
        }

        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        loaderHelper = new LoginGuard(activity);
        activity.registerReceiver(orderReceiver, new IntentFilter("com.zalnera.androidphone.action.order.ORDER_ID_ACTION"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity.unregisterReceiver(orderReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.my_privilege_my_p_money_fragment, null);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resetting first makes loadRecords ask for page 1, so that reply replaces the list
        // instead of extending it.
        resetState();
        updateLoadingState();
        loadRecords();
        if (pager != null) {
            pager.reset();
        }
        // back from paying: the pending order's result is asked for once
        if (!TextUtils.isEmpty(orderId)) {
            PurchaseHandler.startPayment(activity, orderId, BuyType.P_MOENY, orderReceiver);
            orderId = "";
        }
    }


}
