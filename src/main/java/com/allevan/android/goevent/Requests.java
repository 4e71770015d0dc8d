/*
 * Holds the SQLite query text that reads artists, events, shows, venues, tags, configuration and
 * favourites, as constants that are never run here. Most templates must be completed before
 * execution. Double-hash tokens such as ##TAG_FILTER## and ##SORT_ORDER## are not valid SQL, so
 * they must be replaced as text. Positional specifiers such as %1$d and %3$s are filled with
 * java.util.Formatter syntax. The short constants are fragments meant for those slots, and their
 * column names match the aliases of the template they fit. A fragment that carries its own
 * specifier, like SHOWS_DATE_FILTER, must be formatted before being spliced in, or the outer
 * format call fills it with the outer first argument.
 */
package com.allevan.android.goevent;

/**
 * Only static string constants, so nothing here holds state or depends on call order. Across
 * templates the literal ObjectType is 0 for Events rows and 2 for Artists rows. TagType is 0 for
 * events, 1 for shows, 2 for artists and 4 for venues. Shows with no time_end are treated as
 * lasting 75 minutes wherever an end is derived.
 */
public final class Requests {

    public static final String NO_EXPRESSION = "";

    /**
     * Has no WHERE and no ORDER BY, so every MobileHomeScreen row comes back in whatever order
     * SQLite scans the table.
     */
    public static final String HOME_SCREENS_REQUEST = "SELECT date_start, feature_url FROM MobileHomeScreen";

    // -------------------------------
    //  Artist lists

    public static final String ARTISTS_LIST = "SELECT" +
            " Artists._id AS Id," +
            " Artists.title AS Title," +
            " Artists.subtitle AS Subtitle," +
            " 2 AS ObjectType," +
            " Artists.photo_suffix AS PhotoSuffix," +
            " Artists.sort_order AS SortOrder," +
            " Artists.tags AS Tags" +
            " FROM Artists " +
            "##TAG_FILTER##" +
            " ORDER BY ##SORT_ORDER##";

    /**
     * In SQLite, NULL sorts before every value in ascending order, so the leading IS NULL key is
     * what sends unranked rows to the end. IS NULL yields 0 for ranked rows and 1 for NULL ones.
     * For example, sort orders 3, NULL, 1 come out as 1, 3, NULL. It refers to the output alias
     * SortOrder, so it only fits templates that define that alias, such as ARTISTS_LIST and
     * EVENTS_LIST.
     */
    public static final String OBJECTS_LIST_SORT_ORDER_HEADLINERS = "SortOrder IS NULL ASC, SortOrder ASC";
    /**
     * COLLATE LOCALIZED is the Android SQLite collation that compares by the device locale rather
     * than by raw bytes. Rows with equal titles are ordered by Subtitle under the same collation.
     */
    public static final String OBJECTS_LIST_SORT_ORDER_ALPHABETICAL = "Title COLLATE LOCALIZED ASC, Subtitle COLLATE LOCALIZED ASC";

    // -------------------------------
    //  Artist list complement

    public static final String ARTIST_COMPLEX_GENERAL = "SELECT Artists._id AS Id,"
            + " Artists.title AS Title,"
            + " Artists.subtitle AS Subtitle,"
            + " Artists.photo_credit AS PhotoCredit,"
            + " Artists.photo_credit2 AS PhotoCredit2,"
            + " Artists.photo_suffix AS PhotoSuffix,"
            + " Artists.photo_suffix2 AS PhotoSuffix2,"
            + " Artists.description AS Description,"
            + " Artists.country AS ArtistCountry,"
            + " Artists.style AS ArtistStyle,"
            + " Artists.link1 AS Link1,"
            + " Artists.link2 AS Link2,"
            + " Artists.link3 AS Link3,"
            + " Artists.link4 AS Link4,"
            + " Artists.link5 AS Link5,"
            + " Artists.link6 AS Link6,"
            + " Artists.generic1 AS Generic1,"
            + " Artists.generic2 AS Generic2,"
            + " Artists.generic3 AS Generic3,"
            + " Artists.generic4 AS Generic4,"
            + " Artists.generic5 AS Generic5,"
            + " Artists.generic6 AS Generic6,"
            + " Artists.tags AS Tags"
            + " FROM Artists"
            + " WHERE Artists._id = %1$d";

    /**
     * Takes the artist id as %1$d and the Shows.object_type value for artist-owned shows as %2$d.
     * The positions are explicit, so the argument order stays id, then type, even though %2$d
     * appears first in the text. The Artists table adds no columns; joining it only drops shows
     * whose object_id has no matching artist row. Shows without a venue title or a start date are
     * excluded. ShowTimeStart and ShowTimeEnd are always NULL, so readers of this cursor get no
     * time values from it.
     */
    public static final String ARTIST_COMPLEX_SCHEDULE = "SELECT DISTINCT Shows._id AS ShowId,"
            + " Venues.title AS VenueTitle,"
            + " Shows.price AS ShowPrice,"
            + " Shows.link_ticket AS ShowLinkTicket,"
            + " Shows.ref_date AS RefDate,"
            + " Shows.date_start AS ShowDateStart,"
            + " NULL AS ShowTimeStart,"
            + " Shows.date_end AS ShowDateEnd,"
            + " NULL AS ShowTimeEnd,"
            + " Venues.subtitle AS VenueSubtitle,"
            + " Venues.gps_latitude AS Latitude,"
            + " Venues.gps_longitude AS Longitude,"
            + " Venues._id AS VenueId,"
            + " Shows.tags AS Tags"
            + " FROM Shows, Venues, Artists"
            + " WHERE Shows.object_type = %2$d"
            + " AND Shows.object_id = %1$d"
            + " AND Artists._id = Shows.object_id"
            + " AND Shows.venue_id = Venues._id"
            + " AND Venues.title IS NOT NULL"
            + " AND Shows.date_start IS NOT NULL"
            + " ORDER BY Shows.sort_order, Shows.date_start, Shows.time_start";

