/*
 * Runs a foreground service that keeps a notification up and starts background upload passes
 * whenever the network becomes available or a "restart" local broadcast arrives. Each connectivity
 * change is re-sent on the local broadcast bus. When connected and UploadManager.isRunning is
 * false, a new thread calls ApiCallsUploadImage.getUploadManger(...).initializeRealmForFetchData
 * with this service as the UploadStatus listener. The upload callbacks feed the notification's
 * progress and, once done, ask the service to stop. A "download_outlets" broadcast runs an
 * OutletManager download on its own thread, and stop requests are ignored until it finishes.
 * Receivers are registered in onCreate and unregistered in onDestroy.
 */
package com.nordano.ired.uploadManager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nordano.ired.R;
import com.nordano.ired.common.manager.PreferenceManager;
import com.nordano.ired.home.OutletManager;
import com.nordano.ired.utils.Constants;
import com.nordano.ired.utils.NetworkUtils;

/**
 * Implements UploadStatus so that the upload manager reports progress, session expiry and
 * completion back to this service.
 */
public class UploadAssetsService extends Service implements UploadManager.UploadStatus{
    private static final String TAG = "UploadAssetsService";
    /**
     * Holds this service. It is stored as a field so that the anonymous Thread classes below can
     * pass the service itself, not the thread, to the upload manager.
     */
    private UploadManager.UploadStatus uploadListener;
    /**
     * Built lazily on the first showNotification call and then reused, so each later update
     * replaces the same foreground notification.
     */
    private NotificationCompat.Builder mNotificationBuilder;
    private String CONTENT_INFO = "DataUpload Service";
    private CharSequence VERBOSE_NOTIFICATION_CHANNEL_NAME ="DataUpload Service";
    /**
     * Used both as the notification channel id on Android O and later and as the builder's
     * channel.
     */
    private String CHANNEL_ID = "50";
    private Context _con;

    /**
     * Set by a "download_outlets" start extra or local broadcast. It is cleared only by the outlet
     * download's completion callback.
     */
    private boolean isOutletDownloadingRunning = false;

    /**
     * Stop requests from "stop_service" or a finished upload are ignored while an outlet download
     * is running. The download callback clears the flag and asks for a restart, whose upload pass
     * asks for the stop again when nothing is left to upload.
     */
    private void stopServiceOnCondition() {
        if(!isOutletDownloadingRunning)
            stopSelf();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the receivers are registered, so any upload thread they start gets a
        // non-null listener.
        uploadListener = this;

        // With enableProgress false, the progress and max arguments are ignored and no bar is
        // shown. The startForeground call inside promotes the service.
        showNotification("IRED service running", "", 0,20, false);
        registerEventReceivers();
        // CONNECTIVITY_ACTION is a sticky broadcast, so registering usually delivers the current
        // state at once and can start the first upload pass.
        registerBroadCastReceiver();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Only marks the download as running so that stop requests are ignored. The download
        // itself is started by the "download_outlets" local broadcast.
        if (intent != null && intent.hasExtra("download_outlets"))
            isOutletDownloadingRunning = true;

        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through start requests and
        // broadcasts.
        return null;
    }

    private void registerBroadCastReceiver() {
        registerReceiver(mBroadCastReceiver, getIntentFilter());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterEventReceivers();
        // Clearing the shared flag lets a later service instance start a new upload pass.
        UploadManager.isRunning = false;
    }

    void unRegisterEventReceivers() {
        // Undoes both registrations made in onCreate: the system connectivity receiver and the
        // local-bus receiver.
        unregisterReceiver(mBroadCastReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalBroadCastReceiver);
    }

    void registerEventReceivers() {
        LocalBroadcastManager.getInstance(this).registerReceiver(mLocalBroadCastReceiver, getLocalIntentFilter());
    }

