// Stand-in for the androidx.databinding runtime's ViewDataBinding: base of the generated binding classes.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {
    private final View mRoot;
    private boolean mPendingRebind;

    protected ViewDataBinding(View root) {
        mRoot = root;
    }

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        // The component and localFieldCount are ignored here. The library keeps the component and
        // sizes its observable-field listeners by localFieldCount.
        this(root);
    }

    public View getRoot() {
        return mRoot;
    }

    /** Marks view as the root of this binding. */
    public void setRootTag(View view) {
        // Sets the plain tag. On current API levels the library stores the binding under the
        // R.id.dataBinding tag key and leaves the plain tag alone.
        view.setTag(this);
    }

    /** Applies the bindings on the next main-loop turn (once, however often it is asked). */
    public void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        new Handler(Looper.getMainLooper()).post(this::executePendingBindings);
    }

    /** Applies the bindings now. */
    public void executePendingBindings() {
        synchronized (this) {
            mPendingRebind = false;
        }
        executeBindings();
    }

    /** Writes the binding's variables into its views; bindings that have variables override it. */
    protected void executeBindings() {
    }

    /**
     * Collects the views of a layout into numBindings slots: the root by its "layout/..._N" tag, views tagged
     * "binding_N" into slot N, and views whose id viewsWithIds maps to a slot into that slot.
     */
    public static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        int index = -1;
        if (tag instanceof String) {
            String text = (String) tag;
            if (isRoot && text.startsWith("layout")) {
                index = parseIndex(text, text.lastIndexOf('_') + 1);
            } else if (text.startsWith("binding_")) {
                index = parseIndex(text, "binding_".length());
            }
        }
        if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    private static int parseIndex(String tag, int start) {
        if (start <= 0 || start >= tag.length()) {
            return -1;
        }
        for (int i = start; i < tag.length(); i++) {
            if (!Character.isDigit(tag.charAt(i))) {
                return -1;
            }
        }
        return Integer.parseInt(tag.substring(start));
    }

    /** The layouts a binding's layout includes; the bindings here include none. */
    public static class IncludedLayouts {
    }
}