    /**
     * Reaches events through the performance link: artist in Performances, then Shows by show_id,
     * then Events by Shows.object_id. Shows.object_type is never checked, so the join relies on
     * object_id matching an Events._id. The ShowDateStart alias actually carries Shows.ref_date,
     * not date_start. Rows are ordered by the real start date and time even though those columns
     * are not selected, with the event title as the final tie-break.
     */
    public static final String ARTIST_COMPLEX_EVENTS = "SELECT DISTINCT Shows.object_id AS Id,"
            + " Shows.ref_date AS ShowDateStart,"
            + " NULL AS ShowTimeStart,"
            + " Shows.date_end AS ShowDateEnd,"
            + " NULL AS ShowTimeEnd,"
            + " Events.title AS Title,"
            + " Venues.title AS VenueTitle,"
            + " Events.photo_suffix AS PhotoSuffix,"
            + " Shows.tags AS Tags,"
            + " 1 AS TagType"
            + " FROM Performances, Shows, Events, Venues"
            + " WHERE Performances.artist_id = %1$d"
            + " AND Performances.show_id = Shows._id"
            + " AND Shows.object_id = Events._id"
            + " AND Shows.venue_id = Venues._id"
            + " ORDER BY Shows.date_start, Shows.time_start, Events.title COLLATE LOCALIZED ASC";

    // -------------------------------
    //  Artist names

    public static final String ARTISTS_NAMES = "SELECT Artists.title AS Title FROM Artists ORDER BY RANDOM() LIMIT 50";

    // -------------------------------
    //  Artist tags

    public static final String ARTISTS_TAGS_LIST = "SELECT DISTINCT ArtistsTags.tag_id"
            + " FROM ArtistsTags,"
            + " (SELECT DISTINCT ArtistsTags.object_id AS _id FROM ArtistsTags %1$s) AS Artists"
            + " WHERE ArtistsTags.object_id = Artists._id %2$s";

    // -------------------------------
    //  Event lists

    public static final String EVENTS_LIST = "SELECT Events._id AS Id,"
            + " Events.title AS Title,"
            + " Events.subtitle AS Subtitle,"
            + " 0 AS ObjectType,"
            + " Events.photo_suffix AS PhotoSuffix,"
            + " Events.sort_order AS SortOrder,"
            + " Events.tags AS Tags"
            + " FROM Events"
            + " ##TAG_FILTER##"
            + " ORDER BY ##SORT_ORDER##";

    // -------------------------------
    //  Events list complement

    public static final String EVENT_COMPLEX_GENERAL = "SELECT Events._id AS Id,"
            + " Events.title AS Title,"
            + " Events.subtitle AS Subtitle,"
            + " Events.photo_credit AS PhotoCredit,"
            + " Events.photo_credit2 AS PhotoCredit2,"
            + " Events.photo_suffix AS PhotoSuffix,"
            + " Events.photo_suffix2 AS PhotoSuffix2,"
            + " Events.description AS Description,"
            + " Events.link1 AS Link1,"
            + " Events.link2 AS Link2,"
            + " Events.link3 AS Link3,"
            + " Events.link4 AS Link4,"
            + " Events.link5 AS Link5,"
            + " Events.link6 AS Link6,"
            + " Events.generic1 AS Generic1,"
            + " Events.generic2 AS Generic2,"
            + " Events.generic3 AS Generic3,"
            + " Events.generic4 AS Generic4,"
            + " Events.generic5 AS Generic5,"
            + " Events.generic6 AS Generic6,"
            + " Events.tags AS Tags"
            + " FROM Events"
            + " WHERE Events._id = %1$d";

    /**
     * Same shape as the artist schedule but without the Artists join, so shows are not filtered by
     * whether the owner row exists. %1$d is the event id and %2$d the object_type value for event
     * shows. DISTINCT plus the venue-title and start-date filters give at most one row per
     * qualifying show.
     */
    public static final String EVENT_COMPLEX_SCHEDULE = "SELECT DISTINCT Shows._id AS ShowId,"
            + " Shows.ref_date AS RefDate,"
            + " Shows.date_start AS ShowDateStart,"
            + " NULL AS ShowTimeStart,"
            + " Shows.date_end AS ShowDateEnd,"
            + " NULL AS ShowTimeEnd,"
            + " Venues.title AS VenueTitle,"
            + " Shows.link_ticket AS ShowLinkTicket,"
            + " Shows.price AS ShowPrice,"
            + " Venues._id AS VenueId,"
            + " Venues.subtitle AS VenueSubtitle,"
            + " Venues.gps_latitude AS Latitude,"
            + " Venues.gps_longitude AS Longitude,"
            + " Shows.tags AS Tags"
            + " FROM Shows, Venues"
            + " WHERE Shows.object_id = %1$d"
            + " AND Shows.object_type = %2$d"
            + " AND Shows.venue_id = Venues._id"
            + " AND Venues.title IS NOT NULL"
            + " AND Shows.date_start IS NOT NULL"
            + " ORDER BY Shows.sort_order, Shows.date_start, Shows.time_start ASC";

    /**
     * Lists the artists performing in any show whose object_id equals the event id in %1$d.
     * Shows.object_type is not checked here. An artist linked to several shows of the event would
     * appear once per show without DISTINCT, so DISTINCT collapses them. Ordering starts with
     * Artists.sort_order, which in ascending order puts artists with a NULL sort_order first.
     */
    public static final String EVENT_COMPLEX_PERFORMERS = "SELECT DISTINCT Artists._id AS Id,"
            + " Artists.title AS Title,"
            + " Artists.subtitle AS Subtitle,"
            + " Artists.photo_suffix AS PhotoSuffix,"
            + " Artists.tags AS Tags,"
            + " 2 AS TagType"
            + " FROM Shows, Performances, Artists"
            + " WHERE Shows.object_id = %1$d"
            + " AND Performances.show_id = Shows._id"
            + " AND Artists._id = Performances.artist_id"
            + " ORDER BY Artists.sort_order, Title COLLATE LOCALIZED, Subtitle COLLATE LOCALIZED ASC";

    // -------------------------------
    //  Event tags

    public static final String EVENTS_TAGS_LIST = "SELECT DISTINCT EventsTags.tag_id"
            + " FROM EventsTags,"
            + " (SELECT DISTINCT EventsTags.object_id AS _id FROM EventsTags %1$s) AS Events"
            + " WHERE EventsTags.object_id = Events._id %2$s";

    // -------------------------------
    //  Favorite list refresh

