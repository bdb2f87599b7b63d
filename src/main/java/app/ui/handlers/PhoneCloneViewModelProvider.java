/*
 * Supplier of the activity's ViewModel parts chosen by index: 0 returns the default factory, 1 the
 * ViewModelStore, and any other value the default creation extras. Each call reads the current
 * value from the activity at that moment, not a cached one.
 */
package app.ui.handlers;

import com.example.smartswitchaws.view.activities.PhoneCloneActivity;

import kotlin.jvm.functions.Function0;

public final class PhoneCloneViewModelProvider implements Function0 {
    public final int index;
    public final PhoneCloneActivity activity;

    public PhoneCloneViewModelProvider(PhoneCloneActivity phoneCloneActivity, int i) {
        this.index = i;
        this.activity = phoneCloneActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return this.activity.getDefaultViewModelProviderFactory();
            case 1:
                return this.activity.getViewModelStore();
            default:
                return this.activity.getDefaultViewModelCreationExtras();
        }
    }
}
