/*
 * Keeps each video course's dubbing progress in vc_dub_state, one row per videoCourseId, through a
 * RoomDatabase. save and upsert share one replace-insert, update rewrites only an existing row,
 * and deleteByCourseId removes the row. Each write runs in its own transaction. The language enum
 * is stored as its constant name, and query turns it back into LCLanguage.SupportLanguage with
 * valueOf.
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

import com.liulishuo.engzo.language.LCLanguage;
import com.liulishuo.lingochamp.videocourse.model.VideoCourseDubStateModel;

/** Room 2.4-style implementation of VideoCourseDubDao on table vc_dub_state. */
public final class VideoCourseDubDao_Impl implements VideoCourseDubDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<VideoCourseDubStateModel> __insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<VideoCourseDubStateModel> __updateAdapter;
    private final SharedSQLiteStatement __preparedStmtOfDeleteByCourseId;

    public VideoCourseDubDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapter = new EntityInsertionAdapter<VideoCourseDubStateModel>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means saving a course id that already has a row replaces that row.
                return "INSERT OR REPLACE INTO `vc_dub_state` (`videoCourseId`,`versionTimeStampUsec`,`studyDuration`,`language`,`curSentenceIndex`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, VideoCourseDubStateModel value) {
                stmt.bindString(1, value.getVideoCourseId());
                stmt.bindLong(2, value.getVersionTimeStampUsec());
                stmt.bindLong(3, value.getStudyDuration());
                // The language is stored by name() so that query can rebuild it with valueOf, and
                // renaming a constant makes valueOf throw on rows saved under the old name.
                stmt.bindString(4, value.getLanguage().name());
                stmt.bindLong(5, value.getCurSentenceIndex());
            }
        };
        this.__updateAdapter = new EntityDeletionOrUpdateAdapter<VideoCourseDubStateModel>(__db) {
            @Override
            public String createQuery() {
                // With OR ABORT and the WHERE on videoCourseId, a model whose course has no row
                // changes nothing, because update never inserts.
                return "UPDATE OR ABORT `vc_dub_state` SET `videoCourseId` = ?,`versionTimeStampUsec` = ?,`studyDuration` = ?,`language` = ?,`curSentenceIndex` = ? WHERE `videoCourseId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, VideoCourseDubStateModel value) {
                stmt.bindString(1, value.getVideoCourseId());
                stmt.bindLong(2, value.getVersionTimeStampUsec());
                stmt.bindLong(3, value.getStudyDuration());
                stmt.bindString(4, value.getLanguage().name());
                stmt.bindLong(5, value.getCurSentenceIndex());
                // Index 6 binds the course id again for the WHERE clause, so the row is found by
                // the same id it is rewritten with.
                stmt.bindString(6, value.getVideoCourseId());
            }
        };
        this.__preparedStmtOfDeleteByCourseId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM vc_dub_state WHERE videoCourseId = ?";
            }
        };
    }

    @Override
    public VideoCourseDubStateModel query(String courseId) {
        // The lookup uses videoCourseId, the key the writes use. LIMIT 1 gives at most one row,
        // and an unknown id returns null.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM vc_dub_state WHERE videoCourseId = ? LIMIT 1", 1);
        _statement.bindString(1, courseId);
        __db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            if (!_cursor.moveToFirst()) {
                return null;
            }
            // The model is filled through setters on a no-argument instance rather than through a
            // constructor, with each column looked up by name.
            VideoCourseDubStateModel m = new VideoCourseDubStateModel();
            m.setVideoCourseId(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "videoCourseId")));
            m.setVersionTimeStampUsec(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "versionTimeStampUsec")));
            m.setStudyDuration(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "studyDuration")));
            // valueOf throws IllegalArgumentException for text that matches no constant, and the
            // finally block still closes the cursor and releases the statement.
            m.setLanguage(LCLanguage.SupportLanguage.valueOf(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "language"))));
            m.setCurSentenceIndex(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "curSentenceIndex")));
            return m;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void save(VideoCourseDubStateModel model) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapter.insert(model);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * upsert is the same as save, because the replace-insert already covers both a new row and an
     * existing one.
     */
    @Override
    public void upsert(VideoCourseDubStateModel model) {
        save(model);
    }

    @Override
    public void update(VideoCourseDubStateModel model) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle runs the UPDATE for this one model, and the count of changed rows it returns
            // is not used, so the caller never learns that zero rows changed.
            __updateAdapter.handle(model);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByCourseId(String courseId) {
        __db.assertNotSuspendingTransaction();
        // The shared delete statement is bound before the transaction begins and handed back in
        // finally, after endTransaction.
        SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCourseId.acquire();
        _stmt.bindString(1, courseId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByCourseId.release(_stmt);
        }
    }
}
