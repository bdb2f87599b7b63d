/*
 * Routes one invoke call to one of many unrelated handlers, picked by the caseIndex fixed at
 * construction, with target cast to whatever type that case expects. The argument p1 is also cast
 * per case, so a target or argument of the wrong type fails with ClassCastException at the first
 * cast. Most cases update a screen's views or preferences and return Unit. Case 0 returns null,
 * case 1 returns the wrapped callback's result, and case 28 and the fallback return strings. Case
 * 6 forwards its text to a second CallbackDispatcher held as its target, chaining two dispatchers.
 */
package app.dispatch

import kotlinx.coroutines.launch

import com.google.zxing.qrcode.QRCodeWriter

import app.core.AdLoaderCallback

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.example.smartswitchaws.R
import com.example.smartswitchaws.app.App
import com.example.smartswitchaws.fragments.DataSelectionFragment
import com.example.smartswitchaws.fragments.HomeFragment
import com.example.smartswitchaws.view.activities.DataSelectionActivity
import com.example.smartswitchaws.view.activities.LocalizationScreen
import com.example.smartswitchaws.view.activities.PremiumScreenLatest as PremiumScreen2
import com.example.smartswitchaws.view.activities.PremiumScreenLatest
import com.example.smartswitchaws.view.activities.PremiumScreenNew
import com.example.smartswitchaws.view.activities.RewardActivity
import com.example.smartswitchaws.view.activities.StartActivity

import app.onboarding.OnBoardingPageFourFragment
import app.onboarding.OnBoardingPageOneFragment
import app.onboarding.OnBoardingPageThreeFragment
import app.onboarding.OnBoardingPageTwoFragment
import app.ui.handlers.Language

import handlers.FailureHandler

import java.util.Collections
import java.util.Locale
import java.util.Objects
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance

import com.google.zxing.WriterException

import com.google.zxing.BarcodeFormat

import listeners.SuccessListenerAdapter

import qrcode.QrCodeScreen

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference

import screens.PremiumPromptTask
import app.transfer.TransferHelpFragment

import tasks.TaskCallback

import com.google.firebase.dynamiclinks.ShortDynamicLink

import utils.PrefsHelper
import utils.ToastHelper

import widgets.TextViewHelper

