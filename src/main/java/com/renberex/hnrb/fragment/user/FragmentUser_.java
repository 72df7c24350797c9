/*
 * Subclass of FragmentUser that inflates the user layout, binds its views into the parent's fields
 * and connects click handlers to parent methods of the same names. During onCreate it makes its
 * own OnViewChangedNotifier the current one, so that init_ registers this fragment on it, and then
 * restores the previous notifier. onCreateView keeps the root view in contentView_, which
 * findViewById searches. onViewCreated then fires the notifier, which runs onViewChanged to look
 * up views, attach listeners and finally call afterviews(). Instances come from builder(), whose
 * build() creates this subclass and attaches the argument bundle.
 */
package com.renberex.hnrb.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renberex.hnrb.R;
import com.renberex.hnrb.view.CircularImage;
import com.renberex.hnrb.view.CustomFontCheckedTextView;
import com.renberex.hnrb.view.CustomFontTextView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentUser_
    extends FragmentUser
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view returned from onCreateView; until it is set, findViewById returns null for every
     * id.
     */
    private View contentView_;
    /**
     * Per-instance notifier: listeners registered while it is current end up here, and
     * onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier the current one and returns the notifier
        // it replaced, so the registration in init_ lands on this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ must run while the swap is in effect, so it comes before the previous notifier is
        // restored.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back keeps the swap from outlasting this onCreate call.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Searches only this fragment's own root view, so ids are resolved within the user layout
        // and not within the activity.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the superclass is kept; only when it returns null is the user layout
        // inflated, with attachToRoot false so the container adds it itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_user, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which onCreate has set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState) ;
        // Fires after the superclass call so the hierarchy is in place; the listener receives this
        // fragment, so every lookup goes through the findViewById above.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for creating the fragment with arguments; the returned builder collects them
     * before build().
     */
    public static FragmentUser_ .FragmentBuilder_ builder() {
        return new FragmentUser_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to the field's declared type; an id absent from the layout leaves
        // its field null, and an id bound to a different view class throws ClassCastException
        // here.
        userNameBtn = ((ImageView) hasViews.findViewById(R.id.userNameBtn));
        text1 = ((CustomFontTextView) hasViews.findViewById(R.id.text1));
        noLogin = ((LinearLayout) hasViews.findViewById(R.id.noLogin));
        UserName = ((CustomFontTextView) hasViews.findViewById(R.id.UserName));
        text0 = ((CustomFontTextView) hasViews.findViewById(R.id.text0));
        read = ((CustomFontTextView) hasViews.findViewById(R.id.read));
        messageTap = ((ImageView) hasViews.findViewById(R.id.messageTap));
        head = ((CircularImage) hasViews.findViewById(R.id.head));
        userName2 = ((CustomFontTextView) hasViews.findViewById(R.id.userName2));
        pushTv = ((CustomFontTextView) hasViews.findViewById(R.id.pushTv));
        alreadLogin = ((LinearLayout) hasViews.findViewById(R.id.alreadLogin));
        text2 = ((CustomFontTextView) hasViews.findViewById(R.id.text2));
        fontTv = ((CustomFontCheckedTextView) hasViews.findViewById(R.id.fontTv));
        noPicTv = ((CustomFontCheckedTextView) hasViews.findViewById(R.id.noPicTv));
        userName = ((CustomFontTextView) hasViews.findViewById(R.id.userName));
        text4 = ((CustomFontTextView) hasViews.findViewById(R.id.text4));
        collection = ((CustomFontTextView) hasViews.findViewById(R.id.collection));
        settingTv = ((CustomFontTextView) hasViews.findViewById(R.id.settingTv));
        comment = ((CustomFontTextView) hasViews.findViewById(R.id.comment));
        noCertification = ((CustomFontTextView) hasViews.findViewById(R.id.noCertification));
        recommendState = ((CustomFontTextView) hasViews.findViewById(R.id.recommendState));
        headState = ((ImageView) hasViews.findViewById(R.id.headState));
        baoliaoTv = ((CustomFontTextView) hasViews.findViewById(R.id.baoliaoTv));
        noLineTv = ((CustomFontTextView) hasViews.findViewById(R.id.noLineTv));
        text3 = ((CustomFontTextView) hasViews.findViewById(R.id.text3));
        {
            // Views that have no field of their own are looked up locally and only receive a click
            // handler; the null check skips ids missing from the layout.
            View view = hasViews.findViewById(R.id.headLayout);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // The qualified FragmentUser_.this is needed because a bare this inside
                        // the anonymous listener would refer to the listener itself.
                        FragmentUser_.this.headLayout();
                    }

                }
                );
            }
        }
        // Views already stored in fields get a listener only when their lookup succeeded.
        if (alreadLogin!= null) {
            alreadLogin.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FragmentUser_.this.alreadLogin();
                }

            }
            );
        }
        {
            View view = hasViews.findViewById(R.id.wenbaLayout);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FragmentUser_.this.wenbaLayout();
                    }

                }
                );
            }
        }
        if (read!= null) {
            read.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FragmentUser_.this.read();
                }

            }
            );
        }
        if (comment!= null) {
            comment.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FragmentUser_.this.comment();
                }

            }
            );
        }
        if (UserName!= null) {
            UserName.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FragmentUser_.this.UserName();
                }

            }
            );
        }
        {
            View view = hasViews.findViewById(R.id.focusLayout);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FragmentUser_.this.focusLayout();
                    }

                }
                );
            }
        }
        if (userNameBtn!= null) {
            userNameBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FragmentUser_.this.userNameBtn();
                }

            }
            );
        }
        {
            View view = hasViews.findViewById(R.id.message);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FragmentUser_.this.message();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.joinLayout);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FragmentUser_.this.joinLayout();
                    }

                }
                );
            }
        }
        if (noLineTv!= null) {
            noLineTv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FragmentUser_.this.noLineTv();
                }

            }
            );
        }
        if (collection!= null) {
            collection.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FragmentUser_.this.collection();
                }

            }
            );
        }
        if (baoliaoTv!= null) {
            baoliaoTv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FragmentUser_.this.baoliaoTv();
                }

            }
            );
        }
        if (noPicTv!= null) {
            noPicTv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FragmentUser_.this.noPicTv();
                }

            }
            );
        }
        if (pushTv!= null) {
            pushTv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FragmentUser_.this.pushTv();
                }

            }
            );
        }
        {
            View view = hasViews.findViewById(R.id.recommendCode);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FragmentUser_.this.recommendCode();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.adLayout);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FragmentUser_.this.adLayout();
                    }

                }
                );
            }
        }
        if (fontTv!= null) {
            fontTv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FragmentUser_.this.fontTv();
                }

            }
            );
        }
        if (settingTv!= null) {
            settingTv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FragmentUser_.this.settingTv();
                }

            }
            );
        }
        // Runs last, after every field and every click listener above has been set, so afterviews
        // can rely on them.
        afterviews();
    }

    /**
     * Builder whose argument bundle, collected through FragmentBuilder, is handed to the new
     * fragment.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentUser_ .FragmentBuilder_, FragmentUser>
    {


        @Override
        public FragmentUser build() {
            // Instantiates the subclass rather than FragmentUser, so the lifecycle overrides and
            // view binding above take effect.
            FragmentUser_ fragment_ = new FragmentUser_();
            // Arguments are set right after construction, before the fragment is attached
            // anywhere.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
