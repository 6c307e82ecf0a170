/*
 * Shows a product's comments ten at a time and loads the next page when the user scrolls near the
 * end. loadComments asks ProductApi for page pageNo of counterSkuId. The reply arrives as a
 * ProductCommentResponse event on the main thread, and the handler advances pageNo, fills the
 * shared comments list and refreshes the adapter. A reply shorter than pageSize sets noMoreData,
 * which stops further scroll loads.
 */
package com.renrevel.product.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.product.entities.ProductComment;
import com.renrevel.product.entities.ProductCommentResponse;
import com.renrevel.product.view.CommentAdapter2;
import com.renrevel.fetch.ProductApi;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductAllCommentActivity extends BaseActivity{
    private RecyclerView commentList;
    private CommentAdapter2 commentAdapter;
    private LinearLayoutManager layoutManager;
    private int pageSize = 10;
    private int pageNo =1 ;
    /**
     * False by default. Once set, it is never cleared.
     */
    private boolean noMoreData ;
    private boolean loading;
    private int lastVisiblePosition;
    /**
     * Shared with the adapter and changed in place, so notifyDataSetChanged is enough to refresh
     * the list.
     */
    private List<ProductComment> comments;
    private long counterSkuId;
    private ProductApi commentApi;

    private void initView() {
        commentList = (RecyclerView) findViewById(R.id.comment_lv);
        // The listener is added before onCreate assigns layoutManager, which is why it checks for
        // null.
        commentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    // Loads within two rows of the end. For example, with 10 items and a last
                    // visible position of 8, 8 + 2 >= 10, so the next page is requested.
                    if(layoutManager != null && lastVisiblePosition+2 >= layoutManager.getItemCount()){
                        if (! noMoreData && ! loading){
                            loadComments();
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
    }


    private ProductApi getCommentApi(){
        if (commentApi == null) {
            commentApi = new ProductApi();
        }
        return commentApi;
    }
    /**
     * pageNo is not changed here; only a successful reply moves it forward.
     */
    private void loadComments() {
        loading = true;
        getCommentApi().listGoodsComments(this,counterSkuId,pageNo,pageSize);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the first load so that the first reply is delivered.
        EventBus.getDefault().register(this);
        setContentView(R.layout.product_all_comment);
        initView();
        initTitleBar();
        mTvTitle.setText("商品评价");
        // A missing extra gives 0, and the request is still sent with that value.
        counterSkuId = getIntent().getLongExtra("counterSkuId", 0);
        layoutManager = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        commentList.setLayoutManager(layoutManager);
        comments = new ArrayList<>();
        commentAdapter = new CommentAdapter2(this,comments);
        commentList.setAdapter(commentAdapter);
        loadComments();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProductCommentResponse response) {
        loading = false;
        if (response.getStatus() == 200) {
            List<ProductComment> commentsRe = response.getData();
            // A null list leaves both pageNo and the rows unchanged.
            if (commentsRe == null){
                return;
            }
            // For example, a first page of 10 rows gives pageNo 2, and a second page of 4 rows
            // sets noMoreData and leaves 14 rows.
            if (commentsRe.size()< pageSize){
                noMoreData = true;
            }
            // Page 1 clears any earlier rows before the new ones are added.
            if (pageNo == 1){
                comments.clear();
            }
            pageNo = pageNo+1;
            comments.addAll(commentsRe);
            commentAdapter.notifyDataSetChanged();
        }else {
            // Concatenating with an empty string means a null message shows as the text null
            // instead of being passed on as null.
            Toast.makeText(this, "" + response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
