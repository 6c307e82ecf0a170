/*
 * Shows a category screen with a vertical menu of top-level categories and, beside it, a stack of
 * modules for the selected category that is built into itemLayout at runtime. CategoryLoader
 * fetches the data, and the result arrives as a CategoryListResponse over EventBus. The fragment
 * registers for it in onCreate, unregisters in onDestroy, and handles it on the main thread in
 * onEvent. Status 200 replaces the menu data, selects the first entry and renders its modules
 * unless the timestamp matches the last one applied; 500 shows the server message and 0 shows the
 * failure view. Picking a menu entry calls renderModules for that entry.
 */
package com.renrevel.category.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevel.R;
import com.renrevel.base.activity.BaseFragment;
import com.renrevel.base.entities.BaseType;
import com.renrevel.base.view.LoadingView;
import com.renrevel.category.CategoryLoader;
import com.renrevel.category.entities.CategoryListResponse;
import com.renrevel.category.view.CategoryImageAdapter;
import com.renrevel.category.view.CategoryMenuAdapter;
import com.renrevel.category.view.CategoryRightAdapter;
import com.renrevel.utils.ImageLoader;
import com.renrevel.utils.LogUtils;
import com.renrevel.utils.StatusBarUtils;
import com.renrevel.utils.TemplateRouter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CategoryFragment extends BaseFragment {

    private LinearLayoutManager menuLayoutManager;
    private RecyclerView menuList;
    private CategoryMenuAdapter menuAdapter;
    /**
     * The same list instance is handed to menuAdapter, so onEvent fills it in place and then
     * notifies the adapter.
     */
    private List<CategoryListResponse.CategoryItem> categoryItems;
    private Context context;
    private LinearLayout itemLayout;
    private LoadingView loadingView;
    /**
     * Pixel width used to derive the height of image modules; set to 220dp in onCreate.
     */
    private int bannerWidth = 0;
    /**
     * Timestamp of the last response that was applied; -1 means nothing has been applied yet for
     * the current view.
     */
    private long lastTimestamp = -1L;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        context = getContext();
        bannerWidth = dp2px(220);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The list and timestamp are reset each time the view is created. Without the reset, a
        // response whose timestamp matches the old view's would be skipped, and the new, empty
        // menu would never be filled.
        categoryItems = new ArrayList<>();
        lastTimestamp = -1L;
        View view = inflater.inflate(R.layout.category_layout, container, false);
        StatusBarUtils.setStatusBarHeight(view.findViewById(R.id.view_status_bar), getActivity());
        menuList = view.findViewById(R.id.menuListView);
        itemLayout = view.findViewById(R.id.item_layout);
        loadingView = view.findViewById(R.id.loading_view);
        loadingView.setListener(new LoadingView.LoadingListener() {
            @Override
            public void onBackClickListener() {

            }

            @Override
            public void onFailedClickListener() {
                // Retry hides the failure state and requests the categories again; the result
                // comes back through onEvent.
                loadingView.showContent();
                loadCategories();
            }
        });

        menuLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        menuList.setLayoutManager(menuLayoutManager);
        menuAdapter = new CategoryMenuAdapter(context, categoryItems);
        menuList.setAdapter(menuAdapter);
        menuAdapter.setItemSelectedListener(new CategoryMenuAdapter.OnCategoryItemSelectedListener() {
            @Override
            public void onItemSelected(CategoryListResponse.CategoryItem item) {
                renderModules(item);
            }
        });

        // The request does not return data here; the response is delivered later to onEvent.
        loadCategories();

        return view;
    }

    private void loadCategories() {
        new CategoryLoader().loadTopTabs(context);
    }

    private void renderModules(CategoryListResponse.CategoryItem item) {
        // The pane is rebuilt from scratch for each selection, so views from the previous category
        // are removed first.
        itemLayout.removeAllViews();

        List<CategoryListResponse.Modules> modules = item.getModules();

        int n = modules.size();
        for (int i = 0; i < n; i++) {
            final CategoryListResponse.Modules module = modules.get(i);
            // 类型 0：图片；1：列表
            int type = module.getDataType();
            // dataType 0 adds a tappable image, and dataType 1 adds a titled list; any other value
            // adds nothing.
            if (type == 0) {
                final ImageView imageView = new ImageView(context);
                ImageLoader.loadImage(imageView, module.getImageUrl(), ImageView.ScaleType.FIT_XY);
                itemLayout.addView(imageView);
                // The cast works only after addView, because the LinearLayout supplies
                // LinearLayout.LayoutParams when it adds a view that has none.
                LinearLayout.LayoutParams imageLayoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                imageLayoutParams.setMargins(dp2px(15), dp2px(14), dp2px(15), 0);
                int imageHeight = module.getImageHeight();
                int imageWidth = module.getImageWidth();
                // The height is scaled to keep the source aspect ratio at bannerWidth. For a
                // 600x300 source and bannerWidth 440px, the height is 440*300/600 = 220px. If
                // either size is not positive, the raw imageHeight is used unchanged.
                if (imageHeight > 0 && imageWidth > 0) {
                    imageHeight = bannerWidth * imageHeight / imageWidth;
                }
                imageLayoutParams.height = imageHeight;
                imageView.setLayoutParams(imageLayoutParams);

                imageView.setOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View v) {
                                                     // The action is read at tap time, and a null action
                                                     // map makes the tap do nothing.
                                                     BaseType actionMap = module.getActionMap();
                                                     if (actionMap != null) {
                                                         TemplateRouter.openTemplate(context, actionMap);
                                                     }
                                                 }
                                             }
                );
            } else if (type == 1) {
                // 关联类型 0、1：三列网格；2：纵向列表

                int modulesType = module.getRelateType();
                // Relate types 0 and 1 both use a three-column grid. The type is passed on to
                // CategoryRightAdapter.
                if (modulesType == 0 || modulesType == 1) {
                    View categoryRightType1 = LayoutInflater.from(context).inflate(R.layout.category_right_type_1_list, null);
                    TextView listNameTv = categoryRightType1.findViewById(R.id.list_title);
                    RecyclerView imageListView = categoryRightType1.findViewById(R.id.image_list);
                    listNameTv.setText(module.getTitle());

                    imageListView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                    imageListView.setHasFixedSize(true);
                    imageListView.setNestedScrollingEnabled(false);
                    List<CategoryListResponse.ItemList> itemList = module.getItemList();
                    // When the item list is null or empty, no adapter is set, but the block with
                    // its title is still added.
                    if (itemList != null && itemList.size() > 0) {
                        imageListView.setAdapter(new CategoryRightAdapter(context, itemList, modulesType));
                    }
                    itemLayout.addView(categoryRightType1);
                } else if (modulesType == 2) {
                    // Type 2 inflates the same layout as types 0 and 1 but uses a vertical linear
                    // list with CategoryImageAdapter. Any other relate type adds nothing.
                    View categoryRightType2 = LayoutInflater.from(context).inflate(R.layout.category_right_type_1_list, null);
                    TextView listNameTv = categoryRightType2.findViewById(R.id.list_title);
                    RecyclerView imageListView = categoryRightType2.findViewById(R.id.image_list);
                    listNameTv.setText(module.getTitle());

                    imageListView.setLayoutManager(new LinearLayoutManager(context));
                    List<CategoryListResponse.ItemList> itemList = module.getItemList();
                    if (itemList != null && itemList.size() > 0) {
                        imageListView.setAdapter(new CategoryImageAdapter(context, itemList));
                    }
                    itemLayout.addView(categoryRightType2);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CategoryListResponse categoryListResponse) {
        // Any status other than 200, 500 or 0 is ignored, and the loading view is left as it is.
        switch (categoryListResponse.getStatus()) {
            case 200:
                CategoryListResponse.CategoryItemData categoryItemData = categoryListResponse.getData();
                List<CategoryListResponse.CategoryItem> itemList = categoryItemData.getCategoryViews();
                long updateCategoryTime = categoryItemData.getTimestamp();
                // The timestamps are compared as strings. For example, the first response at 1000
                // differs from -1 and is applied, while a later response that still carries 1000
                // returns here without touching the views.
                if (TextUtils.equals("" + lastTimestamp, "" + updateCategoryTime)) {
//                    没有更新分类数据
                    return;
                }
                // The timestamp is recorded before the empty check, so a new timestamp with no
                // categories still counts as applied.
                lastTimestamp = updateCategoryTime;
                if (itemList != null && itemList.size() > 0) {
                    categoryItems.clear();
                    categoryItems.addAll(itemList);

                    // Selection is reset to the first entry and that entry is rendered, which
                    // keeps the menu highlight and the module pane in step.
                    menuAdapter.setSelectedPosition(0);
                    menuAdapter.notifyDataSetChanged();

                    renderModules(itemList.get(0));
                }
                // The loading view is hidden even when the category list is null or empty.
                loadingView.hideAll();
                break;
            case 500:
                loadingView.hideAll();
                Toast.makeText(context, categoryListResponse.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            case 0:
                loadingView.showFailed();
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.e("CategoryFragment", "CategoryFragment hidden=" + hidden);
        // The data is requested again each time the fragment is shown. If the timestamp has not
        // changed, onEvent returns early and the reload has no visible effect.
        if (!hidden) {
            loadCategories();
        }
    }

}
