/*
 * Holds the app's shared-preference names and key builders, plus a two-way lookup between numeric
 * content types and their lowercase names. Each key getter returns a fixed string tagged with the
 * event suffix, and two of them append a caller value. getTypeForName and getNameForType both read
 * the one static SparseArray that is filled when the class loads.
 */
package com.allevan.android.goevent.goframework.util;

import android.util.SparseArray;

import com.allevan.android.goevent.goframework.manager.GOTutorialManager;

public class GOUtils {



  /////////////////////////
  // FRAMEWORK CONSTANTS //
  /////////////////////////

  public static final String SHARED_PREFS = "goevent";
  /**
   * These are names of preference files, as opposed to the keys stored inside them that the
   * getters below return.
   */
  public static final String NOTIFICATION_PREFS = "notifications";
  public static final String BEACON_PREFS = "beacons";

  /**
   * Every key except getGcUserIdKey's carries the tinthepark-2016 suffix, so values stored under a
   * differently suffixed key are not read back.
   */
  public static String getGCMPrefs() {
    return "gcm_tinthepark-2016";
  }
  public static String getGcUserIdKey() {
    return "gc_user_id";
  }
  public static String getApplicationVersionKey() {
    return "application_version_tinthepark-2016";
  }
  public static String getFavoriteKey() {
    return "favorites_tinthepark-2016";
  }
  public static String getTermOfUseKey() {
    return "termsofuse_tinthepark-2016";
  }
  public static String getAlertTimeKey() {
    return "alert_time_before_tinthepark-2016";
  }
  public static String getStartingStateKey() {
    return "state_tinthepark-2016";
  }
  public static String getTeaserKey() {
    return "teaser_displayed_tinthepark-2016";
  }
  public static String getFbPlacesOnMapKey() {
    return "fb_places_first_time_tinthepark-2016";
  }
  public static String getPubKey() {
    return "pubs_tinthepark-2016";
  }
  public static String getMapLocalKey() {
    return "map_version_key_tinthepark-2016";
  }
  public static String getMapServerKey() {
    return "map_server_key_tinthepark-2016";
  }
  /**
   * Builds one key per tutorial type from the type's toString(), so two types that print the same
   * text would share a key.
   */
  public static String getTutorialKey(GOTutorialManager.Type type) {
    return "tutorial_displayed_" + type.toString() + "_tinthepark-2016";
  }
  public static String getDeviceId() {
    return "device_id_tinthepark-2016";
  }
  public static String getAudioQuizBestScore() {
    return "audio_quiz_best_score_tinthepark-2016";
  }
  /**
   * Appends picto after the suffix, giving one key per picto; for example, picto x gives
   * taquin_tinthepark-2016_x.
   */
  public static String getTaquin(String picto) {
    return "taquin_tinthepark-2016_"+picto;
  }
  public static String getDeezer() {
    return "deezer_tinthepark-2016";
  }
  public static String getLanguage() {
    return "language_tinthepark-2016";
  }
  public static String getNotification() {
    return "notification_tinthepark-2016";
  }
  public static String getNotificationSound() {
    return "notification_sound_tinthepark-2016";
  }
  public static String getNotificationVibration() {
    return "notification_vibration_tinthepark-2016";
  }
  public static String getSound() {
    return "sound_tinthepark-2016";
  }
  public static String getGcUser() {
    return "gc_user_tinthepark-2016";
  }
  public static String getMusicRecommenderHasBeenUsed() {
    return "music_recommender_has_been_used_tinthepark-2016";
  }
  public static String getMusicRecommenderHasResults() {
    return "music_recommender_has_results_tinthepark-2016";
  }
  public static String getFirstFavoriteAnimationPerformed() {
    return "favorite_reminder_animation_performed_tinthepark-2016";
  }
  public static String getFacebookPrefId() {
    return "facebook_tinthepark-2016";
  }
  public static String getRdioAccessToken() {
    return "rdio_access_token_tinthepark-2016";
  }
  public static String getRdioAccessTokenSecret() {
    return "rdio_access_token_secret_tinthepark-2016";
  }
  public static String getMetricsKey() {
    return "metrics_tinthepark-2016";
  }
  public static String getMetricsFacebookIdKey() {
    return "metrics_facebook_id_tinthepark-2016";
  }
  public static String getMetricsFacebookIdentityTimeKey() {
    return "metrics_facebook_identity_time_tinthepark-2016";
  }
  public static String getSpotifyAccessToken() {
    return "spotifyAccessToken_tinthepark-2016";
  }
  public static String getSpotifyTokenExpiration() {
    return "spotiftTokenExpiration_tinthepark-2016";
  }
  public static String getSpotifyIsPremium() {
    return "spotifyIsPremium_tinthepark-2016";
  }
  public static String getFriendsFinderOnboardingStageKey() {
    return "friends_finder_onboarding_stage_tinthepark-2016";
  }
  public static String getFriendsFinderSharingActivated() {
    return "friends_finder_sharing_activated_tinthepark-2016";
  }
  public static String getFriendsFinderMaxFiendsOnMapKey() {
    return "friends_finder_max_friends_on_map_tinthepark-2016";
  }
  public static String getSpotifyRefreshToken() {
    return "spotifyRefreshToken_tinthepark-2016";
  }
  public static String getColocatorDisable() {
    return "colocatorDisable_tinthepark-2016";
  }

  //////////////////////////////////////
  //       TYPES
  ///////////////////////////////////////

  public interface BaseType {

    /**
     * Value 5 is unused. DATE and HTML are not put in the types map below, so getNameForType
     * returns null for them and getTypeForName never yields them.
     */
    public static final int EVENT = 0;
    public static final int SHOW = 1;
    public static final int ARTIST = 2;
    public static final int PERFORMANCE = 3;
    public static final int VENUE = 4;
    public static final int DATE = 6;
    public static final int HTML = 7;

  }

  /**
   * These lowercase names pair with the first five BaseType values; there is no name for DATE or
   * HTML.
   */
  public interface Name {

    public static final String EVENT = "event";
    public static final String SHOW = "show";
    public static final String ARTIST = "artist";
    public static final String PERFORMANCE = "performance";
    public static final String VENUE = "venue";

  }

  /**
   * Maps BaseType ints to Name strings; it is filled once in the static block and only read
   * afterwards.
   */
  private static SparseArray<String> types;

  static {
    types = new SparseArray<String>();
    types.put(BaseType.ARTIST, GOUtils.Name.ARTIST);
    types.put(BaseType.EVENT, GOUtils.Name.EVENT);
    types.put(BaseType.VENUE, GOUtils.Name.VENUE);
    types.put(BaseType.PERFORMANCE, GOUtils.Name.PERFORMANCE);
    types.put(BaseType.SHOW, GOUtils.Name.SHOW);
  }

  /**
   * Scans the values linearly and returns the key of the first match. Names are compared
   * case-sensitively with equals, so "Venue" misses while "venue" gives 4.
   */
  public static int getTypeForName(String name) {
    int size = types.size();
    for (int i = 0; i < size; i++) {
      // A null name never matches, since equals(null) is false on each stored string.
      if (types.valueAt(i).equals(name)) {
        return types.keyAt(i);
      }
    }
    // An unmatched name falls through to 0, which is also EVENT's value, so callers cannot tell
    // "event" from an unknown name by the result.
    return 0;
  }

  public static String getNameForType(int type) {
    // SparseArray.get returns null for a type without an entry, such as 5, 6 or 7.
    return types.get(type);
  }

}
