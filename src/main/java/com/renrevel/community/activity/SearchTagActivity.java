/*
 * Lets the user search products by name and pick one as a tag, returning its name and SKU id to
 * the caller. initViews reads the tags already placed, the stored credentials and a timestamp,
 * then wires the adapter and listeners and loads page 1 with the current text. loadGoods posts a
 * signed request, and its callback either rebuilds the list from goodsList or appends a page to
 * the adapter, depending on loadMode. pageNo and loadMode are shared between the listeners and the
 * response callbacks, so each caller sets them before calling loadGoods.
 */
package com.renrevel.community.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lzq.supperpictagview.bean.SignBean;
import com.renrevel.R;
import com.renrevel.community.base.CommonBaseActivity;
import com.renrevel.community.entities.FindCommiunityRelativeGoodsResponse;
import com.renrevel.community.lists.SearchTagAdapter;
import com.renrevel.network.ServiceFactory;
import com.renrevel.utils.KeyboardUtils;
import com.renrevel.utils.ListUtils;
import com.renrevel.utils.CryptoUtils;
import com.renrevel.utils.ToastUtils;
import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SearchTagActivity  extends CommonBaseActivity {

    @Bind(R.id.recycler_view)
    RecyclerView recycler_view;
    @Bind(R.id.edtTxt_text)
    EditText edtTxt_text;
    @Bind(R.id.tv_cancle)
    TextView tv_cancle;
    SearchTagAdapter searchTagAdapter;

    /**
     * Backing list for fresh searches: it is cleared on each new search and filled only by "down"
     * loads.
     */
    List<FindCommiunityRelativeGoodsResponse.RelativeGood> goodsList = new ArrayList<>();
    List<SignBean> signList;
    /**
     * Descriptions of the tags already on the picture, used to refuse picking the same product
     * twice.
     */
    List<String> tagNames;
    int pageNo = 1;
    String secret = "";
    String token = "";
    long timestamp = 0;
    /**
     * Set to "up" before a paging request and to "down" before a fresh search. The response
     * callback reads it when the reply arrives to choose between appending and replacing.
     */
    String loadMode = "down";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_shop;
    }

    @Override
    protected void initViews() {
        // signList may be absent, so tag names are collected only when it is non-empty; otherwise
        // tagNames stays empty.
        signList = (List<SignBean>)getIntent().getSerializableExtra("signList");
        tagNames = new ArrayList<>();
        if (ListUtils.isNotEmpty(signList)){
            for (SignBean signBean : signList){
                tagNames.add(signBean.getDescribe());
            }
        }
        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
        secret = sp.getString("secret", "");
        token = sp.getString("token", "");
        // The timestamp is taken once here and reused in the signature of every later request from
        // this screen.
        Calendar c = Calendar.getInstance();
        timestamp = c.getTimeInMillis();

        searchTagAdapter = new SearchTagAdapter(this, goodsList);
        searchTagAdapter.setPreLoadNumber(5);
        searchTagAdapter.setEnableLoadMore(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setAdapter(searchTagAdapter);
        searchTagAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // only a full page can have more to load
                if (goodsList != null && goodsList.size() >= 20) {
                    loadMode = "up";
                    // The pre-increment moves the field to the next page before the call, for
                    // example from 1 to 2. The callbacks undo it if that page fails or comes back
                    // empty.
                    loadGoods(++pageNo, edtTxt_text.getText() + "");
                }

            }
        },recycler_view);
        searchTagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Compares the tapped product's name with the descriptions of existing tags. On a
                // match it shows a toast and keeps the screen open.
                if (ListUtils.isNotEmpty(tagNames) && tagNames.contains(goodsList.get(position).getGoodsName())){
                    ToastUtils.showToast(SearchTagActivity.this,"不能重复选择标签");
                    return;
                }
                Intent intent = new Intent(SearchTagActivity.this, TagEditActivity.class);
                // The tap position from the launching intent is passed back unchanged and defaults
                // to 0 if absent.
                intent.putExtra("positionX",getIntent().getFloatExtra("positionX",0));
                intent.putExtra("positionY",getIntent().getFloatExtra("positionY",0));
                intent.putExtra("goodsName",goodsList.get(position).getGoodsName());
                intent.putExtra("goodsId",goodsList.get(position).getSkuId()+"");
                // Result code 100 with this intent tells the caller which product was chosen;
                // finishing then returns to it.
                SearchTagActivity.this.setResult(100,intent);
                SearchTagActivity.this.finish();
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchTagActivity.this.finish();
            }
        });
        edtTxt_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action starts a new search. Other actions return false,
                // so the field handles them normally.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideKeyboard(SearchTagActivity.this);
                    loadMode = "down";
                    pageNo = 1;
                    // Clearing before the request means a reply of n items leaves exactly those n
                    // items in goodsList.
                    goodsList.clear();
                    loadGoods(pageNo, edtTxt_text.getText() + "");
                    return true;
                }
                return false;
            }
        });
        //加载商品
        loadMode = "down";
        pageNo = 1;
        loadGoods(pageNo, edtTxt_text.getText() + "");
    }


    /**
     * The pageNo parameter hides the field, so the callbacks change SearchTagActivity.this.pageNo
     * explicitly.
     */
    private void loadGoods(final int pageNo, final String searchNmae){
        JsonObject requestParam=new JsonObject();
        //请求参数
        requestParam.addProperty("skuName", searchNmae);
        requestParam.addProperty("pageNo",pageNo);
        // The signature is the MD5 of the secret, the timestamp and the exact JSON text sent as
        // param, so param must not change after signing.
        String sign = CryptoUtils.md5(secret + timestamp + requestParam.toString());
        ServiceFactory.getService().searchRelativeGoods(createJsonBody("token=" + token + "&timestamp=" + timestamp + "&sign=" + sign + "&param=" + requestParam.toString())).subscribe(new Consumer<FindCommiunityRelativeGoodsResponse>() {
            @Override
            public void accept(FindCommiunityRelativeGoodsResponse commiunityRelativeGoods) throws Exception {
                if(commiunityRelativeGoods.getStatus()==200){
                    List<FindCommiunityRelativeGoodsResponse.RelativeGood> dataList = commiunityRelativeGoods.getData();
                    // For "down" loads the page goes into goodsList, while "up" pages go straight
                    // to the adapter below.
                    if (!"up".equals(loadMode) && dataList != null && dataList.size() > 0) {
                        goodsList.addAll(dataList);
                    }
                    if ("up".equals(loadMode)) {
                        if (dataList != null && dataList.size() > 0) {
                            searchTagAdapter.addData(dataList);
                            searchTagAdapter.loadMoreComplete();
                        } else {
                            // An empty "up" page steps pageNo back, for example from 3 to 2, and
                            // tells the adapter there is no more data.
                            SearchTagActivity.this.pageNo--;
                            searchTagAdapter.loadMoreEnd();
                        }
                    }else {
                        searchTagAdapter.setNewData(goodsList);
                        // A first page that is null or shorter than 20 items marks the list as
                        // complete.
                        if (dataList == null || dataList.size() < 20) {
                            searchTagAdapter.loadMoreEnd();
                        }
                    }
                }else{
                    // On a non-200 status, a paging request rolls pageNo back so a retry asks for
                    // the same page. A fresh search only shows the server's message.
                    if ("up".equals(loadMode)) {
                        SearchTagActivity.this.pageNo--;
                        searchTagAdapter.loadMoreFail();
                    }
                    ToastUtils.showToast(getApplication(),commiunityRelativeGoods.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Network failures are handled like the non-200 branch, but with a fixed
                // network-error toast.
                SearchTagActivity.this.loadingProgress.dismiss();
                if ("up".equals(loadMode)) {
                    SearchTagActivity.this.pageNo--;
                    searchTagAdapter.loadMoreFail();
                }
                ToastUtils.showToast(getApplication(), "网络错误");
            }
        });
    }
}
