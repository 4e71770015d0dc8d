-- Schedule database: the tables, columns and the ShowsExtended view read by Requests, the texts and the settings.
-- One statement per ";" at a line end (GOSQLiteHelper splits the script there).

CREATE TABLE Events (
    _id INTEGER PRIMARY KEY,
    title TEXT,
    subtitle TEXT,
    description TEXT,
    photo_suffix TEXT,
    photo_suffix2 TEXT,
    photo_credit TEXT,
    photo_credit2 TEXT,
    link1 TEXT,
    link2 TEXT,
    link3 TEXT,
    link4 TEXT,
    link5 TEXT,
    link6 TEXT,
    generic1 TEXT,
    generic2 TEXT,
    generic3 TEXT,
    generic4 TEXT,
    generic5 TEXT,
    generic6 TEXT,
    sort_order INTEGER,
    discoverable INTEGER DEFAULT 0,
    tags TEXT
);

CREATE TABLE Artists (
    _id INTEGER PRIMARY KEY,
    title TEXT,
    subtitle TEXT,
    description TEXT,
    country TEXT,
    style TEXT,
    photo_suffix TEXT,
    photo_suffix2 TEXT,
    photo_credit TEXT,
    photo_credit2 TEXT,
    link1 TEXT,
    link2 TEXT,
    link3 TEXT,
    link4 TEXT,
    link5 TEXT,
    link6 TEXT,
    generic1 TEXT,
    generic2 TEXT,
    generic3 TEXT,
    generic4 TEXT,
    generic5 TEXT,
    generic6 TEXT,
    sort_order INTEGER,
    discoverable INTEGER DEFAULT 0,
    tags TEXT
);

CREATE TABLE Venues (
    _id INTEGER PRIMARY KEY,
    title TEXT,
    subtitle TEXT,
    description TEXT,
    photo_suffix TEXT,
    photo_suffix2 TEXT,
    photo_credit TEXT,
    photo_credit2 TEXT,
    gps_latitude REAL,
    gps_longitude REAL,
    link1 TEXT,
    link2 TEXT,
    link3 TEXT,
    link4 TEXT,
    link5 TEXT,
    link6 TEXT,
    generic1 TEXT,
    generic2 TEXT,
    generic3 TEXT,
    generic4 TEXT,
    generic5 TEXT,
    generic6 TEXT,
    sort_order INTEGER,
    can_associate_shows INTEGER DEFAULT 1,
    tags TEXT
);

-- object_type: 0 event, 2 artist; dates "yyyy-MM-dd", times "HH:mm"; ref_date is the festival day the show belongs to.
CREATE TABLE Shows (
    _id INTEGER PRIMARY KEY,
    object_type INTEGER NOT NULL,
    object_id INTEGER NOT NULL,
    venue_id INTEGER,
    ref_date TEXT,
    date_start TEXT,
    time_start TEXT,
    date_end TEXT,
    time_end TEXT,
    price TEXT,
    link_ticket TEXT,
    sort_order INTEGER,
    tags TEXT
);

CREATE TABLE Performances (
    _id INTEGER PRIMARY KEY,
    show_id INTEGER,
    artist_id INTEGER,
    date_start TEXT,
    time_start TEXT
);

CREATE TABLE EventsTags (
    object_id INTEGER NOT NULL,
    tag_id INTEGER NOT NULL
);

CREATE TABLE ArtistsTags (
    object_id INTEGER NOT NULL,
    tag_id INTEGER NOT NULL
);

CREATE TABLE ShowsTags (
    object_id INTEGER NOT NULL,
    tag_id INTEGER NOT NULL
);

CREATE TABLE VenuesTags (
    object_id INTEGER NOT NULL,
    tag_id INTEGER NOT NULL
);

-- object_type: 0 event, 1 show, 2 artist, 4 venue; color "#RRGGBB" or NULL.
CREATE TABLE Tags (
    _id INTEGER PRIMARY KEY,
    external_id TEXT,
    object_type INTEGER NOT NULL,
    title TEXT,
    color TEXT
);