    public static final String FAVORITE_REMINDER_REFRESH = "SELECT ShowsExtended.object_type AS FavType,"
            + " ShowsExtended._id AS FavId,"
            + " ShowsExtended.object_id AS Id,"
            + " ShowsExtended.object_title AS Title,"
            + " ShowsExtended.date_start AS DateStart,"
            + " NULL AS TimeStart"
            + " FROM ShowsExtended"
            + " WHERE (ShowsExtended.object_type = %1$d AND ShowsExtended.object_id IN (%3$s))"
            + " OR (ShowsExtended.object_type = %2$d AND ShowsExtended.object_id IN (%4$s))";

    /**
     * Merges two sources into one column layout. The first branch tags every Performances row with
     * the caller-supplied FavType %1$d and resolves its artist. The second branch reads
     * ShowsExtended rows by id. %2$s and %3$s are comma-separated id lists pasted inside IN (...).
     * SQLite accepts an empty IN () list, which simply matches nothing. UNION ALL keeps
     * duplicates. The outer SELECT only fixes the column order, so both branches must keep six
     * columns in the same sequence.
     */
    public static final String FAVORITE_REMINDER_RETROCOMPATIBLE_REFRESH = "SELECT FavType, FavId, Id, Title, DateStart, TimeStart FROM ("
            + " SELECT %1$d AS FavType,"
            + " Performances._id AS FavId,"
            + " Artists._id AS Id,"
            + " Artists.title AS Title,"
            + " Performances.date_start AS DateStart,"
            + " Performances.time_start AS TimeStart"
            + " FROM Performances, Artists"
            + " WHERE Performances._id IN (%2$s)"
            + " AND Artists._id = Performances.artist_id "
            + "UNION ALL "
            + "SELECT ShowsExtended.object_type AS FavType,"
            + " ShowsExtended._id AS FavId,"
            + " ShowsExtended.object_id AS Id,"
            + " ShowsExtended.object_title AS Title,"
            + " ShowsExtended.date_start AS DateStart,"
            + " ShowsExtended.time_start  AS TimeStart"
            + " FROM ShowsExtended"
            + " WHERE ShowsExtended._id IN (%3$s)"
            + " )";

    // -------------------------------
    //  Shows lists

    public static final String SHOWS_LIST = "SELECT ShowsExtended._id AS Id,"
            + " ShowsExtended.object_type AS ObjectType,"
            + " ShowsExtended.object_id AS ObjectId,"
            + " ShowsExtended.object_title AS Title,"
            + " ShowsExtended.object_photo_suffix AS PhotoSuffix,"
            + " Venues._id AS VenueId,"
            + " Venues.title AS VenueTitle,"
            + " ShowsExtended.date_start AS ShowDateStart,"
            + " NULL AS ShowTimeStart,"
            + " ShowsExtended.date_end AS ShowDateEnd,"
            + " NULL AS ShowTimeEnd,"
            + " ShowsExtended.ref_date AS RefDate,"
            + " ShowsExtended.tags AS Tags"
            + " FROM Venues, ShowsExtended"
            + " WHERE ShowsExtended.venue_id = Venues._id"
            + " %1$s" // (SHOWS_DATE_FILTER or SHOWS_VENUE_FILTER)
            + " ##TAG_FILTER##"
            + " ORDER BY ##SORT_ORDER## ShowsExtended.object_title COLLATE LOCALIZED ASC";

    /**
     * Fills ##SORT_ORDER## in SHOWS_LIST. The trailing comma is required because that template
     * appends ShowsExtended.object_title after the slot. Dropping the comma would make the ORDER
     * BY clause a syntax error.
     */
    public static final String SHOWS_LIST_SORT_ORDER_BY_HOUR = "ShowsExtended.sort_order, ShowsExtended.date_start, ShowsExtended.time_start,";
    /**
     * Groups shows by venue first: the venue's sort_order, then the venue title by locale, and
     * only then the show's own order, date and time. Like the hour variant, it must end with a
     * comma because SHOWS_LIST appends the title key after it.
     */
    public static final String SHOWS_LIST_SORT_ORDER_BY_VENUE = "Venues.sort_order, Venues.title COLLATE LOCALIZED, ShowsExtended.sort_order, ShowsExtended.date_start, ShowsExtended.time_start,";

    /**
     * Begins with AND because it is spliced into SHOWS_LIST right after an existing WHERE
     * condition. date() keeps only the day part of its argument, so a value that also carries a
     * time still matches the ref_date of that day. It must be formatted with its own day argument
     * before insertion into SHOWS_LIST.
     */
    public static final String SHOWS_DATE_FILTER = "AND ShowsExtended.ref_date = date('%1$s')";
    /**
     * Also begins with AND so it can take the same SHOWS_LIST slot as the date filter. Its %1$d
     * makes Formatter throw IllegalFormatConversionException if the venue id passed is not an
     * integral type.
     */
    public static final String SHOWS_VENUE_FILTER = "AND Venues._id = %1$d";

    // -------------------------------
    //  Show tags

    public static final String SHOWS_TAGS_LIST = "SELECT DISTINCT ShowsTags.tag_id"
            + " FROM ShowsTags,"
            + " (SELECT DISTINCT ShowsTags.object_id AS _id FROM ShowsTags %1$s) AS Shows"
            + " WHERE ShowsTags.object_id = Shows._id %2$s";

    // -------------------------------
    //  Date manager

    public static final String DATE_MANAGER = "SELECT Shows.ref_date AS RefDate,"
            + " MIN(datetime(Shows.date_start, Shows.time_start)) AS MinDatetime,"
            + " MAX(datetime(Shows.date_end, Shows.time_end)) AS MaxDatetime"
            + " FROM Shows"
            + " WHERE Shows.ref_date >= DATE('%1$s') AND Shows.ref_date <= DATE('%2$s')"
            + " ##TAG_FILTER##"
            + " GROUP BY Shows.ref_date"
            + " ORDER BY Shows.ref_date ASC";

    // -------------------------------
    //  Dynamic collection list

