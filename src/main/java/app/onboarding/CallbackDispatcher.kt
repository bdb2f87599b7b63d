/*
 * Gathers unrelated callbacks behind one class: the mode given at construction picks the branch,
 * and target is cast to the type that branch expects. The deferred handler stores a provided
 * component in a holder, and the mapper pairs a value with a task's state. The activity-result
 * callback re-checks all-files storage access for one of three screens, sendRequest posts a gzip
 * JSON batch and turns the reply into a BackendResponse, and the insets listener pads a view. A
 * mode paired with the wrong target fails with a ClassCastException at the first cast.
 */
package app.onboarding

import android.os.Build
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.browser.BrowserFragment
import app.browser.ShareListFragment
import app.browser.SlideSelectionFragment
import backend.BackendResponse
import backend.TransportBackend
import com.example.smartswitchaws.view.activities.DataSelectionActivity
import com.example.smartswitchaws.view.activities.on_boardings.fragments.OnBoardingActivity1
import common.ExecutorSettings
import connector.ConnectorComponent
import com.google.firebase.encoders.EncodingException
import holders.ComponentHolder
import interop.InteropComponent
import json.JsonEncoderConfig
import json.JsonStreamWriter
import logging.Logging
import mapping.ValueMapper
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import requests.BackendRequest
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import tasks.TaskResult
import tasks.TaskSource
import tasks.TaskState
import tasks.TaskWrapper
import transport.BatchedPayload
import transport.ResponseParser
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * Shared implementation of several callbacks; [mode] selects the behaviour
 * and [target] is the object the callback works on.
 */
