/*
 * Gives the phone-clone handlers typed access to the views of this screen. The constructor stores
 * the views it is given, then fills a second set of fields in two ways: some are plain aliases of
 * constructor arguments, so two names point at one view object, and others are looked up under the
 * root with findViewById. The lookups happen once, in the constructor, so a view added to the tree
 * later is not picked up. Field names do not map one to one onto views; check the constructor
 * before assuming that two fields are different views.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.example.smartswitchaws.R;
import com.facebook.shimmer.ShimmerFrameLayout;

/** Views of layout activity_phone_clone.xml. */
public final class PhoneCloneBinding implements ViewBinding {
    /**
     * Private; callers get it through getRoot, and every findViewById lookup in the constructor
     * searches under it.
     */
    private final ConstraintLayout rootView;
    /**
     * The groups named alarm, app, contacts, callLog, message and simContacts each have a
     * ConstraintLayout, a check ImageView, a ProgressBar and a ShimmerFrameLayout among these
     * fields; only the contacts, app, reward and start views get alias names.
     */
    public final TextView alarmTitle;
    public final ConstraintLayout alarmLayout;
    public final ImageView alarmCheck;
    public final ShimmerFrameLayout alarmShimmer;
    public final ProgressBar alarmProgress;
    public final ImageView appCheck;
    public final ProgressBar appProgress;
    public final ConstraintLayout appLayout;
    public final LinearLayout bannerContainer;
    /**
     * The same TextView is also exposed as sendButton, so a click listener set through either name
     * replaces the one set through the other.
     */
    public final TextView startButton;
    /**
     * Shared with contactsSelectView and contactsItem; a change made through any of the three
     * names shows on the one ImageView.
     */
    public final ImageView contactsCheck;
    /**
     * Shared with waitMessageTV and contactsStatusView; the last setText through any of them is
     * what is shown.
     */
    public final TextView contactsText;
    /**
     * Shared with txtTotalSpace; both fields are typed ShimmerFrameLayout.
     */
    public final ShimmerFrameLayout contactsShimmer;
    public final ConstraintLayout contactsLayout;
    /**
     * One ProgressBar stands behind four fields: this one, contactsLoadingView, progressBarLoading
     * and progressView; hiding it through one name hides it for all.
     */
    public final ProgressBar contactsProgress;
    public final ConstraintLayout callLogLayout;
    public final ImageView callLogCheck;
    public final ProgressBar callLogProgress;
    public final ShimmerFrameLayout callLogShimmer;
    public final TextView callLogTitle;
    /**
     * Also exposed as mFragContinueBtn, which is a ConstraintLayout like this field.
     */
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
    /**
     * Also exposed as lottieView; an animation started through one name is the same animation seen
     * through the other.
     */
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

    // Names the phone-clone handlers use for views of this layout.
    public final ProgressBar contactsLoadingView;
    /**
     * Assigned from a constructor argument rather than looked up, so it is non-null whenever
     * contactsProgress was passed non-null; the same holds for every field in this block down to
     * appsLoadingView.
     */
    public final ProgressBar progressBarLoading;
    public final ProgressBar progressView;
    public final TextView waitMessageTV;
    public final TextView contactsStatusView;
    public final ImageView contactsSelectView;
    public final ImageView contactsItem;
    public final ShimmerFrameLayout txtTotalSpace;
    public final ConstraintLayout mFragContinueBtn;
    public final LottieAnimationView lottieView;
    public final ConstraintLayout appsLayout;
    public final ShimmerFrameLayout appsShimmer;
    public final ProgressBar appsLoadingView;
    /**
     * From here to fullSpace the fields come from findViewById and may be null, unlike the aliases
     * above.
     */
    public final TextView appsCountText;
    public final TextView contactsCountText;
    public final TextView simContactsCountText;
    public final TextView messageCountText;
    public final TextView callLogCountText;
    public final TextView alarmCountText;
    public final LinearLayout contactsLockLayout;
    public final LinearLayout bottomLayout;
    public final TextView continueBT;
    public final View fullSpace;

    // Views of the media rows (photos, videos, music, documents) and the send button; null where the
    // layout has none, as in activity_phone_clone.xml.
    public final TextView photosCountText;
    public final ProgressBar photosLoadingView;
    public final ShimmerFrameLayout photosShimmer;
    public final ConstraintLayout photosLayout;
    public final TextView videosCountText;
    public final ProgressBar videosLoadingView;
    public final ShimmerFrameLayout videosShimmer;
    public final ConstraintLayout videosLayout;
    public final TextView musicCountText;
    public final ProgressBar musicLoadingView;
    public final ShimmerFrameLayout musicShimmer;
    public final ConstraintLayout musicLayout;
    public final TextView documentsCountText;
    public final ProgressBar documentsLoadingView;
    public final ShimmerFrameLayout documentsShimmer;
    public final ConstraintLayout documentsLayout;
    public final ImageView imagesCheck;
    public final ImageView videosCheck;
    public final ImageView audioCheck;
    public final ImageView callsCheck;
    /**
     * Never looked up; it is always the startButton object passed to the constructor.
     */
    public final TextView sendButton;

