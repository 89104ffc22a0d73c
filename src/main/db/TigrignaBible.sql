-- TigrignaBible.sql: the content database of the app, in its plainest working form.
--
-- The build runs   sqlite3 TigrignaBible.db < TigrignaBible.sql   and ships the result as
-- assets/databases/TigrignaBible.db. It is plain SQLite (not encrypted).
--
-- Sample content only: Genesis 1:1-5, Genesis 2:1-5, John 1:1-5 and John 1:38, with the row kinds
-- the reader draws. Verse text is public domain: King James Version (1769) in VersesKJV, American
-- Standard Version (1901) in VersesASV. VersesAMH, VersesTIG and VersesGEZ hold the KJV text
-- unchanged as a stand-in. Headings and introductions are plain sample text.
--
-- PRAGMA user_version stays 0; the app stamps 400 after copying the file
-- (ControllerActivity.setDatabaseVersion). room_master_table is not created here: Room checks
-- the four tables below and writes it itself.

BEGIN TRANSACTION;

-- ---------------------------------------------------------------------------------------------
-- Room tables, exactly as BibleRoomDatabase_Impl.createAllTables creates them
-- (every column NOT NULL, primary key only on _id, no indices).
-- ---------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS `Books` (`_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `nameGeez` TEXT NOT NULL, `title` TEXT NOT NULL, `titleGeez` TEXT NOT NULL, `titleGeezShort` TEXT NOT NULL, `chapters` INTEGER NOT NULL, `testament` TEXT NOT NULL, PRIMARY KEY(`_id`));
CREATE TABLE IF NOT EXISTS `Bookmarks` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bibleId` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `chapterId` INTEGER NOT NULL, `verseNum` INTEGER NOT NULL, `tagged` INTEGER NOT NULL);
CREATE TABLE IF NOT EXISTS `History` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bibleId` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `chapterId` INTEGER NOT NULL, `verseId` INTEGER NOT NULL, `verseNum` INTEGER NOT NULL, `verseName` TEXT NOT NULL, `date` INTEGER NOT NULL);
CREATE TABLE IF NOT EXISTS `ChapterNotes` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookId` INTEGER NOT NULL, `chapterId` INTEGER NOT NULL, `note` TEXT NOT NULL);

