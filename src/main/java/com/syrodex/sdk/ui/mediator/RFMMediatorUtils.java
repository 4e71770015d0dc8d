/*
 * Static helpers for an ad mediation layer. They read images and text from inside the archive
 * holding the SDK, start device activities (dialer, SMS, video viewer, calendar insert screen) and
 * save bitmaps to the gallery. They also report device and window state: capabilities, network,
 * local IP, display metrics, status and title bar heights. setDeviceCapabilities fills the static
 * support flags that the doesDeviceSupport* getters, openPhoneDialer and openSMSConversation read,
 * so it has to run before those. updateCalendarEvent parses dates with convertStrToTimestamp and
 * builds its recurrence rule with mraidV2RRuleAdapterMap. clearWebViewDeadlock and clearWebViewMem
 * share weak references to one hidden WebView and its window manager.
 */
package com.syrodex.sdk.ui.mediator;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.syrodex.util.RFMLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * RFMMediatorUtils provides support methods for RFM SDK
 */
@SuppressLint("SimpleDateFormat") 
class RFMMediatorUtils {
	
	private static final String LOG_TAG = "RFMMediatorUtils";
	/**
	 * Capability flags written by setDeviceCapabilities, and the calendar flag also by
	 * updateCalendarEvent. They start false, so the getters report "unsupported" until detection
	 * runs.
	 */
	private static Boolean deviceSupportsTelephony = false;
	private static Boolean deviceSupportsSms = false;
	private static Boolean deviceSupportsCalendar = false;
	private static Boolean deviceSupportsStoringImage = false;
	/**
	 * Unlike the other flags this starts as null, which setDeviceCapabilities uses as its run-once
	 * marker: once set to true or false, later calls detect nothing.
	 */
	private static Boolean deviceSupportsInlineVideo = null;
	/**
	 * Created lazily by the synchronized getters below, then shared by every caller for the life
	 * of the process.
	 */
	private static HttpContext _httpContext;
	private static CookieStore _cookieStore;	
	/**
	 * Hidden WebView and its WindowManager, created by clearWebViewDeadlock and removed by
	 * clearWebViewMem. They are held weakly, so these fields do not keep the objects alive.
	 */
	private static WeakReference<WebView> webView = null;
	private static WeakReference<WindowManager> windowManager = null;