    public static final String DISCOVER_OFF = "SELECT ObjectType, ObjectId, Id, Title, Subtitle, PhotoSuffix, Link1, Link2, Link3, Link4, Link5, Link6, SortOrder, Tags, TagType FROM (" +
            " SELECT 0                   AS ObjectType," +
            " Events._id          AS ObjectId," +
            " Events._id          AS Id," +
            " Events.title        AS Title," +
            " Events.subtitle     AS Subtitle," +
            " Events.photo_suffix AS PhotoSuffix," +
            " Events.link1        AS Link1," +
            " Events.link2        AS Link2," +
            " Events.link3        AS Link3," +
            " Events.link4        AS Link4," +
            " Events.link5        AS Link5," +
            " Events.link6        AS Link6," +
            " Events.sort_order   AS SortOrder," +
            " Events.tags         AS Tags," +
            " 0                   AS TagType" +
            " FROM Events" +
            " WHERE Events.discoverable = 1" +
            " UNION ALL" +
            " SELECT 2                    AS ObjectType," +
            " Artists._id          AS ObjectId," +
            " Artists._id          AS Id," +
            " Artists.title        AS Title," +
            " Artists.subtitle     AS Subtitle," +
            " Artists.photo_suffix AS PhotoSuffix," +
            " Artists.link1        AS Link1," +
            " Artists.link2        AS Link2," +
            " Artists.link3        AS Link3," +
            " Artists.link4        AS Link4," +
            " Artists.link5        AS Link5," +
            " Artists.link6        AS Link6," +
            " Artists.sort_order   AS SortOrder," +
            " Artists.tags         AS Tags," +
            " 2                    AS TagType" +
            " FROM Artists" +
            " WHERE Artists.discoverable = 1" +
            " )" +
            " %1$s" +
            " ORDER BY ##SORT_ORDER##";

    /**
     * Classifies each timed show against the current datetime given as %4$s. Because SQLite
     * compares the strings, %4$s must use DATETIME's form 'YYYY-MM-DD HH:MM:SS' for the
     * comparisons to hold. Before start the row gets %3$d. After a known end, or with no end time
     * more than 75 minutes after start, it gets %1$d. Otherwise it gets %2$d. For example, a show
     * starting at 20:00 without an end, checked at 21:00 the same day, is under 21:15, so it falls
     * to %2$d. Rows are ordered by that code first, so the three codes chosen decide group order.
     */
    public static final String DISCOVER_DURING = "SELECT ShowsExtended._id           AS Id," +
            " ShowsExtended.object_type   AS ObjectType," +
            " ShowsExtended.object_id     AS ObjectId," +
            " ShowsExtended.object_title        AS Title," +
            " ShowsExtended.object_subtitle     AS Subtitle," +
            " ShowsExtended.object_photo_suffix AS PhotoSuffix," +
            " ShowsExtended.object_link1        AS Link1," +
            " ShowsExtended.object_link2        AS Link2," +
            " ShowsExtended.object_link3        AS Link3," +
            " ShowsExtended.object_link4        AS Link4," +
            " ShowsExtended.object_link5        AS Link5," +
            " ShowsExtended.object_link6        AS Link6," +
            " ShowsExtended.ref_date     AS DateStart," +
            " ShowsExtended.time_start   AS TimeStart," +
            " Venues.title        AS VenueTitle," +
            " ShowsExtended.tags         AS Tags," +
            " 1                          AS TagType," +
            " ( CASE" +
            " WHEN '%4$s' < DATETIME(ShowsExtended.date_start, ShowsExtended.time_start) THEN %3$d" +
            " WHEN ShowsExtended.date_end IS NOT NULL AND ShowsExtended.time_end IS NOT NULL AND '%4$s' > DATETIME(ShowsExtended.date_end, ShowsExtended.time_end) THEN %1$d" +
            " WHEN ShowsExtended.time_end IS NULL AND '%4$s' > DATETIME(ShowsExtended.date_start, ShowsExtended.time_start, '+75 minutes') THEN %1$d" +
            " ELSE %2$d" +
            " END )                   AS OnAir" +
            " FROM ShowsExtended, Venues" +
            " WHERE ShowsExtended.date_start IS NOT NULL" +
            " AND ShowsExtended.time_start IS NOT NULL" +
            " AND Venues._id = ShowsExtended.venue_id" +
            " AND ShowsExtended.object_discoverable = 1" +
            " ORDER BY OnAir, ShowsExtended.date_start, ShowsExtended.time_start, ShowsExtended.object_title COLLATE LOCALIZED ASC";

    /**
     * Refers to the aliases SortOrder and Title of the DISCOVER_OFF outer select. Ranked rows come
     * first, NULL ranks last, and unlike the list variant, ties and unranked rows are ordered by
     * title under the device locale.
     */
    public static final String DISCOVER_SORT_ORDER_HEADLINERS = "SortOrder IS NULL ASC, SortOrder ASC, Title COLLATE LOCALIZED ASC";
    /**
     * Orders by Title alone, so an event and an artist with the same title come back in no
     * guaranteed relative order.
     */
    public static final String DISCOVER_SORT_ORDER_ALPHABETICAL = "Title COLLATE LOCALIZED ASC";
    /**
     * RANDOM() is evaluated per row on every execution, so each run of DISCOVER_OFF yields a
     * different order and repeated reads of the same data are not stable.
     */
    public static final String DISCOVER_SORT_ORDER_RANDOM = "RANDOM()";

    // -------------------------------
    //  Right menu

