/*
 * Extracts a zip archive into a target directory on a background thread, then shows a success
 * dialog. Callers set zipFile, targetDir and activity before execute. doInBackground streams each
 * entry to disk and records it in ReceivedHistory. onPostExecute runs on the main thread and
 * stores the dialog in the static f_2.c, where ActivityClickListener and ReceivedFilesAction find
 * and dismiss it.
 */
package app.transfer.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.smartswitchaws.util.ReceivedHistory;
import com.bumptech.glide.f_2;
import com.example.smartswitchaws.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import models.ImageData;

public final class UnzipTask extends AsyncTask<Void, Integer, Integer> {
  public File zipFile;
  public File targetDir;

  public Activity activity;

  @Override
  public final Integer doInBackground(Void[] params) {

    // One 8 KB buffer is reused for every entry.
    byte[] buffer = new byte[8192];
    ZipInputStream zis = null;
    boolean extracted = false;
    try {
      zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
    } catch (FileNotFoundException e) {
      e.printStackTrace();
      // A missing archive ends the task with 0, so no dialog appears.
      return 0;
    }

    try {
      ZipEntry ze;
      while ((ze = zis.getNextEntry()) != null) {
        // With targetDir /data/t, an entry named ../x resolves to /data/x and is skipped; an entry
        // resolving to targetDir itself also fails the check, since the prefix ends in a
        // separator.
        File file = new File(targetDir, ze.getName());
        // Skip entries whose path would escape the target directory
        if (!file.getCanonicalPath().startsWith(targetDir.getCanonicalPath() + File.separator)) {
          continue;
        }
        Log.i("FileName", file.getAbsolutePath());
        Log.i("location", targetDir.getAbsolutePath());

        ImageData receivedFile = new ImageData(file.getAbsolutePath(), "Received");

        // The entry is recorded before its bytes are written, so it stays in the history even if
        // writing it fails.
        ReceivedHistory.record(receivedFile);
        File dir = ze.isDirectory() ? file : file.getParentFile();

        Log.i("directory", dir.getAbsolutePath());

        // A missing parent directory is created; if that fails, the exception ends the whole
        // extraction.
        if (!dir.isDirectory() && !dir.mkdirs()) {
          throw new FileNotFoundException("Failed to ensure directory: " + dir.getAbsolutePath());
        }

        if (!ze.isDirectory()) {
          FileOutputStream fout = new FileOutputStream(file);

          int count;
          try {
            // read returns -1 at the end of the current entry, not of the archive, so only this
            // entry's bytes are copied.
            while ((count = zis.read(buffer)) != -1) {
              fout.write(buffer, 0, count);
            }
          } finally {
            fout.close();
          }
        }
      }
      // Reached only when every entry was processed; an I/O failure at any entry skips this,
      // leaving already written files on disk and the result at 0.
      extracted = true;
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (zis != null) {
        try {
          zis.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }

      // The archive is deleted once every entry is extracted; after a failure midway it is kept.
      if (extracted && zipFile.exists()) {
        zipFile.delete();
      }

    }

    // 100 once every entry was extracted (0 when the archive is missing or extraction failed). It does not reflect how many entries or bytes were written.
    return extracted ? 100 : 0;
  }

  @Override
  public final void onPostExecute(Integer integer) {
    Log.i("Decompress", "Completed. Total size: " + integer);
    if (integer == 0) {
      return;
    }


    // Replaces any dialog previously stored in f_2.c.
    f_2.c = new Dialog(activity);
    // The no-title feature must be requested before setContentView.
    f_2.c.requestWindowFeature(Window.FEATURE_NO_TITLE);
    f_2.c.setCancelable(false);
    Window window = f_2.c.getWindow();
    // Throws if the dialog has no window, before any view is set up.
    Objects.requireNonNull(window);
    window.setBackgroundDrawableResource(android.R.color.transparent);
    f_2.c.setContentView(R.layout.received_success_dialog);

    f_2.c.setCanceledOnTouchOutside(false);
    TextView tvReceivedFiles = f_2.c.findViewById(R.id.go_received_files);
    ImageView ivCloseRecieved = f_2.c.findViewById(R.id.iv_cancel_dialog);
    ivCloseRecieved.setOnClickListener(new ActivityClickListener(activity,0));
    tvReceivedFiles.setOnClickListener(new ActivityClickListener(activity,1));
    // The dialog is shown only while the activity is not finishing.
    if (f_2.c != null && !f_2.c.isShowing() && !activity.isFinishing()) {
      f_2.c.show();
    }

  }
}
