/*
 * Subclass of ActivityNewsDetailsOrganizaty that fills its view fields, click handlers and intent
 * extras at runtime through the AndroidAnnotations API. onCreate first reads the launching
 * intent's extras, then runs the parent's onCreate, then sets the layout. Every setContentView
 * variant notifies the private notifier, which calls onViewChanged to look up views by id, attach
 * listeners and finally call afterViews. The nested IntentBuilder_ builds an intent that carries
 * cat_id, content_id and isZhengKu under the same keys that injectExtras_ reads back.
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

import com.renberex.hnrb.R;
import com.renberex.hnrb.view.CircularImage;
import com.renberex.hnrb.view.CustomFontTextView;
import com.renberex.hnrb.view.NoScrollListView;
import com.renberex.hnrb.view.NotifyingScrollView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ActivityNewsDetailsOrganizaty_
    extends ActivityNewsDetailsOrganizaty
    implements HasViews, OnViewChangedListener
{

    /**
     * These Bundle keys are shared by the IntentBuilder_ setters, which write them, and
     * injectExtras_, which reads them; changing one string breaks the match between the launcher
     * and this activity.
     */
    public final static String CAT_ID_EXTRA = "cat_id";
    public final static String CONTENT_ID_EXTRA = "content_id";
    public final static String IS_ZHENG_KU_EXTRA = "isZhengKu";
    /**
     * Notifier owned by this activity; only listeners registered while it is the current notifier,
     * which happens in init_, are called back when the content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one, so the registration in init_ lands on
        // it; the previous notifier is restored right after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected before super.onCreate, so the parent's onCreate already sees cat_id,
        // content_id and isZhengKu.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the old notifier is restored, but setContentView notifies
        // onViewChangedNotifier_ directly, so views are bound here at the end of onCreate.
        setContentView(R.layout.activity_news_details_organizaty);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just made
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the parent has installed the layout, so the findViewById calls in
        // onViewChanged find the new views; the other two overloads keep the same order.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Launch entry points; each returns a builder on which extras are chained before the activity
     * is started.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    /**
     * Support-library fragment variant; startForResult then sends the result back to this
     * fragment.
     */
    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by id. An id missing from the layout leaves the field null
        // rather than throwing, while a view of another type under that id fails with
        // ClassCastException at the cast.
        authorIV2 = ((CircularImage) hasViews.findViewById(R.id.authorIV2));
        loadMoreComment = ((CustomFontTextView) hasViews.findViewById(R.id.loadMoreComment));
        authorFrame1 = ((FrameLayout) hasViews.findViewById(R.id.authorFrame1));
        img_top = ((ImageView) hasViews.findViewById(R.id.img_top));
        comment = ((CustomFontTextView) hasViews.findViewById(R.id.comment));
        tuiguangIV = ((ImageView) hasViews.findViewById(R.id.tuiguangIV));
        zutuIV = ((ImageView) hasViews.findViewById(R.id.zutuIV));
        aboutNews = ((LinearLayout) hasViews.findViewById(R.id.aboutNews));
        aboutTitle3 = ((CustomFontTextView) hasViews.findViewById(R.id.aboutTitle3));
        aboutLayout2 = ((LinearLayout) hasViews.findViewById(R.id.aboutLayout2));
        collection = ((CheckedTextView) hasViews.findViewById(R.id.collection));
        num_title = ((CustomFontTextView) hasViews.findViewById(R.id.num_title));
        authorIV1 = ((CircularImage) hasViews.findViewById(R.id.authorIV1));
        name_title = ((CustomFontTextView) hasViews.findViewById(R.id.name_title));
        authorIV3 = ((CircularImage) hasViews.findViewById(R.id.authorIV3));
        webView = ((WebView) hasViews.findViewById(R.id.webView));
        editor = ((CustomFontTextView) hasViews.findViewById(R.id.editor));
        scrollView = ((NotifyingScrollView) hasViews.findViewById(R.id.scrollView));
        catname = ((CustomFontTextView) hasViews.findViewById(R.id.catname));
        // bottomView is kept as a plain View, with no cast.
        bottomView = hasViews.findViewById(R.id.bottomView);
        aboutTitle1 = ((CustomFontTextView) hasViews.findViewById(R.id.aboutTitle1));
        layout_comment = ((FrameLayout) hasViews.findViewById(R.id.layout_comment));
        zutuTV = ((CustomFontTextView) hasViews.findViewById(R.id.zutuTV));
        aboutLayout3 = ((LinearLayout) hasViews.findViewById(R.id.aboutLayout3));
        zan = ((CheckedTextView) hasViews.findViewById(R.id.zan));
        aboutLayout1 = ((LinearLayout) hasViews.findViewById(R.id.aboutLayout1));
        zutuFragment = ((FrameLayout) hasViews.findViewById(R.id.zutuFragment));
        subscibe = ((CheckedTextView) hasViews.findViewById(R.id.subscibe));
        tuiguangLayout = ((LinearLayout) hasViews.findViewById(R.id.tuiguangLayout));
        hotCommentLayout = ((LinearLayout) hasViews.findViewById(R.id.hotCommentLayout));
        authorType3 = ((CustomFontTextView) hasViews.findViewById(R.id.authorType3));
        authorName2 = ((CustomFontTextView) hasViews.findViewById(R.id.authorName2));
        authorLayout = ((LinearLayout) hasViews.findViewById(R.id.authorLayout));
        zanNum = ((CustomFontTextView) hasViews.findViewById(R.id.zanNum));
        time = ((CustomFontTextView) hasViews.findViewById(R.id.time));
        authorName1 = ((CustomFontTextView) hasViews.findViewById(R.id.authorName1));
        authorName3 = ((CustomFontTextView) hasViews.findViewById(R.id.authorName3));
        authorType2 = ((CustomFontTextView) hasViews.findViewById(R.id.authorType2));
        tuiguangTitle = ((CustomFontTextView) hasViews.findViewById(R.id.tuiguangTitle));
        title = ((CustomFontTextView) hasViews.findViewById(R.id.title));
        commentListView = ((NoScrollListView) hasViews.findViewById(R.id.commentListView));
        authorType1 = ((CustomFontTextView) hasViews.findViewById(R.id.authorType1));
        aboutTitle2 = ((CustomFontTextView) hasViews.findViewById(R.id.aboutTitle2));
        layout_zan = ((FrameLayout) hasViews.findViewById(R.id.layout_zan));
        commentNum = ((CustomFontTextView) hasViews.findViewById(R.id.commentNum));
        authorFrame2 = ((FrameLayout) hasViews.findViewById(R.id.authorFrame2));
        authorFrame3 = ((FrameLayout) hasViews.findViewById(R.id.authorFrame3));
        // Views used only for clicks (back, wechat, sina, friend, font, share) go through this
        // reused local instead of a field; each listener is attached only when its view exists in
        // the layout.
        View view = hasViews.findViewById(R.id.back);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    back();
                }

            });
        }
        // Views that have fields reuse the fields just assigned; the null check lets a layout
        // leave any of them out without crashing.
        if (collection!= null) {
            collection.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    collection();
                }

            });
        }
        if (zan!= null) {
            zan.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    zan();
                }

            });
        }
        view = hasViews.findViewById(R.id.wechat);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    wechat();
                }

            });
        }
        if (zutuIV!= null) {
            zutuIV.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    zutuIV();
                }

            });
        }
        view = hasViews.findViewById(R.id.sina);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    sina();
                }

            });
        }
        if (comment!= null) {
            comment.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    comment();
                }

            });
        }
        view = hasViews.findViewById(R.id.friend);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    friend();
                }

            });
        }
        view = hasViews.findViewById(R.id.font);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    font();
                }

            });
        }
        view = hasViews.findViewById(R.id.share);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    share();
                }

            });
        }
        if (loadMoreComment!= null) {
            loadMoreComment.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    loadMoreComment();
                }

            });
        }
        if (subscibe!= null) {
            subscibe.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    subscibe();
                }

            });
        }
        // afterViews runs last, once all fields and listeners are set, so the parent's setup can
        // rely on them; it also runs again on each later setContentView call, because each one
        // notifies.
        afterViews();
    }

    private void injectExtras_() {
        // A null bundle, as when the activity is started with no extras, leaves all three fields
        // at their current values; each absent key likewise leaves its own field untouched.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(CAT_ID_EXTRA)) {
                cat_id = extras_.getString(CAT_ID_EXTRA);
            }
            if (extras_.containsKey(CONTENT_ID_EXTRA)) {
                content_id = extras_.getString(CONTENT_ID_EXTRA);
            }
            if (extras_.containsKey(IS_ZHENG_KU_EXTRA)) {
                // Bundle.getBoolean returns false when the key holds a value that is not a
                // boolean.
                isZhengKu = extras_.getBoolean(IS_ZHENG_KU_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras whenever the intent is replaced, so the fields follow the newest
        // intent; keys missing from the new intent keep their old values.
        injectExtras_();
    }

    /**
     * Fluent builder over ActivityIntentBuilder; the extra setters return the builder itself, and
     * the two fragment fields decide which object receives the result in startForResult.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ActivityNewsDetailsOrganizaty_ .IntentBuilder_ >
    {

        /**
         * At most one of these two is set, depending on which constructor was used; both stay null
         * for the Context constructor.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ActivityNewsDetailsOrganizaty_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context is the fragment's host activity, taken from getActivity when the builder
            // is constructed.
            super(fragment.getActivity(), ActivityNewsDetailsOrganizaty_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ActivityNewsDetailsOrganizaty_ .class);
            fragmentSupport_ = fragment;
        }

        /**
         * The support fragment is checked first, then the platform fragment, so the result reaches
         * the fragment that built the intent; with neither set, the base builder starts it from
         * the context. Example: intent(supportFragment).startForResult(7) calls
         * supportFragment.startActivityForResult(intent, 7).
         */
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

        public ActivityNewsDetailsOrganizaty_ .IntentBuilder_ cat_id(String cat_id) {
            return super.extra(CAT_ID_EXTRA, cat_id);
        }

        public ActivityNewsDetailsOrganizaty_ .IntentBuilder_ content_id(String content_id) {
            return super.extra(CONTENT_ID_EXTRA, content_id);
        }

        public ActivityNewsDetailsOrganizaty_ .IntentBuilder_ isZhengKu(boolean isZhengKu) {
            return super.extra(IS_ZHENG_KU_EXTRA, isZhengKu);
        }

    }

}
