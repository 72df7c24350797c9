/*
 * Subclass of FragmentMove that supplies its view, finds its child views and wires their clicks.
 * During onCreate it swaps in its own OnViewChangedNotifier so that init_ registers this fragment
 * as a listener on that notifier, then puts the previous notifier back. onCreateView inflates
 * R.layout.fragment_move when the superclass returns no view. onViewCreated then fires the
 * notifier, and onViewChanged fills the view fields, attaches click handlers and calls
 * afterFindView. builder() offers a builder whose build creates this subclass with the builder's
 * arguments.
 */
package com.renberex.hnrb.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renberex.hnrb.R;
import com.renberex.hnrb.view.CustomFontTextView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentMove_
    extends FragmentMove
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap has to enclose init_, because init_ registers through the static notifier call
        // and must reach this instance's notifier; restoring the old one afterwards stops later
        // registrations from landing here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // contentView_ is set only in onCreateView, so any lookup made before then returns null
        // instead of throwing.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass wins; the layout is inflated only when super returns null,
        // with attachToRoot false because the fragment manager adds the view to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_move, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after super and after contentView_ is set, so the findViewById calls made from
        // onViewChanged search the inflated view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        line_1 = ((CustomFontTextView) hasViews.findViewById(R.id.line_1));
        text3 = ((CustomFontTextView) hasViews.findViewById(R.id.text3));
        layout1 = ((LinearLayout) hasViews.findViewById(R.id.layout1));
        line_3 = ((CustomFontTextView) hasViews.findViewById(R.id.line_3));
        text2 = ((CustomFontTextView) hasViews.findViewById(R.id.text2));
        line_2 = ((CustomFontTextView) hasViews.findViewById(R.id.line_2));
        viewpager1 = ((ViewPager) hasViews.findViewById(R.id.viewpager1));
        layout2 = ((LinearLayout) hasViews.findViewById(R.id.layout2));
        text1 = ((CustomFontTextView) hasViews.findViewById(R.id.text1));
        layout3 = ((LinearLayout) hasViews.findViewById(R.id.layout3));
        // Each handler is attached only when the layout holds that id; a missing view leaves its
        // field null and gets no listener.
        if (layout3!= null) {
            layout3 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FragmentMove_.this.layout3();
                }

            }
            );
        }
        if (layout1!= null) {
            layout1 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FragmentMove_.this.layout1();
                }

            }
            );
        }
        if (layout2!= null) {
            layout2 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FragmentMove_.this.layout2();
                }

            }
            );
        }
        if (text3!= null) {
            text3 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FragmentMove_.this.text3();
                }

            }
            );
        }
        // afterFindView runs last, once every field is assigned and every listener is attached.
        afterFindView();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FragmentMove>
    {


        @Override
        public FragmentMove build() {
            // The caller gets a FragmentMove_ typed as FragmentMove, carrying the args bundle
            // filled through the builder.
            FragmentMove_ fragment_ = new FragmentMove_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
