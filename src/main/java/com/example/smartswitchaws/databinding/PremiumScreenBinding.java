/*
 * Binds premium_screen.xml: inflate builds the tree, bind finds twenty-six required children by id
 * and hands them to the constructor by position, and the constructor stores each one in the
 * same-named field. Any missing id throws NullPointerException that names it, so a binding either
 * has every view or is not created.
 */
package com.example.smartswitchaws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import bindings.RequiredViews;
import com.example.smartswitchaws.R;

/** Views of layout premium_screen.xml. */
public final class PremiumScreenBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * A, c, d, g to j and l to n are plain View, so only View methods are available on them
     * without a cast.
     */
    public final View A;
    public final TextView b;
    public final View c;
    public final View d;
    /**
     * e and f are ImageView, so bind throws ClassCastException if the views found for
     * premiumMonthlyRadio or premiumYearlyRadio are not ImageViews.
     */
    public final ImageView e;
    public final ImageView f;
    public final View g;
    public final View h;
    public final View i;
    public final View j;
    public final TextView k;
    public final View l;
    public final View m;
    public final View n;
    public final TextView o;
    public final TextView p;
    public final TextView q;
    public final TextView r;
    public final TextView s;
    public final TextView t;
    public final TextView u;
    public final TextView v;
    public final TextView w;
    public final TextView x;
    public final TextView y;
    public final TextView z;

    /**
     * Stores the arguments unchecked; the fields are named by letter, so which view each one holds
     * is set only by the argument order in bind.
     */
    public PremiumScreenBinding(ConstraintLayout rootView, View A, TextView b, View c, View d, ImageView e, ImageView f,
            View g, View h, View i, View j, TextView k, View l, View m, View n, TextView o, TextView p, TextView q,
            TextView r, TextView s, TextView t, TextView u, TextView v, TextView w, TextView x, TextView y,
            TextView z) {
        this.rootView = rootView;
        this.A = A;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
        this.s = s;
        this.t = t;
        this.u = u;
        this.v = v;
        this.w = w;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_ attributes from the XML are not applied.
     */
    public static PremiumScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PremiumScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params without attaching; addView then attaches the root, so
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.premium_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PremiumScreenBinding bind(View rootView) {
        // Argument order fixes the fields: A premiumClose, b premiumPolicyText, c
        // premiumContinueLayout, d premiumRestore, e premiumMonthlyRadio, f premiumYearlyRadio, g
        // to j the reward, monthly, six-month and yearly cards, k premiumYearlyHeadline, l to n
        // premiumManage, premiumTerms and premiumPrivacy, o to q the monthly, six-month and yearly
        // currencies, r to t the matching prices, u to x the monthly, six-month, yearly and reward
        // labels, y premiumContinueText and z premiumYearlyNote. Swapping two ids of the same type
        // still compiles.
        return new PremiumScreenBinding((ConstraintLayout) rootView,
                RequiredViews.find(rootView, R.id.premiumClose),
                RequiredViews.find(rootView, R.id.premiumPolicyText),
                RequiredViews.find(rootView, R.id.premiumContinueLayout),
                RequiredViews.find(rootView, R.id.premiumRestore),
                RequiredViews.find(rootView, R.id.premiumMonthlyRadio),
                RequiredViews.find(rootView, R.id.premiumYearlyRadio),
                RequiredViews.find(rootView, R.id.premiumRewardCard),
                RequiredViews.find(rootView, R.id.premiumMonthlyCard),
                RequiredViews.find(rootView, R.id.premiumSixMonthCard),
                RequiredViews.find(rootView, R.id.premiumYearlyCard),
                RequiredViews.find(rootView, R.id.premiumYearlyHeadline),
                RequiredViews.find(rootView, R.id.premiumManage),
                RequiredViews.find(rootView, R.id.premiumTerms),
                RequiredViews.find(rootView, R.id.premiumPrivacy),
                RequiredViews.find(rootView, R.id.premiumMonthlyCurrency),
                RequiredViews.find(rootView, R.id.premiumSixMonthCurrency),
                RequiredViews.find(rootView, R.id.premiumYearlyCurrency),
                RequiredViews.find(rootView, R.id.premiumMonthlyPrice),
                RequiredViews.find(rootView, R.id.premiumSixMonthPrice),
                RequiredViews.find(rootView, R.id.premiumYearlyPrice),
                RequiredViews.find(rootView, R.id.premiumMonthlyLabel),
                RequiredViews.find(rootView, R.id.premiumSixMonthLabel),
                RequiredViews.find(rootView, R.id.premiumYearlyLabel),
                RequiredViews.find(rootView, R.id.premiumRewardLabel),
                RequiredViews.find(rootView, R.id.premiumContinueText),
                RequiredViews.find(rootView, R.id.premiumYearlyNote));
    }
}