-- Bookmarks, History and ChapterNotes start empty.
-- Books: the same values as R.array.books_info (res/values/arrays.xml). English names stand in
-- for the Ge'ez fields; titleGeezShort is a short form used in references. chapters matches
-- BookList.chapterCounts.
INSERT INTO Books (_id, name, nameGeez, title, titleGeez, titleGeezShort, chapters, testament) VALUES
  (1, 'Genesis', 'Genesis', 'Genesis', 'Genesis', 'Gen', 50, 'OT'),
  (2, 'Exodus', 'Exodus', 'Exodus', 'Exodus', 'Exod', 40, 'OT'),
  (3, 'Leviticus', 'Leviticus', 'Leviticus', 'Leviticus', 'Lev', 27, 'OT'),
  (4, 'Numbers', 'Numbers', 'Numbers', 'Numbers', 'Num', 36, 'OT'),
  (5, 'Deuteronomy', 'Deuteronomy', 'Deuteronomy', 'Deuteronomy', 'Deut', 34, 'OT'),
  (6, 'Joshua', 'Joshua', 'Joshua', 'Joshua', 'Josh', 24, 'OT'),
  (7, 'Judges', 'Judges', 'Judges', 'Judges', 'Judg', 21, 'OT'),
  (8, 'Ruth', 'Ruth', 'Ruth', 'Ruth', 'Ruth', 4, 'OT'),
  (9, '1 Samuel', '1 Samuel', '1 Samuel', '1 Samuel', '1 Sam', 31, 'OT'),
  (10, '2 Samuel', '2 Samuel', '2 Samuel', '2 Samuel', '2 Sam', 24, 'OT'),
  (11, '1 Kings', '1 Kings', '1 Kings', '1 Kings', '1 Kgs', 22, 'OT'),
  (12, '2 Kings', '2 Kings', '2 Kings', '2 Kings', '2 Kgs', 25, 'OT'),
  (13, '1 Chronicles', '1 Chronicles', '1 Chronicles', '1 Chronicles', '1 Chr', 29, 'OT'),
  (14, '2 Chronicles', '2 Chronicles', '2 Chronicles', '2 Chronicles', '2 Chr', 36, 'OT'),
  (15, 'Ezra', 'Ezra', 'Ezra', 'Ezra', 'Ezra', 10, 'OT'),
  (16, 'Nehemiah', 'Nehemiah', 'Nehemiah', 'Nehemiah', 'Neh', 13, 'OT'),
  (17, 'Esther', 'Esther', 'Esther', 'Esther', 'Esth', 10, 'OT'),
  (18, 'Job', 'Job', 'Job', 'Job', 'Job', 42, 'OT'),
  (19, 'Psalms', 'Psalms', 'Psalms', 'Psalms', 'Ps', 150, 'OT'),
  (20, 'Proverbs', 'Proverbs', 'Proverbs', 'Proverbs', 'Prov', 31, 'OT'),
  (21, 'Ecclesiastes', 'Ecclesiastes', 'Ecclesiastes', 'Ecclesiastes', 'Eccl', 12, 'OT'),
  (22, 'Song of Solomon', 'Song of Solomon', 'Song of Solomon', 'Song of Solomon', 'Song', 8, 'OT'),
  (23, 'Isaiah', 'Isaiah', 'Isaiah', 'Isaiah', 'Isa', 66, 'OT'),
  (24, 'Jeremiah', 'Jeremiah', 'Jeremiah', 'Jeremiah', 'Jer', 52, 'OT'),
  (25, 'Lamentations', 'Lamentations', 'Lamentations', 'Lamentations', 'Lam', 5, 'OT'),
  (26, 'Ezekiel', 'Ezekiel', 'Ezekiel', 'Ezekiel', 'Ezek', 48, 'OT'),
  (27, 'Daniel', 'Daniel', 'Daniel', 'Daniel', 'Dan', 12, 'OT'),
  (28, 'Hosea', 'Hosea', 'Hosea', 'Hosea', 'Hos', 14, 'OT'),
  (29, 'Joel', 'Joel', 'Joel', 'Joel', 'Joel', 3, 'OT'),
  (30, 'Amos', 'Amos', 'Amos', 'Amos', 'Amos', 9, 'OT'),
  (31, 'Obadiah', 'Obadiah', 'Obadiah', 'Obadiah', 'Obad', 1, 'OT'),
  (32, 'Jonah', 'Jonah', 'Jonah', 'Jonah', 'Jonah', 4, 'OT'),
  (33, 'Micah', 'Micah', 'Micah', 'Micah', 'Mic', 7, 'OT'),
  (34, 'Nahum', 'Nahum', 'Nahum', 'Nahum', 'Nah', 3, 'OT'),
  (35, 'Habakkuk', 'Habakkuk', 'Habakkuk', 'Habakkuk', 'Hab', 3, 'OT'),
  (36, 'Zephaniah', 'Zephaniah', 'Zephaniah', 'Zephaniah', 'Zeph', 3, 'OT'),
  (37, 'Haggai', 'Haggai', 'Haggai', 'Haggai', 'Hag', 2, 'OT'),
  (38, 'Zechariah', 'Zechariah', 'Zechariah', 'Zechariah', 'Zech', 14, 'OT'),
  (39, 'Malachi', 'Malachi', 'Malachi', 'Malachi', 'Mal', 4, 'OT'),
  (40, 'Matthew', 'Matthew', 'Matthew', 'Matthew', 'Matt', 28, 'NT'),
  (41, 'Mark', 'Mark', 'Mark', 'Mark', 'Mark', 16, 'NT'),
  (42, 'Luke', 'Luke', 'Luke', 'Luke', 'Luke', 24, 'NT'),
  (43, 'John', 'John', 'John', 'John', 'John', 21, 'NT'),
  (44, 'Acts', 'Acts', 'Acts', 'Acts', 'Acts', 28, 'NT'),
  (45, 'Romans', 'Romans', 'Romans', 'Romans', 'Rom', 16, 'NT'),
  (46, '1 Corinthians', '1 Corinthians', '1 Corinthians', '1 Corinthians', '1 Cor', 16, 'NT'),
  (47, '2 Corinthians', '2 Corinthians', '2 Corinthians', '2 Corinthians', '2 Cor', 13, 'NT'),
  (48, 'Galatians', 'Galatians', 'Galatians', 'Galatians', 'Gal', 6, 'NT'),
  (49, 'Ephesians', 'Ephesians', 'Ephesians', 'Ephesians', 'Eph', 6, 'NT'),
  (50, 'Philippians', 'Philippians', 'Philippians', 'Philippians', 'Phil', 4, 'NT'),
  (51, 'Colossians', 'Colossians', 'Colossians', 'Colossians', 'Col', 4, 'NT'),
  (52, '1 Thessalonians', '1 Thessalonians', '1 Thessalonians', '1 Thessalonians', '1 Thess', 5, 'NT'),
  (53, '2 Thessalonians', '2 Thessalonians', '2 Thessalonians', '2 Thessalonians', '2 Thess', 3, 'NT'),
  (54, '1 Timothy', '1 Timothy', '1 Timothy', '1 Timothy', '1 Tim', 6, 'NT'),
  (55, '2 Timothy', '2 Timothy', '2 Timothy', '2 Timothy', '2 Tim', 4, 'NT'),
  (56, 'Titus', 'Titus', 'Titus', 'Titus', 'Titus', 3, 'NT'),
  (57, 'Philemon', 'Philemon', 'Philemon', 'Philemon', 'Phlm', 1, 'NT'),
  (58, 'Hebrews', 'Hebrews', 'Hebrews', 'Hebrews', 'Heb', 13, 'NT'),
  (59, 'James', 'James', 'James', 'James', 'Jas', 5, 'NT'),
  (60, '1 Peter', '1 Peter', '1 Peter', '1 Peter', '1 Pet', 5, 'NT'),
  (61, '2 Peter', '2 Peter', '2 Peter', '2 Peter', '2 Pet', 3, 'NT'),
  (62, '1 John', '1 John', '1 John', '1 John', '1 John', 5, 'NT'),
  (63, '2 John', '2 John', '2 John', '2 John', '2 John', 1, 'NT'),
  (64, '3 John', '3 John', '3 John', '3 John', '3 John', 1, 'NT'),
  (65, 'Jude', 'Jude', 'Jude', 'Jude', 'Jude', 1, 'NT'),
  (66, 'Revelation', 'Revelation', 'Revelation', 'Revelation', 'Rev', 22, 'NT');

