/*
 * Loads the device's phone contacts into the view model once, skipping repeated numbers, then
 * moves on to the size calculation. Without both contacts and storage permission it only resets
 * the views on the main thread and stops. Otherwise it shows the progress views. If the model has
 * no contacts yet, it reads the contacts provider sorted by display name. It saves each number the
 * first time it appears and collects later repeats as duplicates. Finally it runs
 * ComputeCacheSizeAction on the main thread.
 */
package app.ui.handlers

import app.model.DuplicateContact
import app.util.DuplicatesNotifier
import android.provider.ContactsContract
import android.util.Log
import com.example.smartswitchaws.view.activities.PhoneCloneActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class LoadContactsAction(
	private val activity: PhoneCloneActivity
) : suspend (CoroutineScope) -> Unit {
	override suspend operator fun invoke(scope: CoroutineScope) {
        Log.e("TESTTAG", "executor:1")

		// Missing either permission ends the load here, so ComputeCacheSizeAction is never reached
		// on this path.
		if (!activity.hasContactsPermission() || !activity.hasStoragePermission()) {
			Log.e("TESTTAG", "executor:6")
			withContext(Dispatchers.Main, UpdateCloneViewsAction(activity))
			return
		}

		Log.e("TESTTAG", "executor:3 onCreate")

		withContext(Dispatchers.Main, ShowCloneProgressAction(activity))

		Log.e(
			"TAG",
			"contactList in before if: " +activity.viewModel.contactList
		)

        var listContactsTmp =

            activity.viewModel

        // A non-empty list means contacts were loaded before, so the query is skipped and only the
        // size step runs again.
        if (listContactsTmp.contacts.isEmpty()) {
            // query may return null, and then the use block below is skipped and no contacts are
            // added.
            val cursor = activity.contentResolver?.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                listContactsTmp.phoneProjection,
                null,
                null,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC",
            )


            val duplicateContacts = mutableListOf<DuplicateContact>()
            val uniquePhoneNumbers = HashSet<String>()
            val pathList = listContactsTmp.contacts

            try {
                cursor?.use {

                    val nameIndex =
                        it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                    val pathIndex = it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)


                    while (it.moveToNext()) {
                        // A missing name becomes "Unknown", while a row with no number is skipped
                        // entirely.
                        val columnName: String = it.getString(nameIndex) ?: "Unknown"
                        val phoneNumber: String = it.getString(pathIndex)?.replace(" ", "") ?: continue
                        // Strip spaces, asterisks and dashes so equal numbers are detected as duplicates
                        val number = phoneNumber.replace(" ", "").replace("*", "").replace("-", "")

                        // Deduplication looks only at the cleaned number: "1234" and "12-34" both
                        // become "1234", so whichever comes later in name order is recorded as a
                        // duplicate.
                        if (!uniquePhoneNumbers.contains(number)) {
                            // Saved on this IO coroutine, so the size step below sees every contact.
                            run {
                                listContactsTmp.saveContacts(
                                    listContactsTmp.contactListTemp,
                                    columnName,
                                    number
                                )
                            }
                            uniquePhoneNumbers.add(number)
                        } else {

                            duplicateContacts.add(
                                DuplicateContact(
                                    columnName,
                                    number,
                                    ""
                                )
                            )
                        }
                        Log.e("TESTTAG", "getContactList list position: ${it.position}")

                    }
                    // postValue hands the change to observers later on the main thread, so the
                    // lines below may run before any observer sees it.
                    listContactsTmp.contactList.postValue(true)

                    // Close the cursor
                    it.close()
                    Log.e("TESTTAG", "after while  contactList position: ${pathList.size}")
                    val list = listContactsTmp.contactListTemp.value
                    Log.e("TESTTAG", "after while  contactListTemp position: ${list?.size}")
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Duplicates are logged only as a single total, and only when there is at least one.
            if (duplicateContacts.isNotEmpty()) DuplicatesNotifier.logCount(duplicateContacts.size,
                "Total duplicates found: ",
                "Duplicates")
        }

        withContext(Dispatchers.Main, ComputeCacheSizeAction(activity))
	}
}
