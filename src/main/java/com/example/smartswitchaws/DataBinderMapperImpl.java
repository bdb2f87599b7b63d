/*
 * Turns an inflated view and its layout resource id into the matching data binding object for this
 * module's layouts. The static table converts each resource id to a case number. getDataBinder
 * then reads the root view's tag, checks it against the one string expected for that layout, and
 * either builds the binding or throws. Four cases (item_menu, list_image_bucket, list_video,
 * list_video_bucket) map tagged child views, clear their tags, attach the binding to the root and
 * request a first rebind; the rest call a binding constructor directly. collectDependencies
 * supplies one further mapper alongside this table.
 */
package com.example.smartswitchaws;

import app.util.DuplicatesNotifier;

import bindings.ActivityEnterKeyBinding;
import bindings.ActivityFirstBinding;
import bindings.ActivityMainBinding;
import bindings.ActivityPermissionBinding;
import bindings.ActivityReceiveDataBinding;
import bindings.ActivityReceiveDataOptionsBinding;
import bindings.ActivityScanQrcodeBinding;
import bindings.ActivitySelectContactsBinding;
import bindings.ActivitySendDataBinding;
import bindings.ActivityShowQrcodeBinding;
import bindings.ActivityShowReceivedFilesBinding;
import bindings.ActivityStartBinding;
import bindings.CloudVaultGridItemBinding;
import bindings.FragmentPhoneBinding;
import bindings.FragmentPhoneMediaBinding;
import bindings.ItemContactBinding;
import bindings.ItemFileBinding;
import bindings.ItemMediaImageBinding;
import bindings.ItemMediaImageFolderBinding;
import bindings.ItemMenuBinding;
import bindings.ListImageBinding;
import bindings.ListImageBucketBinding;
import bindings.ListVideoBinding;
import bindings.ListVideoBucketBinding;
import databinding.ConsentBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps this module's layout resource ids to small case numbers for the switch below, and checks
 * each inflated view's tag before building its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keyed by layout resource id and valued by the case number used in getDataBinder. A layout
     * not in it reads back as 0, which getDataBinder treats as not handled here.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(24);

    static {
        // Each number here must match a case label in getDataBinder's switch. A layout added here
        // without a matching case would pass the tag check, fall out of the switch and return
        // null.
        layoutIds.put(R.layout.activity_enter_key, 1);
        layoutIds.put(R.layout.activity_first, 2);
        layoutIds.put(R.layout.activity_main, 3);
        layoutIds.put(R.layout.activity_permission, 4);
        layoutIds.put(R.layout.activity_receive_data, 5);
        layoutIds.put(R.layout.activity_receive_data_options, 6);
        layoutIds.put(R.layout.activity_scan_qrcode, 7);
        layoutIds.put(R.layout.activity_select_contacts, 8);
        layoutIds.put(R.layout.activity_send_data, 9);
        layoutIds.put(R.layout.activity_show_qrcode, 10);
        layoutIds.put(R.layout.activity_show_received_files, 11);
        layoutIds.put(R.layout.activity_start, 12);
        layoutIds.put(R.layout.cloud_vault_grid_item, 13);
        layoutIds.put(R.layout.fragment_phone, 14);
        layoutIds.put(R.layout.fragment_phone_media, 15);
        layoutIds.put(R.layout.item_contact, 16);
        layoutIds.put(R.layout.item_file, 17);
        layoutIds.put(R.layout.item_media_image, 18);
        layoutIds.put(R.layout.item_media_imagefolder, 19);
        layoutIds.put(R.layout.item_menu, 20);
        layoutIds.put(R.layout.list_image, 21);
        layoutIds.put(R.layout.list_image_bucket, 22);
        layoutIds.put(R.layout.list_video, 23);
        layoutIds.put(R.layout.list_video_bucket, 24);
        layoutIds.put(R.layout.consent_screen, 25);
    }

    /**
     * Returns a new one-element list on every call, holding the androidx base adapters mapper, so
     * the data binding runtime consults that mapper alongside this one.
     */
    @Override
    public final List collectDependencies() {
        ArrayList mModels = new ArrayList(1);
        mModels.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return mModels;
    }

    /**
     * For a known layout id it requires a non-null root tag equal to "layout/<name>_0" and
     * otherwise throws, so a view from another layout never gets the wrong binding class. For
     * example, R.layout.item_file reads 17: a root tagged "layout/item_file_0" yields a new
     * ItemFileBinding, while a root tagged "layout/item_menu_0" throws IllegalArgumentException.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, and no layout is stored as 0, so the
        // positive test below separates known layouts from all others.
        final int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A known layout with an untagged root fails here, before any case is tried and before
            // any binding class is built.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case compares the tag with its exact expected string. A match returns a binding
            // and a mismatch throws, so no case falls through to the next.
            switch (localizedLayoutId) {
            case  1:
                if ("layout/activity_enter_key_0".equals(tag)) {
                    return new ActivityEnterKeyBinding(view);
                }
                // The message is built by DuplicatesNotifier.concat from the received tag and a
                // text naming the layout, so the exception shows which tag arrived in place of the
                // expected one.
                throw new IllegalArgumentException(DuplicatesNotifier.concat(tag, "The tag for activity_enter_key is invalid. Received: "));
            case  2:
                if ("layout/activity_first_0".equals(tag)) {
                    return new ActivityFirstBinding(view);
                }
                throw new IllegalArgumentException(DuplicatesNotifier.concat(tag, "The tag for activity_first is invalid. Received: "));
            case  3:
                if ("layout/activity_main_0".equals(tag)) {
                    return new ActivityMainBinding(view);
                }
                throw new IllegalArgumentException(DuplicatesNotifier.concat(tag, "The tag for activity_main is invalid. Received: "));
            case  4:
                if ("layout/activity_permission_0".equals(tag)) {
                    return new ActivityPermissionBinding(view);
                }
                throw new IllegalArgumentException(DuplicatesNotifier.concat(tag, "The tag for activity_permission is invalid. Received: "));
            case  5:
                if ("layout/activity_receive_data_0".equals(tag)) {
                    return new ActivityReceiveDataBinding(view);
                }
                throw new IllegalArgumentException(DuplicatesNotifier.concat(tag, "The tag for activity_receive_data is invalid. Received: "));
            case  6:
                if ("layout/activity_receive_data_options_0".equals(tag)) {
                    return new ActivityReceiveDataOptionsBinding(view);
                }
                throw new IllegalArgumentException(DuplicatesNotifier.concat(tag, "The tag for activity_receive_data_options is invalid. Received: "));
            case  7:
                if ("layout/activity_scan_qrcode_0".equals(tag)) {
                    return new ActivityScanQrcodeBinding(view);
                }
                throw new IllegalArgumentException(DuplicatesNotifier.concat(tag, "The tag for activity_scan_qrcode is invalid. Received: "));
            case  8:
                if ("layout/activity_select_contacts_0".equals(tag)) {
                    return new ActivitySelectContactsBinding(view);
                }
                throw new IllegalArgumentException(DuplicatesNotifier.concat(tag, "The tag for activity_select_contacts is invalid. Received: "));
            case  9:
                if ("layout/activity_send_data_0".equals(tag)) {
                    return new ActivitySendDataBinding(view);
                }
                throw new IllegalArgumentException(DuplicatesNotifier.concat(tag, "The tag for activity_send_data is invalid. Received: "));
            case  10:
                if ("layout/activity_show_qrcode_0".equals(tag)) {
                    return new ActivityShowQrcodeBinding(view);
                }
                throw new IllegalArgumentException(DuplicatesNotifier.concat(tag, "The tag for activity_show_qrcode is invalid. Received: "));
            case  11:
                if ("layout/activity_show_received_files_0".equals(tag)) {
                    return new ActivityShowReceivedFilesBinding(view);
                }
                throw new IllegalArgumentException(DuplicatesNotifier.concat(tag, "The tag for activity_show_received_files is invalid. Received: "));
            case  12:
                if ("layout/activity_start_0".equals(tag)) {
                    return new ActivityStartBinding(view);
                }
                throw new IllegalArgumentException(DuplicatesNotifier.concat(tag, "The tag for activity_start is invalid. Received: "));
            case  13:
                if ("layout/cloud_vault_grid_item_0".equals(tag)) {
                    return new CloudVaultGridItemBinding(view);
                }
                throw new IllegalArgumentException(DuplicatesNotifier.concat(tag, "The tag for cloud_vault_grid_item is invalid. Received: "));
            case  14:
                if ("layout/fragment_phone_0".equals(tag)) {
                    return new FragmentPhoneBinding(view);
                }
                throw new IllegalArgumentException(DuplicatesNotifier.concat(tag, "The tag for fragment_phone is invalid. Received: "));
            case  15:
                if ("layout/fragment_phone_media_0".equals(tag)) {
                    return new FragmentPhoneMediaBinding(view);
                }
                throw new IllegalArgumentException(DuplicatesNotifier.concat(tag, "The tag for fragment_phone_media is invalid. Received: "));
            case  16:
                if ("layout/item_contact_0".equals(tag)) {
                    return new ItemContactBinding(view);
                }
                throw new IllegalArgumentException(DuplicatesNotifier.concat(tag, "The tag for item_contact is invalid. Received: "));
            case  17:
                if ("layout/item_file_0".equals(tag)) {
                    return new ItemFileBinding(view);
                }
                throw new IllegalArgumentException(DuplicatesNotifier.concat(tag, "The tag for item_file is invalid. Received: "));
            case  18:
                if ("layout/item_media_image_0".equals(tag)) {
                    return new ItemMediaImageBinding(view);
                }
                throw new IllegalArgumentException(DuplicatesNotifier.concat(tag, "The tag for item_media_image is invalid. Received: "));
            case  19:
                if ("layout/item_media_imagefolder_0".equals(tag)) {
                    return new ItemMediaImageFolderBinding(view);
                }
                throw new IllegalArgumentException(DuplicatesNotifier.concat(tag, "The tag for item_media_imagefolder is invalid. Received: "));
            case  20:
                if ("layout/item_menu_0".equals(tag)) {
                    Object viewsWithIds = ItemMenuBinding.sViewsWithIds;
                    // mapBindings walks the view tree and fills a 6-slot array from tagged views
                    // and from those listed in sViewsWithIds. Slot 0 is the root ConstraintLayout,
                    // slots 1, 2 and 5 are ImageViews, and slots 3 and 4 are TextViews; the casts
                    // below assume that order and would throw ClassCastException if the layout's
                    // view types changed.
                    Object[] bindings = ViewDataBinding.mapBindings(null, view, 6, null, ItemMenuBinding.sViewsWithIds);
                    ImageView firstImage = (ImageView) bindings[1];
                    ImageView lastImage = (ImageView) bindings[5];
                    ImageView secondImage = (ImageView) bindings[2];
                    TextView firstText = (TextView) bindings[3];
                    TextView secondText = (TextView) bindings[4];
                    // The binding is built from the root alone, with 0 and null; none of the views
                    // read from the array above is passed to it.
                    ItemMenuBinding binding = new ItemMenuBinding(view, 0, null);
                    // The all-ones value is only temporary; it is replaced under the binding's
                    // lock a few steps below, before the rebind is requested.
                    binding.mDirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    // The root's plain tag was cleared just above, after mapBindings had already
                    // read it. setRootTag then attaches this binding to the root so it can be
                    // found from the view.
                    binding.setRootTag(view);
                    synchronized (binding) {
                        // Only the lowest bit stays set, so the first pass sees a single dirty bit
                        // rather than all of them.
                        binding.mDirtyFlags = 1L;
                    }
                    // Requests the first pass over the dirty flags set just above; the binding is
                    // returned either way.
                    binding.requestRebind();
                    return binding;
                }
                throw new IllegalArgumentException(DuplicatesNotifier.concat(tag, "The tag for item_menu is invalid. Received: "));
            case  21:
                if ("layout/list_image_0".equals(tag)) {
                    return new ListImageBinding(view);
                }
                throw new IllegalArgumentException(DuplicatesNotifier.concat(tag, "The tag for list_image is invalid. Received: "));
            case  22:
                if ("layout/list_image_bucket_0".equals(tag)) {
                    Object viewsWithIds = ListImageBucketBinding.sViewsWithIds;
                    // The array has five slots: the root ConstraintLayout at 0, a
                    // ShapeableImageView at 1, TextViews at 2 and 3, and an ImageView at 4, as the
                    // casts below assume.
                    Object[] bindings = ViewDataBinding.mapBindings(null, view, 5, null, ListImageBucketBinding.sViewsWithIds);
                    ImageView iconView = (ImageView) bindings[4];
                    ShapeableImageView imageView = (ShapeableImageView) bindings[1];
                    TextView secondText = (TextView) bindings[3];
                    TextView firstText = (TextView) bindings[2];
                    // Only the image and the two text views go into the constructor; the icon view
                    // in slot 4 is read but not passed.
                    ListImageBucketBinding binding = new ListImageBucketBinding(view, imageView, secondText, firstText);
                    binding.mDirtyFlags = -1L;
                    // Tags are cleared on the image, the root and firstText, all after mapBindings
                    // has read them; secondText keeps its tag.
                    binding.imageView.setTag(null);
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    binding.firstText.setTag(null);
                    binding.setRootTag(view);
                    synchronized (binding) {
                        // This layout's binding starts with the bit of value 2 pending, rather
                        // than 1 as in item_menu.
                        binding.mDirtyFlags = 2L;
                    }
                    binding.requestRebind();
                    return binding;
                }
                throw new IllegalArgumentException(DuplicatesNotifier.concat(tag, "The tag for list_image_bucket is invalid. Received: "));
            case  23:
                if ("layout/list_video_0".equals(tag)) {
                    Object viewsWithIds = ListVideoBinding.sViewsWithIds;
                    // The array has three slots: the root ConstraintLayout at 0, a
                    // ShapeableImageView at 1 and the icon ImageView at 2. Both children go into
                    // the constructor below.
                    Object[] bindings = ViewDataBinding.mapBindings(null, view, 3, null, ListVideoBinding.sViewsWithIds);
                    ShapeableImageView imageView = (ShapeableImageView) bindings[1];
                    ImageView iconView = (ImageView) bindings[2];
                    ListVideoBinding binding = new ListVideoBinding(view, imageView, iconView);
                    binding.mDirtyFlags = -1L;
                    binding.imageView.setTag(null);
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    synchronized (binding) {
                        binding.mDirtyFlags = 2L;
                    }
                    binding.requestRebind();
                    return binding;
                }
                throw new IllegalArgumentException(DuplicatesNotifier.concat(tag, "The tag for list_video is invalid. Received: "));
            case  24:
                if ("layout/list_video_bucket_0".equals(tag)) {
                    Object viewsWithIds = ListVideoBucketBinding.sViewsWithIds;
                    Object[] bindings = ViewDataBinding.mapBindings(null, view, 5, null, ListVideoBucketBinding.sViewsWithIds);
                    ImageView iconView = (ImageView) bindings[4];
                    ShapeableImageView imageView = (ShapeableImageView) bindings[1];
                    TextView secondText = (TextView) bindings[3];
                    TextView firstText = (TextView) bindings[2];
                    // The array uses the same five-slot order as list_image_bucket, but only
                    // imageView and firstText are passed here; secondText and the icon view are
                    // read from the array but not used.
                    ListVideoBucketBinding binding = new ListVideoBucketBinding(view, imageView, firstText);
                    binding.mDirtyFlags = -1L;
                    binding.imageView.setTag(null);
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    binding.firstText.setTag(null);
                    binding.setRootTag(view);
                    synchronized (binding) {
                        binding.mDirtyFlags = 2L;
                    }
                    binding.requestRebind();
                    return binding;
                }
                throw new IllegalArgumentException(DuplicatesNotifier.concat(tag, "The tag for list_video_bucket is invalid. Received: "));
            case  25:
                // This binding comes from the databinding package rather than the bindings
                // package, and like most cases it is built directly from the root.
                if ("layout/consent_screen_0".equals(tag)) {
                    return new ConsentBinding(view);
                }
                throw new IllegalArgumentException(DuplicatesNotifier.concat(tag, "The tag for consent_screen is invalid. Received: "));
            }
        }
        // Reached for layout ids missing from layoutIds, and for a positive case number that has
        // no matching switch label.
        return null;
    }

    /**
     * This multi-root overload returns null in every case. An empty array returns at once; for a
     * known layout it only checks that the first view carries a tag and throws if it does not.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Returning before views[0] is read avoids an ArrayIndexOutOfBoundsException on an empty
        // array.
        if(views.length == 0) {
            return null;
        }
        // Same lookup as the single-view overload: an unknown id reads 0 and skips the tag check.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Reached whether or not the tag check ran, since no binding is built in this overload.
        return null;
    }
}
