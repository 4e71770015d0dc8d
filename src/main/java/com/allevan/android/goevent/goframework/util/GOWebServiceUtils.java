/*
 * Builds each remote address the app uses as a static string constant, choosing production or
 * preproduction hosts through Build.isServerProductionMode() when the class initializes. Most
 * paths are format patterns whose %d and %s slots callers fill with String.format. Blank finals
 * are set in static blocks, which Java runs in textual order together with the field initializers
 * around them.
 */
package com.allevan.android.goevent.goframework.util;

public class GOWebServiceUtils {

  /////////////////////
  //// FILE    S3 ////
  ////////////////////

  private static final String S3_BASE = Build.isServerProductionMode() ?
          "https://storage.example/"
          : "https://preprod-storage.example/";
  /**
   * The host is chosen once at class load, so changing the server mode afterwards does not change
   * these strings.
   */
  private static final String EVENT_BASE = S3_BASE+"sample-event/2016/";
  public static final String OTA_HOST = EVENT_BASE+"latest/";
  public static final String OTA_PATH_FILE_VERSION = OTA_HOST+"version";
  public static final String OTA_PATH_FILE_SCHEDULE_ZIP = OTA_HOST+"schedule.zip";
  /**
   * Filled with a data version number; for example, 3 gives data-v3.zip under OTA_HOST.
   */
  public static final String OTA_PATH_FILE_DATA_ZIP_FORMAT = OTA_HOST+"data-v%d.zip";
  public static final String OTA_FILE_SCHEDULE_SQLIT_FORMAT = "schedule_%d.sqlite";
  /**
   * This is a regular expression, not a format. It matches any name the format above produces,
   * such as schedule_12.sqlite, since \d+ takes one or more digits.
   */
  public static final String OTA_FILE_SCHEDULE_SQLITE = "schedule_\\d+.sqlite";
  public static final String TEASER_HOST = EVENT_BASE;

  public static final String MAP_HOST = EVENT_BASE+"maps/";
  public static final String MAP_PATH_FILE_VERSION = MAP_HOST+"version";
  public static final String MAP_PATH_FILE_DATA_ZIP_FORMAT = MAP_HOST+"maps-v%d.zip";

  /////////////
  // GC PUSHS
  /////////////
  public static final String PUSH_BASE_ROOT = Build.isServerProductionMode() ?
          "https://api2.example/"
          : "https://preprod-api2.example/";
  /**
   * Register and unregister share this base, so they always point at the same host mode.
   */
  public static final String PUSH_API_BASE_PATH = PUSH_BASE_ROOT+"alerts/android/";
  public static final String PUSH_API_REGISTER_PATH = PUSH_API_BASE_PATH+"register.php";
  public static final String PUSH_API_UNREGISTER_PATH = PUSH_API_BASE_PATH+"unregister.php";

  ///////////////////////////////
  // User related pictures  //
  /////////////////////////////

  public static final String PICTURE_PATH_GET_ALBUMS;
  public static final String PICTURE_PATH_GET_ALBUM_PICTURES;
  public static final String PICTURE_PATH_POST_ALBUM_PICTURE;
  private static final String API1_BASE = Build.isServerProductionMode() ?
          "https://api1.example/"
          : "https://preprod-api1.example/";
  private static final String PHOTOS_BASE = API1_BASE+"photos/sample-event-2016/";

  static {
    // Static initializers run top to bottom, so this assignment only works below PHOTOS_BASE and
    // API1_BASE. Its slots are a language number and then a string; for example, 2 and x give
    // PHOTOS_BASE plus list/lang-2/x/.
    PICTURE_PATH_GET_ALBUMS = PHOTOS_BASE+"list/lang-%d/%s/";
    // Here the album string comes first, before the language number, so the argument order differs
    // from the albums list.
    PICTURE_PATH_GET_ALBUM_PICTURES = PHOTOS_BASE+"album-%s/pictures/list/lang-%d/%s/";
    PICTURE_PATH_POST_ALBUM_PICTURE = PHOTOS_BASE+"album-%s/pictures/add/%s/";
  }

  /**
   * Character limits for a picture's title and author fields.
   */
  public static final int PICTURE_TITLE_MAX_LENGTH = 200;
  public static final int PICTURE_AUTHOR_MAX_LENGTH = 50;

  ///////////////////////////////
  // User related videos  //
  /////////////////////////////

  public static final String VIDEOS_PATH_GET_VIDEOS;
  private static final String VIDEOS_BASE = API1_BASE+"videos/sample-event-2016/";

  static {
    VIDEOS_PATH_GET_VIDEOS = VIDEOS_BASE+"list/lang-%d/%s/";
  }

  ////////////////////////////
  // Newsletters and news  //
  //////////////////////////

  public static final String NEWSLETTER_PATH_ADD_EMAIL;
  public static final String NEWS_BASE;
  private static final String NEWSLETTERS_BASE = API1_BASE+"newsletters/sample-event-2016/";

  static {
    NEWSLETTER_PATH_ADD_EMAIL = NEWSLETTERS_BASE+"add/%s/";
    NEWS_BASE = API1_BASE+"news/sample-event-2016/rss/lang-%d/%s/";
  }

  ////////////
  // Form  //
  //////////

  public static final String FORM_PATH_GET;
  private static final String FORMS_BASE = API1_BASE+"forms/sample-event-2016/";