-- ---------------------------------------------------------------------------------------------
-- Verse tables, one per Bible (bible id 1 AMH, 2 TIG, 3 GEZ, 4 KJV, 5 ASV). Read with raw SQL.
--
-- _id        running id in Bible order (continuous reading reads "_id >= start LIMIT n")
-- chapterId  0 = book introduction; used by bibles 1, 2, 4 and 5 only (not by GEZ)
-- verseNum   0 for book title and chapter rows; a heading carries the number of the verse it
--            stands before; introduction paragraphs are numbered 1, 2, ...
-- verseName  printed verse label (never NULL)
-- contentId  0 book title, 1 chapter title, 2 verse, 3 heading, 4 heading with parallel passages
--            "Title (references)" (tapping it opens the parallel view, links in VerseLinksTIG/GEZ),
--            6 introduction paragraph (5, a section line, is not used here)
-- formatId   how a verse (contentId 2) or introduction (6) is drawn: 0 plain; 8 = text between
--            '<' and '>' in red when red letters are on. (4 whole verse red; 1 and 5 '#' starts a
--            new indented line; 3 and 7 need a '#'.) '¶ ' marks a paragraph break.
-- ---------------------------------------------------------------------------------------------
CREATE TABLE VersesAMH (_id INTEGER PRIMARY KEY, bookId INTEGER NOT NULL, chapterId INTEGER NOT NULL, verseNum INTEGER NOT NULL, verseName TEXT NOT NULL, contentId INTEGER NOT NULL, formatId INTEGER NOT NULL, text TEXT NOT NULL);
CREATE TABLE VersesTIG (_id INTEGER PRIMARY KEY, bookId INTEGER NOT NULL, chapterId INTEGER NOT NULL, verseNum INTEGER NOT NULL, verseName TEXT NOT NULL, contentId INTEGER NOT NULL, formatId INTEGER NOT NULL, text TEXT NOT NULL);
CREATE TABLE VersesGEZ (_id INTEGER PRIMARY KEY, bookId INTEGER NOT NULL, chapterId INTEGER NOT NULL, verseNum INTEGER NOT NULL, verseName TEXT NOT NULL, contentId INTEGER NOT NULL, formatId INTEGER NOT NULL, text TEXT NOT NULL);
CREATE TABLE VersesKJV (_id INTEGER PRIMARY KEY, bookId INTEGER NOT NULL, chapterId INTEGER NOT NULL, verseNum INTEGER NOT NULL, verseName TEXT NOT NULL, contentId INTEGER NOT NULL, formatId INTEGER NOT NULL, text TEXT NOT NULL);
CREATE TABLE VersesASV (_id INTEGER PRIMARY KEY, bookId INTEGER NOT NULL, chapterId INTEGER NOT NULL, verseNum INTEGER NOT NULL, verseName TEXT NOT NULL, contentId INTEGER NOT NULL, formatId INTEGER NOT NULL, text TEXT NOT NULL);

