/*
 * Keeps a single dirty word under the binding's own lock. invalidateAll sets it to 1 and asks for
 * a rebind, executeBindings clears it, and hasPendingBindings reports whether it is set.
 */
package bindings;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the app's data bindings whose layouts bind no variables: a rebind only clears the dirty flags. The
 * app's DataBinderMapperImpl sets the flags, the root tag and asks for the rebind from outside the binding.
 */
public abstract class LayoutDataBinding extends ViewDataBinding {
    public long mDirtyFlags;

    protected LayoutDataBinding(View root) {
        this(null, root, 0);
    }

    protected LayoutDataBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    /**
     * The flag is set before requestRebind, so a rebind that runs right away already sees pending
     * work.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Returning false tells the data binding framework that this layout doesn't take the variable.
     */
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    /**
     * Returning false means no observed field change ever marks the binding dirty.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * A public override of the protected base method, with unchanged behaviour.
     */
    @Override
    public void setRootTag(View view) {
        super.setRootTag(view);
    }

    /**
     * A public override of the protected base method, with unchanged behaviour.
     */
    @Override
    public void requestRebind() {
        super.requestRebind();
    }
}
