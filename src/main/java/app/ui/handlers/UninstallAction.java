/*
 * Callback for the uninstall screen whose behaviour depends on the index given at construction.
 * Index 3 inflates the uninstall layout, checks that each required child view is present, and
 * returns a new UninstallBinding. Every other index starts HomeActivity with a fixed set of flags,
 * finishes the uninstall screen and returns Unit. UninstallClickListener builds this class with 0,
 * 1, 2 and 4 as interstitial callbacks, so those calls always lead back home.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.smartswitchaws.view.activities.HomeActivity;
import com.example.smartswitchaws.view.activities.UninstallActivity;

import androidx.viewbinding.ViewBindings;
import app.databinding.UninstallBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UninstallAction implements Function0 {
    public final int index;
    public final UninstallActivity activity;

    public UninstallAction(UninstallActivity uninstallActivity, int i) {
        this.index = i;
        this.activity = uninstallActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Unit is the result of every branch except 3, which returns the binding instead.
        Unit unit = Unit.INSTANCE;
        switch (this.index) {
            case 0: {
                int flag = UninstallActivity.DEFAULT_FLAG;
                // addFlags returns the same Intent, so the flags are set before startActivity
                // runs. finish follows so that the uninstall screen closes once home is requested.
                this.activity.startActivity(new Intent(this.activity, (Class<?>) HomeActivity.class).addFlags(603979776));
                this.activity.finish();
                break;
            }
            case 1: {
                int flag = UninstallActivity.DEFAULT_FLAG;
                this.activity.startActivity(new Intent(this.activity, (Class<?>) HomeActivity.class).addFlags(603979776));
                this.activity.finish();
                break;
            }
            case 2: {
                int flag = UninstallActivity.DEFAULT_FLAG;
                this.activity.startActivity(new Intent(this.activity, (Class<?>) HomeActivity.class).addFlags(603979776));
                this.activity.finish();
                break;
            }
            case 3: {
                int flag = UninstallActivity.DEFAULT_FLAG;
                // Inflated with no parent and attachToRoot set to false, so the view is returned
                // detached and its root keeps no parent layout params.
                View inflate = this.activity.getLayoutInflater().inflate(2131558473, (ViewGroup) null, false);
                // viewId is set before each lookup. When a lookup fails, it still holds the ID
                // that was not found, and the exception at the end of this case uses it for its
                // message.
                int viewId = 2131361975;
                // Each nested check only goes on when the view before it was found. The first null
                // jumps straight to the exception, and no later lookups run.
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, viewId);
                if (linearLayout != null) {
                    viewId = 2131361987;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, viewId);
                    if (imageView != null) {
                        viewId = 2131361993;
                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(inflate, viewId);
                        if (linearLayout2 != null) {
                            viewId = 2131361998;
                            AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(inflate, viewId);
                            if (appCompatButton != null) {
                                viewId = 2131362005;
                                LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(inflate, viewId);
                                if (linearLayout3 != null) {
                                    viewId = 2131362020;
                                    LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(inflate, viewId);
                                    if (linearLayout4 != null) {
                                        viewId = 2131362021;
                                        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, viewId);
                                        if (textView != null) {
                                            viewId = 2131362078;
                                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, viewId);
                                            if (imageView2 != null) {
                                                viewId = 2131362079;
                                                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(inflate, viewId);
                                                if (imageView3 != null) {
                                                    viewId = 2131362081;
                                                    ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(inflate, viewId);
                                                    if (imageView4 != null) {
                                                        viewId = 2131362082;
                                                        ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(inflate, viewId);
                                                        if (imageView5 != null) {
                                                            viewId = 2131362369;
                                                            // imageView6 is required to be present, but it is
                                                            // not passed to the binding below.
                                                            ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(inflate, viewId);
                                                            if (imageView6 != null) {
                                                                viewId = 2131362447;
                                                                LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(inflate, viewId);
                                                                if (linearLayout5 != null) {
                                                                    // The root is cast rather than looked up, so it has
                                                                    // no missing-ID check and must be a
                                                                    // ConstraintLayout, or the cast throws
                                                                    // ClassCastException.
                                                                    ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                                                                    viewId = 2131363271;
                                                                    // This text view and the two after it must exist for
                                                                    // the binding to be built, yet none of the three is
                                                                    // passed to the constructor.
                                                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, viewId);
                                                                    if (textView2 != null) {
                                                                        viewId = 2131363272;
                                                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, viewId);
                                                                        if (textView3 != null) {
                                                                            viewId = 2131363274;
                                                                            TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, viewId);
                                                                            if (textView4 != null) {
                                                                                // Thirteen views are passed: the root first, then
                                                                                // the found views in the order they were looked up,
                                                                                // leaving out imageView6 and the last three text
                                                                                // views.
                                                                                return new UninstallBinding(constraintLayout, linearLayout, imageView, linearLayout2, appCompatButton, linearLayout3, linearLayout4, textView, imageView2, imageView3, imageView4, imageView5, linearLayout5);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached when any lookup returns null. getResourceName turns the stored viewId
                // into a readable name, so the message names the first missing child. For example,
                // if the first LinearLayout is absent, viewId still holds its ID, and no later
                // check has run.
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(viewId)));
            }
            default: {
                int flag = UninstallActivity.DEFAULT_FLAG;
                // The fallback takes the same home-and-finish path as indexes 0 to 2.
                // UninstallClickListener's index 4 lands here.
                this.activity.startActivity(new Intent(this.activity, (Class<?>) HomeActivity.class).addFlags(603979776));
                this.activity.finish();
                break;
            }
        }
        return unit;
    }
}
