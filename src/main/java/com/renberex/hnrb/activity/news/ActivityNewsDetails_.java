/*
 * Builds the news-detail screen on top of ActivityNewsDetails. It copies launch extras into
 * inherited fields, inflates activity_news_details, looks up its views into inherited fields,
 * wires click handlers to inherited methods and then calls afterViews. Control runs onCreate, then
 * init_ (register for view notifications, read extras), then super.onCreate, then setContentView.
 * Every setContentView overload fires the private notifier, which calls onViewChanged. The nested
 * IntentBuilder_ starts this screen from a Context, a platform Fragment or a support Fragment, and
 * it fills the same three extra keys that injectExtras_ reads.
 */
package com.renberex.hnrb.activity.news;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renberex.hnrb.R;
import com.renberex.hnrb.view.CircularImage;
import com.renberex.hnrb.view.CircularProgress;
import com.renberex.hnrb.view.CustomFontTextView;
import com.renberex.hnrb.view.NoScrollListView;
import com.renberex.hnrb.view.NotifyingScrollView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ActivityNewsDetails_ extends ActivityNewsDetails
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys shared by injectExtras_, which reads them, and the IntentBuilder_ setters, which
     * write them; callers that pass raw strings such as "content_id" and "imagepath" must use
     * exactly the same spelling.
     */
    public static final String IMAGEPATH_EXTRA = "imagepath";
    public static final String IS_ZHENG_KU_EXTRA = "isZhengKu";
    public static final String CONTENT_ID_EXTRA = "content_id";
    /**
     * Notifier owned by this instance: it holds the listener registered in init_ and is fired by
     * each setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one, so the registration in init_ and any
        // made during super.onCreate attach to it; the previous notifier is restored right after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extra-backed fields are already filled when the
        // superclass's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here, after the notifier swap is undone, still reaches onViewChanged, because
        // setContentView fires onViewChangedNotifier_ directly rather than whichever notifier is
        // current.
        setContentView(R.layout.activity_news_details);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whatever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_; called outside that window, the registration would go to a
        // different notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * Each overload calls the superclass first so the new content exists before notifying; calling
     * setContentView again re-runs onViewChanged, which rebinds the fields, re-attaches the
     * listeners and calls afterViews once more.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry points for launching this screen; each returns a builder whose setters chain, e.g.
     * intent(ctx).content_id(id).imagepath(path).start().
     */
    public static ActivityNewsDetails_.IntentBuilder_ intent(Context context) {
        return new ActivityNewsDetails_.IntentBuilder_(context);
    }

    public static ActivityNewsDetails_.IntentBuilder_ intent(Fragment fragment) {
        return new ActivityNewsDetails_.IntentBuilder_(fragment);
    }

    public static ActivityNewsDetails_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ActivityNewsDetails_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Looks up each view by id in the current content; an id missing from the layout leaves
        // its field null, which is why every listener below is attached only after a null check.
        authorName3 = ((CustomFontTextView) hasViews.findViewById(R.id.authorName3));
        authorIV2 = ((CircularImage) hasViews.findViewById(R.id.authorIV2));
        authorName1 = ((CustomFontTextView) hasViews.findViewById(R.id.authorName1));
        authorName2 = ((CustomFontTextView) hasViews.findViewById(R.id.authorName2));
        webViewOther = ((WebView) hasViews.findViewById(R.id.webViewOther));
        progressBar = ((CircularProgress) hasViews.findViewById(R.id.progressBar));
        tuiguangLayout = ((FrameLayout) hasViews.findViewById(R.id.tuiguangLayout));
        hotCommentLayout = ((LinearLayout) hasViews.findViewById(R.id.hotCommentLayout));
        title = ((CustomFontTextView) hasViews.findViewById(R.id.title));
        zutuTV = ((CustomFontTextView) hasViews.findViewById(R.id.zutuTV));
        progressLayout = ((RelativeLayout) hasViews.findViewById(R.id.progressLayout));
        catname = ((CustomFontTextView) hasViews.findViewById(R.id.catname));
        zan = ((CheckedTextView) hasViews.findViewById(R.id.zan));
        webView = ((WebView) hasViews.findViewById(R.id.webView));
        collection = ((CheckedTextView) hasViews.findViewById(R.id.collection));
        time = ((CustomFontTextView) hasViews.findViewById(R.id.time));
        aboutTitle3 = ((CustomFontTextView) hasViews.findViewById(R.id.aboutTitle3));
        aboutLayout2 = ((LinearLayout) hasViews.findViewById(R.id.aboutLayout2));
        layout_zan = ((FrameLayout) hasViews.findViewById(R.id.layout_zan));
        authorLayout = ((LinearLayout) hasViews.findViewById(R.id.authorLayout));
        zanNum = ((CustomFontTextView) hasViews.findViewById(R.id.zanNum));
        layout_comment = ((FrameLayout) hasViews.findViewById(R.id.layout_comment));
        authorIV1 = ((CircularImage) hasViews.findViewById(R.id.authorIV1));
        bottomView = ((View) hasViews.findViewById(R.id.bottomView));
        scrollView = ((NotifyingScrollView) hasViews.findViewById(R.id.scrollView));
        authorType2 = ((CustomFontTextView) hasViews.findViewById(R.id.authorType2));
        aboutTitle1 = ((CustomFontTextView) hasViews.findViewById(R.id.aboutTitle1));
        comment = ((CustomFontTextView) hasViews.findViewById(R.id.comment));
        authorFrame1 = ((FrameLayout) hasViews.findViewById(R.id.authorFrame1));
        tuiguangIV = ((ImageView) hasViews.findViewById(R.id.tuiguangIV));
        noData = ((TextView) hasViews.findViewById(R.id.noData));
        zutuFragment = ((FrameLayout) hasViews.findViewById(R.id.zutuFragment));
        zutuIV = ((ImageView) hasViews.findViewById(R.id.zutuIV));
        authorType1 = ((CustomFontTextView) hasViews.findViewById(R.id.authorType1));
        commentListView = ((NoScrollListView) hasViews.findViewById(R.id.commentListView));
        editor = ((CustomFontTextView) hasViews.findViewById(R.id.editor));
        tuiguangTitle = ((CustomFontTextView) hasViews.findViewById(R.id.tuiguangTitle));
        authorIV3 = ((CircularImage) hasViews.findViewById(R.id.authorIV3));
        aboutNews = ((LinearLayout) hasViews.findViewById(R.id.aboutNews));
        aboutLayout3 = ((LinearLayout) hasViews.findViewById(R.id.aboutLayout3));
        authorFrame3 = ((FrameLayout) hasViews.findViewById(R.id.authorFrame3));
        aboutLayout1 = ((LinearLayout) hasViews.findViewById(R.id.aboutLayout1));
        aboutTitle2 = ((CustomFontTextView) hasViews.findViewById(R.id.aboutTitle2));
        authorFrame2 = ((FrameLayout) hasViews.findViewById(R.id.authorFrame2));
        commentNum = ((CustomFontTextView) hasViews.findViewById(R.id.commentNum));
        authorType3 = ((CustomFontTextView) hasViews.findViewById(R.id.authorType3));
        loadMoreComment = ((CustomFontTextView) hasViews.findViewById(R.id.loadMoreComment));
        // Each click listener forwards to the method of the same name on this activity with no
        // arguments, so the clicked view itself is not passed on.
        if (loadMoreComment != null) {
            loadMoreComment.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ActivityNewsDetails_.this.loadMoreComment();
                }

            }
            );
        }
        if (noData!= null) {
            noData.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ActivityNewsDetails_.this.noData();
                }

            }
            );
        }
        if (zutuIV!= null) {
            zutuIV.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ActivityNewsDetails_.this.zutuIV();
                }

            }
            );
        }
        if (zan!= null) {
            zan.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ActivityNewsDetails_.this.zan();
                }

            }
            );
        }
        {
            // Views such as friend, back, sina, share, wechat and font are looked up only to
            // attach a listener and are not kept in fields; each sits in its own block so the
            // local name view can be reused.
            View view = hasViews.findViewById(R.id.friend);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ActivityNewsDetails_.this.friend();
                    }

                }
                );
            }
        }
        if (comment!= null) {
            comment.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ActivityNewsDetails_.this.comment();
                }

            }
            );
        }
        if (tuiguangLayout!= null) {
            tuiguangLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ActivityNewsDetails_.this.tuiguangLayout();
                }

            }
            );
        }
        {
            View view = hasViews.findViewById(R.id.back);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ActivityNewsDetails_.this.back();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.sina);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ActivityNewsDetails_.this.sina();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.share);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ActivityNewsDetails_.this.share();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.wechat);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ActivityNewsDetails_.this.wechat();
                    }

                }
                );
            }
        }
        if (collection!= null) {
            collection.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ActivityNewsDetails_.this.collection();
                }

            }
            );
        }
        {
            View view = hasViews.findViewById(R.id.font);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ActivityNewsDetails_.this.font();
                    }

                }
                );
            }
        }
        // Runs last, after every field and listener above is set, so afterViews can use any view
        // bound here.
        afterViews();
    }

    /**
     * Copies only keys that are present, so a key missing from the intent leaves the field's
     * earlier value untouched, and an intent with no extras changes nothing; e.g. a new intent
     * carrying only content_id keeps the old imagepath and isZhengKu.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(IMAGEPATH_EXTRA)) {
                imagepath = extras_.getString(IMAGEPATH_EXTRA);
            }
            if (extras_.containsKey(IS_ZHENG_KU_EXTRA)) {
                isZhengKu = extras_.getBoolean(IS_ZHENG_KU_EXTRA);
            }
            if (extras_.containsKey(CONTENT_ID_EXTRA)) {
                content_id = extras_.getString(CONTENT_ID_EXTRA);
            }
        }
    }

    /**
     * Re-reads extras whenever the intent is replaced, under the same partial-overwrite rule; only
     * the fields change, since views are not rebound and afterViews is not called here.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Collects extras into an intent aimed at ActivityNewsDetails_ and remembers at most one
     * fragment, which startForResult uses to launch.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder< ActivityNewsDetails_.IntentBuilder_ >
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ActivityNewsDetails_.class);
        }

        /**
         * Takes its context from fragment.getActivity(), so the fragment must already be attached
         * to an activity when the builder is created.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ActivityNewsDetails_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ActivityNewsDetails_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the launcher in the order support fragment, platform fragment, then the builder's
         * context, so the result is delivered to the fragment that built the intent when there is
         * one.
         */
        @Override
        public void startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode);
                } else {
                    super.startForResult(requestCode);
                }
            }
        }

        /**
         * Each setter stores its value under the matching key constant and returns this builder
         * for chaining.
         */
        public ActivityNewsDetails_.IntentBuilder_ imagepath(String imagepath) {
            return super.extra(IMAGEPATH_EXTRA, imagepath);
        }

        /**
         * Stored as a boolean extra to match the getBoolean read in injectExtras_; if never set,
         * the field keeps its own default.
         */
        public ActivityNewsDetails_.IntentBuilder_ isZhengKu(boolean isZhengKu) {
            return super.extra(IS_ZHENG_KU_EXTRA, isZhengKu);
        }

        public ActivityNewsDetails_.IntentBuilder_ content_id(String content_id) {
            return super.extra(CONTENT_ID_EXTRA, content_id);
        }

    }

}
