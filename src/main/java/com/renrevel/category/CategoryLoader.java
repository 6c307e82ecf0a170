/*
 * Starts the two category-page requests. Each builds params with an empty body and hands a task to
 * x.task(), and its result arrives later as an EventBus event rather than as a return value.
 */
package com.renrevel.category;

import android.content.Context;

import com.renrevel.utils.RequestUtils;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**分类页面相关的访问工具类 */
public class CategoryLoader {

    public void loadTopTabs(Context context) {
        RequestParams params= RequestUtils.buildParams(context, "https://api.shop.example/topTab/listCategoryViews", "");
        x.task().run(new CategoryListTask(params));
    }

    public void loadCounterList(Context context) {
        RequestParams params= RequestUtils.buildParams(context, "https://api.shop.example/counterSku/counterInfoList", "");
        x.task().run(new ShoppeListTask(params));
    }
}
