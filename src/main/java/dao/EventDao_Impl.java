/*
 * Implements EventDao on Room's statement adapters. insert binds the twelve columns of an
 * ActivityEventModel into one REPLACE statement, and delete reuses one shared compiled statement.
 * query and getLastEvent run prepared selects and turn rows into models through readEvent. Each
 * write runs in a transaction of its own, and every method asserts that no suspending transaction
 * is open. A performance with no events gives an empty list or null.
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
import com.liulishuo.lingochamp.exercise.base.data.cache.model.ActivityEventModel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * EventDao over the events table of PerformanceDatabase, written in the shape Room 2.4 generates.
 */
public final class EventDao_Impl implements EventDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<ActivityEventModel> __insertionAdapterOfActivityEventModel;

    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public EventDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfActivityEventModel = new EntityInsertionAdapter<ActivityEventModel>(__db) {
            @Override
            public String createQuery() {
                // An insert that conflicts with an existing row replaces that row, so inserting
                // the same event twice leaves a single row. The placeholder order must match the
                // bind positions below.
                return "INSERT OR REPLACE INTO `events` (`id`,`performanceId`,`preId`,`groupId`,`activityId`,`activityType`,`activityCategory`,`type`,`action`,`flag`,`createdAtMs`,`score`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ActivityEventModel value) {
                // Each string column is bound with bindString, so id, performanceId, preId,
                // groupId and activityId must be non-null.
                stmt.bindString(1, value.getId());
                stmt.bindString(2, value.getPerformanceId());
                stmt.bindString(3, value.getPreId());
                stmt.bindString(4, value.getGroupId());
                stmt.bindString(5, value.getActivityId());
                stmt.bindLong(6, value.getActivityType());
                stmt.bindLong(7, value.getActivityCategory());
                stmt.bindLong(8, value.getType());
                stmt.bindLong(9, value.getAction());
                stmt.bindLong(10, value.getFlag());
                stmt.bindLong(11, value.getCreatedAtMs());
                // The score is bound as a double and read back with getFloat, so it is widened
                // when stored and narrowed when read. For example, 0.1f is stored as
                // 0.10000000149011612 and reads back as 0.1f.
                stmt.bindDouble(12, value.getScore());
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM events WHERE performanceId = ?";
            }
        };
    }

    @Override
    public void insert(final ActivityEventModel event) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // A failure throws before setTransactionSuccessful, so endTransaction rolls the insert
            // back.
            __insertionAdapterOfActivityEventModel.insert(event);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<ActivityEventModel> query(final String performanceId) {
        // This is the same SQL as the @Query on EventDao.query, and the two must be changed
        // together.
        final String _sql = "SELECT * FROM events WHERE performanceId = ? ORDER BY createdAtMs";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, performanceId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The list is sized from the cursor's row count before reading; no rows gives an empty
            // list.
            final List<ActivityEventModel> _result = new ArrayList<ActivityEventModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(readEvent(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public ActivityEventModel getLastEvent(final String performanceId) {
        final String _sql = "SELECT * FROM events WHERE performanceId = ? ORDER BY createdAtMs DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, performanceId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // moveToFirst is false on an empty result, so a performance with no events gives null.
            return _cursor.moveToFirst() ? readEvent(_cursor) : null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void delete(final String performanceId) {
        __db.assertNotSuspendingTransaction();
        // acquire hands out the one compiled delete statement, and the release in finally returns
        // it even if executeUpdateDelete throws.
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
     * Reads the current row by column name into the constructor's parameter order, so these twelve
     * values must stay in that order; a missing column throws.
     */
    private static ActivityEventModel readEvent(Cursor _cursor) {
        return new ActivityEventModel(
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "performanceId")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "preId")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "groupId")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "activityId")),
                _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "activityType")),
                _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "activityCategory")),
                _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "type")),
                _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "action")),
                _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "flag")),
                _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtMs")),
                _cursor.getFloat(CursorUtil.getColumnIndexOrThrow(_cursor, "score")));
    }

    /**
     * Returns an empty list because every column here is a plain string or number.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