/** One callback type whose behaviour is chosen by [caseIndex]; [target] is the object it works on. */
class CallbackDispatcher(val target: Any?, val caseIndex: Int) : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? {
    // caseIndex never changes, so a given instance runs the same branch on every call.
    when (this.caseIndex) {
      0 -> { 
        // Keeps only today's date in every stored date set and records how many sets still hold it
        var count = 0L
        // Only entries whose value is a Set are touched, so a non-set value such as the Long count
        // written below is left alone by the loop.
        val entrySet = (p1 as PrefStore).asMap().entries
        val it = entrySet.iterator()
        while (it.hasNext()) {
          val set = it.next()
          if (set.value is Set<*>) {
            val key = set.key
            val set1 = set.value as Set<*>
            // formatDate turns the current time into the string form that the sets hold, and
            // membership below is an exact string match.
            val str = (this.target as SessionStore).formatDate(System.currentTimeMillis())
            if (set1.contains(str)) {
               val mutableSetOf = HashSet<Any>(1)
               // The new set holds exactly one element, the date string, and it is wrapped
               // read-only before it is stored.
               if (!mutableSetOf.add(Objects.requireNonNull(str))) {
                 throw IllegalArgumentException("duplicate element: $str")
               }
               val unmodifiableSet = Collections.unmodifiableSet(mutableSetOf)
               p1.set(key, unmodifiableSet)
               count++
            } else {
              p1.remove(key)
            }
          }
        }
        // Example: with three date sets of which two hold today's string, those two become a set
        // of just that date, the third key is removed, and the counter is set to 2. If none held
        // it, the counter key is removed instead of storing 0.
        if (count == 0L) {
          p1.remove(SessionStore.counter)
        } else {
          p1.set(SessionStore.counter, count)
        }
        // Returns null rather than Unit, unlike most other branches.
        return null
      }
      1 -> { 
        // Returns whatever the wrapped callback returns, so this case passes a value back to the
        // caller.
        return (this.target as AdLoaderCallback).invoke()
      }
      2 -> { 
        // The argument must be an ArrayList. Its size picks the label, e.g. 3 items give the
        // items_transfer plural for quantity 3, with 3 as the format argument.
        Log.e("TESTTAG", "FRAGMENT ${(p1 as ArrayList<*>).size}")
        val size = (p1 as ArrayList<Any>).size
        if (size != 0) {
          val fragment = this.target as DataSelectionFragment
          val dataSelectionBinding = fragment.getBinding()
          dataSelectionBinding.sendButton.setEnabled(true)
          dataSelectionBinding.sendButton.setText(fragment.getResources().getQuantityString(R.plurals.items_transfer, size, size))
          // The fragment keeps the list object itself, so later changes to that list are visible
          // through selectedItems.
          fragment.selectedItems = p1
        } else {
          // With no items the button stays enabled with the tap_send_now label, and selectedItems
          // keeps whatever it held before.
          val dataSelectionBinding = (this.target as DataSelectionFragment).getBinding()
          dataSelectionBinding.sendButton.setText((this.target as DataSelectionFragment).getString(R.string.tap_send_now))
          (this.target as DataSelectionFragment).getBinding().sendButton.setEnabled(true)
        }
        return Unit
      }
      3 -> { 
        val booleanValue = p1 as Boolean
        val fragment = this.target as HomeFragment
        // The layout is hidden on every path but one: a true flag, a first run, neither is_premium
        // nor is_reward set, and premiuDialogShownKeyaaa set. That path launches PremiumPromptTask
        // and returns early.
        if (booleanValue) {
          if (App.isFirstRun) {
            // requireActivity throws IllegalStateException when the fragment is not attached, so
            // each check here needs an attached fragment.
            val requireActivity = fragment.requireActivity()
            if (!PrefsHelper.getBoolean(requireActivity, "is_premium", false)) {
              val requireActivity1 = fragment.requireActivity()
              if (!PrefsHelper.getBoolean(requireActivity1, "is_reward", false)) {
                val requireActivity2 = fragment.requireActivity()
                if (PrefsHelper.getBoolean(requireActivity2, "premiuDialogShownKeyaaa", false)) {
                  val scope = fragment.lifecycleScope
                  val zI = PremiumPromptTask(fragment, null)
                  // The task runs in the fragment's lifecycleScope, so it is cancelled when that
                  // lifecycle is destroyed.
                  scope.launch(block = zI)
                  return Unit
                }
              }
            }
          }
          // Reached when any of the first-run checks fails, for example for a user with is_premium
          // set.
          fragment.getBinding().premiumLayout.setVisibility(View.GONE)
        } else {
          fragment.getBinding().premiumLayout.setVisibility(View.GONE)
        }
        return Unit
      }
      4 -> { 
        val deviceName = p1 as String?
        val fragment = this.target as TransferHelpFragment
        // A blank name such as "  " is handled like null here, whereas case 5 only checks for
        // null.
        if (deviceName == null || deviceName.isBlank()) {
          Log.d("TESTTAG", "Permissions not granted or device name not available")
          // The toast is shown only while the fragment is added, and hostContext is cast to
          // Activity, so it must be one.
          if (fragment.isAdded()) {
            ToastHelper.showToast(fragment.hostContext as Activity, "Device info request not supported on this version", R.drawable.ic_info_24px)
          }
          return Unit
        }
        fragment.deviceName = deviceName
        var createBitmap: Bitmap? = null
        try {
          // ZXing builds a module matrix from the name, and the null hints map leaves encoding at
          // its default settings.
          val bitMatrix = QRCodeWriter().encode(deviceName, BarcodeFormat.QR_CODE, 512, 512, null)
          // The bitmap takes the matrix's own width and height rather than the requested 512
          // by 512.
          createBitmap = Bitmap.createBitmap(bitMatrix.width, bitMatrix.height, Bitmap.Config.RGB_565)
          var x = 0
          val width = bitMatrix.width
          // Walks column by column and then row by row, painting set modules black and the rest
          // white. RGB_565 has no alpha channel, which the two opaque colours do not need.
          while (x < width) {
            var y = 0
            val height = bitMatrix.height
            while (y < height) {
              createBitmap.setPixel(x, y, if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE)
              y++
            }
            x++
          }
        } catch (e: WriterException) {
          // On an encoding failure only the image is skipped, and the name text below is still
          // shown.
          e.printStackTrace()
          createBitmap = null
        }
        // binding is nullable and is read again before each use. When it is null, nothing is shown
        // but deviceName stays stored.
        val localTransferBinding = fragment.binding
        if (localTransferBinding != null) {
          localTransferBinding.qrLayout.deviceNameText.setText(fragment.deviceName)
        }
        if (createBitmap != null) {
          val localTransferBinding2 = fragment.binding
          if (localTransferBinding2 != null) {
            localTransferBinding2.qrLayout.qrImage.setImageBitmap(createBitmap)
          }
        }
        Log.d("TESTTAG", "Device name: $deviceName")
        return Unit
      }
      5 -> { 
        val deviceName = p1 as String?
        if (deviceName == null) {
          Log.d("TESTTAG", "Permissions not granted or device name not available")
          return Unit
        }
        val aVar = this.target as QrCodeScreen
        // The name is stored before encoding, so it is kept even if the QR image cannot be built.
        aVar.deviceName = deviceName
        var createBitmap: Bitmap? = null
        try {
          val bitMatrix = QRCodeWriter().encode(deviceName, BarcodeFormat.QR_CODE, 512, 512, null)
          createBitmap = Bitmap.createBitmap(bitMatrix.width, bitMatrix.height, Bitmap.Config.RGB_565)
          var x = 0
          val width = bitMatrix.width
          while (x < width) {
            var y = 0
            val height = bitMatrix.height
            while (y < height) {
              createBitmap.setPixel(x, y, if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE)
              y++
            }
            x++
          }
        } catch (e: WriterException) {
          e.printStackTrace()
          createBitmap = null
        }
        // binding!! throws NullPointerException if the view binding is null, whereas case 4 skips
        // a null binding.
        aVar.binding!!.deviceNameText.setText(aVar.deviceName)
        if (createBitmap != null) {
          aVar.binding!!.qrImage.setImageBitmap(createBitmap)
        }
        Log.d("TESTTAG", "Device name: $deviceName")
        return Unit
      }
      6 -> { 
        // shortLink is read as Any?, and if it is null, toString yields the text "null", which is
        // what gets forwarded.
        val pendingDynamicLinkData: Any? = (p1 as ShortDynamicLink).shortLink
          // The link text goes to the dispatcher held as target, and that dispatcher's own
          // caseIndex decides what happens to it.
          Log.e("RealtimeDB", "short dynamic link: $pendingDynamicLinkData")
        (this.target as CallbackDispatcher).invoke(pendingDynamicLinkData.toString())
        return Unit
      }
      7 -> { 
        val userRef = this.target as DatabaseReference
        // exists() chooses between rewriting the stored rewards value and creating the user node.
        if ((p1 as DataSnapshot).exists()) {
          Log.d("RealtimeDB", "User exists: $p1")
          val value = p1.child("rewards").value
          // The stored rewards value is normalised to Long. A Long is kept, an Int is widened, a
          // String goes through toLongOrNull with 0 when that gives null, and anything else becomes 0.
          val initialValue = when (value) {
            is Long -> value
            is Int -> value.toLong()
            is String -> value.toLongOrNull() ?: 0L
            else -> 0L
          }
          val rewards = Pair("rewards", initialValue)
          // updateChildren writes only the rewards child and leaves the node's other children as
          // they are. For example, a stored "42" is written back as the number 42 and "abc" as 0.
          val user_document_ref = userRef.updateChildren(mapOf(rewards))
          user_document_ref.addOnSuccessListener(SuccessListenerAdapter(TaskCallback(3), 23)).addOnFailureListener(FailureHandler(5))
        } else {
          Log.d("RealtimeDB", "User does not exist, creating a new entry.")
          // setValue replaces everything at userRef with a single rewards child set to 0.
          val user_document_ref = userRef.setValue(mapOf(Pair("rewards", 0)))
          user_document_ref.addOnSuccessListener(SuccessListenerAdapter(TaskCallback(4), 24)).addOnFailureListener(FailureHandler(6))
        }
        return Unit
      }
      8 -> { 
        // remoteTransfer only changes which plural resource labels the button. An empty list
        // resets the label and empties pendingItems.
        if (!(p1 as ArrayList<Any>).isEmpty()) {
          // Both branches enable the button and store the list object itself in pendingItems. For
          // example, 2 items select the quantity-2 text of the chosen plural.
          val dataSelectionActivity = this.target as DataSelectionActivity
          if (dataSelectionActivity.remoteTransfer) {
            dataSelectionActivity.getBinding().sendButton.setEnabled(true)
            dataSelectionActivity.getBinding().sendButton.setText(dataSelectionActivity.getResources().getQuantityString(R.plurals.items_transfer_remotely, p1.size, p1.size))
            dataSelectionActivity.pendingItems = p1
          } else {
            dataSelectionActivity.getBinding().sendButton.setEnabled(true)
            dataSelectionActivity.getBinding().sendButton.setText(dataSelectionActivity.getResources().getQuantityString(R.plurals.items_transfer, p1.size, p1.size))
            dataSelectionActivity.pendingItems = p1
          }
        } else {
          val dataSelectionActivity = this.target as DataSelectionActivity
          dataSelectionActivity.getBinding().sendButton.setText(dataSelectionActivity.getString(R.string.tap_send_now))
          dataSelectionActivity.getBinding().sendButton.setEnabled(true)
          // Unlike case 2, the empty list is stored, so pendingItems ends up empty rather than
          // keeping older items.
          dataSelectionActivity.pendingItems = p1
        }
        return Unit
      }
      9 -> { 
        val lang = (p1 as Language).lanCode
        // localeCallback is optional, and when it is unset the safe call is skipped and only the
        // preference is written.
        LocalizationScreen.localeCallback?.invoke(Locale(lang))
        // Locale lowercases the language code, so only that lowercased language part is stored
        // under "selected_language_code". The callback runs before the preference is written.
        val language = Locale(lang).language
        // "my_prefs" is the same private preference file that case 13 writes firstGeneratedLink
        // into. apply updates the in-memory values at once and writes them to disk in the
        // background.
        val sharedPref = (this.target as LocalizationScreen).getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
        val edit = sharedPref.edit()
        edit.putString("selected_language_code", language)
        edit.apply()
        return Unit
      }
      // PremiumScreen2 is an import alias of PremiumScreenLatest, so cases 10 and 11 cast to the
      // same class and behave alike.
      10 -> { 
        (this.target as PremiumScreen2).applyLocale(p1 as Locale)
        return Unit
      }
      11 -> { 
        (this.target as PremiumScreenLatest).applyLocale(p1 as Locale)
        return Unit
      }
      12 -> { 
        (this.target as PremiumScreenNew).applyLocale(p1 as Locale)
        return Unit
      }
      13 -> { 
        // The link goes to three places in order: the visible input, the activity field, and the
        // stored preference, so it outlasts the activity.
        val input1 = p1 as String
        Log.e("RealtimeDB", "link:$input1 ")
        val rewardActivity = this.target as RewardActivity
        rewardActivity.getBinding().linkInput.setText(input1)
        rewardActivity.firstGeneratedLink = input1
        val sharedPref = rewardActivity.getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
        val edit = sharedPref.edit()
        edit.putString("firstGeneratedLink", input1)
        edit.apply()
        return Unit
      }
      14 -> { 
        // The cast only checks the argument and fails on null. canShowAds becomes true whatever
        // the Boolean is, and it is set before proceedToMain so that call already sees it.
        p1 as Boolean
        (this.target as StartActivity).canShowAds = true
        (this.target as StartActivity).proceedToMain()
        return Unit
      }
      // Cases 16 to 19 each set one onboarding page's title when the reported position equals a
      // fixed number: page one on 0, page two on 3, page three on 1, page four on 2. A null or any
      // other position changes nothing.
      16 -> { 
        val num = p1 as Int?
        if (num != null && num == 0) {
          // binding is used without a null check, so the page's views must exist when the position
          // arrives.
          val viewPager2 = (this.target as OnBoardingPageOneFragment).binding
          val string = (this.target as OnBoardingPageOneFragment).getString(R.string.spend_less_money_enjoy_premium_features)
          TextViewHelper.setTitleText(viewPager2.titleText, string)
        }
        return Unit
      }
      17 -> { 
        val num = p1 as Int?
        if (num != null && num == 3) {
          val viewPager2 = (this.target as OnBoardingPageTwoFragment).binding
          val string = (this.target as OnBoardingPageTwoFragment).getString(R.string.language_dialog_title)
          TextViewHelper.setTitleText(viewPager2.titleText, string)
        }
        return Unit
      }
      18 -> { 
        val num = p1 as Int?
        if (num != null && num == 1) {
          val viewPager2 = (this.target as OnBoardingPageThreeFragment).binding
          val string = (this.target as OnBoardingPageThreeFragment).getString(R.string.transfer_everything_data_in_secs)
          TextViewHelper.setTitleText(viewPager2.titleText, string)
        }
        return Unit
      }
      19 -> { 
        val num = p1 as Int?
        if (num != null && num == 2) {
          val viewPager2 = (this.target as OnBoardingPageFourFragment).binding
          val string = (this.target as OnBoardingPageFourFragment).getString(R.string.new_terms_of_use_title)
          TextViewHelper.setTitleText(viewPager2.titleText, string)
        }
        return Unit
      }
      // Writes the argument into the Ref held as target, so any code sharing that Ref reads the
      // new value through element.
      27 -> { 
        (this.target as kotlin.jvm.internal.Ref.ObjectRef<Any?>).element = p1
        return Unit
      }
      28 -> { 
        val projection = p1 as KTypeProjection
        val variance = projection.variance
        // A null variance marks a star projection and prints "*", and otherwise type is present.
        // Example: OUT with type kotlin.String prints "out kotlin.String", while INVARIANT prints
        // just the type.
        return if (variance == null) {
          "*"
        } else {
          val type = projection.type
          val string = type.toString()
          // The when covers all three KVariance values, so it needs no else branch.
          when (variance) {
            KVariance.INVARIANT -> string
            KVariance.IN -> "in ".plus(string)
            KVariance.OUT -> "out ".plus(string)
          }
        }
      }
      else -> {
        // Avoids recursing when a collection contains itself
        if (p1 === this.target as AbstractCollection<*>) {
          return "(this Collection)"
        }
        // Any other argument is rendered with toString, and null gives "null". Indices without a
        // branch of their own, such as 15 and 20 to 26, also end here. Their target must be a
        // collection, since the cast above runs first.
        return p1.toString()
      }
    }
  }
}
