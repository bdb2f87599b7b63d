/*
 * Callback for text messages and AWS Mobile Client user state changes.
 */
package app.transfer.ui;

import com.amazonaws.mobile.client.UserStateDetails;

public interface UserStateListener {
   void onMessage(String message);

   void onStateChanged(UserStateDetails userStateDetails);
}
