/*
 * Static helpers for an Android app's screens: blocking HTTP GET and POST calls through OkHttp
 * that return the body as a String, connectivity checks that report through a toast or a popup
 * TextView, intents for dialing, SMS, mail, sharing and picking target activities, file writes and
 * copies, bitmap decoding, and small view, keyboard, theme and input validation helpers. Most
 * methods are static synchronized, so those calls share one lock on the class object, while the
 * two HTTP methods lock only their own instance. Most methods catch every Exception, print it, and
 * return null, false or an empty string instead of throwing. The helpers mostly stand alone: the
 * network and storage checks report through ShowToast, and the storage path helpers call the
 * no-argument MemoryCardCheck before touching files.
 */
package com.nordano.ired.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.nordano.ired.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * Every member is static except OKHTTP_PostConnection and OKHTTP_GetConnection, so only those two
 * need an instance.
 */
public class CommonUtils {

	/**
	 * getName gives the fully qualified class name, which every log line here uses as its tag.
	 */
	private static final String TAG = CommonUtils.class.getName();

	/**
	 * 120000 ms is two minutes, the same span as the three 120-second OkHttp timeouts below.
	 */
	public static final int INITIAL_TIMEOUT_MS = 120000;

	/**
	 * Connect, read and write timeouts in seconds, applied to the builder in each HTTP method.
	 */
	private static final int TIMEOUTCONNECTION = 120;
	private static final int TIMEOUTREAD = 120;
	private static final int TIMEOUTWRITE = 120;