    public static final String RIGHT_MENU = "SELECT "
            + " IsSchedule, ObjectType, ObjectId, ShowDateStart, DateStart, TimeStart, DateEnd, TimeEnd, Title, Subtitle, PhotoSuffix, Tags, TagType"
            + " FROM ("
            + " SELECT 1 AS IsSchedule, ShowsExtended.object_type AS ObjectType, ShowsExtended.object_id AS ObjectId,"
            + " ShowsExtended.ref_date AS ShowDateStart,"
            + " ShowsExtended.date_start AS DateStart, NULL AS TimeStart,"
            + " CASE"
            + "   WHEN ShowsExtended.time_end IS NULL THEN DATE(DATETIME(ShowsExtended.date_start, ShowsExtended.time_start, '+75 minutes'))"
            + "   ELSE ShowsExtended.date_end"
            + " END AS DateEnd,"
            + " CASE"
            + "   WHEN ShowsExtended.time_end IS NULL THEN TIME(ShowsExtended.time_start, '+75 minutes')"
            + "   ELSE ShowsExtended.time_end"
            + " END AS TimeEnd,"
            + " ShowsExtended.object_title AS Title, Venues.title AS Subtitle,"
            + " ShowsExtended.object_photo_suffix AS PhotoSuffix, ShowsExtended.tags AS Tags, 1 AS TagType"
            + " FROM ShowsExtended, Venues"
            + " WHERE ((ShowsExtended.object_type = %1$d AND ShowsExtended.object_id IN (%3$s))"
            + " OR (ShowsExtended.object_type = %2$d AND ShowsExtended.object_id IN (%4$s)))"
            + " AND ShowsExtended.venue_id = Venues._id"
            + " UNION ALL"
            + " SELECT 0 AS IsSchedule, %2$d AS ObjectType, Artists._id AS ObjectId, NULL AS ShowDateStart,"
            + " NULL AS DateStart, NULL AS TimeStart, NULL AS DateEnd, NULL AS TimeEnd, Artists.title AS Title, Artists.subtitle AS Subtitle,"
            + " Artists.photo_suffix AS PhotoSuffix, Artists.tags AS Tags, 2 AS TagType"
            + " FROM Artists"
            + " LEFT OUTER JOIN Shows AS ArtistShow ON ArtistShow.object_type = %2$d AND ArtistShow.object_id = Artists._id"
            + " WHERE Artists._id IN (%4$s) AND ArtistShow._id IS NULL"
            + " UNION ALL"
            + " SELECT 0 AS IsSchedule, %1$d AS ObjectType, Events._id AS ObjectId, NULL AS ShowDateStart, NULL AS DateStart,"
            + " NULL AS TimeStart, NULL AS DateEnd, NULL AS TimeEnd, Events.title AS Title, Events.subtitle AS Subtitle,"
            + " Events.photo_suffix AS PhotoSuffix, Events.tags AS Tags, 0 AS TagType"
            + " FROM Events"
            + " LEFT OUTER JOIN Shows AS EventShow ON EventShow.object_type = %1$d AND EventShow.object_id = Events._id"
            + " WHERE Events._id IN (%3$s) AND EventShow._id IS NULL )"
            + " ORDER BY IsSchedule DESC, " // Listed shows first
            + "ShowDateStart ASC, " // Listed shows, sorted by day
            + "CASE WHEN DateStart IS NULL THEN ShowDateStart ELSE DateStart END ASC, " // Regardless listed/favorite/without show, sorted by time
            + "TimeStart ASC, " // If there is some dateTime redundancy, sort by shows TimeStart
            + "Title ASC, Subtitle ASC"; // Otherwise, sort by name

    /**
     * Takes ShowsExtended ids as a comma-separated list in %1$s. When time_end is missing, the end
     * is derived as start plus 75 minutes. For example, a 23:00 start gives TimeEnd 00:15, and
     * DateEnd comes from DATETIME, so it rolls over to the next day, which TIME alone would not
     * show. TimeStart is the constant NULL, so its sort key has no effect. Rows with no date_start
     * fall back to ref_date for the second key.
     */
    public static final String RIGHT_MENU_RETROCOMPATIBLE = "SELECT ShowsExtended._id AS Id,"
            + " ShowsExtended.object_type AS ObjectType,"
            + " ShowsExtended.object_id AS ObjectId,"
            + " ShowsExtended.ref_date AS ShowDateStart,"
            + " ShowsExtended.date_start AS DateStart,"
            + " NULL AS TimeStart,"
            + " CASE"
            + "   WHEN ShowsExtended.time_end IS NULL THEN DATE(DATETIME(ShowsExtended.date_start, ShowsExtended.time_start, '+75 minutes'))"
            + "   ELSE ShowsExtended.date_end"
            + " END AS DateEnd,"
            + " CASE"
            + "   WHEN ShowsExtended.time_end IS NULL THEN TIME(ShowsExtended.time_start, '+75 minutes')"
            + "   ELSE ShowsExtended.time_end"
            + " END AS TimeEnd,"
            + " ShowsExtended.object_title AS Title,"
            + " Venues.title AS Subtitle,"
            + " ShowsExtended.object_photo_suffix AS PhotoSuffix,"
            + " ShowsExtended.tags AS Tags,"
            + " 1 AS TagType"
            + " FROM ShowsExtended, Venues"
            + " WHERE ShowsExtended._id IN (%1$s)"
            + " AND ShowsExtended.venue_id = Venues._id"
            + " ORDER BY ShowDateStart ASC, CASE WHEN DateStart IS NULL THEN ShowDateStart ELSE DateStart END ASC, TimeStart ASC, Title ASC";


    // -------------------------------
    //  Timeline list

    public static final String TIMELINE = "SELECT ShowsExtended.object_id     AS 	Id," +
            " ShowsExtended.object_type   AS ObjectType," +
            " ShowsExtended.object_title         AS Title," +
            " ShowsExtended.ref_date      AS RefDate," +
            " Venues._id                  AS VenueId," +
            " Venues.title                AS VenueTitle," +
            " ShowsExtended.date_start    AS ShowDateStart," +
            " ShowsExtended.time_start    AS ShowTimeStart," +
            " CASE" +
            " WHEN ShowsExtended.time_end IS NULL THEN DATE(DATETIME(ShowsExtended.date_start, ShowsExtended.time_start, '+75 minutes'))" +
            " ELSE ShowsExtended.date_end" +
            " END AS ShowDateEnd," +
            " CASE" +
            " WHEN ShowsExtended.time_end IS NULL THEN time(ShowsExtended.time_start, '+75 minutes')" +
            " ELSE ShowsExtended.time_end" +
            " END AS ShowTimeEnd," +
            " ShowsExtended.tags          AS Tags," +
            " 1                           AS TagType" +
            " FROM ShowsExtended, Venues" +
            " WHERE ShowsExtended.venue_id = Venues._id" +
            " AND ShowsExtended.ref_date = date('%1$s')" +
            " ##TAG_FILTER##" +
            " ORDER BY Venues.sort_order IS NULL ASC, Venues.sort_order ASC, Venues.title COLLATE LOCALIZED ASC,"
            + " ShowsExtended.date_start, ShowsExtended.time_start, Title COLLATE LOCALIZED ASC";

    // -------------------------------
    //  What's on