-- The sample rows once, with the KJV and the ASV text side by side. This helper table is
-- temporary and is not stored in the database file.
CREATE TEMP TABLE Sample (_id INTEGER PRIMARY KEY, bookId INTEGER, chapterId INTEGER, verseNum INTEGER, verseName TEXT, contentId INTEGER, formatId INTEGER, kjv TEXT, asv TEXT);
INSERT INTO Sample (_id, bookId, chapterId, verseNum, verseName, contentId, formatId, kjv, asv) VALUES
  -- Genesis, introduction (chapter 0)
  ( 1, 1, 0, 0, '0', 0, 0, 'The First Book of Moses, called Genesis', 'The First Book of Moses, Commonly Called Genesis'),
  ( 2, 1, 0, 1, '1', 6, 0, 'Genesis is the first book of the Bible.¶ It tells of the creation of the world and of the first families.', 'Genesis is the first book of the Bible.¶ It tells of the creation of the world and of the first families.'),
  -- Genesis 1
  ( 3, 1, 1, 0, '0', 1, 0, 'Chapter 1', 'Chapter 1'),
  ( 4, 1, 1, 1, '1', 3, 0, 'The Creation', 'The Creation'),
  ( 5, 1, 1, 1, '1', 2, 0, 'In the beginning God created the heaven and the earth.', 'In the beginning God created the heavens and the earth.'),
  ( 6, 1, 1, 2, '2', 2, 0, 'And the earth was without form, and void; and darkness was upon the face of the deep. And the Spirit of God moved upon the face of the waters.', 'And the earth was waste and void; and darkness was upon the face of the deep: and the Spirit of God moved upon the face of the waters.'),
  ( 7, 1, 1, 3, '3', 2, 0, 'And God said, Let there be light: and there was light.', 'And God said, Let there be light: and there was light.'),
  ( 8, 1, 1, 4, '4', 2, 0, 'And God saw the light, that it was good: and God divided the light from the darkness.', 'And God saw the light, that it was good: and God divided the light from the darkness.'),
  ( 9, 1, 1, 5, '5', 2, 0, 'And God called the light Day, and the darkness he called Night. And the evening and the morning were the first day.', 'And God called the light Day, and the darkness he called Night. And there was evening and there was morning, one day.'),
  -- Genesis 2
  (10, 1, 2, 0, '0', 1, 0, 'Chapter 2', 'Chapter 2'),
  (11, 1, 2, 1, '1', 4, 0, 'The Seventh Day (Gen 1:4-2:2; John 1:3)', 'The Seventh Day (Gen 1:4-2:2; John 1:3)'),
  (12, 1, 2, 1, '1', 2, 0, 'Thus the heavens and the earth were finished, and all the host of them.', 'And the heavens and the earth were finished, and all the host of them.'),
  (13, 1, 2, 2, '2', 2, 0, 'And on the seventh day God ended his work which he had made; and he rested on the seventh day from all his work which he had made.', 'And on the seventh day God finished his work which he had made; and he rested on the seventh day from all his work which he had made.'),
  (14, 1, 2, 3, '3', 2, 0, 'And God blessed the seventh day, and sanctified it: because that in it he had rested from all his work which God created and made.', 'And God blessed the seventh day, and hallowed it; because that in it he rested from all his work which God had created and made.'),
  (15, 1, 2, 4, '4', 2, 0, 'These are the generations of the heavens and of the earth when they were created, in the day that the LORD God made the earth and the heavens,', 'These are the generations of the heavens and of the earth when they were created, in the day that Jehovah God made earth and heaven.'),
  (16, 1, 2, 5, '5', 2, 0, 'And every plant of the field before it was in the earth, and every herb of the field before it grew: for the LORD God had not caused it to rain upon the earth, and there was not a man to till the ground.', 'And no plant of the field was yet in the earth, and no herb of the field had yet sprung up; for Jehovah God had not caused it to rain upon the earth: and there was not a man to till the ground;'),
  -- John, introduction (chapter 0)
  (17, 43, 0, 0, '0', 0, 0, 'The Gospel according to St. John', 'The Gospel According to John'),
  (18, 43, 0, 1, '1', 6, 0, 'John is the fourth of the four gospels.¶ It tells of the life and the signs of Jesus.', 'John is the fourth of the four gospels.¶ It tells of the life and the signs of Jesus.'),
  -- John 1
  (19, 43, 1, 0, '0', 1, 0, 'Chapter 1', 'Chapter 1'),
  (20, 43, 1, 1, '1', 4, 0, 'The Word (Gen 1:1-3; 2:3)', 'The Word (Gen 1:1-3; 2:3)'),
  (21, 43, 1, 1, '1', 2, 0, 'In the beginning was the Word, and the Word was with God, and the Word was God.', 'In the beginning was the Word, and the Word was with God, and the Word was God.'),
  (22, 43, 1, 2, '2', 2, 0, 'The same was in the beginning with God.', 'The same was in the beginning with God.'),
  (23, 43, 1, 3, '3', 2, 0, 'All things were made by him; and without him was not any thing made that was made.', 'All things were made through him; and without him was not anything made that hath been made.'),
  (24, 43, 1, 4, '4', 2, 0, 'In him was life; and the life was the light of men.', 'In him was life; and the life was the light of men.'),
  (25, 43, 1, 5, '5', 2, 0, 'And the light shineth in darkness; and the darkness comprehended it not.', 'And the light shineth in the darkness; and the darkness apprehended it not.'),
  (26, 43, 1, 38, '38', 2, 8, 'Then Jesus turned, and saw them following, and saith unto them, <What seek ye?> They said unto him, Rabbi, (which is to say, being interpreted, Master,) where dwellest thou?', 'And Jesus turned, and beheld them following, and saith unto them, <What seek ye?> And they said unto him, Rabbi (which is to say, being interpreted, Teacher), where abidest thou?');

