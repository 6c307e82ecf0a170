/*
 * Binds the recommend fragment's views to its fields. bind looks up each required id in the source
 * view, casts it to the type of the matching field and assigns it to the target. unbind sets the
 * same fields back to null so the target stops holding views it no longer shows. bind must run
 * before the fragment touches any of these fields.
 */
package com.renrevel.live.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renrevel.R;

/**
 * T ties this binder to RecommendFragment or a subclass. Every field written here must exist under
 * that name on the fragment and be visible from this package.
 */
public class RecommendFragment$$ViewBinder<T extends RecommendFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * The lookups run top to bottom. If one fails, findRequiredView or castView throws an
     * IllegalStateException that names the quoted field. Fields assigned before it stay set, and
     * the rest stay untouched.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The quoted text is only used in the error message. It names the field when the id is
        // missing from the source or when the view found cannot be cast to the field's type.
        target.lvImContent = finder.castView((View) finder.findRequiredView(source, R.id.lvImContent, "field 'lvImContent'"), R.id.lvImContent, "field 'lvImContent'");
        target.ivLiveRecommend = finder.castView((View) finder.findRequiredView(source, R.id.ivLiveRecommend, "field 'ivLiveRecommend'"), R.id.ivLiveRecommend, "field 'ivLiveRecommend'");
        target.ivUserHeader = finder.castView((View) finder.findRequiredView(source, R.id.ivUserHeader, "field 'ivUserHeader'"), R.id.ivUserHeader, "field 'ivUserHeader'");
        target.etSendText = finder.castView((View) finder.findRequiredView(source, R.id.etSendText, "field 'etSendText'"), R.id.etSendText, "field 'etSendText'");
        target.ivPhone = finder.castView((View) finder.findRequiredView(source, R.id.ivPhone, "field 'ivPhone'"), R.id.ivPhone, "field 'ivPhone'");
        target.ivPhone2 = finder.castView((View) finder.findRequiredView(source, R.id.ivPhone2, "field 'ivPhone2'"), R.id.ivPhone2, "field 'ivPhone2'");
        target.ivPraise = finder.castView((View) finder.findRequiredView(source, R.id.ivPraise, "field 'ivPraise'"), R.id.ivPraise, "field 'ivPraise'");
        // llBottomBtnArea and llBottomContent are looked up independently of llBottomContentA and
        // llBottomContentB further down. All four ids must exist in the same layout, or bind
        // fails.
        target.llBottomBtnArea = finder.castView((View) finder.findRequiredView(source, R.id.llBottomBtnArea, "field 'llBottomBtnArea'"), R.id.llBottomBtnArea, "field 'llBottomBtnArea'");
        target.llBottomContent = finder.castView((View) finder.findRequiredView(source, R.id.llBottomContent, "field 'llBottomContent'"), R.id.llBottomContent, "field 'llBottomContent'");
        target.rlFrameRoot = finder.castView((View) finder.findRequiredView(source, R.id.rlFrameRoot, "field 'rlFrameRoot'"), R.id.rlFrameRoot, "field 'rlFrameRoot'");
        target.tvRecommendTitle = finder.castView((View) finder.findRequiredView(source, R.id.tvRecommendTitle, "field 'tvRecommendTitle'"), R.id.tvRecommendTitle, "field 'tvRecommendTitle'");
        target.ivClose = finder.castView((View) finder.findRequiredView(source, R.id.ivClose, "field 'ivClose'"), R.id.ivClose, "field 'ivClose'");
        target.tvRecommendLine = finder.castView((View) finder.findRequiredView(source, R.id.tvRecommendLine, "field 'tvRecommendLine'"), R.id.tvRecommendLine, "field 'tvRecommendLine'");
        target.lvLiveRecommendList = finder.castView((View) finder.findRequiredView(source, R.id.lvLiveRecommendList, "field 'lvLiveRecommendList'"), R.id.lvLiveRecommendList, "field 'lvLiveRecommendList'");
        target.rlRecommentList = finder.castView((View) finder.findRequiredView(source, R.id.rlRecommentList, "field 'rlRecommentList'"), R.id.rlRecommentList, "field 'rlRecommentList'");
        target.tvWaitNum = finder.castView((View) finder.findRequiredView(source, R.id.tvWaitNum, "field 'tvWaitNum'"), R.id.tvWaitNum, "field 'tvWaitNum'");
        // btJoinPusher, tvTipTitle, ivJoinPic and rlJoinTip are all required lookups. A layout
        // without any one of them makes the whole bind throw.
        target.btJoinPusher = finder.castView((View) finder.findRequiredView(source, R.id.btJoinPusher, "field 'btJoinPusher'"), R.id.btJoinPusher, "field 'btJoinPusher'");
        target.tvTipTitle = finder.castView((View) finder.findRequiredView(source, R.id.tvTipTitle, "field 'tvTipTitle'"), R.id.tvTipTitle, "field 'tvTipTitle'");
        target.ivJoinPic = finder.castView((View) finder.findRequiredView(source, R.id.ivJoinPic, "field 'ivJoinPic'"), R.id.ivJoinPic, "field 'ivJoinPic'");
        target.rlJoinTip = finder.castView((View) finder.findRequiredView(source, R.id.rlJoinTip, "field 'rlJoinTip'"), R.id.rlJoinTip, "field 'rlJoinTip'");
        target.llBottomContentA = finder.castView((View) finder.findRequiredView(source, R.id.llBottomContentA, "field 'llBottomContentA'"), R.id.llBottomContentA, "field 'llBottomContentA'");
        target.llBottomContentB = finder.castView((View) finder.findRequiredView(source, R.id.llBottomContentB, "field 'llBottomContentB'"), R.id.llBottomContentB, "field 'llBottomContentB'");
        target.cvPraise = finder.castView((View) finder.findRequiredView(source, R.id.cvPraise, "field 'cvPraise'"), R.id.cvPraise, "field 'cvPraise'");
        target.ivUncall = finder.castView((View) finder.findRequiredView(source, R.id.ivUncall, "field 'ivUncall'"), R.id.ivUncall, "field 'ivUncall'");
        // chrConnectTime is the last lookup. Adding a view field to the fragment needs a matching
        // line here and a matching null assignment in unbind.
        target.chrConnectTime = finder.castView((View) finder.findRequiredView(source, R.id.chrConnectTime, "field 'chrConnectTime'"), R.id.chrConnectTime, "field 'chrConnectTime'");
    }

    /**
     * Clears exactly the twenty-five fields that bind sets. After this, any use of those fields
     * throws a NullPointerException until bind runs again.
     */
    @Override
    public void unbind(T target) {
        target.lvImContent = null;
        target.ivLiveRecommend = null;
        target.ivUserHeader = null;
        target.etSendText = null;
        target.ivPhone = null;
        target.ivPhone2 = null;
        target.ivPraise = null;
        target.llBottomBtnArea = null;
        target.llBottomContent = null;
        target.rlFrameRoot = null;
        target.tvRecommendTitle = null;
        target.ivClose = null;
        target.tvRecommendLine = null;
        target.lvLiveRecommendList = null;
        target.rlRecommentList = null;
        target.tvWaitNum = null;
        target.btJoinPusher = null;
        target.tvTipTitle = null;
        target.ivJoinPic = null;
        target.rlJoinTip = null;
        target.llBottomContentA = null;
        target.llBottomContentB = null;
        target.cvPraise = null;
        target.ivUncall = null;
        target.chrConnectTime = null;
    }
}
