/*
 * Subclass of FragmentMenu that supplies its layout, view binding and click wiring. onCreate
 * registers this object on its own change notifier. onCreateView inflates fragment_menu and keeps
 * the root, and onViewCreated then fires the notifier, which calls onViewChanged. That method
 * looks up every view field by id, attaches the two header click handlers and finally calls
 * afterViews, so afterViews always runs with its fields already bound. The nested builder creates
 * instances with a given argument bundle.
 */
package com.renberex.hnrb.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.renberex.hnrb.R;
import com.renberex.hnrb.view.CustomFontTextView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentMenu_
    extends FragmentMenu
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view kept from onCreateView; findViewById searches only within it.
     */
    private View contentView_;
    /**
     * One notifier per instance, so each fragment receives only its own view-changed call.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only while init_ and the parent onCreate run, so the
        // registration in init_ goes to this instance's notifier; the previous one is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null until the view exists, so binding is valid only after onCreateView.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The parent creates no view of its own here, so the layout is inflated without attaching
        // it to the container, because the fragment manager attaches it.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_menu, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding is triggered here rather than in onCreateView, so the view passed to
        // onViewCreated is already the stored root.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentMenu_.FragmentBuilder_ builder() {
        return new FragmentMenu_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        rb1 = ((RadioButton) hasViews.findViewById(R.id.rb1));
        rb4 = ((RadioButton) hasViews.findViewById(R.id.rb4));
        line2 = hasViews.findViewById(R.id.line2);
        rb3 = ((RadioButton) hasViews.findViewById(R.id.rb3));
        rb9 = ((RadioButton) hasViews.findViewById(R.id.rb9));
        right_menu = ((CustomFontTextView) hasViews.findViewById(R.id.right_menu));
        line7 = hasViews.findViewById(R.id.line7);
        line3 = hasViews.findViewById(R.id.line3);
        line5 = hasViews.findViewById(R.id.line5);
        rb8 = ((RadioButton) hasViews.findViewById(R.id.rb8));
        line6 = hasViews.findViewById(R.id.line6);
        line0 = hasViews.findViewById(R.id.line0);
        line8 = hasViews.findViewById(R.id.line8);
        rb0 = ((RadioButton) hasViews.findViewById(R.id.rb0));
        left_menu = ((CustomFontTextView) hasViews.findViewById(R.id.left_menu));
        rb5 = ((RadioButton) hasViews.findViewById(R.id.rb5));
        rb2 = ((RadioButton) hasViews.findViewById(R.id.rb2));
        line1 = hasViews.findViewById(R.id.line1);
        rb6 = ((RadioButton) hasViews.findViewById(R.id.rb6));
        rb7 = ((RadioButton) hasViews.findViewById(R.id.rb7));
        // The tab host is looked up by the platform id android.R.id.tabhost, not by an app id.
        tabhost = ((TabHost) hasViews.findViewById(android.R.id.tabhost));
        line4 = hasViews.findViewById(R.id.line4);
        radioGroup = ((RadioGroup) hasViews.findViewById(R.id.radioGroup));
        // A click handler is attached only when the view exists in the layout.
        if (left_menu!= null) {
            left_menu.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FragmentMenu_.this.left_menu();
                }

            }
            );
        }
        if (right_menu!= null) {
            right_menu.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FragmentMenu_.this.right_menu();
                }

            }
            );
        }
        // Called last so that afterViews sees all fields assigned.
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentMenu_.FragmentBuilder_, FragmentMenu>
    {


        @Override
        public FragmentMenu build() {
            // args comes from the base builder; the fragment gets it before the caller can add it
            // to a manager.
            FragmentMenu_ fragment_ = new FragmentMenu_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