CREATE TABLE VenueTags (
    _id INTEGER PRIMARY KEY,
    external_id TEXT,
    title TEXT,
    color TEXT,
    can_associate_shows INTEGER DEFAULT 1,
    image_suffix TEXT
);

CREATE TABLE AppConfiguration (
    config_key TEXT PRIMARY KEY,
    value TEXT
);

CREATE TABLE MobileHomeScreen (
    date_start TEXT,
    feature_url TEXT
);

CREATE TABLE Texts (
    _id INTEGER PRIMARY KEY,
    text TEXT
);

-- Shows with the fields of their event (object_type 0) or artist (object_type 2).
CREATE VIEW ShowsExtended AS SELECT Shows.*,
    COALESCE(Events.title, Artists.title) AS object_title,
    COALESCE(Events.subtitle, Artists.subtitle) AS object_subtitle,
    COALESCE(Events.photo_suffix, Artists.photo_suffix) AS object_photo_suffix,
    COALESCE(Events.link1, Artists.link1) AS object_link1,
    COALESCE(Events.link2, Artists.link2) AS object_link2,
    COALESCE(Events.link3, Artists.link3) AS object_link3,
    COALESCE(Events.link4, Artists.link4) AS object_link4,
    COALESCE(Events.link5, Artists.link5) AS object_link5,
    COALESCE(Events.link6, Artists.link6) AS object_link6,
    COALESCE(Events.discoverable, Artists.discoverable) AS object_discoverable
    FROM Shows
    LEFT JOIN Events ON Shows.object_type = 0 AND Events._id = Shows.object_id
    LEFT JOIN Artists ON Shows.object_type = 2 AND Artists._id = Shows.object_id;

INSERT INTO AppConfiguration (config_key, value) VALUES ('schedule_event_with_sort_orders', 'false');

-- Default texts (id -> text).
INSERT INTO Texts (_id, text) VALUES (112, 'Something went wrong');
INSERT INTO Texts (_id, text) VALUES (50700, 'Nothing to show yet');
INSERT INTO Texts (_id, text) VALUES (50704, 'Loading failed');
INSERT INTO Texts (_id, text) VALUES (50709, 'Nothing matches this filter');
INSERT INTO Texts (_id, text) VALUES (50903, 'A-Z');
INSERT INTO Texts (_id, text) VALUES (50904, 'Highlights');
INSERT INTO Texts (_id, text) VALUES (50905, 'By hour');
INSERT INTO Texts (_id, text) VALUES (50906, 'By venue');
INSERT INTO Texts (_id, text) VALUES (51100, 'Search');
INSERT INTO Texts (_id, text) VALUES (51301, 'Categories');
INSERT INTO Texts (_id, text) VALUES (51302, 'All');
INSERT INTO Texts (_id, text) VALUES (51310, 'Events');
INSERT INTO Texts (_id, text) VALUES (51311, 'Shows by day');
INSERT INTO Texts (_id, text) VALUES (51312, 'Menu');
INSERT INTO Texts (_id, text) VALUES (51313, 'Back');
INSERT INTO Texts (_id, text) VALUES (51314, 'Close');
INSERT INTO Texts (_id, text) VALUES (51315, 'Your favorites are starred in the lists');
INSERT INTO Texts (_id, text) VALUES (51320, 'Timeline');
INSERT INTO Texts (_id, text) VALUES (51321, '<');
INSERT INTO Texts (_id, text) VALUES (51322, '>');
INSERT INTO Texts (_id, text) VALUES (51323, 'Choose a day');
INSERT INTO Texts (_id, text) VALUES (501303, '');
INSERT INTO Texts (_id, text) VALUES (501400, 'false');
INSERT INTO Texts (_id, text) VALUES (501402, 'false');
INSERT INTO Texts (_id, text) VALUES (501403, 'false');
INSERT INTO Texts (_id, text) VALUES (501501, '');
INSERT INTO Texts (_id, text) VALUES (501502, '');
INSERT INTO Texts (_id, text) VALUES (501511, '');
INSERT INTO Texts (_id, text) VALUES (501512, '');
