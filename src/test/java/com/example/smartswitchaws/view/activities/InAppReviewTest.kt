/*
 * Opens HomeActivity with "from" set to "success" and checks that the review request is made, and
 * that its failure is only logged.
 */
package com.example.smartswitchaws.view.activities

import android.content.Intent
import com.example.smartswitchaws.view.activities.Screens.app
import com.example.smartswitchaws.view.activities.Screens.open
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** Home after a purchase asks Play for a review; with no Play Store on the device the request fails and Home stays. */
@RunWith(RobolectricTestRunner::class)
class InAppReviewTest {
    @Test fun homeAfterAPurchaseRequestsAReview() {
        val home = open(HomeActivity::class.java, Intent(app, HomeActivity::class.java).putExtra("from", "success"))
        // The ReviewException logged under "TAG" shows that the request was made and then failed.
        // A home that is not finishing shows that the failure was absorbed.
        assertTrue(ShadowLog.getLogsForTag("TAG").any { it.msg.startsWith("requestReviewFlow: com.google.android.play.core.review.ReviewException") })
        assertTrue(!home.isFinishing)
    }
}
