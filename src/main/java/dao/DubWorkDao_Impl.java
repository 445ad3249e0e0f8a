/*
 * Maps dub works between VideoCourseReportModel and rows of vc_upload_v2 through Room's statement
 * adapters. The insert, replace and update statements bind the same nineteen non-id columns
 * through bindColumns. Replace binds the id first and shifts those columns by one, and update
 * binds the id after them. Every read goes through queryList and read, which turn the JSON and
 * privacy columns back into objects with the same converter. Each write runs in a transaction of
 * its own, and every method asserts that no suspending transaction is open.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.report.json.ReportJsonConverter;

import com.liulishuo.report.ScoreReportModel;
import com.liulishuo.report.VideoCourseReportModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Room 2.4-style implementation of DubWorkDao on table vc_upload_v2 (columns as in
 * VideoCourseDB's migrations 7-10; sentences and scoreReport as JSON, privacy by name).
 */
public final class DubWorkDao_Impl implements DubWorkDao {
    /**
     * This list gives bindColumns its order, positions 1 to 19 plus the offset. The id is left
     * out, so the insert adapter lets the database assign it and insertAndReturnId reports it.
     * Adding a column means changing this list, both placeholder strings, the UPDATE SET list,
     * bindColumns and read together.
     */
    private static final String COLUMNS = "`courseId`,`title`,`localizedTitle`,`sentences`,`scoreReport`,`videoUrl`,`vttUrl`,`score`,`duration`,`privacy`,`videoPath`,`vttPath`,`status`,`uploadTimeMs`,`coverUrl`,`levelLocalizedId`,`source`,`version`,`sharedUid`";

    private final RoomDatabase __db;
    private final EntityInsertionAdapter<VideoCourseReportModel> __insertionAdapter;
    /**
     * Unlike the insertion adapter, this one also writes the model's id, so save overwrites the
     * row that has that id or creates one with it.
     */
    private final EntityInsertionAdapter<VideoCourseReportModel> __replaceAdapter;
    private final EntityDeletionOrUpdateAdapter<VideoCourseReportModel> __updateAdapter;
    private final EntityDeletionOrUpdateAdapter<VideoCourseReportModel> __deletionAdapter;
    /**
     * The shared statement is compiled once and handed out for reuse, so each acquire must be
     * paired with a release.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateSharedUid;
    /**
     * bindColumns and read share this converter, so a value written through one method of it is
     * read back through its counterpart.
     */
    private final ReportJsonConverter __converter = new ReportJsonConverter();

