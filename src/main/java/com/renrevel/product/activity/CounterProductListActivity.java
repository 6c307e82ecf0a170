/*
 * Shows a paged, sortable list of SKUs for one counter, with keyword search, and lets the user add
 * SKUs to the cart. Every load goes through loadNextPage, which needs a non-zero counterId, and
 * then loadSkus, which sends pageNo, orderKey, sort, counterId, resultType and keyword. Replies
 * come back as EventBus events on the main thread, so the activity registers in onCreate and
 * unregisters in onDestroy. pageNo and noMoreData are shared state: any caller that restarts the
 * list sets pageNo back to 1, and only a non-empty SkuListFromCartResp moves it forward. Cart
 * totals start from intent extras and are refreshed by cart-add replies.
 */
package com.renrevel.product.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevel.MyApplication;
import com.renrevel.R;
import com.renrevel.cart.entities.CartAddFromCounterProductListResponse;
import com.renrevel.request2.RequestLauncher;
import com.renrevel.product.entities.SkuListFromCartResp;
import com.renrevel.product.view.SkuListAdapter;
import com.renrevel.search.view.SearchNavigationBar;
import com.renrevel.cart.CartRequestManager;
import com.renrevel.utils.LogUtils;
import com.renrevel.utils.RequestUtils;
import com.renrevel.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class CounterProductListActivity extends AppCompatActivity {
    private Button backButton,searchButton;
    private EditText searchEdit;
    private SearchNavigationBar searchNavigationBar;
    private RecyclerView resultList;
    private SkuListAdapter adapter;
    private LinearLayoutManager layoutManager;
    private TextView emptyView;
    /**
     * Adapter position of the last visible row. It is refreshed on every scroll and compared with
     * the item count when scrolling stops.
     */
    private int lastVisiblePosition;
    /**
     * Next page to request, starting at 1. Only a successful, non-empty SKU reply increments it;
     * sending a request never does.
     */
    private int pageNo =1 ;
    /**
     * Set once a page comes back with fewer than 20 rows or none. It blocks scroll-triggered loads
     * until a sort or search clears it.
     */
    private boolean noMoreData = false;
    /**
     * True while a scroll-triggered page request is waiting for its SKU reply.
     */
    private boolean loadingMore = false;
    /**
     * Sort direction and key sent with every request. The defaults match what the general-sort
     * callback sets.
     */
    private String sort = "desc";
    private String orderKey = "together";
    /**
     * Created lazily by getSkuApi and reused for every page.
     */
    private RequestLauncher skuApi;
    /**
     * Null until the first search, so the first load sends no skuName, because org.json removes a
     * key that is put with a null value.
     */
    private String keyword;
    private String totalPrice;
    private TextView cartNumberView,priceView,freeView;
    private String selectNumber;
    private int resultType;
    /**
     * Read from the intent extras. A value of 0 means no counter was passed, and loadNextPage then
     * refuses to load.
     */
    private long counterId;
    /**
     * Rows behind the list. The first page's list replaces it, later pages are appended to it, and
     * onItemClick uses it to look up an id by position.
     */
    private List<SkuListFromCartResp.DataBean.SkusBean> skus;
    private String freeShippingView;

    /**
     * Builds the JSON body from the current paging, sort and filter fields and sends it. A
     * JSONException is only printed, and the request still goes out with whatever keys were
     * already added. Replies are consumed by the SkuListFromCartResp subscriber below, which is
     * also what moves pageNo forward.
     */
    private void loadSkus(long counterId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("orderKey", orderKey);
            jsonObject.put("sort", sort);
            jsonObject.put("paramId", counterId);
            jsonObject.put("resultType", resultType);
            jsonObject.put("skuName", keyword);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams requestParams = RequestUtils.buildParams(this, "https://api.shop.example/counterSku/skulistCommon",jsonObject.toString());
        getSkuApi().runSkuListFromCart(requestParams);
    }

    /**
     * Single entry point for every load. When counterId is 0 it returns without sending anything.
     */
    private void loadNextPage() {
        if (counterId==0){
            return ;
        }
        loadSkus(counterId);
    }
    private RequestLauncher getSkuApi(){
        if (skuApi == null) {
            skuApi = new RequestLauncher();
        }
        return skuApi;
    }

    private void initView() {
        freeView = findViewById(R.id.freeView);
        cartNumberView = (TextView) findViewById(R.id.cart_number);
        // If the selectNumber extra is missing, string concatenation puts the text null into the
        // label.
        cartNumberView.setText("购物车（" + selectNumber + "）");
        cartNumberView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        priceView = (TextView) findViewById(R.id.price_tv);
        // The price and the free-shipping text are shown only when their extras were supplied.
        // Otherwise the views keep their layout state.
        if (totalPrice!=null){
            priceView.setText("¥ " + totalPrice);
        }
        if (!TextUtils.isEmpty(freeShippingView)){
            freeView.setVisibility(View.VISIBLE);
            freeView.setText(freeShippingView);
        }


        searchNavigationBar = (SearchNavigationBar) findViewById(R.id.searchnavigationbar);
        //去掉综合
        searchNavigationBar.hideGeneralTag();
        //去掉销量
        searchNavigationBar.hideSalesTag();
        //每个排序事件都会从第一页重新加载数据
        searchNavigationBar.setClickCallback(new SearchNavigationBar.SortChangeListener() {
            @Override
            public void onSalesSortChanged(boolean selected) {
                orderKey = "salesVolumeTotal";
                sort = "desc";
                // Setting pageNo to 1 makes the reply replace the list instead of appending to it.
                // Clearing noMoreData turns scroll loading back on.
                pageNo = 1;
                noMoreData = false;
                loadNextPage();
            }

            @Override
            public void onPriceSortChanged(boolean isUp) {
                pageNo = 1;
                noMoreData = false;
                orderKey = "price";
                // isUp true sends sort desc and isUp false sends asc, and the list reloads from
                // page 1 either way.
                if (isUp) {
                    sort = "desc";
                } else {
                    sort = "asc";
                }
                loadNextPage();
                LogUtils.e("SearchResultActivity","isUp="+isUp) ;
            }

            @Override
            public void onGeneralSortChanged(boolean selected) {
                orderKey = "together";
                sort = "desc";
                pageNo = 1;
                noMoreData = false;
                loadNextPage();
            }
        });
        resultList = (RecyclerView) findViewById(R.id.search_result_listview);
        // The adapter gets its real rows later, through updateSkus in the SKU subscriber.
        adapter = new SkuListAdapter(this, skus);
        resultList.setAdapter(adapter);
        adapter.setOnSkuClickListener(new SkuListAdapter.SkuActionListener() {
            @Override
            public void onAddToCart(int skuId, int count) {
                // A new CartRequestManager is made for each add. Cart-add replies are handled by
                // the CartAddFromCounterProductListResponse subscriber below.
                CartRequestManager requestManager = new CartRequestManager();
                requestManager.addSingleToCart(CounterProductListActivity.this,skuId,count);

            }

            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(CounterProductListActivity.this, ProductdetailActivity2.class);

                // position indexes into skus, so skus must stay the same list the adapter shows.
                // The SKU subscriber always updates the two together.
                intent.putExtra("id", skus.get(position).getId());
                startActivity(intent);
            }
        });
        layoutManager = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        resultList.setLayoutManager(layoutManager);
        resultList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    // Loads when scrolling stops within two rows of the end. For example, with 20
                    // items and a last visible position of 18, 18 + 2 >= 20, so the next page is
                    // requested.
                    if(layoutManager != null && lastVisiblePosition+2 >= layoutManager.getItemCount()){
                        if (! noMoreData && ! loadingMore){
                            loadingMore = true;
                            loadNextPage();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(layoutManager != null){
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                }
            }
        });

        backButton = (Button) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchButton = (Button) findViewById(R.id.search_btn);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // searchEdit is assigned further down in initView, which finishes before any click
                // can arrive.
                keyword = searchEdit.getText().toString().trim();
                // Blank input only shows a prompt and does not start a reload.
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtils.showToast(CounterProductListActivity.this, "请输入搜索关键字");
                    return;
                }
                pageNo = 1;
                noMoreData = false;
                loadNextPage();
            }
        });
        searchEdit = (EditText) findViewById(R.id.search_edt);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a load. Returning false leaves the
                // event unconsumed, so the editor's default handling still runs.
                if (actionId==EditorInfo.IME_ACTION_SEARCH){
                    keyword = searchEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)) {
                        ToastUtils.showToast(CounterProductListActivity.this, "请输入搜索关键字");
                        return false;
                    }
                    pageNo = 1;
                    noMoreData = false;
                    loadNextPage();
                }
                return false;
            }
        });
        emptyView = (TextView) findViewById(R.id.search_result_null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pan mode keeps the layout size unchanged when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_counter_product_list);
        // Registered before the first load so that the first SKU reply is delivered. It is paired
        // with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // The extras are read before initView because initView displays freeShippingView,
        // totalPrice and selectNumber.
        freeShippingView = getIntent().getStringExtra("freeShippingView");
        totalPrice = getIntent().getStringExtra("totalPrice");
        selectNumber = getIntent().getStringExtra("selectNumber");
        counterId = getIntent().getLongExtra("counterId",0);
        resultType = getIntent().getIntExtra("resultType", 0);
        initView();
        // skus is created after the adapter, and the first page's list later replaces it.
        skus = new ArrayList<>();
        loadNextPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 获取SKU结果
     * @param skuListFromCartResp
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SkuListFromCartResp skuListFromCartResp) {
        loadingMore = false;
        // Replies with any status other than 200 are dropped without a message.
        if (skuListFromCartResp.getStatus() == 200) {
            List<SkuListFromCartResp.DataBean.SkusBean> skusBeans = skuListFromCartResp.getData().getSkus();
            // pageNo 1 means a fresh list. An empty first page shows emptyView and hides the list,
            // without advancing pageNo or setting noMoreData.
            if (pageNo == 1) {
                if (skusBeans == null || skusBeans.size() <= 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    resultList.setVisibility(View.GONE);
                    return;
                }
                // A page with fewer than 20 rows counts as the last one. For example, 12 rows sets
                // noMoreData, so scrolling stops loading.
                if (skusBeans.size()<20){
                    noMoreData = true;
                }
                pageNo = pageNo + 1;
                emptyView.setVisibility(View.GONE);
                resultList.setVisibility(View.VISIBLE);
                // The reply's own list becomes skus, so later pages are appended into it.
                skus = skusBeans;
                adapter.updateSkus(skus);
                // A non-empty fullMailObjectiveView replaces the free-shipping text that came from
                // the intent.
                String fullMailObjectiveView = skuListFromCartResp.getData().getFullMailObjectiveView();
                if (!TextUtils.isEmpty(fullMailObjectiveView)){
                    freeView.setVisibility(View.VISIBLE);
                    freeView.setText(fullMailObjectiveView);
                }
            } else {
                // Later pages are appended. For example, a first page of 20 rows and then a second
                // page of 7 gives 27 rows, pageNo 3, noMoreData true and a completion toast. An
                // empty page sets noMoreData without advancing pageNo.
                if (skusBeans != null && skusBeans.size() > 0) {
                    pageNo = pageNo + 1;
                    emptyView.setVisibility(View.GONE);
                    skus.addAll(skusBeans);
                    adapter.updateSkus(skus);
                    if (skusBeans.size()<20){
                        noMoreData = true;
                        Toast.makeText(this, "数据加载完成", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    noMoreData = true;
                    Toast.makeText(this, "数据加载完成", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }



    /**
     * 加入购物车
     *
     * @param response
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartAddFromCounterProductListResponse response) {
        // On success, the price and cart count are taken from the reply, and the list reloads from
        // page 1 so its rows are replaced.
        if (response.getStatus() == 200) {
            ToastUtils.showToast(this, "加入成功");
            priceView.setText("¥" + response.getData().getTotalPrice());
            cartNumberView.setText("购物车（" + response.getData().getSelectNumber() + "）");
            pageNo = 1 ;
            noMoreData = false;
            loadNextPage();  //购物车触发 从头获取sku
            // Sets the application-wide isInitialized flag.
            MyApplication.getAppInstance().isInitialized=true;
        } else {
            // On failure, only the server's message is shown.
            ToastUtils.showToast(this, response.getMessage());
        }
    }
}
