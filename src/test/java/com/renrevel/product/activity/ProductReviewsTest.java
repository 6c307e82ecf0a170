/*
 * Submits a review for one item of a received order. The helper open passes the order's goods,
 * state 40 and counterId 1 to ProductReviewsActivity, then waits until the other-score row has two
 * children. One test fills in the rating and comment, taps commit and checks the review stored in
 * goodsEvaluations. The other shows commit refused first without a score, then without a comment,
 * with nothing stored.
 */
package com.renrevel.product.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.renrevel.AppTestSupport;
import com.renrevel.R;
import com.renrevel.order.OrderTestSupport;
import com.renrevel.standin.Json;
import com.renrevel.standin.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.renrevel.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

/** Reviewing a received item from the order card's "评价" (extras goods, state, counterId). */
@RunWith(RobolectricTestRunner.class)
public class ProductReviewsTest {

    @After
    public void close() {
        AppTestSupport.closeAll();
    }

    private ProductReviewsActivity open(JsonObject order) throws Exception {
        ProductReviewsActivity screen = AppTestSupport.open(ProductReviewsActivity.class, new Intent()
                .putExtra("goods", OrderTestSupport.goodsOf(order)).putExtra("state", "40").putExtra("counterId", 1L));
        // Two children in other_score_layout is taken as the screen being ready for input.
        waitFor(() -> ((LinearLayout) screen.findViewById(R.id.other_score_layout)).getChildCount() == 2);
        return screen;
    }

    @Test
    public void reviewsAReceivedItem() throws Exception {
        OrderTestSupport.signInNewUser();
        JsonObject order = OrderTestSupport.copyOrder(2);
        ProductReviewsActivity screen = open(order);

        ((RatingBar) screen.findViewById(R.id.ratingbar)).setRating(5);
        ((EditText) screen.findViewById(R.id.product_suggest_edt)).setText("很保湿，会回购");
        OrderTestSupport.tap(screen.findViewById(R.id.commit));
        // The screen finishing marks the submit as answered, so the toast and Store are only read
        // after it.
        waitFor(screen::isFinishing);

        assertEquals("评论发表成功", ShadowToast.getTextOfLatestToast());
        // Looked up by user id alone; since the user is newly created, the match is the review
        // just sent.
        JsonObject review = Store.get().first("goodsEvaluations", o -> Json.num(o, "userId") == OrderTestSupport.userId);
        assertEquals(5, Json.num(review, "score"));
        assertEquals("很保湿，会回购", Json.str(review, "content"));
        // isAppraise is read from the local order object the test copied, not from Store, and
        // still reads 0 afterwards.
        assertEquals(0, Json.num(order.getAsJsonArray("orderGoods").get(0).getAsJsonObject(), "isAppraise"));
    }

    @Test
    public void aReviewNeedsAScoreAndAComment() throws Exception {
        OrderTestSupport.signInNewUser();
        ProductReviewsActivity screen = open(OrderTestSupport.copyOrder(2));

        // The checks come in order, score before comment, so each tap yields one toast: the first
        // without a rating, the second with a rating of 4 but no text.
        OrderTestSupport.tap(screen.findViewById(R.id.commit));
        assertEquals("你还没有进行评分", ShadowToast.getTextOfLatestToast());
        ((RatingBar) screen.findViewById(R.id.ratingbar)).setRating(4);
        OrderTestSupport.tap(screen.findViewById(R.id.commit));
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        // No review exists for this user after either refused tap.
        assertEquals(null, Store.get().first("goodsEvaluations", o -> Json.num(o, "userId") == OrderTestSupport.userId));
    }
}
