/*
 * Persists and looks up cached performance runs in the performances table through a RoomDatabase.
 * The constructor builds a replace-insert and a shared delete. insert and delete each run in their
 * own transaction. findByPerformanceId maps at most one matching row into a PerformanceModel, or
 * returns null.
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
import com.liulishuo.lingochamp.exercise.base.data.cache.model.PerformanceModel;
import java.util.Collections;
import java.util.List;

/**
 * PerformanceDao over the performances table of PerformanceDatabase, written in the shape Room
 * 2.4 generates.
 */
public final class PerformanceDao_Impl implements PerformanceDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<PerformanceModel> __insertionAdapterOfPerformanceModel;

    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public PerformanceDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Bind indexes 1 to 8 mirror the column list of createQuery. blockKind, lessonType and
        // lessonKind are ints widened to long for binding and read back with getInt.
        this.__insertionAdapterOfPerformanceModel = new EntityInsertionAdapter<PerformanceModel>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE turns an insert whose key conflicts into delete-then-insert, so
                // inserting the same run again overwrites its row.
                return "INSERT OR REPLACE INTO `performances` (`id`,`performanceId`,`blockKind`,`levelId`,`unitId`,`lessonId`,`lessonType`,`lessonKind`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PerformanceModel value) {
                stmt.bindString(1, value.getId());
                stmt.bindString(2, value.getPerformanceId());
                stmt.bindLong(3, value.getBlockKind());
                stmt.bindString(4, value.getLevelId());
                stmt.bindString(5, value.getUnitId());
                stmt.bindString(6, value.getLessonId());
                stmt.bindLong(7, value.getLessonType());
                stmt.bindLong(8, value.getLessonKind());
            }
        };
        // Unlike the lookup, this statement has no LIMIT, so every row carrying the given
        // performanceId is removed.
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM performances WHERE performanceId = ?";
            }
        };
    }

    @Override
    public void insert(final PerformanceModel performance) {
        // This is Room's check that the blocking call is not made from within a suspending
        // transaction.
        __db.assertNotSuspendingTransaction();
        // If the insert throws, the transaction is never marked successful and endTransaction
        // rolls it back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfPerformanceModel.insert(performance);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public PerformanceModel findByPerformanceId(final String performanceId) {
        final String _sql = "SELECT * FROM performances WHERE performanceId = ? LIMIT 1";
        // This is a pooled query with one bind argument, released in the finally block after the
        // cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, performanceId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // All eight column indexes are resolved before moveToFirst, so a table missing any of
            // these columns throws even when no row matches.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPerformanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "performanceId");
            final int _cursorIndexOfBlockKind = CursorUtil.getColumnIndexOrThrow(_cursor, "blockKind");
            final int _cursorIndexOfLevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "levelId");
            final int _cursorIndexOfUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "unitId");
            final int _cursorIndexOfLessonId = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonId");
            final int _cursorIndexOfLessonType = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonType");
            final int _cursorIndexOfLessonKind = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonKind");
            final PerformanceModel _result;
            // Because of LIMIT 1, a second row with the same performanceId is never read, and an
            // unknown id gives null.
            if (_cursor.moveToFirst()) {
                _result = new PerformanceModel(
                        _cursor.getString(_cursorIndexOfId),
                        _cursor.getString(_cursorIndexOfPerformanceId),
                        _cursor.getInt(_cursorIndexOfBlockKind),
                        _cursor.getString(_cursorIndexOfLevelId),
                        _cursor.getString(_cursorIndexOfUnitId),
                        _cursor.getString(_cursorIndexOfLessonId),
                        _cursor.getInt(_cursorIndexOfLessonType),
                        _cursor.getInt(_cursorIndexOfLessonKind));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void delete(final String performanceId) {
        __db.assertNotSuspendingTransaction();
        // The shared statement is reused when it is free, and releasing it after endTransaction
        // lets the next delete take it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        _stmt.bindString(1, performanceId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDelete.release(_stmt);
        }
    }

    /**
     * Reports that this DAO needs no type converters, since every column is bound as a plain
     * string or integer.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