-- AMH, TIG, KJV, ASV: all sample rows with the same _id (1..26).
INSERT INTO VersesAMH SELECT _id, bookId, chapterId, verseNum, verseName, contentId, formatId, kjv FROM Sample ORDER BY _id;
INSERT INTO VersesTIG SELECT _id, bookId, chapterId, verseNum, verseName, contentId, formatId, kjv FROM Sample ORDER BY _id;
INSERT INTO VersesKJV SELECT _id, bookId, chapterId, verseNum, verseName, contentId, formatId, kjv FROM Sample ORDER BY _id;
INSERT INTO VersesASV SELECT _id, bookId, chapterId, verseNum, verseName, contentId, formatId, asv FROM Sample ORDER BY _id;
-- GEZ has no chapter 0: the introduction paragraphs are left out, the book title row opens
-- chapter 1, and the rows are numbered again 1..24 (Genesis 1:1 is _id 4, John 1:1 is _id 19).
INSERT INTO VersesGEZ
  SELECT row_number() OVER (ORDER BY _id), bookId, max(chapterId, 1), verseNum, verseName, contentId, formatId, kjv
  FROM Sample WHERE NOT (chapterId = 0 AND contentId <> 0) ORDER BY _id;
DROP TABLE Sample;

-- Lookups by book, chapter and verse. These tables are not Room's, so indices are harmless here.
CREATE INDEX VersesAMH_ref ON VersesAMH (bookId, chapterId, verseNum);
CREATE INDEX VersesTIG_ref ON VersesTIG (bookId, chapterId, verseNum);
CREATE INDEX VersesGEZ_ref ON VersesGEZ (bookId, chapterId, verseNum);
CREATE INDEX VersesKJV_ref ON VersesKJV (bookId, chapterId, verseNum);
CREATE INDEX VersesASV_ref ON VersesASV (bookId, chapterId, verseNum);

