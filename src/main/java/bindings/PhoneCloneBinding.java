package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;

/** Views of layout activity_phone_clone.xml. */
public final class PhoneCloneBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView alarmTitle;
    public final ConstraintLayout alarmLayout;
    public final ImageView alarmCheck;
    public final ShimmerFrameLayout alarmShimmer;
    public final ProgressBar alarmProgress;
    public final ImageView appCheck;
    public final ProgressBar appProgress;
    public final ConstraintLayout appLayout;
    public final LinearLayout bannerContainer;
    public final TextView startButton;
    public final ImageView contactsCheck;
    public final TextView contactsText;
    public final ShimmerFrameLayout contactsShimmer;
    public final ConstraintLayout contactsLayout;
    public final ProgressBar contactsProgress;
    public final ConstraintLayout callLogLayout;
    public final ImageView callLogCheck;
    public final ProgressBar callLogProgress;
    public final ShimmerFrameLayout callLogShimmer;
    public final TextView callLogTitle;
    public final ConstraintLayout contactsPermissionLayout;
    public final ConstraintLayout storagePermissionLayout;
    public final ConstraintLayout storageHintLayout;
    public final ConstraintLayout storageInfoLayout;
    public final ConstraintLayout storageNoteLayout;
    public final ConstraintLayout storageStepLayout;
    public final ImageView messageCheck;
    public final ProgressBar messageProgress;
    public final ShimmerFrameLayout messageShimmer;
    public final ConstraintLayout messageLayout;
    public final ImageView headerIcon;
    public final LinearLayout contactsPermissionContainer;
    public final LinearLayout emptyStateLayout;
    public final ShimmerFrameLayout appShimmer;
    public final LottieAnimationView rewardAnimation;
    public final TextView rewardText;
    public final TextView messageTitle;
    public final TextView contactsTitle;
    public final TextView rewardTimeText;
    public final TextView selectedSizeText;
    public final TextView simContactsTitle;
    public final ImageView simContactsCheck;
    public final ShimmerFrameLayout simContactsShimmer;
    public final ProgressBar simContactsProgress;
    public final ConstraintLayout simContactsLayout;
    public final View divider1;
    public final View divider2;
    public final View divider3;
    public final View divider4;
    public final View divider5;
    public final View divider6;

    public PhoneCloneBinding(ConstraintLayout rootView, TextView alarmTitle, ConstraintLayout alarmLayout,
            ImageView alarmCheck, ShimmerFrameLayout alarmShimmer, ProgressBar alarmProgress, ImageView appCheck,
            ProgressBar appProgress, ConstraintLayout appLayout, LinearLayout bannerContainer, TextView startButton,
            ImageView contactsCheck, TextView contactsText, ShimmerFrameLayout contactsShimmer,
            ConstraintLayout contactsLayout, ProgressBar contactsProgress, ConstraintLayout callLogLayout,
            ImageView callLogCheck, ProgressBar callLogProgress, ShimmerFrameLayout callLogShimmer,
            TextView callLogTitle, ConstraintLayout contactsPermissionLayout, ConstraintLayout storagePermissionLayout,
            ConstraintLayout storageHintLayout, ConstraintLayout storageInfoLayout, ConstraintLayout storageNoteLayout,
            ConstraintLayout storageStepLayout, ImageView messageCheck, ProgressBar messageProgress,
            ShimmerFrameLayout messageShimmer, ConstraintLayout messageLayout, ImageView headerIcon,
            LinearLayout contactsPermissionContainer, LinearLayout emptyStateLayout, ShimmerFrameLayout appShimmer,
            LottieAnimationView rewardAnimation, TextView rewardText, TextView messageTitle, TextView contactsTitle,
            TextView rewardTimeText, TextView selectedSizeText, TextView simContactsTitle, ImageView simContactsCheck,
            ShimmerFrameLayout simContactsShimmer, ProgressBar simContactsProgress, ConstraintLayout simContactsLayout,
            View divider1, View divider2, View divider3, View divider4, View divider5, View divider6) {
        this.rootView = rootView;
        this.alarmTitle = alarmTitle;
        this.alarmLayout = alarmLayout;
        this.alarmCheck = alarmCheck;
        this.alarmShimmer = alarmShimmer;
        this.alarmProgress = alarmProgress;
        this.appCheck = appCheck;
        this.appProgress = appProgress;
        this.appLayout = appLayout;
        this.bannerContainer = bannerContainer;
        this.startButton = startButton;
        this.contactsCheck = contactsCheck;
        this.contactsText = contactsText;
        this.contactsShimmer = contactsShimmer;
        this.contactsLayout = contactsLayout;
        this.contactsProgress = contactsProgress;
        this.callLogLayout = callLogLayout;
        this.callLogCheck = callLogCheck;
        this.callLogProgress = callLogProgress;
        this.callLogShimmer = callLogShimmer;
        this.callLogTitle = callLogTitle;
        this.contactsPermissionLayout = contactsPermissionLayout;
        this.storagePermissionLayout = storagePermissionLayout;
        this.storageHintLayout = storageHintLayout;
        this.storageInfoLayout = storageInfoLayout;
        this.storageNoteLayout = storageNoteLayout;
        this.storageStepLayout = storageStepLayout;
        this.messageCheck = messageCheck;
        this.messageProgress = messageProgress;
        this.messageShimmer = messageShimmer;
        this.messageLayout = messageLayout;
        this.headerIcon = headerIcon;
        this.contactsPermissionContainer = contactsPermissionContainer;
        this.emptyStateLayout = emptyStateLayout;
        this.appShimmer = appShimmer;
        this.rewardAnimation = rewardAnimation;
        this.rewardText = rewardText;
        this.messageTitle = messageTitle;
        this.contactsTitle = contactsTitle;
        this.rewardTimeText = rewardTimeText;
        this.selectedSizeText = selectedSizeText;
        this.simContactsTitle = simContactsTitle;
        this.simContactsCheck = simContactsCheck;
        this.simContactsShimmer = simContactsShimmer;
        this.simContactsProgress = simContactsProgress;
        this.simContactsLayout = simContactsLayout;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
        this.divider5 = divider5;
        this.divider6 = divider6;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
