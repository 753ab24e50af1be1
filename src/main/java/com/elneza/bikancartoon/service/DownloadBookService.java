/*
 * Android service that binds nothing (onBind returns null) and exposes a static canceled flag;
 * cancel() sets it, and nothing here clears it.
 */
package com.elneza.bikancartoon.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class DownloadBookService extends Service {

    public static boolean canceled = false;
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void cancel(){
        canceled = true;
    }
}