    /**
     * These actions come over LocalBroadcastManager, so only this app's components can trigger
     * them.
     */
    private IntentFilter getLocalIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("restart");
        intentFilter.addAction("stop_service");
        intentFilter.addAction("download_outlets");
        return intentFilter;
    }

    private IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        return intentFilter;
    }

    private BroadcastReceiver mBroadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))
            {
                // The app-wide CONNECTIVITY_CHANGE_ACTION is sent on every connectivity change,
                // whether or not a network is available.
                Intent intent1 = new Intent(Constants.CommonActions.CONNECTIVITY_CHANGE_ACTION);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);
                // Maps isNetworkAvailable to a label and compares it again, so in effect the
                // branch is taken when a network is available.
                String conenctivity = (NetworkUtils.isNetworkAvailable(UploadAssetsService.this))?"Connected":"Not Connected";
                if(conenctivity.equalsIgnoreCase("Connected"))
                {
                    //on when there is no thread exists already
                    if(!UploadManager.isRunning) {
                        // The upload pass runs off the main thread, because receivers are called
                        // on the main thread.
                        Thread th = new Thread() {
                            public void run() {
                                ApiCallsUploadImage apicalls = new ApiCallsUploadImage();
                                ApiCallsUploadImage.getUploadManger(UploadAssetsService.this).initializeRealmForFetchData(uploadListener);
                            }
                        };
                        th.start();
                    }else{
                        Log.v("still", "as true not got access");
                    }
                }else {
                    // Losing the network clears the flag, so the next reconnect starts a fresh
                    // pass.
                    UploadManager.isRunning = false;
                }
            }
        }
    };

    private BroadcastReceiver mLocalBroadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A restart starts a pass only when online and no pass is marked running. An offline
            // restart is dropped, and the connectivity receiver starts a pass once the network
            // returns.
            if (intent != null && intent.getAction().equals("restart")) {

                if (NetworkUtils.isNetworkAvailable(UploadAssetsService.this)) {
                    Log.v("still", "trying to get into system with new data");
                    Log.v("still",""+UploadManager.isRunning);
                    if (!UploadManager.isRunning) {
                        //on when there is no thread exists already
                        Thread th = new Thread() {
                            public void run() {
                                ApiCallsUploadImage apicalls = new ApiCallsUploadImage();
                                ApiCallsUploadImage.getUploadManger(UploadAssetsService.this).initializeRealmForFetchData(uploadListener);
                            }
                        };
                        th.start();
                    }else {
                        Log.v("still", "as true not got access");
                    }
                }
            }else if(intent!=null && intent.getAction().equals("stop_service"))
            {
                stopServiceOnCondition();

            }else if(intent!=null && intent.getAction().equals("download_outlets"))
            {
                // Set before the worker thread starts, so any stop request arriving during the
                // download is ignored.
                isOutletDownloadingRunning = true;

                // OutletManager receives a completion callback. The lambda below clears the flag,
                // records the download in preferences, announces "download_outlets_done" and asks
                // for a new upload pass.
                new Thread(() -> new OutletManager(UploadAssetsService.this, () -> {
                    isOutletDownloadingRunning = false;
                    PreferenceManager.getInstance(UploadAssetsService.this).setIsOutletsDownloaded(true);
                    Intent intent1 = new Intent("download_outlets_done");
                    LocalBroadcastManager.getInstance(UploadAssetsService.this).sendBroadcast(intent1);
                    // A stop asked for during the download was ignored, so a new pass asks again.
                    sendRestartBroadcast();
                    Log.i(TAG, "downloading done");
                })).start();
            }
        }
    };

    /**
     * Sent over the local bus, so it takes the same path as an external "restart" request in
     * mLocalBroadCastReceiver.
     */
    private void sendRestartBroadcast() {
        Intent intent = new Intent("restart");
        LocalBroadcastManager.getInstance(UploadAssetsService.this).sendBroadcast(intent);
    }

    // From Android O on, the notification is posted through a notification channel.
    public void showNotification(String title, String description, int progress, int max, boolean enableProgress) {
        // Builds the notification once, then on each call resets title, text and progress and
        // re-posts it with startForeground under id 2. Any exception is logged, and the
        // notification stays as it was.
        try {
            // Stays 0 below API 24, where IMPORTANCE_DEFAULT does not exist. The same value is
            // also passed to setPriority below.
            int importance = 0;

            if (mNotificationBuilder == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    importance = NotificationManager.IMPORTANCE_DEFAULT;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel mNotificationChannel = new NotificationChannel(CHANNEL_ID, this.VERBOSE_NOTIFICATION_CHANNEL_NAME, importance);
                    // Configure the notification channel.
                    mNotificationChannel.enableVibration(false);

                    NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    if (mNotificationManager != null) {
                        mNotificationManager.createNotificationChannel(mNotificationChannel);
                    }
                    mNotificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
                } else {
                    // Before Android O there are no channels, so the builder is created without a
                    // channel id.
                    mNotificationBuilder = new NotificationCompat.Builder(this);
                }

                mNotificationBuilder.setSmallIcon(R.drawable.notification_icon_small);
                mNotificationBuilder.setColor(getResources().getColor(R.color.notification));
                mNotificationBuilder.setContentInfo(this.CONTENT_INFO);
                mNotificationBuilder.setPriority(importance);
                mNotificationBuilder.setVibrate(null);
                // Keeps the frequent progress updates from alerting the user again after the first
                // post.
                mNotificationBuilder.setOnlyAlertOnce(true);
            }

            mNotificationBuilder.setNumber(0);
            if (enableProgress) {
                mNotificationBuilder.setContentTitle(title);
                Log.v("still", "inside progess" + progress);
                // The max argument is not used; progress is shown against a fixed 100. At 100 the
                // text becomes "<description> Complete" and the bar is removed.
                if (progress == 100) {
                    mNotificationBuilder.setContentText(String.format("%s Complete", description));
                    mNotificationBuilder.setProgress(0, 0, false);
                } else {
                    Log.v("still", "inside progess" + progress);
                    // For example, description "3/10" with progress 30 gives "3/10 (30%)" and a
                    // bar at 30 of 100.
                    mNotificationBuilder.setContentText(String.format("%s (%s", description, progress) + "%)");
                    mNotificationBuilder.setProgress(100, progress, false);
                }
            } else {
                mNotificationBuilder.setContentTitle(title);
                mNotificationBuilder.setContentText(description);
                mNotificationBuilder.setProgress(0, 0, false);
            }

            mNotificationBuilder.setContentIntent(getHomePendingIntent());
            // The fixed id 2 means each call replaces the one foreground notification instead of
            // adding another.
            startForeground(2, mNotificationBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
            Log.v("still","got exception");
        }
    }

    /**
     * Posts the given notification through NotificationManager under the caller's id.
     */
    private void updateNotification(int updateNotificationId, Notification notification) {
        ((NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE)).notify(updateNotificationId, notification);
    }

    private PendingIntent getHomePendingIntent() {
        // Opens the app's launcher activity, bringing an existing task to the front.
        Intent intent = getPackageManager().getLaunchIntentForPackage(this.getPackageName());
        intent.setPackage(null);
        // NEW_TASK is needed because a service has no activity task. RESET_TASK_IF_NEEDED brings
        // an existing app task forward.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return PendingIntent.getActivity(this, 0, intent, 0);
    }

    @Override
    public void uploadProgress(int totalCount, int countUploaded, String uploadCount, boolean showProgress) {
        // The uploadCount string becomes the description and countUploaded the progress.
        // totalCount goes to showNotification's max, which that method does not read.
        showNotification("iRED ", uploadCount, countUploaded, totalCount, showProgress);
        Log.v("still", "notification called +" + countUploaded);
    }

    @Override
    public void isSessionExpired(boolean session) {
        if(session)
        {
            // Only the flag is cleared and the service keeps running, so a later restart or
            // reconnect can start a new pass.
            UploadManager.isRunning = false;
            Log.v("still","service destroyed");
        }
    }

    @Override
    public void isUploadDone(boolean status) {
        // A false status leaves the service running. A true one requests a stop, which is ignored
        // while outlets are downloading.
        if(status)
            stopServiceOnCondition();
    }

    /**
     * Restart requests from the upload manager are not handled here.
     */
    @Override
    public void uploadRestart(boolean session) {
    }


    @Override
    public void uploadRestartOnFailed(boolean session) {
    }
}