    public static final String WHATSON_LIMIT_NEXT = "LIMIT 1";
    /**
     * Uses the ShowDateTimeStart and ShowDateTimeEnd aliases defined in WHATSON's select list, so
     * it only works inside that template. %1$s is the current datetime and is used three times. A
     * show qualifies if it starts in the next three hours, ends in them, or spans the whole
     * window. For example, at 20:00 a show running 19:00 to 01:00 passes only the third test,
     * while one running 18:00 to 19:30 fails all three.
     */
    public static final String WHATSON_WHERE_DURING = "(ShowDateTimeStart >= '%1$s' AND ShowDateTimeStart <= DATETIME('%1$s', '+3 hour'))" +
            " OR (ShowDateTimeEnd >= '%1$s' AND ShowDateTimeEnd <= DATETIME('%1$s', '+3 hour'))" +
            " OR (ShowDateTimeStart <= '%1$s' AND ShowDateTimeEnd >= DATETIME('%1$s', '+3 hour'))";
    /**
     * Together with WHATSON_LIMIT_NEXT in WHATSON's %2$s slot, this returns the single earliest
     * show starting at or after %1$s. The template orders by start date and then time before the
     * LIMIT is applied.
     */
    public static final String WHATSON_WHERE_NEXT = "ShowDateTimeStart >= '%1$s'";

    /**
     * %1$s takes one of the WHERE fragments, which must be formatted with the current datetime
     * first. %2$s takes the LIMIT fragment or nothing. ShowDateTimeEnd falls back to start plus 75
     * minutes, so the window tests also work for shows with no end time. ShowHasTimeEnd reports 0
     * in that case, so readers can tell a derived end from a stored one. Shows missing a start
     * date or time are excluded, because DATETIME of NULL would be NULL.
     */
    public static final String WHATSON = "SELECT ShowsExtended.object_type                        AS ObjectType," +
            " ShowsExtended.object_id                          AS ObjectId," +
            " ShowsExtended.object_title                              AS Title," +
            " ShowsExtended.object_photo_suffix AS PhotoSuffix," +
            " Venues.gps_latitude                              AS Latitude," +
            " Venues.gps_longitude                             AS Longitude," +
            " Venues.title                                     AS VenueTitle," +
            " Venues._id                                       AS VenueId," +
            " DATETIME(ShowsExtended.date_start, ShowsExtended.time_start) AS ShowDateTimeStart," +
            " ShowsExtended.time_start                         AS ShowTimeStart," +
            " CASE" +
            " WHEN ShowsExtended.time_end IS NULL THEN DATETIME(ShowsExtended.date_start, ShowsExtended.time_start, '+75 minutes')" +
            " ELSE DATETIME(ShowsExtended.date_end, ShowsExtended.time_end)" +
            " END AS ShowDateTimeEnd," +
            " CASE" +
            " WHEN ShowsExtended.time_end IS NULL THEN TIME(ShowsExtended.time_start, '+75 minutes')" +
            " ELSE ShowsExtended.time_end" +
            " END AS ShowTimeEnd," +
            " CASE" +
            " WHEN ShowsExtended.time_end IS NULL THEN 0" +
            " ELSE 1" +
            " END AS ShowHasTimeEnd," +
            " ShowsExtended.tags                               AS Tags," +
            " 1                               AS TagType" +
            " FROM ShowsExtended, Venues" +
            " WHERE (" +
            " %1$s" + // WHATSON_WHERE_DURING or WHATSON_WHERE_NEXT
            " )" +
            " AND ShowsExtended.venue_id = Venues._id" +
            " AND ShowsExtended.date_start IS NOT NULL" +
            " AND ShowsExtended.time_start IS NOT NULL" +
            " ##TAG_FILTER##" +
            " ORDER BY ShowsExtended.date_start, ShowsExtended.time_start %2$s"; // WHATSON_LIMIT_NEXT or nothing

    // -------------------------------
    //  Augmented reality

    public static final String AUGMENTED_REALITY = "SELECT Venues._id                                                      AS VenueId," +
            " Venues.title                                                    AS VenueTitle," +
            " Venues.gps_latitude                                             AS Latitude," +
            " Venues.gps_longitude                                            AS Longitude," +
            " 0    AS VenueDistance," +
            " ShowsExtended.date_start                                        AS DateStart," +
            " ShowsExtended.time_start                                        AS TimeStart," +
            " ShowsExtended.date_end                                          AS DateEnd," +
            " ShowsExtended.time_end                                          AS TimeEnd," +
            " ShowsExtended.object_id                                         AS ObjectId," +
            " ShowsExtended.object_title                                      AS Title," +
            " ShowsExtended.object_type                                       AS ObjectType," +
            " ShowsExtended.object_photo_suffix AS PhotoSuffix" +
            " FROM Venues" +
            " LEFT OUTER JOIN ShowsExtended ON ShowsExtended.venue_id = Venues._id" +
            " AND ( (ShowsExtended.date_end = '%1$s' AND (ShowsExtended.time_end >= '%2$s' OR ShowsExtended.time_end IS NULL))" +
            " OR (ShowsExtended.ref_date = '%1$s' AND (ShowsExtended.date_end = date('%1$s', '+3 hour') OR ShowsExtended.date_end IS NULL)) )" +
            " WHERE Venues.gps_latitude IS NOT NULL" +
            " AND Venues.gps_longitude IS NOT NULL" +
            " ORDER BY VenueDistance, VenueId, DateStart, TimeStart";

    // -------------------------------
    //  Maps

    public static final String MAPS_LIST_VENUES_WHERE_CAN_ASSOCIATE_SHOWS = "Venues.can_associate_shows = 1";
    /**
     * Only %3$s is referenced, a comma-separated venue id list. Formatter still requires at least
     * three arguments, even though the first two are ignored here. DetailViewType is 0 when the
     * venue has a photo, description, link1 or link2. Otherwise it is 1 if can_associate_shows is
     * 1, else -1. VenueDistance is the constant 0 in this SQL. ##TAG_FILTER## follows an existing
     * WHERE condition.
     */
    public static final String MAPS_LIST_VENUES = "SELECT Venues._id              AS Id," +
            " Venues.title            AS Title," +
            " Venues.subtitle         AS Subtitle," +
            " Venues.photo_suffix     AS PhotoSuffix," +
            " Venues.gps_latitude     AS Latitude," +
            " Venues.gps_longitude    AS Longitude," +
            " 0            AS VenueDistance," +
            " Venues.tags AS Tags," +
            " Venues.can_associate_shows AS Landmark," +
            " CASE WHEN Venues.photo_suffix IS NOT NULL OR Venues.description IS NOT NULL OR Venues.link1 IS NOT NULL OR Venues.link2 IS NOT NULL" +
            " THEN 0" +
            " ELSE CASE WHEN Venues.can_associate_shows = 1 THEN 1" +
            " ELSE -1" +
            " END" +
            " END AS DetailViewType" +
            " FROM Venues" +
            " WHERE Venues._id IN (%3$s)"
            + " ##TAG_FILTER##";

