/*
 * Stores and reads the user's scored take of each dubbed sentence in vc_sentence_record through a
 * RoomDatabase. The constructor prepares a replace-insert and a shared delete statement. upsert
 * and deleteByCourseId each run theirs inside a transaction. query reads one row by id into a new
 * VideoSentenceRecordModel. The wordScores array is written as JSON text by IntArrayJsonConverter
 * and parsed back by the same instance on read.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.liulishuo.lingochamp.videocourse.model.VideoSentenceRecordModel;
import com.liulishuo.lingochamp.videocourse.utils.IntArrayJsonConverter;

/** Room 2.4-style implementation of MatricDao on table vc_sentence_record (wordScores as JSON). */
public final class MatricDao_Impl implements MatricDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<VideoSentenceRecordModel> __insertionAdapter;
    private final SharedSQLiteStatement __preparedStmtOfDeleteByCourseId;
    private final IntArrayJsonConverter __intArrayJsonConverter = new IntArrayJsonConverter();

    public MatricDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Bind indexes 1 to 14 follow the column list of createQuery one for one, so a new column
        // has to be added to both together or values land in the wrong columns.
        this.__insertionAdapter = new EntityInsertionAdapter<VideoSentenceRecordModel>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE turns an insert whose key conflicts into delete-then-insert, so
                // calling upsert again for the same sentence overwrites the previous take.
                return "INSERT OR REPLACE INTO `vc_sentence_record` (`id`,`sentenceId`,`videoCourseId`,`score`,`recordFilePath`,`detailScoreText`,`wordScores`,`pronunciation`,`confidence`,`tempo`,`integrity`,`fluency`,`accuracy`,`rawReport`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, VideoSentenceRecordModel value) {
                stmt.bindString(1, value.getId());
                stmt.bindString(2, value.getSentenceId());
                stmt.bindString(3, value.getVideoCourseId());
                stmt.bindLong(4, value.getScore());
                stmt.bindString(5, value.getRecordFilePath());
                stmt.bindString(6, value.getDetailScoreText());
                // wordScores is kept in one string column as JSON, and query turns it back with
                // fromJson.
                stmt.bindString(7, __intArrayJsonConverter.toJson(value.getWordScores()));
                stmt.bindDouble(8, value.getPronunciation());
                stmt.bindDouble(9, value.getConfidence());
                stmt.bindDouble(10, value.getTempo());
                stmt.bindDouble(11, value.getIntegrity());
                stmt.bindDouble(12, value.getFluency());
                stmt.bindDouble(13, value.getAccuracy());
                stmt.bindString(14, value.getRawReport());
            }
        };
        // This deletes by the videoCourseId column, not by the id prefix: deleting course c1
        // removes the row with id c1_s3 only if that row's videoCourseId is also c1.
        this.__preparedStmtOfDeleteByCourseId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM vc_sentence_record WHERE videoCourseId = ?";
            }
        };
    }

    @Override
    public VideoSentenceRecordModel query(String id) {
        // The statement comes from Room's pool and is released in the finally block, and LIMIT 1
        // means at most one model is built.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM vc_sentence_record WHERE id = ? LIMIT 1", 1);
        _statement.bindString(1, id);
        __db.assertNotSuspendingTransaction();
        // There is no copy into memory and no cancellation signal, so the cursor reads straight
        // from the database and must be closed below.
        Cursor c = DBUtil.query(__db, _statement, false, null);
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            // Each column index is looked up by name, and a missing column throws from
            // getColumnIndexOrThrow. The values are passed by position, so their order must match
            // the model constructor's parameter order.
            return new VideoSentenceRecordModel(
                    c.getString(CursorUtil.getColumnIndexOrThrow(c, "id")),
                    c.getString(CursorUtil.getColumnIndexOrThrow(c, "sentenceId")),
                    c.getString(CursorUtil.getColumnIndexOrThrow(c, "videoCourseId")),
                    c.getInt(CursorUtil.getColumnIndexOrThrow(c, "score")),
                    c.getString(CursorUtil.getColumnIndexOrThrow(c, "recordFilePath")),
                    c.getString(CursorUtil.getColumnIndexOrThrow(c, "detailScoreText")),
                    __intArrayJsonConverter.fromJson(c.getString(CursorUtil.getColumnIndexOrThrow(c, "wordScores"))),
                    c.getDouble(CursorUtil.getColumnIndexOrThrow(c, "pronunciation")),
                    c.getDouble(CursorUtil.getColumnIndexOrThrow(c, "confidence")),
                    c.getDouble(CursorUtil.getColumnIndexOrThrow(c, "tempo")),
                    c.getDouble(CursorUtil.getColumnIndexOrThrow(c, "integrity")),
                    c.getDouble(CursorUtil.getColumnIndexOrThrow(c, "fluency")),
                    c.getDouble(CursorUtil.getColumnIndexOrThrow(c, "accuracy")),
                    c.getString(CursorUtil.getColumnIndexOrThrow(c, "rawReport")));
        } finally {
            c.close();
            _statement.release();
        }
    }

    @Override
    public void upsert(VideoSentenceRecordModel model) {
        __db.assertNotSuspendingTransaction();
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // write back.
        __db.beginTransaction();
        try {
            __insertionAdapter.insert(model);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByCourseId(String courseId) {
        __db.assertNotSuspendingTransaction();
        // acquire hands out the shared prepared statement, or a fresh one while that is in use, so
        // the release in finally is what lets the next delete reuse it.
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