	/**
	 * Gets a unique device id accessible via Settings.
	 * 
	 * @return Device id accessible via Settings
	 */
	protected static  String fetchDeviceId(Context context){
		// Reads Settings.Secure.ANDROID_ID through the context's content resolver and returns it
		// unchanged.
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);		
		return androidId;
	}

	/**
	 * Parses a decimal integer and returns 0 for null or unparsable text: "42" gives 42, "4x"
	 * gives 0. A real 0 and a failure give the same result.
	 */
	protected static int getIntFromString (String numberStr) {
		int number = 0;
		if (numberStr != null) {
			try {	
				number = Integer.parseInt(numberStr);		
			} catch (NumberFormatException e) { 
				// number == 0
			}
		}		
		return number;
	}	

	/**
	 * Returns image as bitmap from input URL string and its relative path in 
	 * SDK jar (for internal use only) 
	 * 
	 * @param filepath
	 * @param url
	 * @param log_tag
	 * @return decoded bitmap, or null if it could not be loaded
	 */
	protected static Bitmap getBitmapImage(String filepath, URL url, String log_tag)
	{							
		// Stays null unless every step succeeds, so any failure makes the method return null.
		InputStream inputStream = null;
		JarFile jar = null;
		Bitmap bitmap = null;
		try {
			// For a jar URL such as "jar:file:/path/sdk.jar!/img/a.png", getFile() returns
			// "file:/path/sdk.jar!/img/a.png". The next steps strip the 5-character "file:" prefix
			// and everything from "!", leaving "/path/sdk.jar" to open.
			String jarNameWithPath = url.getFile();
			if(jarNameWithPath.startsWith("file:")){
				jarNameWithPath = jarNameWithPath.substring(5);
			}
			int end = jarNameWithPath.indexOf("!");
			// Only a "!" past position 0 cuts the string; without one the whole path is used as
			// the archive name.
			if(end > 0){
				jarNameWithPath = jarNameWithPath.substring(0, end);
			}
			jar = new JarFile(jarNameWithPath);
			// filepath is the entry name inside the archive, for example "img/a.png", not a file
			// system path.
			JarEntry entry = jar.getJarEntry(filepath);					
			inputStream = jar.getInputStream(entry);
			bitmap = BitmapFactory.decodeStream(inputStream);
			jar.close();
		}
		catch (Exception e) {
			// A missing entry, an unreadable archive or an undecodable stream all end here and
			// leave bitmap null.
			e.printStackTrace();
		}
		finally
		{
			// Closes the stream and the archive whether or not decoding succeeded; an error while
			// closing is only logged and does not change the result.
			try
			{
				if(inputStream != null){
					inputStream.close();
				}
				if(jar != null){
					jar.close();
				}
			}
			catch(Exception exp)
			{
				if (RFMLog.canLogErr()){
					RFMLog.e(log_tag, "loadimage", "Error while laoding image "+exp.getMessage());
				}
			}
		}
		return bitmap;
	}

	/**
	 * Get string representation from input URL string and relative path with SDK jar
	 * @param filepath
	 * @param url
	 * @param log_tag
	 * @return file content, or an empty string on failure
	 */
	protected static String getStringFromFile (String filepath, URL url, String log_tag) {		

		// Empty string is the result for every failure path, so callers cannot tell a missing
		// entry from an empty one.
		String script = "";
		InputStream inputStream = null;		
		JarFile jar = null;
		try {
			// Same archive path derivation as getBitmapImage: strip "file:" and cut at "!".
			String jarNameWithPath = url.getFile();
			if(jarNameWithPath.startsWith("file:")){
				jarNameWithPath = jarNameWithPath.substring(5);
			}
			int end = jarNameWithPath.indexOf("!");
			if(end > 0){
				jarNameWithPath = jarNameWithPath.substring(0, end);
			}
			jar = new JarFile(jarNameWithPath);
			JarEntry entry = jar.getJarEntry(filepath);					
			inputStream = jar.getInputStream(entry);
			StringBuffer fileContent = new StringBuffer();
			// Decodes the entry as UTF-8 and appends it one character at a time until read()
			// returns -1.
			BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));			
			int ch;
			while( (ch= br.read()) !=-1){
				fileContent.append((char) ch);
			}
			inputStream.close();
			script = fileContent.toString();					
			jar.close();
		} catch (Exception e) {
			e.printStackTrace();
			script = "";
		}finally{
			if(inputStream != null){
				try {
					inputStream.close();
				} catch (Exception e) {
					if (RFMLog.canLogVerbose())
					{
						RFMLog.v(log_tag, "readfromfile", "Failed to load string from file:"+e.getLocalizedMessage());
					}
					script = "";
				}
			}
			if(jar != null){
				try {
					jar.close();
				} catch (Exception e) {
				}
			}
		}
		return script;

	}


	/**
	 * Check if request if for one of special links which are not handled via MRAID SDK
	 * @param requestUrlLowerCase
	 * @return true if the link is a special app link
	 */
	protected static boolean isRequestSpecialAppLink(String requestUrlLowerCase) {
		//some exception URLs
		boolean handled = false;
		if(requestUrlLowerCase.startsWith("mailto:") 
				|| requestUrlLowerCase.startsWith("geo:0,0?q=")
				|| requestUrlLowerCase.startsWith("market://")
				|| requestUrlLowerCase.contains("maps.google.com/maps")
				|| requestUrlLowerCase.contains("play.google.com/store")){
			handled = true;
		}
		return handled;
	}
	
	/**
	 * Matches only when the URL ends with one of the listed extensions, so "clip.mp4" returns true
	 * but "clip.mp4?x=1" returns false. The caller must pass lower case.
	 */
	protected static boolean isRequestVideoLink(String requestUrlLowerCase) {
		//some exception URLs
		boolean handled = false;
		if(requestUrlLowerCase.endsWith(".mp4") 
				|| requestUrlLowerCase.endsWith(".webm")
				|| requestUrlLowerCase.endsWith(".mpeg")
				|| requestUrlLowerCase.endsWith(".3gp")
				|| requestUrlLowerCase.endsWith(".wmv") 
				|| requestUrlLowerCase.endsWith(".avi")
				|| requestUrlLowerCase.endsWith(".mov")){
			handled = true;
		}
		return handled;
	}
	
	//Singleton instance
	public static synchronized HttpContext getHttpContextInstance(){
		// The method is synchronized, so two first calls racing each other still create only one
		// context.
		if(_httpContext == null){
			_httpContext = new BasicHttpContext();
		}
		return _httpContext;
	}
	
	//Singleton instance
	public static synchronized CookieStore getCookieStoreInstance(){
		// Same lazy, synchronized creation as the HTTP context, giving one cookie store shared by
		// all callers.
		if(_cookieStore == null){
			_cookieStore = new BasicCookieStore();
		}
		return _cookieStore;
	}

	
	/**
	 * Creates an empty .jpg in the gallery directory. Its name is "RP" plus a local
	 * yyyyMMdd_HHmmss timestamp and an underscore, and createTempFile adds a random number so two
	 * calls in the same second still get distinct files.
	 */
	@SuppressLint("SimpleDateFormat")
	protected static File createImageFile() throws Exception {
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String imageFileName = "RP" + timeStamp + "_";
		File image = null;
		File storageDir = getGalleryDir();				
		if (RFMLog.canLogVerbose()) {
			if(storageDir != null){
				RFMLog.v(LOG_TAG, "gallery", "path:"+storageDir.getAbsolutePath());
			}else{
				RFMLog.d(LOG_TAG, "gallery", "Gallery directory is not available");
			}			
		}
		// If storageDir is null, File.createTempFile falls back to the system temporary directory.
		// Failure to create the file surfaces as an IOException to the caller.
		image = File.createTempFile(imageFileName, ".jpg", storageDir);		
		return image;
	}
	
	/**
	 * Returns the shared public Pictures directory on API 8 and above; on older releases it builds
	 * the path from the external storage root and "Pictures". The directory is not created here.
	 */
	@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.FROYO)
	public static File getGalleryDir() throws Exception{
		File storageDir;
		try{
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO){
				storageDir = new File( Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_PICTURES), "");
			}else{
				storageDir = new File(Environment.getExternalStorageDirectory() + "Pictures");
			}
		}catch(Exception ex){
			throw ex;
		}
		return storageDir;
	}
	
	@SuppressWarnings("deprecation")
	protected static boolean storePictureToGallery(Context context, Bitmap imgBm) throws Exception {
		boolean saved = false;
		File imgFile = null;
		//save image in gallery
		FileOutputStream fostream = null;
		try{
			// Any failure to create the target file is printed and rethrown, so the caller sees
			// the original exception.
			imgFile = createImageFile();			
		}catch(IOException ex){
			ex.printStackTrace();
			throw ex;
		}catch(Exception ex){
			ex.printStackTrace();
			throw ex;
		}

		String imageLocUrl = null;
		if(imgFile != null){
			try{
				// createImageFile has already created the file, so this normally holds; if it does
				// not, nothing is written and false is returned.
				if(imgFile.exists()){
					fostream = new FileOutputStream(imgFile);
					// Writes the bitmap as JPEG at quality 85 before the file is handed to
					// MediaStore.
					imgBm.compress(Bitmap.CompressFormat.JPEG, 85, fostream);
					fostream.flush();
					fostream.close();
					// Nulled after an explicit close so the finally block does not close it again.
					fostream = null;
					// insertImage copies the file into the MediaStore image collection and returns
					// the new content URI as a string. The save counts as successful only when
					// that string is non-null.
					imageLocUrl = MediaStore.Images.Media.insertImage(context.getContentResolver(), 
							imgFile.getAbsolutePath(), 
							imgFile.getName(), 
							imgFile.getName());
					if (RFMLog.canLogDebug()) 
					{
						RFMLog.d(LOG_TAG, "downloadimage", "Downloaded image at "+imageLocUrl);
					}
				}			
			}catch(IOException ex){
				ex.printStackTrace();
				throw ex;
			}catch(Exception ex){
				ex.printStackTrace();
				throw ex;
			}finally{
				// The result comes only from whether MediaStore returned a location; if an
				// exception was thrown, it propagates and this value is never returned.
				if(imageLocUrl != null){
					saved = true;
				}
				if(fostream != null){
					try {
						fostream.close();
					} catch (IOException e) {
					}
				}
				fostream = null;
				imageLocUrl = null;
			}
		}
		return saved;		
	}

	/**
	 * Opens the device calendar insert screen prefilled with the given event parameters.
	 */
	@SuppressLint("NewApi")
	public static boolean updateCalendarEvent(Context context,HashMap<String, String> calEventParamHash) 
			throws NoClassDefFoundError, Exception{        
		// Fills an ACTION_INSERT intent from the optional map keys: description, location,
		// summary, start, end, status, transparency, the recurrence keys and exceptionDates. It
		// returns true once an activity was started. The calendar app shows an editor, so nothing
		// is written to the calendar here.
		boolean status = false;
	
		// CalendarContract exists from API 14. On older releases this updates the calendar flag
		// and returns false without launching anything.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH){
			deviceSupportsCalendar = false;  
			return status;
		}else{
			deviceSupportsCalendar = true;  
		}

		long startMillis = 0;
		long endMillis = 0;
		Calendar beginTime = Calendar.getInstance();
		Calendar endTime = Calendar.getInstance();       
		
		// The intent gets FLAG_ACTIVITY_NEW_TASK because starting an activity from a non-Activity
		// context requires that flag.
		Intent intent = new Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI);
		//add flags to add this intent in a new task
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		if(calEventParamHash.containsKey("description")){
			intent.putExtra(CalendarContract.Events.DESCRIPTION, calEventParamHash.get("description"));
		}
		if(calEventParamHash.containsKey("location")){
			intent.putExtra(CalendarContract.Events.EVENT_LOCATION, calEventParamHash.get("location"));
		}
		if(calEventParamHash.containsKey("summary")){
			intent.putExtra(CalendarContract.Events.TITLE, calEventParamHash.get("summary"));
		}
		if(calEventParamHash.containsKey("start")){
			// An unparsable start falls back to the current time, because convertStrToTimestamp
			// returns "now" on failure. The time zone recorded is the Calendar's default zone, not
			// the offset written in the string.
			Calendar calendar = convertStrToTimestamp(calEventParamHash.get("start"));
			startMillis = calendar.getTimeInMillis();
			intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startMillis);
			intent.putExtra(CalendarContract.Events.EVENT_TIMEZONE, calendar.getTimeZone().getID());
		}
		if(calEventParamHash.containsKey("end")){
			Calendar calendar = convertStrToTimestamp(calEventParamHash.get("end"));
			endMillis = calendar.getTimeInMillis();
			intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endMillis);
		}
		if(calEventParamHash.containsKey("status")){
			String status_val = calEventParamHash.get("status");
			// The calendar takes the status as its integer code; "pending" has none and counts as tentative.
			intent.putExtra(CalendarContract.Events.STATUS, "confirmed".equals(status_val) ? CalendarContract.Events.STATUS_CONFIRMED
					: "cancelled".equals(status_val) ? CalendarContract.Events.STATUS_CANCELED : CalendarContract.Events.STATUS_TENTATIVE);
		}
		if(calEventParamHash.containsKey("transparency")){
			String trans_val = calEventParamHash.get("transparency");
			// "transparent" leaves the time free, "opaque" marks it busy.
			intent.putExtra(CalendarContract.Events.AVAILABILITY, "transparent".equals(trans_val) ? CalendarContract.Events.AVAILABILITY_FREE : CalendarContract.Events.AVAILABILITY_BUSY);
		}
		
		// The recurrence rule comes from the same parameter map; an empty result means the intent
		// carries no rrule extra.
		String rRuleStr = mraidV2RRuleAdapterMap(calEventParamHash);
		if(rRuleStr != null && rRuleStr.length() > 0){
			intent.putExtra("rrule", rRuleStr);
		}
		
		// Joins the comma-separated list back with an "EXDATE=" prefix: "d1,d2" becomes
		// "EXDATE=d1,d2". The dates themselves are passed through unchecked.
		if(calEventParamHash.containsKey(MRAID_EXCEPTION_DATES)){
			try{					
				String exDates = calEventParamHash.get(MRAID_EXCEPTION_DATES);
				String [] dates = exDates.split(",");
				StringBuffer exceptionDates = new StringBuffer();
				if(dates.length > 0){
				 exceptionDates.append("EXDATE=");
				}
				for(int i=0; i<dates.length; i++){
			    	exceptionDates.append(dates[i]);
			    	if(i < dates.length-1){
			    		exceptionDates.append(",");
			    	}
				}
				intent.putExtra("exdate", exceptionDates.toString());
			}catch(Exception ex){
				if (RFMLog.canLogVerbose()){
					ex.printStackTrace();
				}
				if (RFMLog.canLogDebug()) 
				{
					RFMLog.d(LOG_TAG, "calendarevent", "Problem while handling device calendar recurrence rule for RFM Ad");
				}
			}
		}

		// Failure to start the activity, for example when no calendar app handles the intent, is
		// logged and leaves status false.
		try{
			context.startActivity(intent);
			status = true;
		}
		catch(Exception ex){
			if (RFMLog.canLogVerbose()) 
			{
				ex.printStackTrace();
			}
			if (RFMLog.canLogErr()) 
			{	
				RFMLog.e(LOG_TAG, "calendarevent", "Cannot schedule Calendar event as specified, "+ex.toString());
			}
		}
		return status;
	}

	/**
	 * Inserts one reminder row for an existing event. It returns the new row id, which
	 * ContentUris.parseId takes from the returned URI (".../reminders/12" gives 12).
	 */
	@SuppressLint("NewApi")
	long addReminder(ContentResolver cr, long eventID, int minutes, int method) { 
		Uri remindersUri = CalendarContract.Reminders.CONTENT_URI;
		ContentValues values = new ContentValues();
		values.put(CalendarContract.Reminders.EVENT_ID, Long.valueOf(eventID));
		values.put(CalendarContract.Reminders.MINUTES, Integer.valueOf(minutes));
		values.put(CalendarContract.Reminders.METHOD, Integer.valueOf(method));
		Uri uri = cr.insert(remindersUri, values);
		return ContentUris.parseId(uri);
	}

	/**
	 * Detects once which device features (telephony, SMS, inline video, image storing, calendar) are available.
	 * @param context
	 */
	public static void setDeviceCapabilities(Context context){
		// Detection runs only on the first call; later calls return at once and keep the earlier
		// results.
		if(deviceSupportsInlineVideo == null){
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// A device whose phone type is NONE is treated as supporting neither calls nor SMS;
			// any other type enables both.
			if(telephonyManager.getPhoneType()== TelephonyManager.PHONE_TYPE_NONE){
				deviceSupportsTelephony  = false;
				deviceSupportsSms = false;
			}else{
				deviceSupportsTelephony  = true;
				deviceSupportsSms = true;
			}

			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
				deviceSupportsInlineVideo = true;
			}else{
				deviceSupportsInlineVideo = false;
			}

			//check storage permission		
			if(hasPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)){
				// hasPermission checks only that the manifest declares the permission. The flag is
				// never reset to false, and it stays false when the permission is absent.
				deviceSupportsStoringImage = true;
			}
			
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH){
				deviceSupportsCalendar = false;
			}else{
				deviceSupportsCalendar = true;
			}

			if (RFMLog.canLogVerbose()) {
				// Builds a key/value map only when verbose logging is on, so detection costs
				// nothing extra otherwise.
				Map<String, String> capabilities = new WeakHashMap<String, String>();
				capabilities.put("sms", deviceSupportsSms.toString());
				capabilities.put("telephony", deviceSupportsTelephony.toString());
				capabilities.put("storePicture", deviceSupportsStoringImage.toString());
				capabilities.put("inlinevideo", deviceSupportsInlineVideo.toString());
				capabilities.put("calendar", deviceSupportsCalendar.toString());
				RFMLog.formatLog(LOG_TAG, "deviceinfo", capabilities, 5);
			}
		}
	}

	/**
	 * Opens the phone dialer for the given tel uri.
	 */
	public static boolean openPhoneDialer(Context context, String phoneUrl) throws Exception {
		// Returns false without trying when the telephony flag is false, which is also the case
		// before setDeviceCapabilities has run.
		boolean status = false;
		if(deviceSupportsTelephony){
			try {
				if (RFMLog.canLogVerbose()) 
				{
					RFMLog.v(LOG_TAG, "openphone", "Uri = "+phoneUrl +" Uri.parse "+Uri.parse(phoneUrl));
				}
				if (phoneUrl != null) {
					// ACTION_DIAL opens the dialer prefilled with the number and does not place
					// the call.
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(phoneUrl));
					//add flags to add this intent in a new task
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try{
						// openActivityIntent returns false when no installed app resolves the
						// intent. Exceptions from it are logged and rethrown to the caller.
						status = openActivityIntent(context, intent);
					}catch(Exception e){
						RFMLog.e(LOG_TAG, "error", "Error while launching phone activity "+e.toString());
						throw e;
					}
				}

			} catch (Exception e){
				e.printStackTrace();
				throw e;
			} 
		}
		return status;
	}

	/**
	 * Opens an SMS conversation for the given sms uri.
	 */
	public static boolean  openSMSConversation(Context context, String smsUrl)  throws Exception {
		// Gated on the SMS flag the same way openPhoneDialer is gated on telephony.
		boolean status = false;
		if(deviceSupportsSms){
			try {
				if (RFMLog.canLogVerbose()) 
				{
					RFMLog.v(LOG_TAG, "opensms", "Uri = "+smsUrl +" Uri.parse "+Uri.parse(smsUrl));
				}
				if (smsUrl != null) {
					String phoneNumber = smsUrl;
					// Rewrites the scheme to "smsto:" using the text after the first colon:
					// "sms:123" becomes "smsto:123", and anything after a second colon is dropped.
					String [] info = smsUrl.split(":");
					if(info[1] != null){
						phoneNumber = new String("smsto:"+info[1]);
					}

					Intent intent   = new Intent(Intent.ACTION_VIEW);
					intent.putExtra("address", phoneNumber);
					intent.setData(Uri.parse(phoneNumber));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);	
					status = openActivityIntent(context, intent);
					// If no activity resolved, the same intent is tried once more. After that a
					// fresh ACTION_VIEW intent without the new-task flag is tried as a last
					// attempt.
					if(!status){
						status = openActivityIntent(context, intent);	
					}
					if(!status){
						intent = new Intent(Intent.ACTION_VIEW);
						if(phoneNumber != null){
							intent.putExtra("address", phoneNumber);
							intent.setData(Uri.parse(phoneNumber));
						}
						status = openActivityIntent(context, intent);
					}					
				}

			} catch (Exception e) {
				if (RFMLog.canLogVerbose()) 
				{
					e.printStackTrace();
				}
				throw e;
			}
		}
		return status;
	}
	
	/**
	 * Opens the given video uri in an external viewer.
	 */
	public static boolean  openVideo(Context context, String movieuri)  throws Exception {
		// The intent is started directly, with no resolve check and no new-task flag. Any
		// exception, such as no handler, is logged and yields false; a null URI also yields false.
		try {
			if (RFMLog.canLogVerbose())	{
				RFMLog.v(LOG_TAG, "openvideo", "Uri = "+movieuri +" Uri.parse "+Uri.parse(movieuri));
			}
			if (movieuri != null) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(movieuri));
				context.startActivity(intent); 
				return true;
			}
		}catch(Exception ex){
			if (RFMLog.canLogVerbose()){
        		ex.printStackTrace();
        	}
			RFMLog.e(LOG_TAG, "error", "Error while launching video"+ex.toString());
		}
		return false;
	}

	/**
	 * resolveActivity first confirms that some app handles the intent, so startActivity is not
	 * reached when none does. Every exception is swallowed, and the result is true only after a
	 * successful start.
	 */
	public static boolean openActivityIntent(Context context, Intent activityIntent) {
		boolean activityReady = false;	
		try{
			PackageManager packageManager = context.getPackageManager();
			if (activityIntent.resolveActivity(packageManager) != null )  {
				//start activity
				context.startActivity(activityIntent);
				activityReady = true;
			}
		}
		catch(SecurityException ex){
			//no debug log here
		}
		catch(Exception ex){
			//no debug log here
		}
		return activityReady;
	}	

	/**
	 * Get telephony support status
	 * @return
	 */
	public static boolean doesDeviceSupportTelephony(){
		return deviceSupportsTelephony;
	}

	/**
	 * Get SMS support status
	 * @return
	 */
	public static boolean doesDeviceSupportSms(){
		return deviceSupportsSms;
	}
	
	/**
	 * Get Calendar events support status
	 * @return
	 */
	public static boolean doesDeviceSupportCalendarEvents(){
		return deviceSupportsCalendar;
	}

	/**
	 * Get inline video support status
	 * @return
	 */
	public static boolean doesDeviceSupportInlineVideo(){
		return deviceSupportsInlineVideo;
	}
	
	/**
	 * Get storage permission information
	 * @return
	 */
	public static boolean doesDeviceSupportStoreImage(){
		return deviceSupportsStoringImage;
	}
	
	/**
	 * Looks for an exact match in the permissions the app's manifest requests. It does not check
	 * whether the permission is granted, and any lookup error gives false.
	 */
	public static boolean hasPermission(Context context, String permission){
		boolean flag = false;
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(),PackageManager.GET_PERMISSIONS);
			if(packageInfo.requestedPermissions != null){
				String [] permissionList = packageInfo.requestedPermissions;
				for (String perm : permissionList) {
					if(perm.equals(permission)){
						flag = true;
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return flag;
	}

	/**
	 * Returns a Calendar in the default zone set to the parsed instant. On any parse failure it
	 * returns the current time instead of throwing, so callers cannot detect bad input from the
	 * result.
	 */
	public static Calendar convertStrToTimestamp(String calendarFormatString){
		Calendar calendar = Calendar.getInstance();
		try {
			// Z accepts an RFC 822 offset without a colon, such as "+0100". That is why both rule
			// builders strip the colon from "+01:00" before calling this method.
			SimpleDateFormat mraidV2DateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mmZ");			
			Date date = mraidV2DateFormat.parse(calendarFormatString);
			calendar.setTime(date);			
		} catch (Exception e) {
			if (RFMLog.canLogDebug()) 
			{
				RFMLog.d(LOG_TAG, "prasetime", "Could not convert provided string "+calendarFormatString+" to timestamp format yyyy-MM-dd'T'HH:mm:ss.SSSZ, "+e.toString());
			}
		}
		return calendar;
	}

	//	MRAID recurrence keys and the RRULE parts they map to:
	//	"frequency"    -> FREQ=DAILY / WEEKLY / MONTHLY / YEARLY
	//	"interval"     -> INTERVAL
	//	"daysInMonth"  -> BYMONTHDAY
	//	"daysInWeek"   -> BYDAY
	//	"monthsInYear" -> BYMONTH
	//	"daysInYear"   -> BYYEARDAY
	//	"weeksInMonth" -> BYWEEKNO
	//	"expires"      -> UNTIL
	public static final String   MRAID_DAILY="daily";
	public static final String   MRAID_WEEKLY="weekly";
	public static final String   MRAID_MONTHLY="monthly";
	public static final String   MRAID_YEARLY="yearly";
	public static final String   MRAID_FREQUENCY="frequency";
	public static final String   MRAID_INTERVAL="interval";
	public static final String   MRAID_DAYSINWEEK="daysInWeek";
	public static final String   MRAID_DAYSINMONTH="daysInMonth";
	public static final String   MRAID_DAYSINYEAR="daysInYear";
	public static final String   MRAID_MONTHSINYEAR="monthsInYear";
	public static final String   MRAID_WEEKSINMONTH="weeksInMonth";
	public static final String   MRAID_EXPIRES="expires";
	public static final String   MRAID_EXCEPTION_DATES="exceptionDates";
	/**
	 * Index order matches getWeekDayStr: 0 is SU through 6 is SA.
	 */
	public static final String[] MRAID_DAYS = {"SU", "MO", "TU", "WE", "TH", "FR", "SA"};

	// Builds an RRULE string from a JSON object of the form {"recurrence": {...}}
	public static String mraidV2RRuleAdapterJson(String eventRecurrencePropertiesStr){
		// Each recognised part is appended with a trailing ";". A malformed top-level JSON string
		// yields an empty rule, while a bad individual part is skipped inside its own try block.
		StringBuffer ruleStr = new StringBuffer("");
		try {
			JSONObject dataObj = new JSONObject(eventRecurrencePropertiesStr);
			if(dataObj.has("recurrence")){
				//parse recurrence
				JSONObject  recurrenceObj = (JSONObject) dataObj.get("recurrence");
				if(recurrenceObj.has(MRAID_FREQUENCY)){
					try {
						String freqStr = recurrenceObj.getString(MRAID_FREQUENCY);
						if(freqStr.equalsIgnoreCase(MRAID_DAILY)){
							ruleStr.append("FREQ=DAILY");
						}else if(freqStr.equalsIgnoreCase(MRAID_WEEKLY)){
							ruleStr.append("FREQ=WEEKLY");
						}else if(freqStr.equalsIgnoreCase(MRAID_MONTHLY)){
							ruleStr.append("FREQ=MONTHLY");
						}else if(freqStr.equalsIgnoreCase(MRAID_YEARLY)){
							ruleStr.append("FREQ=YEARLY");
						}
						// The separator is appended even when the frequency matches none of the
						// four values, so "hourly" contributes only ";".
						ruleStr.append(";");
					} catch (Exception e) {
					}
				}
				if(recurrenceObj.has(MRAID_INTERVAL)){
					try {
						Integer interval = recurrenceObj.getInt(MRAID_INTERVAL);
						if(interval != null){
							ruleStr.append("INTERVAL=").append(interval.toString()).append(";");
						}
					} catch (Exception e) {
					}					
				}
				if(recurrenceObj.has(MRAID_DAYSINMONTH)){
					try {
						JSONArray daysInMonthArray = (JSONArray) recurrenceObj.get(MRAID_DAYSINMONTH);									
						if(daysInMonthArray.length() > 0){
							ruleStr.append("BYMONTHDAY=");
						}
						for(int i=0; i<daysInMonthArray.length(); i++){
							// Array elements must be JSON integers. Another type throws inside
							// this part's try block and leaves the rest of the part out, although
							// the "BYMONTHDAY=" prefix was already appended.
							int day = (Integer) daysInMonthArray.get(i);
							ruleStr.append(new Integer(day).toString());
							if(i < daysInMonthArray.length()-1){
								ruleStr.append(",");
							}
						}
						ruleStr.append(";");
					} catch (Exception e) {
					}
				}
				if(recurrenceObj.has(MRAID_DAYSINWEEK)){
					try {
						JSONArray daysInWeekArray = recurrenceObj.getJSONArray(MRAID_DAYSINWEEK);									
						if(daysInWeekArray.length() > 0){
							ruleStr.append("BYDAY=");
						}	
						for(int i=0; i<daysInWeekArray.length(); i++){
							int day = (Integer) daysInWeekArray.get(i);
							// getWeekDayStr maps 0 to 6 onto SU to SA; any other number
							// contributes an empty string between the commas.
							ruleStr.append(getWeekDayStr(day));
							if(i < daysInWeekArray.length()-1){
								ruleStr.append(",");
							}
						}
						ruleStr.append(";");
					} catch (Exception e) {
					}					
				}
				if(recurrenceObj.has(MRAID_MONTHSINYEAR)){
					try {
						JSONArray monthsInYearArray = (JSONArray) recurrenceObj.get(MRAID_MONTHSINYEAR);									
						if(monthsInYearArray.length() > 0){
							ruleStr.append("BYMONTH=");
						}
						for(int i=0; i<monthsInYearArray.length(); i++){
							int monthsInYear = (Integer) monthsInYearArray.get(i);
							ruleStr.append(new Integer(monthsInYear).toString());
							if(i < monthsInYearArray.length()-1){
								ruleStr.append(",");
							}
						}
						ruleStr.append(";");
					} catch (Exception e) {
					}					
				}
				if(recurrenceObj.has(MRAID_DAYSINYEAR)){
					try {
						JSONArray daysInYearArray = (JSONArray) recurrenceObj.get(MRAID_DAYSINYEAR);									
						if(daysInYearArray.length() > 0){
							ruleStr.append("BYYEARDAY=");
						}
						for(int i=0; i<daysInYearArray.length(); i++){
							int daysInYear = (Integer) daysInYearArray.get(i);
							ruleStr.append(new Integer(daysInYear).toString());
							if(i < daysInYearArray.length()-1){
								ruleStr.append(",");
							}
						}
						ruleStr.append(";");
					} catch (Exception e) {
					}					
				}
				if(recurrenceObj.has(MRAID_WEEKSINMONTH)){
					try {
						JSONArray weeksInMonthArray = (JSONArray) recurrenceObj.get(MRAID_WEEKSINMONTH);									
						if(weeksInMonthArray.length() > 0){
							ruleStr.append("BYWEEKNO=");
						}
						for(int i=0; i<weeksInMonthArray.length(); i++){
							int weekInMonth = (Integer) weeksInMonthArray.get(i);
							ruleStr.append(new Integer(weekInMonth).toString());
							if(i < weeksInMonthArray.length()-1){
								ruleStr.append(",");
							}
						}
						ruleStr.append(";");
					} catch (Exception e) {
					}					
				}
				if(recurrenceObj.has(MRAID_EXPIRES)){
					try {
						String calendarFormatStr = recurrenceObj.getString(MRAID_EXPIRES);
						if(calendarFormatStr != null){
							Calendar calendar = Calendar.getInstance();
							// Turns an offset such as "+05:00" into "+0500" for the Z pattern:
							// when the last colon sits three characters from the end, it is
							// removed. A string already ending "+0500" has its last colon earlier,
							// so it is passed through as is.
							int hourColonPos = calendarFormatStr.lastIndexOf(":");
							if(hourColonPos == (calendarFormatStr.length() - 3)){
								//remove colon and convert back to timestamp
								calendarFormatStr = new StringBuffer().append(calendarFormatStr.substring(0,hourColonPos)).append(calendarFormatStr.substring(hourColonPos+1, calendarFormatStr.length())).toString();
								calendar = convertStrToTimestamp(calendarFormatStr);								
							}else{
								calendar = convertStrToTimestamp(calendarFormatStr);
							}
							String year = new Integer(calendar.get(Calendar.YEAR)).toString();
							// As in the map rule: yyyyMMdd, month one-based, month and day zero-padded.
							String month = (calendar.get(Calendar.MONTH) < 9 ? "0" : "") + (calendar.get(Calendar.MONTH)+1);
							String dayOfMonth = (calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0" : "") + calendar.get(Calendar.DAY_OF_MONTH);
							ruleStr.append("UNTIL=")
							.append(year)
							.append(month)
							.append(dayOfMonth).append(";");
						}
					} catch (Exception e) {
					}					
				}
			}
		} catch (JSONException e) {
			if (RFMLog.canLogVerbose()){
				e.printStackTrace();
			}
		}
		// Example: {"recurrence":{"frequency":"weekly","interval":2,"daysInWeek":[1,3]}} yields
		// "FREQ=WEEKLY;INTERVAL=2;BYDAY=MO,WE;".
		return ruleStr.toString();
	}

	/**
	 * Maps 0 to 6 onto the two-letter day codes used in BYDAY; any other value, including the -1
	 * that mraidV2RRuleAdapterMap uses for unparsable input, returns "".
	 */
	public static String getWeekDayStr(int dayCode){
		String day = "";
		switch (dayCode) {
		case 0:
			day = "SU";
			break;
		case 1:
			day = "MO";
			break;
		case 2:
			day = "TU";
			break;
		case 3:
			day = "WE";
			break;
		case 4:
			day = "TH";
			break;
		case 5:
			day = "FR";
			break;
		case 6:
			day = "SA";
			break;
		default:
			break;
		}
		return day;
	}

	// Builds an RRULE string from MRAID event parameters whose list values are comma separated;
	// "expires" is expected as yyyy-MM-dd'T'HH:mm with a timezone offset
	public static String mraidV2RRuleAdapterMap(HashMap<String, String> eventRecurrencePropertiesMap){
		StringBuilder ruleStr = new StringBuilder("");
		// An empty map returns "" at once, which updateCalendarEvent treats as "no rrule".
		if((eventRecurrencePropertiesMap != null) & (eventRecurrencePropertiesMap.isEmpty())){
			return ruleStr.toString();
		}
		try {
			//get value from map
			if(eventRecurrencePropertiesMap.containsKey(MRAID_FREQUENCY)){
				try {
					String freqStr = eventRecurrencePropertiesMap.get(MRAID_FREQUENCY);
					if(freqStr.equalsIgnoreCase(MRAID_DAILY)){
						ruleStr.append("FREQ=DAILY");
					}else if(freqStr.equalsIgnoreCase(MRAID_WEEKLY)){
						ruleStr.append("FREQ=WEEKLY");
					}else if(freqStr.equalsIgnoreCase(MRAID_MONTHLY)){
						ruleStr.append("FREQ=MONTHLY");
					}else if(freqStr.equalsIgnoreCase(MRAID_YEARLY)){
						ruleStr.append("FREQ=YEARLY");
					}
					ruleStr.append(";");
				} catch (Exception e) {
				}
			}
			if(eventRecurrencePropertiesMap.containsKey(MRAID_INTERVAL)){
				try {
					// A non-numeric interval throws NumberFormatException, which is caught, so the
					// INTERVAL part is simply omitted.
					Integer interval = Integer.parseInt(eventRecurrencePropertiesMap.get(MRAID_INTERVAL));
					if(interval != null){
						ruleStr.append("INTERVAL=").append(interval.toString()).append(";");
					}
				} catch (Exception e) {
				}					
			}
			if(eventRecurrencePropertiesMap.containsKey(MRAID_DAYSINMONTH)){
				try {
					String daysInMonthStr = eventRecurrencePropertiesMap.get(MRAID_DAYSINMONTH);									
					// The comma-separated values are copied without validation: "1,15" becomes
					// "BYMONTHDAY=1,15;". BYMONTH, BYYEARDAY and BYWEEKNO below work the same way.
					String [] daysInMonthArray = daysInMonthStr.split(",");
					if(daysInMonthArray.length > 0){
						ruleStr.append("BYMONTHDAY=");
					}
					for(int i=0; i<daysInMonthArray.length; i++){
						String day = daysInMonthArray[i];
						ruleStr.append(day);
						if(i < daysInMonthArray.length-1){
							ruleStr.append(",");
						}
					}
					ruleStr.append(";");
				} catch (Exception e) {
				}
			}
			if(eventRecurrencePropertiesMap.containsKey(MRAID_DAYSINWEEK)){
				try {
					String daysInWeekStr = eventRecurrencePropertiesMap.get(MRAID_DAYSINWEEK);									
					String [] daysInWeekArray = daysInWeekStr.split(",");
					if(daysInWeekArray.length > 0){
						ruleStr.append("BYDAY=");
					}	
					for(int i=0; i<daysInWeekArray.length; i++){
						// Each entry is parsed as a number and mapped to a day code. An unparsable
						// entry keeps -1 and becomes an empty code, so "1,x" gives "BYDAY=MO,;".
						int day_i = -1;
						try{
							day_i = Integer.parseInt(daysInWeekArray[i]);
						}catch(Exception ex){
							//nothing
						}
						String day = getWeekDayStr(day_i);
						ruleStr.append(day);
						if(i < daysInWeekArray.length-1){
							ruleStr.append(",");
						}
					}
					ruleStr.append(";");
				} catch (Exception e) {
				}					
			}
			if(eventRecurrencePropertiesMap.containsKey(MRAID_MONTHSINYEAR)){
				try {
					String monthsInYearStr = eventRecurrencePropertiesMap.get(MRAID_MONTHSINYEAR);									
					String [] monthsInYearArray = monthsInYearStr.split(",");
					if(monthsInYearArray.length > 0){
						ruleStr.append("BYMONTH=");
					}
					for(int i=0; i<monthsInYearArray.length; i++){
						ruleStr.append(monthsInYearArray[i]);
						if(i < monthsInYearArray.length-1){
							ruleStr.append(",");
						}
					}
					ruleStr.append(";");
				} catch (Exception e) {
				}					
			}
			if(eventRecurrencePropertiesMap.containsKey(MRAID_DAYSINYEAR)){
				try {
					String daysInYearStr = eventRecurrencePropertiesMap.get(MRAID_DAYSINYEAR);									
					String [] daysInYearArray = daysInYearStr.split(",");
					if(daysInYearArray.length > 0){
						ruleStr.append("BYYEARDAY=");
					}
					for(int i=0; i<daysInYearArray.length; i++){
						ruleStr.append(daysInYearArray[i]);
						if(i < daysInYearArray.length-1){
							ruleStr.append(",");
						}
					}
					ruleStr.append(";");
				} catch (Exception e) {
				}					
			}
			if(eventRecurrencePropertiesMap.containsKey(MRAID_WEEKSINMONTH)){
				try {
					String weeksInMonthStr = eventRecurrencePropertiesMap.get(MRAID_WEEKSINMONTH);									
					String [] weeksInMonthArray = weeksInMonthStr.split(",");
					if(weeksInMonthArray.length > 0){
						ruleStr.append("BYWEEKNO=");
					}
					for(int i=0; i<weeksInMonthArray.length; i++){
						ruleStr.append(weeksInMonthArray[i]);
						if(i < weeksInMonthArray.length-1){
							ruleStr.append(",");
						}
					}
					ruleStr.append(";");
				} catch (Exception e) {
				}					
			}
			if(eventRecurrencePropertiesMap.containsKey(MRAID_EXPIRES)){
				try {
					String calendarFormatStr = eventRecurrencePropertiesMap.get(MRAID_EXPIRES);
					if(calendarFormatStr != null){
						Calendar calendar = Calendar.getInstance();
						int hourColonPos = calendarFormatStr.lastIndexOf(":");
						// Same colon removal as in the JSON variant, so "+05:00" becomes "+0500"
						// before parsing.
						if(hourColonPos == (calendarFormatStr.length() - 3)){
							//remove colon and convert back to timestamp							
							StringBuffer calendarFormatStrSB = new StringBuffer(); 
							calendarFormatStrSB.append(calendarFormatStr.substring(0,hourColonPos)).append(calendarFormatStr.substring(hourColonPos+1, calendarFormatStr.length()));
							calendar = convertStrToTimestamp(calendarFormatStrSB.toString());								
						}else{
							calendar = convertStrToTimestamp(calendarFormatStr);
						}

						String year = new Integer(calendar.get(Calendar.YEAR)).toString();
						// Each field shorter than two digits gets one leading zero: month 3
						// becomes "03" and day 7 becomes "07", giving a yyyyMMdd UNTIL value.
						if((year != null) && (year.length() == 1)){
							year = "0"+year;
						}
						String month = new Integer(calendar.get(Calendar.MONTH)+1).toString();
						if((month != null) && (month.length() == 1)){
							month = "0"+month;
						}

						String dayOfMonth = new Integer(calendar.get(Calendar.DAY_OF_MONTH)).toString();
						if((dayOfMonth != null) && (dayOfMonth.length() == 1)){
							dayOfMonth = "0"+dayOfMonth;
						}
						String until = new StringBuffer().append(year)
								.append(month).append(dayOfMonth)
								.toString();
						ruleStr.append("UNTIL=").append(until).append(";");
					}
				} catch (Exception e) {
				}					
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (RFMLog.canLogVerbose()){
			RFMLog.v(LOG_TAG, "scheduleevent", "Recurrence Rule: "+ruleStr.toString());
		}
		// Example: {frequency=daily, interval=3, daysInWeek=0,6} yields
		// "FREQ=DAILY;INTERVAL=3;BYDAY=SU,SA;". The order of parts is fixed by the code, not by
		// the map.
		return ruleStr.toString();
	}


	/**
	 * Provides URI parser
	 * @param url Input url to parse
	 * @return URI parsed string
	 */
	public static String parseURI(String url) {		
		// Form-encodes the whole URL, passes the encoded text through URI.create and decodes it
		// back. For ordinary text the decode reverses the encode, so the result normally equals
		// the input; null is returned only if UTF-8 encoding fails.
		String urlString = null;
		try {
			urlString = URLEncoder.encode(url, "utf-8");
		} catch (UnsupportedEncodingException e) {
			if (RFMLog.canLogVerbose()) 
			{
				e.printStackTrace();
			}
		}
		if (urlString != null) {
			try {
				URI uri = URI.create(urlString);
				String uriString = uri.toString();
				urlString = null;
				urlString = URLDecoder.decode(uriString, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				if (RFMLog.canLogVerbose()) 
				{
					e.printStackTrace();
				}
			}
		}
		return urlString;
	}

	/**
	 * Test if we can connect to the Internet at this point in time.
	 * 
	 * Note: this method is checking only Network connectivity, it may be possible a user does not have a network data connection.
	 * @return
	 *          false if the active network is known to be disconnected, true otherwise.
	 */
	public static boolean checkNetworkStatus(Context context){
		// Starts from "connected" and switches to false only when the active network can be read
		// and is missing or not connected.
		boolean connected = true;		
		// Without ACCESS_NETWORK_STATE the state cannot be read, so the method assumes the device
		// is connected.
		if(context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_DENIED){
			connected = true;
			if (RFMLog.canLogDebug()) 
			{
				RFMLog.d(LOG_TAG, "network", "No permission to check satus");
			}
		}else{
			try{
				ConnectivityManager connManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetworkInfo = connManager.getActiveNetworkInfo();
				// With no active network, getActiveNetworkInfo returns null, which counts as
				// disconnected.
				if(activeNetworkInfo != null && activeNetworkInfo.isConnected()){
					connected = true;
				}else{
					connected = false;
				}
			} catch(Exception ex){
				//state unknown, keep assuming connected
			}
		}
		return connected;
	}


	/**
	 * Gets the local IP for device 
	 * 
	 * @return Device ip in string format 
	 */
	public static String getLocalIpAddress() {
		// Returns the first non-loopback address in interface enumeration order, IPv4 or IPv6, as
		// text. It returns null when there is none or the enumeration fails.
		String ip = null;
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						ip=inetAddress.getHostAddress();
						return ip;
					}
				}

			}
		}catch (SocketException ex) {
			if (RFMLog.canLogDebug()) 
			{
				RFMLog.d(LOG_TAG, "ipaddress", "Error while obtaining ip for device");
			}
		}

		return ip;
	}



	/**
	 * Acts only on API 19. It removes the hidden WebView added by clearWebViewDeadlock; a cleared
	 * reference or a view that is not attached raises an exception that is silently ignored.
	 */
	@SuppressLint("NewApi")
	public static void clearWebViewMem(){
		//remove the hidden KitKat WebView to free up memory
		if(Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
			if (RFMLog.canLogVerbose()) 
			{
				RFMLog.v(LOG_TAG, "webviewmem", "reset invisible WebView on KITKAT");
			} 
			try {
				if(windowManager != null && webView != null){
					windowManager.get().removeViewImmediate(webView.get());
				}
			} catch (Exception e) {
			}
		}
	}
	
	@SuppressLint("NewApi")
	public static void clearWebViewDeadlock(Context context){
		if(Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
			// Removes any earlier hidden view first, so at most one added by this class stays
			// attached.
			clearWebViewMem();			
			if (RFMLog.canLogVerbose()) 
			{
				RFMLog.v(LOG_TAG, "webviewmem", "create invisible WebView on KITKAT");
			}
			//create a 1x1 WM hidden view on the application window and 
			//create a webview to unlock KITKAT deadlock
			webView = new WeakReference<WebView>(new WebView(context.getApplicationContext()));
			webView.get().setBackgroundColor(Color.TRANSPARENT);
			webView.get().loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);
			WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
			wlp.width = 1;
			wlp.height = 1;
			// A 1x1 transparent TYPE_TOAST window that is neither touchable nor focusable, so it
			// is invisible and takes no input.
			wlp.type = WindowManager.LayoutParams.TYPE_TOAST;
			wlp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
			wlp.format = PixelFormat.TRANSPARENT;
			wlp.gravity = Gravity.TOP | Gravity.START;
			windowManager = new WeakReference<WindowManager>((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
			windowManager.get().addView(webView.get(), wlp);			
		}
	}
	
	/**
	 * Fills a DisplayMetrics from the default display of the window service.
	 */
	protected static DisplayMetrics getDisplayMetrics(Context context){
		//check for screen metrics;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();            
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		return metrics;
	}


	/**
	 * This method checks if the current activity is in full screen mode or not.
	 * @param context
	 * @return true if the activity window has the fullscreen flag
	 */
	public static boolean isAppInFullScreenMode(Context context){
		// The context must be an Activity. Any other context makes the cast throw, which is caught
		// and yields false. The result tests the FLAG_FULLSCREEN bit in the window's layout flags.
		boolean isFullScreen = false;
		try {
			Window window = ((Activity) context).getWindow();
			WindowManager.LayoutParams attrs = window.getAttributes();
			int flag = attrs.flags;
			isFullScreen = ((flag & WindowManager.LayoutParams.FLAG_FULLSCREEN) !=0 );
		} catch (Exception e) {
			if (RFMLog.canLogVerbose()) {
				e.printStackTrace();
			}
		}
		return isFullScreen;
	}
	
	public static int getStatusBarHeight(Context context){
		//check for screen metrics;
		int statusHeight = 0;
		int statusBarHeightId = 0;
		try {
			// Looks up the framework dimension named "status_bar_height" by name. An id of 0 means
			// it is not defined, and the height stays 0.
			statusBarHeightId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
			if(statusBarHeightId > 0){
				statusHeight = context.getResources().getDimensionPixelSize(statusBarHeightId);
			}
		} catch (Exception e) {
				if (RFMLog.canLogVerbose()) {
					RFMLog.v(LOG_TAG, "statusbar", "Exceptions while estimating device's screen dimensions "+e.toString());
				}
		}
		return statusHeight;
	}
	
	/**
	 * Calculates the title bar height on the current device: the distance from the top of the content view minus the status bar height.
	 * @param context
	 * @return title bar height in pixels, 0 if unknown
	 */
	protected static int getTitleBarHeight(Context context){
		// Subtracts the status bar height from the top of the content view. For example, a content
		// top of 120 px with a 63 px status bar gives 57. A content top of 0, which is also what
		// an unlaid-out view reports, gives 0.
		int titleBarHeight = 0;
		try {
			int contentTop = ((Activity) context).getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
			if(contentTop == 0){
				titleBarHeight=0;
			}else{
				//title height = contentTop - statusbarheight
				titleBarHeight= contentTop - getStatusBarHeight(context);
			}
		} catch (Exception e) {
			if (RFMLog.canLogVerbose()) {
				e.printStackTrace();
			}
		}
		return titleBarHeight;
	}
	
	/**
	 * Builds a new ScreenDisplayMetrics for each call; nothing is cached.
	 */
	protected static ScreenDisplayMetrics getScreenDisplayMetrics(Context context){
		return new ScreenDisplayMetrics(context);
	}

}