    /**
     * Finds the tags worn by venues that pass a filter. The inner subquery picks distinct venue
     * ids, with %1$s placed right after the LEFT JOIN's ON condition, so it can refer to Venues
     * columns. The outer query then returns every tag of those venues, limited to the ids listed
     * in %2$s, and %3$s appends further conditions. The other *_TAGS_LIST templates follow the
     * same two-step shape without the id list.
     */
    public static final String MAPS_TAGS_LIST = "SELECT DISTINCT VenuesTags.tag_id"
            + " FROM VenuesTags,"
            + " (SELECT DISTINCT VenuesTags.object_id AS _id FROM VenuesTags LEFT JOIN Venues ON "
            + " Venues._id = VenuesTags.object_id %1$s) AS Venues"
            + " WHERE VenuesTags.object_id IN (%2$s) AND VenuesTags.object_id = Venues._id %3$s";

    // -------------------------------
    //  User data

    public static final String USER_METRICS_VENUES_LIST = "SELECT Venues._id              AS Id," +
            " Venues.title            AS Title," +
            " Venues.gps_latitude     AS Latitude," +
            " Venues.gps_longitude    AS Longitude" +
            " FROM Venues" +
            " WHERE Venues.gps_latitude IS NOT NULL" +
            " AND Venues.gps_longitude IS NOT NULL";

    // -------------------------------
    //  Venue lists

    public static final String VENUES_LIST_WHERE_COORDINATES_NOT_NULL = "WHERE Venues.gps_latitude IS NOT NULL AND Venues.gps_longitude IS NOT NULL";
    /**
     * The %3$s slot sits right after FROM, so whatever fills it must carry its own WHERE keyword,
     * as VENUES_LIST_WHERE_COORDINATES_NOT_NULL does. ##TAG_FILTER## must then be written to fit
     * whichever form was chosen. NbObjects counts rows in Shows, not ShowsExtended, for each venue
     * through a correlated subquery. DetailViewType here is only 0 or 1, with no -1 case.
     */
    public static final String VENUES_LIST = "SELECT Venues._id                 AS Id," +
            " Venues.title             AS Title," +
            " Venues.subtitle         AS Subtitle," +
            " Venues.photo_suffix AS PhotoSuffix," +
            " Venues.gps_latitude     AS Latitude," +
            " Venues.gps_longitude    AS Longitude," +
            " (SELECT COUNT(Shows._id) FROM Shows WHERE Venues._id = Shows.venue_id) AS NbObjects," +
            " 0    AS VenueDistance," +
            " Venues.tags AS Tags," +
            " CASE" +
            " WHEN Venues.link1 IS NOT NULL OR Venues.link2 IS NOT NULL OR Venues.description IS NOT NULL OR Venues.photo_suffix IS NOT NULL THEN 0" +
            " ELSE 1" +
            " END AS DetailViewType" +
            " FROM Venues" +
            " %3$s" +
            " ##TAG_FILTER##" +
            " ORDER BY ##SORT_ORDER##";

    /**
     * VenueDistance is the constant 0 in VENUES_LIST's SQL, so using this key alone as
     * ##SORT_ORDER## leaves the row order up to SQLite.
     */
    public static final String VENUES_LIST_SORT_ORDER_DISTANCE = "VenueDistance";

    // -------------------------------
    //  Venue list complement

    public static final String VENUE_COMPLEX_GENERAL = "SELECT Venues._id AS Id,"
            + " Venues.title AS Title,"
            + " Venues.subtitle AS Subtitle,"
            + " Venues.photo_credit AS PhotoCredit,"
            + " Venues.photo_credit2 AS PhotoCredit2,"
            + " Venues.photo_suffix AS PhotoSuffix,"
            + " Venues.photo_suffix2 AS PhotoSuffix2,"
            + " Venues.gps_latitude AS Latitude,"
            + " Venues.gps_longitude AS Longitude,"
            + " Venues.title AS VenueTitle,"
            + " Venues.subtitle AS VenueSubtitle,"
            + " Venues.description AS Description,"
            + " Venues.link1 AS Link1,"
            + " Venues.link2 AS Link2,"
            + " Venues.link3 AS Link3,"
            + " Venues.link4 AS Link4,"
            + " Venues.link5 AS Link5,"
            + " Venues.link6 AS Link6,"
            + " Venues.generic1 AS Generic1,"
            + " Venues.generic2 AS Generic2,"
            + " Venues.generic3 AS Generic3,"
            + " Venues.generic4 AS Generic4,"
            + " Venues.generic5 AS Generic5,"
            + " Venues.generic6 AS Generic6,"
            + " Venues.tags AS Tags, 4 AS TagType"
            + " FROM Venues"
            + " WHERE Venues._id = %1$d";

    /**
     * Returns one row per ShowsExtended show at venue %1$d. The inner join means a venue with no
     * shows yields no rows at all. NbObjects is the same count from Shows repeated on every row.
     * ShowDateStart carries ref_date, while ordering still uses the real date_start, then
     * time_start, then time_end, then title.
     */
    public static final String VENUE_SCHEDULE = "SELECT ShowsExtended.object_type                       AS ObjectType," +
            " ShowsExtended.object_id                         AS ObjectId," +
            " ShowsExtended.object_title                             AS Title," +
            " ShowsExtended.object_subtitle                          AS Subtitle," +
            " ShowsExtended.object_photo_suffix AS PhotoSuffix," +
            " Venues.title                            AS VenueTitle," +
            " Venues.subtitle                         AS VenueSubtitle," +
            " Venues.gps_latitude                     AS Latitude," +
            " Venues.gps_longitude                    AS Longitude," +
            " ShowsExtended._id                               AS Id," +
            " ShowsExtended.ref_date                          AS ShowDateStart," +
            " ShowsExtended.time_start                        AS ShowTimeStart," +
            " ShowsExtended.date_end                          AS ShowDateEnd," +
            " ShowsExtended.time_end                          AS ShowTimeEnd," +
            " ShowsExtended.tags                              AS Tags," +
            " 1                                               AS TagType," +
            " (SELECT COUNT(Shows._id) FROM Shows WHERE Venues._id = Shows.venue_id) AS NbObjects" +
            " FROM Venues, ShowsExtended" +
            " WHERE Venues._id = %1$d" +
            " AND ShowsExtended.venue_id = Venues._id" +
            " ##TAG_FILTER##" +
            " ORDER BY ShowsExtended.ref_date, ShowsExtended.date_start, ShowsExtended.time_start, ShowsExtended.time_end, ShowsExtended.object_title COLLATE LOCALIZED ASC";

