/*
 * Click handler for the phone clone send/receive screen that picks its action by index. Index 0
 * goes back through the back-press dispatcher, 1 opens help, 2 opens the send flow, and any other
 * value opens connection selection in the receiver role. Every case except 0 logs an analytics
 * event before starting the next activity.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.example.smartswitchaws.view.activities.ActivitySelectConnection;
import com.example.smartswitchaws.view.activities.HelpActivity;
import com.example.smartswitchaws.view.activities.PhoneCloneActivity;
import com.example.smartswitchaws.view.activities.PhoneCloneSendReceive;

import app.analytics.EventLogger;
import app.transfer.ui.AnalyticsKeys;

public final class PhoneCloneClickListener implements android.view.View.OnClickListener {
    public final int index;
    public final PhoneCloneSendReceive receive;

    public PhoneCloneClickListener(PhoneCloneSendReceive phoneCloneSendReceive, int i) {
        this.index = i;
        this.receive = phoneCloneSendReceive;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.index) {
            case 0: {
                // Going through the dispatcher lets any registered back callbacks run, instead of
                // the activity finishing directly.
                this.receive.getOnBackPressedDispatcher().onBackPressed();
                break;
            }
            case 1: {
                new EventLogger(this.receive, 23).logEvent(AnalyticsKeys.PHONE_CLONE_HELP, "true ");
                this.receive.startActivity(new Intent(this.receive, (Class<?>) HelpActivity.class));
                break;
            }
            case 2: {
                new EventLogger(this.receive, 23).logEvent(AnalyticsKeys.PHONE_CLONE_SEND, "true ");
                this.receive.startActivity(new Intent(this.receive, (Class<?>) PhoneCloneActivity.class));
                break;
            }
            default: {
                new EventLogger(this.receive, 23).logEvent(AnalyticsKeys.PHONE_CLONE_RECEIVE, "true ");
                // The receiver_user extra passes the value phone_clone_receiver on to the
                // connection screen.
                this.receive.startActivity(new Intent(this.receive, (Class<?>) ActivitySelectConnection.class).putExtra("receiver_user", "phone_clone_receiver"));
                break;
            }
        }
    }
}