-- ---------------------------------------------------------------------------------------------
-- Cross references. Verse code = book*1000000 + chapter*1000 + verse.
-- vid: the verse the reference belongs to; svid..evid: the referenced verses (one book);
-- evid 0 = the single verse svid; rows with svid 0 are skipped; rank is read but not used.
-- ---------------------------------------------------------------------------------------------
CREATE TABLE CrossReferences (_id INTEGER PRIMARY KEY, vid INTEGER NOT NULL, svid INTEGER NOT NULL, evid INTEGER NOT NULL, rank INTEGER NOT NULL);
INSERT INTO CrossReferences (_id, vid, svid, evid, rank) VALUES
  (1,  1001001, 43001001, 43001003, 1),  -- Gen 1:1  -> John 1:1-3
  (2,  1001003, 43001004, 43001005, 1),  -- Gen 1:3  -> John 1:4-5
  (3,  1002001, 43001003,        0, 1),  -- Gen 2:1  -> John 1:3
  (4, 43001001,  1001001,        0, 1),  -- John 1:1 -> Gen 1:1
  (5, 43001003,  1001001,  1002003, 1),  -- John 1:3 -> Gen 1:1-2:3
  (6, 43001003,  1002001,        0, 2);  -- John 1:3 -> Gen 2:1
CREATE INDEX CrossReferences_vid ON CrossReferences (vid);

-- ---------------------------------------------------------------------------------------------
-- Parallel passages for the contentId 4 headings, keyed by the heading's book, chapter and
-- verseNum. Bibles 1 and 2 read VerseLinksTIG, bible 3 reads VerseLinksGEZ.
-- refList: comma separated, no spaces, each "b/c/v-v" or "b/c/v-c/v". A single verse is
-- written "b/c/v-v" (e.g. 1/2/3-3): the loader drops a bare "b/c/v".
-- ---------------------------------------------------------------------------------------------
CREATE TABLE VerseLinksTIG (bookId INTEGER NOT NULL, chapterId INTEGER NOT NULL, verseNum INTEGER NOT NULL, refList TEXT NOT NULL);
CREATE TABLE VerseLinksGEZ (bookId INTEGER NOT NULL, chapterId INTEGER NOT NULL, verseNum INTEGER NOT NULL, refList TEXT NOT NULL);
INSERT INTO VerseLinksTIG (bookId, chapterId, verseNum, refList) VALUES
  ( 1, 2, 1, '1/1/4-2/2,43/1/3-3'),   -- heading before Gen 2:1  -> Gen 1:4-2:2; John 1:3
  (43, 1, 1, '1/1/1-3,1/2/3-3');      -- heading before John 1:1 -> Gen 1:1-3; Gen 2:3
INSERT INTO VerseLinksGEZ SELECT * FROM VerseLinksTIG;
CREATE INDEX VerseLinksTIG_ref ON VerseLinksTIG (bookId, chapterId, verseNum);
CREATE INDEX VerseLinksGEZ_ref ON VerseLinksGEZ (bookId, chapterId, verseNum);

COMMIT;