    /**
     * Each argument is stored as given, without null checks; rootView is then dereferenced for the
     * lookups, so a null rootView throws NullPointerException once the stores are done.
     */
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

        // No new view objects arrive from here on: these fields copy references already stored
        // above, so for example contactsLoadingView == contactsProgress holds for every binding.
        this.contactsLoadingView = contactsProgress;
        this.progressBarLoading = contactsProgress;
        this.progressView = contactsProgress;
        this.waitMessageTV = contactsText;
        this.contactsStatusView = contactsText;
        this.contactsSelectView = contactsCheck;
        this.contactsItem = contactsCheck;
        this.txtTotalSpace = contactsShimmer;
        this.mFragContinueBtn = contactsPermissionLayout;
        this.lottieView = rewardAnimation;
        // The apps names alias the app views: appsLayout, appsShimmer and appsLoadingView never
        // differ from appLayout, appShimmer and appProgress.
        this.appsLayout = appLayout;
        this.appsShimmer = appShimmer;
        this.appsLoadingView = appProgress;
        // findViewById searches the tree under rootView and gives null when no view there has the
        // id; these results are not checked, so callers must test for null before use. The id
        // names differ from the field names, for example appsCountText comes from appSubtitle and
        // contactsCountText from contactsCount.
        this.appsCountText = rootView.findViewById(R.id.appSubtitle);
        this.contactsCountText = rootView.findViewById(R.id.contactsCount);
        this.simContactsCountText = rootView.findViewById(R.id.simContactsSubtitle);
        this.messageCountText = rootView.findViewById(R.id.messageSubtitle);
        this.callLogCountText = rootView.findViewById(R.id.callLogSubtitle);
        this.alarmCountText = rootView.findViewById(R.id.alarmSubtitle);
        // contactsLockLayout, bottomLayout, continueBT and fullSpace are looked up the same way
        // and can be null in the same case.
        this.contactsLockLayout = rootView.findViewById(R.id.contactsLockLayout);
        this.bottomLayout = rootView.findViewById(R.id.bottomLayout);
        this.continueBT = rootView.findViewById(R.id.continueBT);
        this.fullSpace = rootView.findViewById(R.id.fullSpace);

        // Each of these twenty lookups stands alone: a layout may hold some media rows and lack
        // others, so test each field, not just the row's layout.
        this.photosCountText = rootView.findViewById(R.id.photosCountText);
        this.photosLoadingView = rootView.findViewById(R.id.photosLoadingView);
        this.photosShimmer = rootView.findViewById(R.id.photosShimmer);
        this.photosLayout = rootView.findViewById(R.id.photosLayout);
        this.videosCountText = rootView.findViewById(R.id.videosCountText);
        this.videosLoadingView = rootView.findViewById(R.id.videosLoadingView);
        this.videosShimmer = rootView.findViewById(R.id.videosShimmer);
        this.videosLayout = rootView.findViewById(R.id.videosLayout);
        this.musicCountText = rootView.findViewById(R.id.musicCountText);
        this.musicLoadingView = rootView.findViewById(R.id.musicLoadingView);
        this.musicShimmer = rootView.findViewById(R.id.musicShimmer);
        this.musicLayout = rootView.findViewById(R.id.musicLayout);
        this.documentsCountText = rootView.findViewById(R.id.documentsCountText);
        this.documentsLoadingView = rootView.findViewById(R.id.documentsLoadingView);
        this.documentsShimmer = rootView.findViewById(R.id.documentsShimmer);
        this.documentsLayout = rootView.findViewById(R.id.documentsLayout);
        // The check icons for images, videos, audio and calls are found by id, unlike the
        // contacts, app and other checks, which are passed to the constructor.
        this.imagesCheck = rootView.findViewById(R.id.imagesCheck);
        this.videosCheck = rootView.findViewById(R.id.videosCheck);
        this.audioCheck = rootView.findViewById(R.id.audioCheck);
        this.callsCheck = rootView.findViewById(R.id.callsCheck);
        // Aliased rather than looked up, so sendButton is non-null whenever startButton was.
        this.sendButton = startButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
