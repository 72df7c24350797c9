/*
 * Extends FragmentZhengwu to supply the view lookups, click wiring and lifecycle hooks its
 * annotations call for. onCreate registers this object with a private OnViewChangedNotifier, and
 * onCreateView inflates fragment_zhengwu when the superclass returns no view. onViewCreated then
 * fires that notifier, so onViewChanged binds every field, attaches four click listeners and
 * finally calls afterFindView. A plain FragmentZhengwu instance has none of this, so its view
 * fields would stay null.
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

public final class FragmentZhengwu_
    extends FragmentZhengwu
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current while init_ registers the listener on it, then
        // puts back whichever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Until onCreateView has stored the root view, lookups return null instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Fragment's default onCreateView returns null, so the layout is inflated here without
        // attaching it to container; the fragment manager attaches the returned view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_zhengwu, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding waits until the view exists, because onViewChanged reads views through
        // findViewById on contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by id in the inflated layout; an id missing from the layout
        // leaves that field null.
        line_3 = ((CustomFontTextView) hasViews.findViewById(R.id.line_3));
        layout2 = ((LinearLayout) hasViews.findViewById(R.id.layout2));
        viewpager = ((ViewPager) hasViews.findViewById(R.id.viewpager));
        layout1 = ((LinearLayout) hasViews.findViewById(R.id.layout1));
        layout3 = ((LinearLayout) hasViews.findViewById(R.id.layout3));
        line_2 = ((CustomFontTextView) hasViews.findViewById(R.id.line_2));
        text2 = ((CustomFontTextView) hasViews.findViewById(R.id.text2));
        line_1 = ((CustomFontTextView) hasViews.findViewById(R.id.line_1));
        text3 = ((CustomFontTextView) hasViews.findViewById(R.id.text3));
        text1 = ((CustomFontTextView) hasViews.findViewById(R.id.text1));
        {
            View view = hasViews.findViewById(R.id.text3);
            // A listener is attached only when its view exists; text3 and layout3 both select the
            // third tab.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FragmentZhengwu_.this.text3();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.layout3);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FragmentZhengwu_.this.layout3();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.layout2);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FragmentZhengwu_.this.layout2();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.layout1);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FragmentZhengwu_.this.layout1();
                    }

                }
                );
            }
        }
        // Runs last because afterFindView uses viewpager, text1 and the line views assigned above.
        afterFindView();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FragmentZhengwu>
    {


        @Override
        public FragmentZhengwu build() {
            // Builds the subclass so that the binding above takes place, and passes on the
            // arguments collected by the builder.
            FragmentZhengwu_ fragment_ = new FragmentZhengwu_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
