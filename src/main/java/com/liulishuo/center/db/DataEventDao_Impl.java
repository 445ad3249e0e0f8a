/*
 * Keeps encoded data events in the SQLite table data_event and hands them back in batches.
 * insertEvent adds a row, getEvents reads the lowest ids of one type up to a limit, saveEvents
 * removes the passed models by id, and observeEvents keeps a live count per type. Each write runs
 * inside its own database transaction. Reads map the id, type and data columns into
 * DataEventModel.
 */
package com.liulishuo.center.db;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.course.DataEventDao;
import com.liulishuo.center.dataevent.DataEventModel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DataEventDao over the data_event table of DirtyBodyDatabase, written in the shape Room 2.4
 * generates. Rows of one event type are read oldest first; uploaded rows are deleted.
 */
public final class DataEventDao_Impl implements DataEventDao {
    /**
     * Every query and transaction here goes through this database.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<DataEventModel> __insertionAdapterOfDataEventModel;

    /**
     * Matches on the primary key only; the type and data of the passed model play no part.
     */
    private final EntityDeletionOrUpdateAdapter<DataEventModel> __deletionAdapterOfDataEventModel;

    public DataEventDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDataEventModel = new EntityInsertionAdapter<DataEventModel>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a new model gets a fresh rowid. A
                // non-zero id replaces the row with that id because of OR REPLACE.
                return "INSERT OR REPLACE INTO `data_event` (`id`,`type`,`data`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DataEventModel value) {
                // Bind positions follow the column list: 1 is the id, 2 the model's kind stored as
                // type, 3 the data blob.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getKind());
                stmt.bindBlob(3, value.getData());
            }
        };
        this.__deletionAdapterOfDataEventModel = new EntityDeletionOrUpdateAdapter<DataEventModel>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `data_event` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DataEventModel value) {
                stmt.bindLong(1, value.getId());
            }
        };
    }

    @Override
    public long insertEvent(final DataEventModel event) {
        // Room rejects this blocking call while a suspending transaction is open.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the rowid of the inserted or replaced row.
            long _result = __insertionAdapterOfDataEventModel.insertAndReturnId(event);
            // Without this mark endTransaction rolls the insert back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /** Uploaded events leave the table. */
    @Override
    public void saveEvents(final List<DataEventModel> events) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Runs one delete per model. An id missing from the table deletes nothing, and an
            // exception rolls back the whole batch.
            __deletionAdapterOfDataEventModel.handleMultiple(events);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /** Number of stored events of the given type, updated on every change of the table. */
    @Override
    public LiveData<Integer> observeEvents(final int type) {
        final String _sql = "SELECT COUNT(*) FROM data_event WHERE type = ?";
        // This pooled statement is released only in the Callable's finalize, because the LiveData
        // reruns it on every invalidation.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, type);
        // The query runs outside a transaction and is rerun whenever the tracker sees a write to
        // data_event.
        return __db.getInvalidationTracker().createLiveData(new String[]{"data_event"}, false, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // An empty cursor or a NULL value counts as 0, so observers never get null.
                    Integer _result = 0;
                    if (_cursor.moveToFirst()) {
                        _result = _cursor.isNull(0) ? 0 : _cursor.getInt(0);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /** At most limit events of the given type, oldest first. */
    @Override
    public List<DataEventModel> getEvents(final int type, final int limit) {
        // Ordering by id before LIMIT picks the lowest ids: rows 3, 9 and 5 of one type with limit
        // 2 return 3 and 5.
        final String _sql = "SELECT * FROM data_event WHERE type = ? ORDER BY id LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        _statement.bindLong(1, type);
        _statement.bindLong(2, limit);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are looked up by name, so the column order of SELECT * does not matter; a
            // missing column throws.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final List<DataEventModel> _result = new ArrayList<DataEventModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new DataEventModel(_cursor.getInt(_cursorIndexOfId), _cursor.getInt(_cursorIndexOfType),
                        _cursor.getBlob(_cursorIndexOfData)));
            }
            return _result;
        } finally {
            _cursor.close();
            // This one-shot read returns its statement to the pool at once, unlike the LiveData
            // query.
            _statement.release();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        // Every column maps to a plain integer or blob, so no type converters are needed.
        return Collections.emptyList();
    }
}
