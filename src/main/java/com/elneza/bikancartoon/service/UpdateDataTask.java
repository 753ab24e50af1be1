/*
 * Downloads an APK from a URL into a file, mirrors the progress in one notification, and launches
 * the package installer when the download completes. onPreExecute posts a notification with a 0 to
 * 100 progress bar. doInBackground streams the response into the file on a worker thread and
 * publishes a percentage only when it changes. onProgressUpdate updates the shared builder and, at
 * 100, starts the installer and makes the notification reopen it. onPostExecute switches the title
 * to a failure message when the download returned false, and the builder, manager and download
 * path are shared by these callbacks.
 */
package com.elneza.bikancartoon.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateDataTask extends AsyncTask<String, Integer, Boolean>
{
    private String downloadfilepath;
    private Context context;
    private String mFilePath;
    /**
     * One id is used for every notify call and as the PendingIntent request code, so each update
     * replaces the same notification.
     */
    private final static int NOTIFICATION_ID = 18;
    private NotificationCompat.Builder mBuilder;
    private NotificationManager manager = null;
    private Notification notification = null;
    private int progress = 0;


    public UpdateDataTask(Context context, String filepath)
    {
        this.context = context;
        this.mFilePath = filepath;
        this.progress = 0;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setContentTitle("正在更新");
        mBuilder.setSmallIcon(R.mipmap.icon);
        mBuilder.setAutoCancel(true);
        mBuilder.setProgress(100, 0, false);
        notification = mBuilder.build();
        manager.notify(NOTIFICATION_ID, notification);
    }

    @Override
    protected Boolean doInBackground(String... params)
    {
        File file = FileUtils.createApkFile(mFilePath);
        // This is set before any publishProgress call, so onProgressUpdate can build the install
        // intent from it.
        downloadfilepath = file.getAbsolutePath();
        int index = 0;
        int fileSize = 0;
        int len = 0;
        int lastProgress = 0;
        HttpURLConnection conn = null;
        try
        {
            conn = (HttpURLConnection) new URL(params[0]).openConnection();
            conn.setConnectTimeout(20000);
            conn.setDoInput(true);
            conn.connect();
            // Any non-200 status skips the copy and falls through to return false.
            if (HttpURLConnection.HTTP_OK == conn.getResponseCode())
            {
                fileSize = conn.getContentLength();
                try (InputStream input = conn.getInputStream(); FileOutputStream fos = new FileOutputStream(file))
                {
                    byte[] buffer = new byte[2048];
                    publishProgress(lastProgress);
                    while ((len = input.read(buffer)) != -1)
                    {
                        index += len;
                        fos.write(buffer, 0, len);
                        // Without a content length (-1) the progress stays at 0 until the end.
                        int percent = fileSize > 0 ? (int) (((float) index / (float) fileSize) * 100f) : 0;
                        // A percentage is published only when it changes: for a 4096-byte file,
                        // two 2048-byte reads give 50 and then 100, so two updates follow the
                        // initial 0.
                        if (lastProgress != percent)
                        {
                            lastProgress = percent;
                            publishProgress(lastProgress);
                        }
                    }

                    fos.flush();
                    fos.close();
                    input.close();
                    // A final 100 is forced when the computed percent never reached it, for
                    // example when an unknown length kept it at 0, so the install step in
                    // onProgressUpdate still runs.
                    if (lastProgress != 100)
                    {
                        publishProgress(100);
                    }
                    return true;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
        finally
        {
            if (conn != null)
            {
                // Disconnecting in finally releases the connection on the success, failure and
                // non-200 paths alike.
                conn.disconnect();
            }
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean result)
    {
        super.onPostExecute(result);
        if (!result)
        {
            mBuilder.setContentTitle("更新失败");
            // A max of 0 with progress 0 removes the progress bar from the failure notification.
            mBuilder.setProgress(0, 0, false);
            manager.notify(NOTIFICATION_ID, mBuilder.build());
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values)
    {
        super.onProgressUpdate(values);

        progress = values[0];
        mBuilder.setProgress(100, progress, false);
        if (progress == 100)//完成下载
        {
            progress = 0;
            mBuilder.setContentTitle("更新完成");
            if (!TextUtils.isEmpty(downloadfilepath))
            {
                //先直接安装，点击通知时也可再次安装
                Intent i = new Intent(Intent.ACTION_VIEW);
                // The read permission lets the installer open the content URI from
                // FileUtils.getUriForFile, and NEW_TASK lets the start succeed when context is not
                // an Activity.
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setDataAndType(FileUtils.getUriForFile(context, new File(downloadfilepath)),
                        "application/vnd.android.package-archive");
                context.startActivity(i);

                // FLAG_UPDATE_CURRENT puts this intent into any existing PendingIntent for the
                // same request code, so tapping the notification reopens the installer.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, i, PendingIntent.FLAG_UPDATE_CURRENT);
                mBuilder.setContentIntent(pendingIntent);
            }
        }

        manager.notify(NOTIFICATION_ID, mBuilder.build());
    }
}
