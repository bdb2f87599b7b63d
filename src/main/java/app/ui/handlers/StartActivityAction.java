/*
 * Callback that moves the start screen on to the main screen. All four branches call
 * StartActivity.moveToMain with the same activity and return Unit, so the index never changes the
 * outcome.
 */
package app.ui.handlers;

import com.example.smartswitchaws.view.activities.StartActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StartActivityAction implements Function0 {
    public final int index;
    public final StartActivity activity;

    public StartActivityAction(StartActivity startActivity, int i) {
        this.index = i;
        this.activity = startActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.index) {
            case 0:
                StartActivity.moveToMain(this.activity);
                return Unit.INSTANCE;
            case 1:
                StartActivity.moveToMain(this.activity);
                return Unit.INSTANCE;
            case 2:
                StartActivity.moveToMain(this.activity);
                return Unit.INSTANCE;
            default:
                StartActivity.moveToMain(this.activity);
                return Unit.INSTANCE;
        }
    }
}
