/*
 * Binds the home screen: inflate builds the view tree, and bind looks up the required children and
 * wraps the layout_main part in its own LayoutMainBinding. The root must itself be the
 * DrawerLayout, which is why one object fills both rootView and drawerLayout.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.example.smartswitchaws.R;
import com.google.android.material.navigation.NavigationView;

/** Views of layout activity_home.xml: the drawer, its content (layout_main) and the navigation view. */
public final class MainBinding implements ViewBinding {
    private final DrawerLayout rootView;
    public final LayoutMainBinding appBarMain;
    public final LinearLayout bannerContainer;
    public final DrawerLayout drawerLayout;
    public final NavigationView navView;

    public MainBinding(DrawerLayout rootView, LayoutMainBinding appBarMain, LinearLayout bannerContainer, DrawerLayout drawerLayout,
            NavigationView navView) {
        this.rootView = rootView;
        this.appBarMain = appBarMain;
        this.bannerContainer = bannerContainer;
        this.drawerLayout = drawerLayout;
        this.navView = navView;
    }

    @Override
    public DrawerLayout getRoot() {
        return rootView;
    }

    public static MainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent without attaching gives the inflated root layout params suited to parent;
        // addView then does the attaching, so parent must be non-null whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.activity_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MainBinding bind(View rootView) {
        // A root that is not a DrawerLayout fails here with ClassCastException, before any child
        // lookup.
        DrawerLayout drawerLayout = (DrawerLayout) rootView;
        return new MainBinding(drawerLayout,
                LayoutMainBinding.bind(RequiredViews.find(rootView, R.id.appBarMain)),
                RequiredViews.find(rootView, R.id.bannerContainer),
                drawerLayout,
                RequiredViews.find(rootView, R.id.navView));
    }
}
