/*
 * Callback that opens the phone clone send/receive screen with the captured activity options
 * bundle, then logs a PHONE_CLONE_OPENED analytics event. Both branches of the switch run the same
 * steps, so the index given at construction does not change the result.
 */
package app.ui.handlers;

import android.app.ActivityOptions;
import android.content.Intent;

import com.example.smartswitchaws.view.activities.HomeActivity;
import com.example.smartswitchaws.view.activities.PhoneCloneSendReceive;

import app.analytics.EventLogger;
import app.transfer.ui.AnalyticsKeys;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.core.app.ActivityOptionsCompat;

public final class HomeCloneNavigation implements Function0 {
    public final int index;
    public final HomeActivity activity;
    public final ActivityOptionsCompat options;

    public HomeCloneNavigation(HomeActivity homeActivity, ActivityOptionsCompat activityOptions, int i) {
        this.index = i;
        this.activity = homeActivity;
        this.options = activityOptions;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.index) {
            case 0: {
                boolean shown = HomeActivity.adShown;
                // toBundle turns the captured options into the bundle passed with the launch. The
                // activity is started first, and the event is logged after the launch request.
                this.activity.startActivity(new Intent(this.activity, (Class<?>) PhoneCloneSendReceive.class), this.options.toBundle());
                new EventLogger(this.activity, 23).logEvent(AnalyticsKeys.PHONE_CLONE_OPENED, "true");
                break;
            }
            default: {
                boolean shown = HomeActivity.adShown;
                this.activity.startActivity(new Intent(this.activity, (Class<?>) PhoneCloneSendReceive.class), this.options.toBundle());
                new EventLogger(this.activity, 23).logEvent(AnalyticsKeys.PHONE_CLONE_OPENED, "true");
                break;
            }
        }
        // Unit is returned because Function0 must produce a value.
        return unit;
    }
}
