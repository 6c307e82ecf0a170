/*
 * The community calls of the older screens (video post, comment popup, tag search, post
 * publishing): each sends its prepared body (token, timestamp, sign and param, already signed by
 * the caller) to its communitycontent endpoint through xUtils on the task pool, parses the reply
 * with Gson and hands it to the subscriber on the main thread; a failed call reaches the error
 * consumer.
 */
package com.renrevel.network;

import com.renrevel.base.entities.BaseResponse;
import com.renrevel.community.entities.DetailCommunityContentResponse;
import com.renrevel.community.entities.FindCommiunityRelativeGoodsResponse;
import com.renrevel.community.entities.FindCommunityContentCommentResponse;
import com.google.gson.Gson;

import org.xutils.http.RequestParams;
import org.xutils.x;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import okhttp3.RequestBody;
import okio.Buffer;

/**
 * Holds one lazily built CommunityService that every caller of getService shares.
 */
public class ServiceFactory {

    /**
     * Each endpoint name below is appended to this base to form the request URL.
     */
    private static final String BASE_URL = "https://api.app.example/communitycontent/";

    /**
     * Built on the first getService call and kept afterwards; CommunityService holds no state, so
     * one instance serves every caller.
     */
    private static CommunityService service;

    /**
     * synchronized so that two threads calling first at the same time can't each build an
     * instance.
     */
    public static synchronized CommunityService getService() {
        if (service == null) {
            service = new CommunityService();
        }
        return service;
    }

    public static class CommunityService {

        /**
         * Each endpoint method only picks the path and the reply type; the BaseResponse ones carry
         * only the base reply fields.
         */
        public Observable<DetailCommunityContentResponse> getCommunityContentDetail(RequestBody body) {
            return post("detailcommunitycontent", body, DetailCommunityContentResponse.class);
        }

        public Observable<FindCommunityContentCommentResponse> getCommentList(RequestBody body) {
            return post("findcommunitycontentcomment", body, FindCommunityContentCommentResponse.class);
        }

        public Observable<BaseResponse> commentCommunityContent(RequestBody body) {
            return post("insertcommunitycontentcomment", body, BaseResponse.class);
        }

        public Observable<BaseResponse> likeCommunityContent(RequestBody body) {
            return post("insertcommunitycontentlike", body, BaseResponse.class);
        }

        public Observable<BaseResponse> followUser(RequestBody body) {
            return post("insertuserfocus", body, BaseResponse.class);
        }

        public Observable<BaseResponse> publishCommunityContent(RequestBody body) {
            return post("insertcommunitycontent", body, BaseResponse.class);
        }

        public Observable<FindCommiunityRelativeGoodsResponse> searchRelativeGoods(RequestBody body) {
            return post("findCommiunityRelativeGoods", body, FindCommiunityRelativeGoodsResponse.class);
        }

        /**
         * Returns a cold Observable: nothing is sent until subscribe, and each subscription sends
         * the request again. The body is copied into a Buffer and posted as UTF-8 text with the
         * synchronous xUtils call on the x.task() pool, then the result or error is handed back
         * through x.task().post.
         */
        private <T> Observable<T> post(final String path, final RequestBody body, final Class<T> type) {
            return Observable.create(new ObservableOnSubscribe<T>() {
                @Override
                public void subscribe(final ObservableEmitter<T> emitter) {
                    x.task().run(new Runnable() {
                        @Override
                        public void run() {
                            // Set inside the try and copied into finals below, because the posted
                            // Runnable can only capture effectively final locals.
                            T result = null;
                            Throwable error = null;
                            try {
                                Buffer buffer = new Buffer();
                                body.writeTo(buffer);
                                RequestParams params = new RequestParams(BASE_URL + path);
                                params.setBodyContent(buffer.readUtf8());
                                // Gson returns null for an empty reply string; that becomes an
                                // error so no null reaches onNext, which RxJava 2 does not allow.
                                result = new Gson().fromJson(x.http().postSync(params, String.class), type);
                                if (result == null) {
                                    error = new IllegalStateException("empty reply from " + path);
                                }
                            } catch (Throwable throwable) {
                                // Catching Throwable sends network, IO and parse failures, and
                                // even Errors, to onError instead of ending the pool thread.
                                error = throwable;
                            }
                            final T reply = result;
                            final Throwable failure = error;
                            // Delivery moves back to the thread x.task().post targets, so
                            // subscribers can update views without observeOn.
                            x.task().post(new Runnable() {
                                @Override
                                public void run() {
                                    // Exactly one terminal path: onError, or onNext followed by
                                    // onComplete.
                                    if (failure != null) {
                                        emitter.onError(failure);
                                    } else {
                                        emitter.onNext(reply);
                                        emitter.onComplete();
                                    }
                                }
                            });
                        }
                    });
                }
            });
        }
    }
}