  static {
    FORM_PATH_GET = FORMS_BASE+"form-0/lang-%d/%s/";
  }

  ////////////
  // PUBS  //
  //////////

  public static final String PUB_PATH_GET_PUBS;
  public static final String PUB_PATH_VIEW_PUB;
  public static final String PUB_PATH_URL_PUB;
  private static final String PUBS_BASE = API1_BASE+"pubs/sample-event-2016/";

  static {
    PUB_PATH_GET_PUBS = PUBS_BASE+"list/%s/";
    PUB_PATH_VIEW_PUB = PUBS_BASE+"pub-%d/view/lang-%d/%s/";
    PUB_PATH_URL_PUB = PUBS_BASE+"pub-%d/url/lang-%d/%s/";
  }

  ///////////////
  // TWITTER  //
  /////////////
  public static final String TWITTER_USER_TIMELINE;
  public static final String TWITTER_SEARCH;
  private static final String TWITTER_BASE = API1_BASE+"twitter/sample-event-2016/list/";

  static {
    // Both Twitter paths fix the result count at 30 in the path itself. The first %s follows
    // userId- or search-, and the second ends the path.
    TWITTER_USER_TIMELINE = TWITTER_BASE+"userId-%s/limit-30/%s/";
    TWITTER_SEARCH = TWITTER_BASE+"search-%s/limit-30/%s/";
  }

  ///////////////
  // GC ACCOUNT
  /////////////
  public static final String GC_ACCOUNT_LOGIN_BASE;
  public static final String GC_ACCOUNT_FAVORITES_LIST;
  public static final String GC_ACCOUNT_FAVORITES_UPDATE;
  private static final String API3_BASE = Build.isServerProductionMode() ?
          "https://api3.example/"
          : "https://preprod-api3.example/";
  private static final String GC_ACCOUNT_BASE = API3_BASE+"account/sample-event-2016";

  static {
    GC_ACCOUNT_LOGIN_BASE = GC_ACCOUNT_BASE+"/user/";
    GC_ACCOUNT_FAVORITES_LIST = GC_ACCOUNT_BASE+"/user-%s/favorites/list/";// with user_id
    GC_ACCOUNT_FAVORITES_UPDATE = GC_ACCOUNT_BASE+"/user-%s/favorites/update/";// with user_id
  }

  ///////////////
  // MUSIC RECCOMMENDER
  /////////////
  public static final String MR_BASE_URL;
  public static final String MR_FB_LIKES;
  public static final String MR_USER_RECOMMENDATIONS;
  public static final String MR_RECOMMENDATIONS;

  static {
    MR_BASE_URL = API3_BASE+"musicrecommender/sample-event-2016";
    // The user slot here is %d, so a numeric id is expected, unlike the %s user slots of the
    // account paths.
    MR_FB_LIKES = MR_BASE_URL+"/user-%d/likes/";
    MR_USER_RECOMMENDATIONS = MR_BASE_URL+"/user-%d/recommendations/";
    MR_RECOMMENDATIONS = MR_BASE_URL+"/recommendations/";
  }

  ///////////
  // FRIEND FINDER
  ///////////
  public static final String FF_BASE_URL;
  public static final String FF_FRIENDS_LIST;
  public static final String FF_UPDATE_LOCATION;

  static {
    // The %s carries into the derived friend-finder paths, so each of them must be formatted with
    // the user value before use.
    FF_BASE_URL = API3_BASE+"friendfinder/sample-event-2016/user/%s/";

    FF_FRIENDS_LIST = FF_BASE_URL + "friends/";
    FF_UPDATE_LOCATION = FF_BASE_URL + "location/";
  }

  ///////////
  // Spotify
  ///////////
  private static final String SPOTIFY_BASE = API3_BASE+"spotify/";
  public static final String SPOTIFY_TOKEN_SWAP = SPOTIFY_BASE + "swap";
  public static final String SPOTIFY_TOKEN_REFRESH = SPOTIFY_BASE + "refresh";

  //////////
  // Images
  //////////
  public static final String S3_IMAGES_BASE = Build.isServerProductionMode() ?
          "https://images.example/"
          : "https://preprod-images.example/";
  public static final String S3_IMAGES = S3_IMAGES_BASE + "sample-event-2016/f706493e/";
  /**
   * Takes one string; for example, x gives S3_IMAGES plus mobile/x.jpg.
   */
  public static final String S3_IMAGE_SCHEDULE = S3_IMAGES + "mobile/%s.jpg";

  ////////////////
  // New alerts //
  ////////////////
  private static final String CDN_API1_BASE = Build.isServerProductionMode() ?
          "https://cdn-api1.example/"
          : "https://preprod-api1.example/";
  /**
   * Alerts use a separate CDN host in production, but outside production CDN_API1_BASE falls back
   * to the same preproduction host as API1_BASE.
   */
  private static final String ALERTS_BASE = CDN_API1_BASE+"alerts/sample-event-2016/";
  public static final String ALERT_PATH_GET_LIST = ALERTS_BASE+"list/lang-%d/%s/";
  /**
   * Item lookups put the alert string first, then the language number, then a trailing string.
   */
  public static final String ALERT_PATH_GET_ITEM = ALERTS_BASE+"alert-%s/lang-%d/%s/";

}