	/* Below Code For OKHTTP */
	public synchronized String OKHTTP_PostConnection(String url, RequestBody body) {
		// Stays null when the call throws or the response has no body, so callers must treat null
		// as failure.
		String strResponse = null;

		Log.d(TAG, "Request URI : " + url);

		try {

			// A new builder and client are made on every call, so no connection pool or cache is
			// shared between requests.
			OkHttpClient.Builder builder1 = new OkHttpClient.Builder();

			builder1.connectTimeout(TIMEOUTCONNECTION, TimeUnit.SECONDS);
			builder1.readTimeout(TIMEOUTREAD, TimeUnit.SECONDS);
			builder1.writeTimeout(TIMEOUTWRITE, TimeUnit.SECONDS);

			OkHttpClient client;
			// getOkHttpClient only calls builder.build(), so both branches produce the same
			// client.
			if (URLUtil.isHttpsUrl(url)) {
				client = getOkHttpClient(builder1);
			} else {
				client = builder1.build();
			}

			Request.Builder builder = new Request.Builder();

			builder.url(url);

			// With a null body post() is never called, and the request goes out as a plain GET
			// despite the method's name.
			if(body != null) {
				// BodyToString writes the body into a separate buffer just for this log line,
				// before the body is handed to post().
				Log.d(TAG, "Request Parameters : " + BodyToString(body));
				builder.post(body);
			}

			Request request = builder.build();

			Call tmpCall = client.newCall(request);

			// execute() blocks until the response arrives or a 120-second timeout fires; Android
			// throws NetworkOnMainThreadException for this on the main thread, which the catch
			// below turns into a null result.
			Response response =  tmpCall.execute();

			if (response != null && response.body() != null){
				// string() reads the whole body into memory; the status code is not checked, so an
				// error page's text is returned just like a success body.
				strResponse = response.body().string();
				response.body().close();
			}

			// execute() has already returned here, so the cancel affects no request still in
			// flight.
			if (tmpCall != null && !tmpCall.isCanceled()) {
				tmpCall.cancel();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// A body over 500 characters goes to the debug log cut to its first 500; a 1,200-character
		// body logs in full at info level and only characters 0 to 499 at debug level. A null
		// response logs the text "null".
		if(strResponse != null && strResponse.length() > 500){
			Log.i(TAG, "Response : " + strResponse);
			Log.d(TAG, "Response : " + strResponse.substring(0,500));
		}else {
			Log.i(TAG, "Response : " + strResponse);
			Log.d(TAG, "Response : " + strResponse);
		}

		return strResponse;
	}

	/**
	 * Writes the body into an okio Buffer and decodes it as UTF-8 for logging; any failure returns
	 * the fixed text "did not work", so logging never throws.
	 */
	private static final synchronized String BodyToString(final RequestBody request) {
		try {
			final Buffer buffer = new Buffer();
			request.writeTo(buffer);
			return buffer.readUtf8();
		} catch (Exception ex) {
			ex.printStackTrace();
			return "did not work";
		}
	}

	/**
	 * Same flow as OKHTTP_PostConnection without a body, so the request is always a GET; it
	 * returns the body text for any status code, or null when the call throws or no body comes
	 * back.
	 */
	public synchronized String OKHTTP_GetConnection(String url) {
		String strResponse = null;

		Log.d(TAG, "Request URI : " + url);

		try {

			OkHttpClient.Builder builder1 = new OkHttpClient.Builder();

			builder1.connectTimeout(TIMEOUTCONNECTION, TimeUnit.SECONDS);
			builder1.readTimeout(TIMEOUTREAD, TimeUnit.SECONDS);
			builder1.writeTimeout(TIMEOUTWRITE, TimeUnit.SECONDS);

			OkHttpClient client;
			if (URLUtil.isHttpsUrl(url)) {
				client = getOkHttpClient(builder1);
			} else {
				client = builder1.build();
			}

			Request.Builder builder = new Request.Builder();

			builder.url(url);

			Request request = builder.build();

			Call tmpCall = client.newCall(request);

			Response response =  tmpCall.execute();

			if (response != null && response.body() != null){
				strResponse = response.body().string();
				response.body().close();
			}

			if (tmpCall != null && !tmpCall.isCanceled()) {
				tmpCall.cancel();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		if(strResponse != null && strResponse.length() > 500){
			Log.i(TAG, "Response : " + strResponse);
			Log.d(TAG, "Response : " + strResponse.substring(0,500));
		}else {
			Log.i(TAG, "Response : " + strResponse);
			Log.d(TAG, "Response : " + strResponse);
		}

		return strResponse;
	}


	/**
	 * Returns an OkHttpClient for HTTPS that keeps the platform's default
	 * certificate and host name verification.
	 */
	private static OkHttpClient getOkHttpClient(OkHttpClient.Builder builder) {
		return builder.build();
	}


	/**
	 * Returns true only when an active network reports connected. Otherwise it shows a long toast
	 * near the top, offset by the yOffset dimension, with strError or, when strError is null or
	 * empty, the network_not_available text, and returns false. An exception also gives false.
	 */
	public static final synchronized boolean CheckNetwork(final Context context, String strError) {
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
			
			if(activeNetInfo == null || !activeNetInfo.isConnected()) {

				if(TextUtils.isEmpty(strError)){
					ShowToast(context, context.getString(R.string.network_not_available), Toast.LENGTH_LONG, Gravity.CENTER_HORIZONTAL | Gravity.TOP, context.getResources().getDimension(R.dimen.yOffset));
				}else{
					ShowToast(context, strError, Toast.LENGTH_LONG, Gravity.CENTER_HORIZONTAL | Gravity.TOP, context.getResources().getDimension(R.dimen.yOffset));
				}
			}
			else {
				return true;
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Same check as CheckNetwork, but the failure message goes to the layout's TextView through
	 * ShowPopup for duration milliseconds instead of a toast; a null or empty strError shows
	 * nothing, because ShowPopup ignores empty messages.
	 */
	public static final synchronized  boolean CheckNetworkPopup(Activity context, TextView txt_popup, String strError, int duration) {
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

			if(activeNetInfo == null || !activeNetInfo.isConnected()) {
				ShowPopup(context, txt_popup, strError, duration);
			}
			else {
				return true;
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Shows strmessage in txt_popup and hides it again duration milliseconds later; a null or
	 * empty message or a null activity shows nothing and schedules nothing.
	 */
	public static final synchronized void ShowPopup(final Activity context, final TextView txt_popup,String strmessage, int duration) {
		txt_popup.setTypeface(ResourcesCompat.getFont(context, R.font.roboto_regular));

		if (!TextUtils.isEmpty(strmessage)) {
			if (context != null) {
				if (!context.isFinishing()) {
					if (txt_popup != null) {
						txt_popup.setText(strmessage);
						// When the popup is already visible, only its text changes and no second
						// hide is scheduled, so the hide posted by the earlier call still decides
						// when it disappears.
						if (txt_popup.getVisibility() == View.VISIBLE) {
							return;
						} else {
							txt_popup.setVisibility(View.VISIBLE);
						}
					}
				}

				// new Handler() binds to the calling thread's Looper, so this must run on a thread
				// that has one, normally the main thread.
				new Handler().postDelayed(
						new Runnable() {
							public void run() {
								// Checked again at run time because the activity may have started
								// finishing during the delay.
								if (context != null) {
									if (!context.isFinishing()) {
										if (txt_popup != null) {
											txt_popup.setVisibility(View.GONE);
										}
									}
								}

							}
						}, duration);
			}
		}
	}
	
	/**
	 * Silent form of CheckNetwork: true only for a connected active network, and false otherwise
	 * or on any exception, with no toast.
	 */
	public static final synchronized boolean CheckNetworkNoMessage(final Context context) {
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
			
			if(activeNetInfo == null || !activeNetInfo.isConnected()) {
				return false;
			}
			else {
				return true;
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

		return false;
	}

	/**
	 * ACTION_DIAL opens the dialer with the number filled in but does not place the call, so no
	 * call permission is needed; FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it. A
	 * null phoneNumber throws on trim() and is swallowed.
	 */
	public static final synchronized void Call(Context context, String phoneNumber) {
		try {
			Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber.trim()));
			callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(callIntent);
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Uri.fromParts puts the number in the scheme-specific part of an sms: URI and escapes it as
	 * needed; the messaging app opens with that recipient, and nothing is sent automatically.
	 */
	public static final synchronized void SMS(Context context, String phoneNumber) {
		try {
			Intent smsIntent =  new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", phoneNumber, null));
			smsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(smsIntent);
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Builds an ACTION_SEND intent and always wraps it in a chooser titled with send_mail, so the
	 * user picks the app each time. The recipient extra is set only for a non-null strEmail, while
	 * the subject and body go in as given, even when null.
	 */
	public static final synchronized void Mail(Context context, String strEmail, String strSubject, String strBody, Uri uri) {

		try {
			Intent mailIntent = new Intent(Intent.ACTION_SEND);

			mailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// text/html only sets the MIME type; the body itself travels as the plain EXTRA_TEXT
			// string.
			mailIntent.setType("text/html");

			if(strEmail != null)
				mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{ strEmail });

			mailIntent.putExtra(Intent.EXTRA_SUBJECT, strSubject);
			mailIntent.putExtra(Intent.EXTRA_TEXT, strBody);
			if(uri != null){
				mailIntent.putExtra(Intent.EXTRA_STREAM, uri);
				/* add to attachment. */
			}
			context.startActivity(Intent.createChooser(mailIntent, context.getString(R.string.send_mail)));

		} catch (Exception ex) {

			ex.printStackTrace();
		}
	}
	
	/**
	 * Copies a raw resource to the path `to`, overwriting any existing file. Streams are closed
	 * whether or not the copy completes. On an exception it returns false.
	 */
	public static final synchronized boolean copyFromResource(Context context, int resId, String to) {

		Log.d(TAG, "resId :" + resId );
		Log.d(TAG, "to :" + to );
		try (InputStream ins = context.getResources().openRawResource(resId);
				OutputStream outs = new FileOutputStream(to)) {
			int size;
			byte[] buffer = new byte[1024];
			// read returns -1 only at end of stream, and the last chunk may be shorter than the
			// buffer: a 2,500-byte resource is written as 1024, 1024 and 452 bytes.
			while ((size = ins.read(buffer)) != -1) {
				outs.write(buffer, 0, size);
			}
			outs.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();

			return false;
		}
	}

	/**
	 * Wraps a text/plain ACTION_SEND in a chooser titled with message; the chooser needs its own
	 * NEW_TASK flag, because the flag on sendIntent applies only to the inner intent.
	 */
	public static final synchronized void ShareText(Context context, String text, String message) {
		try {
			Intent sendIntent =  new Intent(Intent.ACTION_SEND);
			sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			sendIntent.setType("text/plain");
			// Add data to the intent, the receiving app will decide
			// what to do with it.
			sendIntent.putExtra(Intent.EXTRA_TEXT, text);
			Intent intent = Intent.createChooser(sendIntent, message);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);			
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
	
	/**
	 * Reads the stream as UTF-8 line by line and returns null for a null stream or on failure.
	 * Each line gets "\n" appended, so "\r\n" endings become "\n" and a last line without a
	 * terminator still gains one: "a\r\nb" returns "a\nb\n".
	 */
	public static final synchronized String InputStreamToString(InputStream is) {
		String strWebData = null;

	    if (is != null) {
	    	try {
		        StringBuilder sb = new StringBuilder();
		        String line;
	
		        BufferedReader reader = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")), 8);
	
		        while ((line = reader.readLine()) != null) {
		            sb.append(line + "\n");
		        }
	
		        strWebData = sb.toString();
		        is.close();

	        } catch (IOException e) {
	        	e.printStackTrace();
	        } catch (Exception e) {
				e.printStackTrace();
			}
	    }

	    return strWebData;
	}

	/**
	 * Creates or truncates the file at strFilePath and writes strData in the platform default
	 * charset; it returns true only when the write and flush finish. A null strData throws inside
	 * write and yields false.
	 */
	public static final synchronized boolean WriteString(String strFilePath,
			String strData) {
		boolean bWrite = false;

		try {

			File file = new File(strFilePath);

			// Closed when the write throws too.
			try (FileOutputStream outstream = new FileOutputStream(file);
					OutputStreamWriter outwriter = new OutputStreamWriter(outstream)) {
				outwriter.write(strData);
				outwriter.flush();
			}

			Log.d(TAG, "File Store Sucessfully.");
			file = null;
			bWrite = true;
		} catch (Exception e) {

			e.printStackTrace();
		}

		return bWrite;
	}

	/**
	 * Returns false at once for null data or a null path. An existing file is deleted, then
	 * recreated and filled with all of data; an empty array leaves an empty file and still returns
	 * true.
	 */
	public static final synchronized boolean WriteFile(String strFilePath,
			byte[] data) {

		if(data == null || strFilePath == null)
			return false;

		boolean bWrite = false;

		try {

			File file = new File(strFilePath);

			if(file.exists())
				file.delete();

			// Closed when the write throws too.
			try (FileOutputStream os = new FileOutputStream(file)) {
				os.write(data, 0, data.length);
				os.flush();
			}

			Log.d(TAG, "File Store Sucessfully.");
			file = null;
			bWrite = true;
		} catch (Exception e) {

			e.printStackTrace();
		}

		return bWrite;
	}

	/**
	 * Writes all of data through the ContentResolver to a content URI rather than a file path; it
	 * returns false for null data or a null URI, or when opening or writing throws.
	 */
	public static final synchronized boolean WriteFile(Context context, Uri treeUri,
														 byte[] data) {

		if(data == null || treeUri == null)
			return false;

		boolean bWrite = false;

		try {

			// Closed when the write throws too.
			try (OutputStream os = context.getContentResolver().openOutputStream(treeUri)) {
				os.write(data, 0, data.length);
				os.flush();
			}

			Log.d(TAG, "File Store Sucessfully.");
			bWrite = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bWrite;
	}


	/**
	 * MEDIA_MOUNTED means external storage is both readable and writable, so a read-only mount
	 * also counts as unavailable and shows the sdcard_not_available toast.
	 */
	public static final synchronized boolean MemoryCardCheck(Context context) {

		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		else {
			ShowToast(context, context.getString(R.string.sdcard_not_available), Toast.LENGTH_LONG, Gravity.CENTER_HORIZONTAL | Gravity.TOP, context.getResources().getDimension(R.dimen.yOffset));
			return false;
		}
	}

	/**
	 * Toast-free form of the mount check, used by the storage path helpers below, which take no UI
	 * action on failure.
	 */
	public static final synchronized boolean MemoryCardCheck() {

		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		else {

			return false;
		}
	}

	/**
	 * Queries the activities matching oIntentFilter, but what is launched is a clone of oIntent
	 * pinned to the first match, so the filter intent and the launched intent can differ. It
	 * returns true once the chooser is started, and false when nothing matches or on any error.
	 */
	public static final synchronized boolean SingleIntentFilter(Context context,
			Intent oIntentFilter, Intent oIntent, String strLblBack) {
		boolean bResult = false;
		try {

			List<Intent> targetedShareIntents = new ArrayList<Intent>();

			List<ResolveInfo> resInfos = context.getPackageManager().queryIntentActivities(
					oIntentFilter, 0);

			if (!resInfos.isEmpty()) {
				// only the first matching activity is offered
				for (ResolveInfo resInfo : resInfos) {
					// Cloned so the package and component set below never land on the caller's
					// oIntent.
					Intent targetedShareIntent = (Intent) oIntent.clone();

					targetedShareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					targetedShareIntent.setPackage(resInfo.activityInfo.packageName);
					targetedShareIntent.setComponent(new ComponentName(resInfo.activityInfo.packageName, resInfo.activityInfo.name));
					targetedShareIntents.add(targetedShareIntent);

					break;
				}
				if (targetedShareIntents.size() > 0) {
					// createChooser takes the first targeted intent as its main target and the
					// rest go in EXTRA_INITIAL_INTENTS; after remove(0) the list here is empty, so
					// the array passed is empty.
					Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), strLblBack);
					chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
							targetedShareIntents.toArray(new Parcelable[targetedShareIntents.size()]));

					context.startActivity(chooserIntent);
					bResult = true;
					Log.d(TAG, "SingleIntentFilter Return TRUE");
					
				}
				else {
					Log.d(TAG, "targetedShareIntents Size = " + targetedShareIntents.size());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(!bResult) {
			Log.d(TAG, "SingleIntentFilter Return FALSE");
		}
		return bResult;
	}

	/**
	 * Like SingleIntentFilter but targets every matching activity, one intent per match, each
	 * pinned to its package and class. The first becomes the chooser's main intent and the rest
	 * become initial intents, so three matches give one main intent and an array of two.
	 */
	public static final synchronized boolean MultiIntentFilter(Context context,
			Intent oIntentFilter, Intent oIntent, String strLblBack) {
		boolean bResult = false;
		try {

			List<Intent> targetedShareIntents = new ArrayList<Intent>();

			List<ResolveInfo> resInfos = context.getPackageManager().queryIntentActivities(
					oIntentFilter, 0);

			if (!resInfos.isEmpty()) {
				for (ResolveInfo resInfo : resInfos) {
					// Each pass clones the previous intent and reassigns the parameter, so every
					// list entry is a distinct object, the caller's intent stays unchanged, and
					// this clone's component replaces the one copied from the previous match.
					oIntent = (Intent) oIntent.clone();
					oIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					oIntent.setComponent(new ComponentName(resInfo.activityInfo.packageName, resInfo.activityInfo.name));
					oIntent.setPackage(resInfo.activityInfo.packageName);
					targetedShareIntents.add(oIntent);
				}
				if (targetedShareIntents.size() > 0) {
					Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), strLblBack);
					chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
							targetedShareIntents.toArray(new Parcelable[targetedShareIntents.size()]));

					context.startActivity(chooserIntent);
					bResult = true;
					Log.d(TAG, "MultiIntentFilter Return TRUE");
				}
				else {
					Log.d(TAG, "targetedShareIntents Size = " + targetedShareIntents.size());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(!bResult) {
			Log.d(TAG, "MultiIntentFilter Return FALSE");
		}
		return bResult;
	}

	/**
	 * Copies source to dest in 1 KB chunks and returns true only when the loop reaches end of
	 * stream; errors go to the error log rather than printStackTrace, and unlike most helpers here
	 * this method is not synchronized.
	 */
	public static boolean copyFileUsingStream(File source, File dest) {
		boolean bResult = false;
		InputStream is = null;
		OutputStream os = null;
		try {
			is = new FileInputStream(source);
			os = new FileOutputStream(dest);
			byte[] buffer = new byte[1024];
			int length;
			while ((length = is.read(buffer)) > 0) {
				os.write(buffer, 0, length);
			}
			bResult = true;
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}finally {
			try {
				is.close();
				os.close();
			} catch (Exception e) {
				Log.e(TAG, e.toString());
			}
		}
		
		return bResult;
	}
	
	/**
	 * Returns the absolute path of fileName inside the app's external files directory, without
	 * creating the file. When that directory is null, storage is not mounted or an error occurs,
	 * it returns an empty string, which callers must check for.
	 */
	public static final synchronized String getExternalStoragePrivateFilePath(
			Context context, String fileName) {
		String strFilePath = "";
		try {
            File mRootDirectory = context.getExternalFilesDir(null);
			if(mRootDirectory != null && MemoryCardCheck()) {
				File myStorageFile = new File(mRootDirectory, fileName);
				strFilePath = myStorageFile.getAbsoluteFile().toString();
			}

			mRootDirectory = null;
		}catch (OutOfMemoryError e) {
			
			e.printStackTrace();
		} catch (Exception e) {

			e.printStackTrace();
		}

		return strFilePath;
	}

	/**
	 * Replaces storageFile with the stream's contents. Any existing file is deleted before
	 * connectionStream is checked, so a null stream leaves no file and returns false. A
	 * non-null stream is closed, with the file's, whether or not the copy completes.
	 */
	public static final synchronized boolean createExternalStorageFile(
			InputStream connectionStream, File storageFile) {
		boolean bResult = false;
        try {
			// When storage is not mounted or storageFile is null, nothing is touched, any existing
			// file included, and the result stays false.
			if (MemoryCardCheck()
					&& storageFile != null) {
				if (storageFile.exists()) {
					storageFile.delete();
				}

				if (connectionStream != null) {
					try (InputStream ins = connectionStream;
							OutputStream outs = new FileOutputStream(storageFile)) {
						int size;
						byte[] buffer = new byte[1024];
						while ((size = ins.read(buffer)) != -1) {
							outs.write(buffer, 0, size);
						}

						outs.flush();
					}
					bResult = true;
					// A stream that yields no bytes leaves an empty file, which is deleted here
					// and reported as failure, so true means at least one byte was written.
					if (storageFile.length() > 0) {
						Log.d(TAG, "Image File Download Successfully.");
					} else {
						if (storageFile.exists()) {
							storageFile.delete();
						}
						bResult = false;
						Log.d(TAG, "Image delete due to empty byte.");
					}
				}
			}
        }catch (OutOfMemoryError e) {

            e.printStackTrace();
        }catch (IOException e) {

            e.printStackTrace();
        }catch (Exception e) {

            e.printStackTrace();
        }
        if(!bResult) {
        	 Log.d(TAG, "Image File Not Download.");
        }
        return bResult;
	}

	/**
	 * Deletes fileName from the app's external files directory and returns File.delete's result. A
	 * missing file, unmounted storage or a null directory also give false, so false does not tell
	 * a missing file apart from a failed delete.
	 */
	public static final synchronized boolean deleteExternalStoragePrivateFilePath(
			Context context, String fileName) {
		boolean bResult = false;
		try {
			File mRootDirectory = context.getExternalFilesDir(null);

			if (mRootDirectory != null && MemoryCardCheck()) {
				File myStorageFile = new File(mRootDirectory, fileName);
				if (myStorageFile.exists()) {
					bResult = myStorageFile.delete();
				}
			}
		} catch (OutOfMemoryError e) {

			e.printStackTrace();
		} catch (Exception e) {

			e.printStackTrace();
		}
		if (bResult)
			Log.d(TAG, String.format("Delete %s Successfully.", "" + fileName));

		return bResult;
	}
	
	/**
	 * Returns the MD5 of strData as 32 lowercase hex characters; getBytes() uses the platform
	 * default charset, so non-ASCII text hashes in that encoding. Any failure, such as a null
	 * input, gives an empty string.
	 */
	public static final synchronized String getHashValue_MD5(String strData) {
		StringBuffer sbMDEnc = new StringBuffer();

		try {
			MessageDigest digest = java.security.MessageDigest
					.getInstance("MD5");
			digest.update(strData.getBytes());
			byte messageDigest[] = digest.digest();

			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++)
				hexString.append(Integer.toString(
						(messageDigest[i] & 0xFF) + 0x100, 16).substring(1));

			for (int i = 0; i < messageDigest.length; i++) {
				// toHexString yields one or two digits, and a single digit is padded: byte 0x0A
				// becomes "0a", not "a".
				String h = Integer.toHexString(0xFF & messageDigest[i]);
				if (h.length() == 1)
					sbMDEnc.append('0');
				sbMDEnc.append(h);
			}
		} catch (Exception ex) {

			ex.printStackTrace();
		}

		return sbMDEnc.toString();
	}
	
	/**
	 * Passes the text and "roboto_regular.ttf" through FontUtils.getSpannableFont before showing
	 * it. Gravity and offset are applied only when yposition exceeds 1, so 0 keeps the system's
	 * default placement, and the float is truncated, so 48.7 becomes 48.
	 */
	public static final synchronized void ShowToast(Context context, String strMessage, int toastLength, int gravity, float yposition) {

		Toast toast = Toast.makeText(context, FontUtils.getSpannableFont(context, strMessage, "roboto_regular.ttf"), toastLength);
		if (yposition > 1) {
			toast.setGravity(gravity, 0, (int) yposition);
		}
		toast.show();
	}
	
	/**
	 * Decodes resId and scales it to fit within reqWidth×reqHeight while keeping the aspect ratio,
	 * and it may enlarge. For example, 400×200 into 100×100 gives ratio min(0.25, 0.5) = 0.25, so
	 * 100×50. Any failure retries with defaultResId, and returns null when defaultResId fails too.
	 * The finally block recycles the decoded original unless it is the one returned.
	 */
	public static final synchronized Bitmap DecodeResourceGetBitmap(int resId,Context context, int reqWidth,int reqHeight, int defaultResId) {
		Bitmap bitmapOrg = null;
		try {
			bitmapOrg = BitmapFactory.decodeResource(context.getResources(),resId, null);
			

			// decodeResource returns null for an id it cannot decode, so this line then throws and
			// the default resource is tried instead.
			float widthRatio = reqWidth / (float) bitmapOrg.getWidth();
	        float heightRatio = reqHeight / (float) bitmapOrg.getHeight();

	        float ratio = Math.min(widthRatio, heightRatio);

	        int newWidth = Math.round(ratio * bitmapOrg.getWidth());
	        int newHeight = Math.round(ratio * bitmapOrg.getHeight());

			Bitmap bitmapScaled = Bitmap.createScaledBitmap(bitmapOrg, newWidth, newHeight, true);
			// At the same size the original itself comes back, so it must not be recycled below.
			if (bitmapScaled == bitmapOrg)
				bitmapOrg = null;
			return bitmapScaled;
		}catch (OutOfMemoryError e) {

			e.printStackTrace();
			// When the default itself fails there is nothing left to fall back on.
			return resId == defaultResId ? null : DecodeResourceGetBitmap(defaultResId, context, reqWidth, reqHeight, defaultResId);
		} catch (Exception e) {

			e.printStackTrace();
			return resId == defaultResId ? null : DecodeResourceGetBitmap(defaultResId, context, reqWidth, reqHeight, defaultResId);
		}finally{
			if(bitmapOrg != null){
				if(!bitmapOrg.isRecycled()){
					bitmapOrg.recycle();
				}
			}
		}
	}
	
	/**
	 * Picks a power-of-two inSampleSize from options.outWidth and outHeight, which a decode with
	 * inJustDecodeBounds fills. For 4000×3000 into 500×500 the halves are 2000×1500: the checks at
	 * 1 and 2 pass, while at 4 the height gives 375, not above 500, so 4 is returned and the
	 * decode is 1000×750. An image no larger than the request gives 1.
	 */
	public static final synchronized int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
	    int inSampleSize = 1;
	    // Raw height and width of image
	    final int height = options.outHeight;
	    final int width = options.outWidth;

	    if (height > reqHeight || width > reqWidth) {

	        final int halfHeight = height / 2;
	        final int halfWidth = width / 2;

	        // Calculate the largest inSampleSize value that is a power of 2 and keeps both
	        // height and width larger than the requested height and width.
	        while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
	            inSampleSize *= 2;
	        }
	    }

	    return inSampleSize;
	}
	
	 /**
	  * Reads R.attr.actionBarSize, the app-level attribute rather than the android.R.attr one used
	  * by getActionBarHeight, in pixels; it returns 0 when the theme does not set it. The
	  * TypedArray is recycled because the system pools it.
	  */
	 public static final synchronized int getToolbarHeight(Context context) {
	        final TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
	                new int[]{R.attr.actionBarSize});
	        int toolbarHeight = (int) styledAttributes.getDimension(0, 0);
	        styledAttributes.recycle();

	        return toolbarHeight;
	    }
	 
	 /**
	  * Loads the drawable, wraps it with DrawableCompat and tints the wrapper with drawableColor;
	  * it returns the wrapper, or null on an error such as an unknown id. mutate() gives the
	  * drawable its own state so that the tint does not spread to other users of the same
	  * resource.
	  */
	 @SuppressLint("InlinedApi")
	public static final synchronized Drawable getColoredIcon(Resources resources, int drawableResId, int drawableColor) {
		Drawable mDrawable = null;
		try{
			Drawable mDrawableTmp = null;
			
			// The theme-less getDrawable(int) is the only form below API 21; from API 21 a null
			// theme loads the drawable the same way.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
				mDrawableTmp = resources.getDrawable(drawableResId, null);
			else
				mDrawableTmp = resources.getDrawable(drawableResId);
			
			mDrawable = DrawableCompat.wrap(mDrawableTmp);
			if (mDrawableTmp != null 
					&& mDrawable != null) {
				mDrawableTmp.mutate();
				
				DrawableCompat.setTint(mDrawable, drawableColor);
			}
			
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return mDrawable;
	}

	/**
	 * Tints the action bar's overflow icon: after each layout pass it looks for the view whose
	 * content description matches AppCompat's overflow text and applies color with SRC_IN. The
	 * listener stays registered until such a view appears, then removes itself after tinting once,
	 * so later layouts leave the icon alone.
	 */
	public static final void setOverflowButtonColor(final Activity activity, final int color) {
		try{
			final String overflowDescription = activity.getString(R.string.abc_action_menu_overflow_description);
			final ViewGroup decorView = (ViewGroup)activity.getWindow().getDecorView();
			final ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
			viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					final ArrayList<View> outViews = new ArrayList<View>();
					decorView.findViewsWithText(outViews, overflowDescription,
							View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
					if (outViews.isEmpty()) {
						return;
					}
					final ImageView overflow=(ImageView) outViews.get(0);
					overflow.setColorFilter(color, PorterDuff.Mode.SRC_IN);
					removeOnGlobalLayoutListener(decorView, this);
				}
			});
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * removeGlobalOnLayoutListener is the only name below API 16; from API 16
	 * removeOnGlobalLayoutListener takes its place.
	 */
	private static void removeOnGlobalLayoutListener(View v, ViewTreeObserver.OnGlobalLayoutListener listener) {
		if (Build.VERSION.SDK_INT < 16) {
			v.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
		} else {
			v.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
		}
	}
	
	public static final boolean isHTTPURLValid(String strEditText) {
		try {
			if(!TextUtils.isEmpty(strEditText)){

				if(URLUtil.isHttpUrl(strEditText) || URLUtil.isHttpsUrl(strEditText)) {
					return true;
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

		return false;
	}

	public static final synchronized boolean isURLValid(String strEditText) {
		try {
			if(!TextUtils.isEmpty(strEditText)){
				if(isHTTPURLValid(strEditText)){
					if (Patterns.WEB_URL.matcher(strEditText.toLowerCase())
							.matches()) {
						return true;
					}
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Patterns.PHONE is loose, allowing digits, spaces, dashes, dots, parentheses and a leading
	 * plus, and the whole text must match; lowercasing leaves those characters unchanged.
	 */
	public static final synchronized boolean isPhoneNoValid(String strEditText) {
		try {
			if(!TextUtils.isEmpty(strEditText)){
				if (Patterns.PHONE.matcher(strEditText.toLowerCase()).matches()) {
					return true;
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Unlike the URL and phone checks, the text is matched against Patterns.EMAIL_ADDRESS as
	 * given, without lowercasing.
	 */
	public static final synchronized boolean isEmailValid(String strEditText) {
		try {
			if(!TextUtils.isEmpty(strEditText)){
				if (Patterns.EMAIL_ADDRESS.matcher(strEditText).matches()) {
					return true;
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Posts the hide to the view's queue so it runs after work already queued there, using the
	 * view's window token; with HIDE_NOT_ALWAYS a keyboard shown with SHOW_FORCED stays up.
	 */
	public static final synchronized void hideSoftKeyboard(final View caller) {
		if (caller != null) {
			try {
				caller.post(new Runnable() {
					@Override
					public void run() {
						InputMethodManager imh = (InputMethodManager) caller
								.getContext().getSystemService(
										Context.INPUT_METHOD_SERVICE);
						imh.hideSoftInputFromWindow(caller.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
					}
				});
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	}



	/**
	 * Hides the keyboard at once rather than posting, using the dialog window's decor view token;
	 * any exception, such as a dialog with no window yet, is printed and ignored.
	 */
	public static final synchronized void alerthideSoftKeyboard(final AlertDialog dialog) {
		if (dialog != null) {
			try {
				InputMethodManager imh = (InputMethodManager) dialog
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				imh.hideSoftInputFromWindow(dialog.getWindow().getDecorView()
								.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	}

	/**
	 * Index 2 of a rating bar's three-layer progress drawable holds the fully filled stars, and
	 * SRC_ATOP colours only their opaque pixels. A drawable with fewer layers is left unchanged,
	 * and one that is not a LayerDrawable throws on the cast, which is ignored.
	 */
	public static final synchronized void setRatingBarColor(RatingBar ratingBar, int color){
		try {
			LayerDrawable drawable = (LayerDrawable) ratingBar.getProgressDrawable();
			if(drawable != null && drawable.getNumberOfLayers() >= 3){
				drawable.getDrawable(2).setColorFilter(color, PorterDuff.Mode.SRC_ATOP); // for filled stars
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
	}


	/**
	 * Null text, or a null or empty encoding name, gives null rather than bytes; only a named
	 * charset the platform lacks reaches the catch below.
	 */
	public static byte[] getBytes(String text, String encoding) {
		if (text == null) {
			return null;
		}
		if (encoding == null || encoding.length() == 0) {
			return null;
		}

		try {
			return text.getBytes(encoding);
		} catch (UnsupportedEncodingException e) {
			// fall back to the platform default encoding
			return text.getBytes();
		}
	}


	/**
	 * Multiplies by display density and adds 0.5 before truncating, which rounds positive values
	 * to nearest: 10 dp at density 2.625 gives 26.25 + 0.5 = 26.75, so 26 pixels.
	 */
	public static final int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}


	/**
	 * Looks up the framework's status_bar_height dimen by name and returns its pixel size, or 0
	 * when no such id exists; only an exception switches to the app's own status_bar_height dimen.
	 */
	public static final int getStatusBarHeight(Context context) {
		int result = 0;
		try{
			int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
			if (resourceId > 0) {
				result = context.getResources().getDimensionPixelSize(resourceId);
			}
		}catch(Exception e){
			e.printStackTrace();
			result = (int)context.getResources().getDimension(R.dimen.status_bar_height);
		}
		return result;
	}


	/**
	 * Resolves the framework actionBarSize from the theme and converts it to pixels with the
	 * display metrics; when the theme lacks it or resolving throws, the app's action_bar_height
	 * dimen is used instead.
	 */
	public static final int getActionBarHeight(Context context) {
		try{
			final TypedValue tv = new TypedValue();
			if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
				return TypedValue.complexToDimensionPixelSize(tv.data,context.getResources().getDisplayMetrics());
			}
		}catch(Exception e){
			e.printStackTrace();
		}

		return (int)context.getResources().getDimension(R.dimen.action_bar_height);
	}

	/**
	 * Check Service Running Status
	 *
	 */
	public static boolean isServiceRunning(Context context, String serviceClassName) {
		final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// From API 26 getRunningServices reports only the caller's own services, so there only
		// this app's services can be found; serviceClassName must be fully qualified, since
		// getClassName returns the full name.
		final List<ActivityManager.RunningServiceInfo> services = activityManager != null ? activityManager.getRunningServices(Integer.MAX_VALUE) : null;
		if(services != null) {
			for (ActivityManager.RunningServiceInfo runningServiceInfo : services) {
				if (runningServiceInfo.service.getClassName().equals(serviceClassName)) {
					return true;
				}
			}
		}
		return false;
	}

	public static String getGooglePlayLink(Context context){
		// The package name is read at run time, so the store link follows each build's application
		// id.
		return "https://play.google.com/store/apps/details?id="+ context.getPackageName();
	}

	/**
	 * Returns true when battery optimisation is already ignored for this app or the device is
	 * below API 23, where Doze does not exist. Otherwise it opens the system request to exempt the
	 * app and returns false without waiting for the answer, so only a later call sees the user's
	 * choice.
	 */
	public static final boolean isDozeWhiteListing(Activity activity)
	{
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				Intent intent = new Intent();
				final String packageName = activity.getPackageName();
				PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
				if (pm.isIgnoringBatteryOptimizations(packageName)) {
					return true;
				} else {
					intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
					intent.setData(Uri.parse("package:" + packageName));
					activity.startActivity(intent);
				}
			}else{
				return true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * MATCH_DEFAULT_ONLY counts only activities whose filters include CATEGORY_DEFAULT, the ones
	 * an implicit startActivity can reach; the result is true when at least one exists.
	 */
	public static final boolean isIntentAvailable(Context context, Intent intent) {
		final PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		return list.size() > 0;
	}

}