    public DubWorkDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapter = new EntityInsertionAdapter<VideoCourseReportModel>(__db) {
            @Override
            public String createQuery() {
                // With OR ABORT, a constraint violation throws and the surrounding transaction in
                // insert is rolled back. The nineteen placeholders match COLUMNS.
                return "INSERT OR ABORT INTO `vc_upload_v2` (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, VideoCourseReportModel value) {
                // Offset 0 puts the columns at positions 1 to 19.
                bindColumns(stmt, value, 0);
            }
        };
        this.__replaceAdapter = new EntityInsertionAdapter<VideoCourseReportModel>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `vc_upload_v2` (`id`," + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, VideoCourseReportModel value) {
                stmt.bindLong(1, value.getId());
                // The id takes position 1, so offset 1 moves the other columns to positions 2 to
                // 20, which matches the twenty placeholders.
                bindColumns(stmt, value, 1);
            }
        };
        this.__updateAdapter = new EntityDeletionOrUpdateAdapter<VideoCourseReportModel>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `vc_upload_v2` SET `courseId` = ?,`title` = ?,`localizedTitle` = ?,`sentences` = ?,`scoreReport` = ?,`videoUrl` = ?,`vttUrl` = ?,`score` = ?,`duration` = ?,`privacy` = ?,`videoPath` = ?,`vttPath` = ?,`status` = ?,`uploadTimeMs` = ?,`coverUrl` = ?,`levelLocalizedId` = ?,`source` = ?,`version` = ?,`sharedUid` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, VideoCourseReportModel value) {
                bindColumns(stmt, value, 0);
                // The SET list fills positions 1 to 19 and the WHERE id is the twentieth
                // placeholder. A model whose id matches no row updates nothing.
                stmt.bindLong(20, value.getId());
            }
        };
        this.__deletionAdapter = new EntityDeletionOrUpdateAdapter<VideoCourseReportModel>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `vc_upload_v2` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, VideoCourseReportModel value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.__preparedStmtOfUpdateSharedUid = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE vc_upload_v2 SET sharedUid = ? WHERE id = ?";
            }
        };
    }

    /**
     * Binds the nineteen columns at positions o+1 to o+19 in COLUMNS order; for example, o = 1
     * puts courseId at 2 and sharedUid at 20. Only sentences and sharedUid can be bound as NULL,
     * and a null scoreReport JSON is stored as an empty string. Every other string getter must
     * return non-null, because the platform's bindString throws on null.
     */
    private void bindColumns(SupportSQLiteStatement stmt, VideoCourseReportModel value, int o) {
        stmt.bindString(o + 1, value.getCourseId());
        stmt.bindString(o + 2, value.getTitle());
        stmt.bindString(o + 3, value.getLocalizedTitle());
        String sentences = __converter.sentenceReportsToJson(value.getSentences());
        if (sentences == null) {
            stmt.bindNull(o + 4);
        } else {
            stmt.bindString(o + 4, sentences);
        }
        String scoreReport = __converter.scoreReportToJson(value.getScoreReport());
        // read passes this column to parseScoreReport and replaces a null result with a new
        // ScoreReportModel, so a model read back never has a null scoreReport.
        stmt.bindString(o + 5, scoreReport == null ? "" : scoreReport);
        stmt.bindString(o + 6, value.getVideoUrl());
        stmt.bindString(o + 7, value.getVttUrl());
        stmt.bindLong(o + 8, value.getScore());
        stmt.bindLong(o + 9, value.getDuration());
        // Privacy is stored as the string privacyToName returns and read back through
        // privacyFromName, so the two must agree for a value to round-trip.
        stmt.bindString(o + 10, __converter.privacyToName(value.getPrivacy()));
        stmt.bindString(o + 11, value.getVideoPath());
        stmt.bindString(o + 12, value.getVttPath());
        stmt.bindLong(o + 13, value.getStatus());
        stmt.bindLong(o + 14, value.getUploadTimeMs());
        stmt.bindString(o + 15, value.getCoverUrl());
        stmt.bindString(o + 16, value.getLevelLocalizedId());
        stmt.bindString(o + 17, value.getSource());
        stmt.bindString(o + 18, value.getVersion());
        if (value.getSharedUid() == null) {
            stmt.bindNull(o + 19);
        } else {
            stmt.bindString(o + 19, value.getSharedUid());
        }
    }

    /**
     * Builds a model from the cursor's current row, looking up each column by name so that the
     * table's column order does not matter; a missing column throws. Sentences and sharedUid are
     * checked with isNull before they are read.
     */
    private VideoCourseReportModel read(Cursor c) {
        VideoCourseReportModel m = new VideoCourseReportModel();
        m.setId(c.getLong(CursorUtil.getColumnIndexOrThrow(c, "id")));
        m.setCourseId(c.getString(CursorUtil.getColumnIndexOrThrow(c, "courseId")));
        m.setTitle(c.getString(CursorUtil.getColumnIndexOrThrow(c, "title")));
        m.setLocalizedTitle(c.getString(CursorUtil.getColumnIndexOrThrow(c, "localizedTitle")));
        int iSentences = CursorUtil.getColumnIndexOrThrow(c, "sentences");
        m.setSentences(__converter.parseSentenceReports(c.isNull(iSentences) ? null : c.getString(iSentences)));
        ScoreReportModel score = __converter.parseScoreReport(c.getString(CursorUtil.getColumnIndexOrThrow(c, "scoreReport")));
        m.setScoreReport(score == null ? new ScoreReportModel() : score);
        m.setVideoUrl(c.getString(CursorUtil.getColumnIndexOrThrow(c, "videoUrl")));
        m.setVttUrl(c.getString(CursorUtil.getColumnIndexOrThrow(c, "vttUrl")));
        m.setScore(c.getInt(CursorUtil.getColumnIndexOrThrow(c, "score")));
        m.setDuration(c.getInt(CursorUtil.getColumnIndexOrThrow(c, "duration")));
        m.setPrivacy(__converter.privacyFromName(c.getString(CursorUtil.getColumnIndexOrThrow(c, "privacy"))));
        m.setVideoPath(c.getString(CursorUtil.getColumnIndexOrThrow(c, "videoPath")));
        m.setVttPath(c.getString(CursorUtil.getColumnIndexOrThrow(c, "vttPath")));
        m.setStatus(c.getInt(CursorUtil.getColumnIndexOrThrow(c, "status")));
        m.setUploadTimeMs(c.getLong(CursorUtil.getColumnIndexOrThrow(c, "uploadTimeMs")));
        m.setCoverUrl(c.getString(CursorUtil.getColumnIndexOrThrow(c, "coverUrl")));
        m.setLevelLocalizedId(c.getString(CursorUtil.getColumnIndexOrThrow(c, "levelLocalizedId")));
        m.setSource(c.getString(CursorUtil.getColumnIndexOrThrow(c, "source")));
        m.setVersion(c.getString(CursorUtil.getColumnIndexOrThrow(c, "version")));
        int iShared = CursorUtil.getColumnIndexOrThrow(c, "sharedUid");
        m.setSharedUid(c.isNull(iShared) ? null : c.getString(iShared));
        return m;
    }

    /**
     * Reads every row of a prepared query. The finally block closes the cursor and releases the
     * statement even when reading throws, so the statement must not be used after this call. An
     * empty result gives an empty list.
     */
    private List<VideoCourseReportModel> queryList(RoomSQLiteQuery statement) {
        __db.assertNotSuspendingTransaction();
        Cursor c = DBUtil.query(__db, statement, false, null);
        try {
            List<VideoCourseReportModel> result = new ArrayList<>(c.getCount());
            while (c.moveToNext()) {
                result.add(read(c));
            }
            return result;
        } finally {
            c.close();
            statement.release();
        }
    }

    @Override
    public long insert(VideoCourseReportModel model) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the row id the database assigned. A failing insert throws before
            // setTransactionSuccessful, so the transaction rolls back.
            long id = __insertionAdapter.insertAndReturnId(model);
            __db.setTransactionSuccessful();
            return id;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public VideoCourseReportModel findById(long id) {
        // LIMIT 1 together with the empty check below turns an unknown id into null.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM vc_upload_v2 WHERE id = ? LIMIT 1", 1);
        statement.bindLong(1, id);
        List<VideoCourseReportModel> list = queryList(statement);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public VideoCourseReportModel findReport(long id) {
        // Runs the same query as findById and gives the same result.
        return findById(id);
    }

    @Override
    public List<VideoCourseReportModel> queryByCourseId(String courseId) {
        // Rows come back in no stated order, since this query has no ORDER BY.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM vc_upload_v2 WHERE courseId = ?", 1);
        statement.bindString(1, courseId);
        return queryList(statement);
    }

    @Override
    public void save(VideoCourseReportModel model) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Unlike insert, save reports no id, so callers must already hold the id they want
            // written.
            __replaceAdapter.insert(model);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(VideoCourseReportModel model) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // With no row of this id, the update changes nothing and raises no error.
            __updateAdapter.handle(model);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(VideoCourseReportModel model) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Only the model's id is used: the row is deleted whatever its other fields hold, and
            // an unknown id deletes nothing.
            __deletionAdapter.handle(model);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateSharedUid(long id, String sharedUid) {
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = __preparedStmtOfUpdateSharedUid.acquire();
        // Unlike bindColumns, this binds sharedUid with bindString only and never binds NULL.
        stmt.bindString(1, sharedUid);
        stmt.bindLong(2, id);
        // The statement is bound before the transaction opens. The release in finally runs even if
        // execution throws, so the shared statement is never left acquired.
        __db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateSharedUid.release(stmt);
        }
    }

    @Override
    public List<VideoCourseReportModel> getAllReports() {
        // Acquired with zero bindings because the query takes no arguments; it returns every row,
        // or an empty list for an empty table.
        return queryList(RoomSQLiteQuery.acquire("SELECT * FROM vc_upload_v2", 0));
    }
}