    // -------------------------------
    //  Venue list tags

    public static final String VENUES_TAGS_LIST = "SELECT DISTINCT VenuesTags.tag_id"
            + " FROM VenuesTags,"
            + "( SELECT DISTINCT VenuesTags.object_id AS _id FROM VenuesTags LEFT JOIN Venues ON "
            + " Venues._id = VenuesTags.object_id %1$s ) AS Venues"
            + " WHERE VenuesTags.object_id = Venues._id %2$s";

    // -------------------------------
    //  Search

    public static final String SEARCH_ARTISTS = "SELECT Artists._id AS Id,"
            + " Artists.title AS Title,"
            + " Artists.subtitle AS Subtitle,"
            + " Artists.photo_suffix AS PhotoSuffix,"
            + " 2 AS ObjectType"
            + " FROM Artists"
            + " WHERE Artists.title LIKE '%%%1$s%%' OR Artists.subtitle LIKE '%%%1$s%%'"
            + " ORDER BY Title COLLATE LOCALIZED, Subtitle COLLATE LOCALIZED ASC";

    /**
     * After formatting, '%%%1$s%%' becomes the term wrapped in SQL wildcards. For example, "jazz"
     * gives LIKE '%jazz%', which matches the term anywhere in the title or subtitle. The doubled
     * percent signs are how Formatter emits a literal percent sign. SQLite's LIKE ignores case
     * only for ASCII letters.
     */
    public static final String SEARCH_EVENTS = "SELECT Events._id AS Id,"
            + " Events.title AS Title,"
            + " Events.subtitle AS Subtitle,"
            + " Events.photo_suffix AS PhotoSuffix,"
            + " 0 AS ObjectType"
            + " FROM Events"
            + " WHERE Events.title LIKE '%%%1$s%%' OR Events.subtitle LIKE '%%%1$s%%'"
            + " ORDER BY Title COLLATE LOCALIZED, Subtitle COLLATE LOCALIZED ASC";

    /**
     * Runs the artist and event searches in one query, with ObjectType set to 2 or 0 to tell the
     * branches apart. The ORDER BY sits on the outer select, so artists and events are interleaved
     * by title rather than grouped by kind. An artist and an event that share an _id value both
     * appear with the same Id.
     */
    public static final String SEARCH_SHOWS = "SELECT Id, Title, Subtitle, PhotoSuffix, ObjectType FROM ("
            + " SELECT Artists._id AS Id,"
            + " Artists.title AS Title,"
            + " Artists.subtitle AS Subtitle,"
            + " Artists.photo_suffix AS PhotoSuffix,"
            + " 2 AS ObjectType"
            + " FROM Artists"
            + " WHERE Artists.title LIKE '%%%1$s%%' OR Artists.subtitle LIKE '%%%1$s%%'"
            + " UNION ALL"
            + " SELECT Events._id AS Id,"
            + " Events.title AS Title,"
            + " Events.subtitle AS Subtitle,"
            + " Events.photo_suffix AS PhotoSuffix,"
            + " 0 AS ObjectType"
            + " FROM Events"
            + " WHERE Events.title LIKE '%%%1$s%%' OR Events.subtitle LIKE '%%%1$s%%'"
            + " ) ORDER BY Title COLLATE LOCALIZED, Subtitle COLLATE LOCALIZED ASC";

    // -------------------------------
    //  Configuration

    public static final String CONFIG_REQUEST = "SELECT config_key, value FROM AppConfiguration";

    // -------------------------------
    //  Tags

    public static final String TAG_REQUEST = "SELECT _id, external_id, object_type, title, color FROM Tags";

    /**
     * Reads the separate VenueTags table. Unlike TAG_REQUEST it has no object_type column, but it
     * adds can_associate_shows and image_suffix, so the two results cannot be read with one column
     * layout.
     */
    public static final String VENUE_TAG_REQUEST = "SELECT _id, external_id, title, color, can_associate_shows, image_suffix FROM VenueTags";

    // -------------------------------
    //  Myfestival reminder

    public static final String REMINDER_REQUEST = "SELECT ShowsExtended.object_type          AS ObjectType,"
            + " ShowsExtended.object_id            AS Id,"
            + " ShowsExtended.object_title                AS Title,"
            + " ShowsExtended.object_photo_suffix AS PhotoSuffix,"
            + " ShowsExtended.date_start           AS DateStart,"
            + " ShowsExtended.time_start           AS TimeStart"
            + " FROM ShowsExtended"
            + " WHERE ShowsExtended._id = %1$d";

    // -------------------------------
    //  Music recommender

    public static final String MUSIC_RECOMMENDER_FAVORITE_ARTISTS_NAMES = "SELECT Artists.title AS Title, Artists._id AS Id"
            + " FROM Artists"
            + " WHERE Artists._id IN (%1$s)"
            + " ORDER BY Artists.sort_order";

    /**
     * Starts from show ids in %2$s instead of artist ids. %1$d selects shows owned by artists, and
     * DISTINCT collapses an artist reached through several of the listed shows. The output columns
     * match MUSIC_RECOMMENDER_FAVORITE_ARTISTS_NAMES, so both forms can share one reader.
     */
    public static final String MUSIC_RECOMMENDER_FAVORITE_ARTISTS_NAMES_RETROCOMPATIBLE = "SELECT DISTINCT Artists.title AS Title, Artists._id AS Id"
            + " FROM Shows, Artists"
            + " WHERE Shows.object_type = %1$d"
            + " AND Shows._id IN (%2$s) AND Artists._id = Shows.object_id"
            + " ORDER BY Artists.sort_order";

    /**
     * Uses %1$s rather than %1$d, so the id is inserted as its string form and Formatter accepts
     * any argument type. For example, a Long 42 becomes "WHERE Artists._id = 42".
     */
    public static final String MUSIC_RECOMMENDER_SUFFIX = "SELECT Artists.photo_suffix AS PhotoSuffix"
            + " FROM Artists"
            + " WHERE Artists._id = %1$s";

}