class CallbackDispatcher(
    val target: Any,
    val mode: Int
) : OnApplyWindowInsetsListener, ActivityResultCallback<ActivityResult>, Deferred.DeferredHandler<Any?>,
    ValueMapper {

    constructor(executor: ScheduledThreadPoolExecutor, settings: ExecutorSettings) : this(executor, 5)

    /**
     * Mode 4 expects the provider to yield an InteropComponent, and every other mode expects a
     * ConnectorComponent; both are passed to current.set on the holder.
     */
    override fun handle(provider: Provider<Any?>) {
        when (mode) {
            4 -> {
                val rc = target as ComponentHolder
                val result = provider.get() as InteropComponent
                rc.current.set(result)
            }
            else -> {
                val rc = target as ComponentHolder
                val result = provider.get() as ConnectorComponent
                rc.current.set(result)
            }
        }
    }

    /**
     * Ignores mode: it follows target as TaskWrapper to its source's state and pairs that state
     * with the given value, so o becomes TaskResult(state, o), and a null o is kept as null.
     */
    override fun apply(o: Any?): Any? {
        val wrapper = target as TaskWrapper
        val source = wrapper.source as TaskSource
        val state = source.state as TaskState
        return TaskResult(state, o)
    }

    /**
     * Mode 1 serves SlideSelectionFragment, mode 2 BrowserFragment, and any other mode
     * ShareListFragment. In each, the check and the UI changes run only on API 30 or higher, so
     * below that the result is ignored.
     */
    override fun onActivityResult(result: ActivityResult) {
        when (mode) {
            1 -> {
                // isExternalStorageManager exists only from API 30, hence the guard.
                if (Build.VERSION.SDK_INT >= 30) {
                    val isManager = Environment.isExternalStorageManager()
                    val slider = target as SlideSelectionFragment

                    // If granted, the view model is refreshed and the prompt hidden. If denied,
                    // the prompt shows, the content is removed, and the share button becomes
                    // INVISIBLE, which keeps its layout space.
                    if (isManager) {
                        val vm = slider.permissionViewModel
                        vm.refreshPermissions()

                        val layoutPermission = slider.binding().layoutPermission as LinearLayout
                        layoutPermission.visibility = View.GONE
                    } else {
                        val layoutPermission2 = slider.binding().layoutPermission as LinearLayout
                        layoutPermission2.visibility = View.VISIBLE

                        slider.binding().layoutContent.visibility = View.GONE

                        val btnShare = slider.btnShare
                        btnShare.visibility = View.INVISIBLE
                    }
                }
            }
            2 -> {
                if (Build.VERSION.SDK_INT >= 30) {
                    val isManager2 = Environment.isExternalStorageManager()
                    val browser = target as BrowserFragment

                    if (isManager2) {
                        val vm = browser.permissionViewModel
                        vm.refreshPermissions()

                        // The grant is recorded in a static flag before any data load starts here.
                        DataSelectionActivity.storagePermissionGranted = true
                        // loadData runs only while the fragment is attached; the visibility
                        // changes below apply either way.
                        if (browser.isAdded) {
                            browser.loadData()
                        }

                        browser.contentView().visibility = View.VISIBLE
                        val layoutPermission = browser.layouytBeforePer
                        layoutPermission.visibility = View.GONE
                    } else {
                        val layoutPermission2 = browser.layouytBeforePer
                        layoutPermission2.visibility = View.VISIBLE

                        // When denied, the action view is gone, but the content is only INVISIBLE,
                        // so its space stays reserved.
                        browser.actionView().visibility = View.GONE
                        browser.contentView().visibility = View.INVISIBLE
                    }
                }
            }
            else -> {
                if (Build.VERSION.SDK_INT >= 30) {
                    val isManager3 = Environment.isExternalStorageManager()
                    val shareList = target as ShareListFragment

                    // In both outcomes the actions bar follows the selection: gone when
                    // selectedItems is empty, visible otherwise, so two selected items keep it
                    // shown even while the prompt is up.
                    if (isManager3) {
                        (shareList.binding().layoutActions as ConstraintLayout).visibility =
                            if (shareList.selectedItems.isEmpty()) View.GONE else View.VISIBLE
                        (shareList.binding().layoutPermission as LinearLayout).visibility = View.GONE

                        // Here the refresh comes after the layout changes, whereas modes 1 and 2
                        // refresh first.
                        val vm2 = shareList.permissionViewModel
                        vm2.refreshPermissions()
                    } else {
                        (shareList.binding().layoutPermission as LinearLayout).visibility = View.VISIBLE
                        (shareList.binding().layoutActions as ConstraintLayout).visibility =
                            if (shareList.selectedItems.isEmpty()) View.GONE else View.VISIBLE
                        (shareList.binding().layoutContent as ConstraintLayout).visibility = View.GONE

                        val btnShare2 = shareList.btnShare
                        btnShare2.visibility = View.INVISIBLE
                    }
                }
            }
        }
    }

    /**
     * Posts the gzip-compressed JSON payload; connection failures map to 500,
     * encoding failures to 400.
     */
    @Throws(IOException::class)
    fun sendRequest(request: BackendRequest): BackendResponse {
        // Works only when target is a TransportBackend, whose readTimeout and dataEncoder drive
        // the connection and the JSON encoding.
        val transport = target as TransportBackend
        val tag = "TRuntime." + "CctTransportBackend"

        // The log level is checked first, so the URL string is formatted only when INFO is enabled
        // for this tag.
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format("Making request to: %s", request.url))
        }

        val url = request.url as URL
        val connection = url.openConnection() as HttpURLConnection

        // The connect timeout is fixed at 30000 ms, while the read timeout comes from the backend.
        connection.connectTimeout = 30000
        connection.readTimeout = transport.readTimeout
        connection.doOutput = true
        // Redirects are not followed; a 301, 302 or 307 is handed back to the caller with its
        // Location URL instead.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
        // The body is always gzip-compressed JSON, and a gzip reply is accepted.
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")

        // The API key header is sent only when the request carries a key.
        val apiKey = request.apiKey as String?
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }

        try {
            // Both streams are closed by use before the response is read, and closing the gzip
            // stream writes its trailer, so the body is complete when responseCode is requested.
            connection.outputStream.use { os ->
                GZIPOutputStream(os).use { gzipStream ->
                    val encoderHolder = transport.dataEncoder
                    val payloadObj = request.payload as BatchedPayload
                    val writer = BufferedWriter(OutputStreamWriter(gzipStream))
                    val config = encoderHolder.delegate as JsonEncoderConfig
                    // The encoder is built from the backend's JSON config, including whether null
                    // values are skipped.
                    val jsonWriter = JsonStreamWriter(
                        writer,
                        config.typeEncoders,
                        config.primitiveEncoders,
                        config.defaultEncoder,
                        config.skipNullValues
                    )
                    jsonWriter.write(payloadObj)
                    jsonWriter.finish()
                    // Flushing pushes any buffered characters into the gzip stream before the use
                    // blocks close it.
                    jsonWriter.output.flush()
                }
            }
        } catch (e: ConnectException) {
            // These two handlers must come before the IOException handler, their supertype;
            // otherwise a failed connection would be reported as an encoding failure with 400.
            Logging.error(e, "CctTransportBackend", "Couldn't open connection, returning with 500")
            return BackendResponse(500, null, 0L)
        } catch (e: UnknownHostException) {
            Logging.error(e, "CctTransportBackend", "Couldn't open connection, returning with 500")
            return BackendResponse(500, null, 0L)
        } catch (e: EncodingException) {
            // Any other write failure also returns 400 with no URL and a zero wait.
            Logging.error(e, "CctTransportBackend", "Couldn't encode request, returning with 400")
            return BackendResponse(400, null, 0L)
        } catch (e: IOException) {
            Logging.error(e, "CctTransportBackend", "Couldn't encode request, returning with 400")
            return BackendResponse(400, null, 0L)
        }

        // Reading responseCode waits for the server's status line. An IOException here is not
        // caught and leaves through the @Throws clause.
        val statusCode = connection.responseCode
        val statusTag = "TRuntime." + "CctTransportBackend"
        if (Log.isLoggable(statusTag, Log.INFO)) {
            Log.i(statusTag, String.format("Status Code: %d", statusCode))
        }

        // The headers are only logged; Content-Encoding is read again below to decide on
        // decompression.
        Logging.debug(
            "CctTransportBackend",
            "Content-Type: %s",
            connection.getHeaderField("Content-Type")
        )
        Logging.debug(
            "CctTransportBackend",
            "Content-Encoding: %s",
            connection.getHeaderField("Content-Encoding")
        )

        when (statusCode) {
            // A redirect returns the Location header as the response's URL, with a wait value of
            // zero.
            302, 301, 307 -> {
                val location = connection.getHeaderField("Location")
                return BackendResponse(statusCode, URL(location), 0L)
            }
            // On success, the body is decompressed only when the server labels it gzip. It is then
            // parsed, and its nextRequestMillis becomes the response's wait value.
            200 -> {
                val input = connection.inputStream
                input.use { baseStream ->
                    val contentStream = if ("gzip" == connection.getHeaderField("Content-Encoding"))
                        GZIPInputStream(baseStream) else baseStream

                    contentStream.use { finalStream ->
                        val reader = BufferedReader(InputStreamReader(finalStream))
                        val decoded = ResponseParser.parse(reader)
                        return BackendResponse(statusCode, null, decoded.nextRequestMillis)
                    }
                }
            }
            else -> {
                // Any other status, such as 404 or 500, returns with no URL and a zero wait, and
                // the body is not read.
                return BackendResponse(statusCode, null, 0L)
            }
        }
    }

    /**
     * Applies the insets selected by the mask as padding on all four sides, replacing earlier
     * padding; a top inset of 48 px gives top padding 48.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val mask = insets.getInsets(519)
        view.setPadding(
            mask.left,
            mask.top,
            mask.right,
            mask.bottom
        )

        // Target must be OnBoardingActivity1 here. Its status bars are set to the light
        // appearance, and the insets are returned unconsumed for the view's children.
        val window = (target as OnBoardingActivity1).window
        val controller = WindowInsetsControllerCompat(window, view)
        controller.isAppearanceLightStatusBars = true
        return insets
    }
}
