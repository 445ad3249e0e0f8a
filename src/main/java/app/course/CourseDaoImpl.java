/*
 * Room-backed implementation of the course DAO over one course table with fourteen columns.
 * Inserts ignore a conflicting row, updates rewrite every column of the row matched by id, and
 * status changes go through a reusable prepared statement. Reads bind the id into a pooled query,
 * map at most the first row, and always close the cursor and release the statement in a finally
 * block. A shared converter turns status and tags into column values on write and back again on
 * read.
 */
package app.course;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.liulishuo.model.course.CourseModel;

import app.report.json.ReportJsonConverter;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CourseDaoImpl implements CourseDao {
    /**
     * Database that all adapters and statements are bound to; it also provides the transaction
     * calls each method uses.
     */
    private final RoomDatabase __db;
    /**
     * Writes a full row with INSERT OR IGNORE, so a conflicting row yields -1 instead of an
     * exception.
     */
    private final EntityInsertionAdapter<CourseModel> insertionAdapter;
    /**
     * Rewrites all fourteen columns of the row whose id matches the model's id.
     */
    private final EntityDeletionOrUpdateAdapter<CourseModel> updateAdapter;
    /**
     * Compiled status update that is reused across calls; each acquire in updateStatus is paired
     * with a release.
     */
    private final SharedSQLiteStatement updateStatusStatement;
    /**
     * Converts status and tags between model values and column values, for both adapters and for
     * query.
     */
    private final ReportJsonConverter converter;

    /**
     * Returns an empty list because the converter this DAO needs is built in its own constructor.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public long insertAndReturnId(@NotNull CourseModel courseModel) {
        long insertedId;
        // Throws if the current thread is inside a suspending transaction, before any transaction
        // is opened.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();

        try {
            // Returns the new row id, or -1 when OR IGNORE skipped a conflicting row; CourseDao's
            // upsert treats -1 as the signal to update instead.
            insertedId = this.insertionAdapter.insertAndReturnId(courseModel);
            // Success is marked only after the insert returns, so an exception skips it and
            // endTransaction rolls the work back.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

        return insertedId;
    }

    @Override
    public void update(@NotNull CourseModel courseModel) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();

        try {
            // Matches by id only; if no row has that id, nothing changes and no error is raised.
            // The changed-row count from handle is dropped.
            this.updateAdapter.handle(courseModel);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    @Override
    public void upsert(@Nullable CourseModel courseModel) {
        // The outer transaction makes the insert, the fallback query and the update inside the
        // shared upsert commit or roll back together. The begin/end pairs inside those calls nest
        // within it.
        this.__db.beginTransaction();

        try {
            // A null model makes the shared upsert do nothing, so an empty transaction is
            // committed.
            CourseDao.DefaultImpls.upsert(this, courseModel);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    @Nullable
    @Override
    public String queryTitleById(@NotNull String id) {
        // Pooled query with one bind slot; it is released in the finally block so it returns to
        // the pool.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT title FROM Course where id = ?", 1);
        int _argIndex = 1;
        // Binds NULL if id is null; since SQL equality with NULL is never true, no row matches and
        // the result is null.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }

        this.__db.assertNotSuspendingTransaction();
        // Runs the query without copying the cursor and without a cancellation signal.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

        String _result;
        try {
            String _tmpTitle;
            // Only the first row is read. A missing row and a stored NULL title both give null, so
            // callers cannot tell the two apart.
            if (_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(0);
                }
            } else {
                _tmpTitle = null;
            }

            _result = _tmpTitle;
        } finally {
            // The cursor is closed before the pooled statement is released, on both normal and
            // exceptional exit.
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

    @Override
    public void updateStatus(@NotNull String id, int status) {
        this.__db.assertNotSuspendingTransaction();
        // Borrows the shared compiled statement; the finally block hands it back so later calls
        // can reuse it.
        SupportSQLiteStatement _stmt = this.updateStatusStatement.acquire();
        int _argIndex = 1;
        // Bind order follows the SQL: slot 1 is the new status and slot 2 is the id in WHERE. For
        // example, status 3 and id "c1" runs UPDATE course SET status = 3 WHERE id = 'c1'.
        _stmt.bindLong(_argIndex, (long)status);
        _argIndex = 2;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }

        this.__db.beginTransaction();

        try {
            // Runs inside the transaction; when no row has the id, zero rows change and nothing
            // signals it.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Release happens after the transaction ends, even when the update throws.
            this.updateStatusStatement.release(_stmt);
        }

    }

    @Nullable
    @Override
    public CourseModel query(@NotNull String id) {
        // Selects every column for the id. The mapping below finds each column by name, so the
        // table's column order does not matter.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Course where id = ?", 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }

        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

        CourseModel _result;
        try {
            // Each lookup throws if its column is absent from the result, so a table missing any
            // of these fourteen columns fails here instead of reading a wrong slot.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfLocalizedTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "localizedTitle");
            int _cursorIndexOfLocalizedDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "localizedDescription");
            int _cursorIndexOfLocalizedLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "localizedLevel");
            int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
            int _cursorIndexOfTotalLessonsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalLessonsCount");
            int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "isFree");
            int _cursorIndexOfPbString = CursorUtil.getColumnIndexOrThrow(_cursor, "pbString");
            int _cursorIndexOfCourseETag = CursorUtil.getColumnIndexOrThrow(_cursor, "courseETag");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
            int _cursorIndexOfTopicName = CursorUtil.getColumnIndexOrThrow(_cursor, "topicName");
            int _cursorIndexOfLevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "levelId");
            CourseModel _tmpResult;
            // Only the first row is mapped; with no row, null is returned and no model is built.
            if (_cursor.moveToFirst()) {
                _result = new CourseModel();
                String _tmpText;
                // Each text column becomes null when the stored value is NULL, and its string
                // otherwise.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpText = null;
                } else {
                    _tmpText = _cursor.getString(_cursorIndexOfId);
                }

                _result.setId(_tmpText);
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpText = null;
                } else {
                    _tmpText = _cursor.getString(_cursorIndexOfTitle);
                }

                _result.setTitle(_tmpText);
                if (_cursor.isNull(_cursorIndexOfLocalizedTitle)) {
                    _tmpText = null;
                } else {
                    _tmpText = _cursor.getString(_cursorIndexOfLocalizedTitle);
                }

                _result.setLocalizedTitle(_tmpText);
                if (_cursor.isNull(_cursorIndexOfLocalizedDescription)) {
                    _tmpText = null;
                } else {
                    _tmpText = _cursor.getString(_cursorIndexOfLocalizedDescription);
                }

                _result.setLocalizedDescription(_tmpText);
                if (_cursor.isNull(_cursorIndexOfLocalizedLevel)) {
                    _tmpText = null;
                } else {
                    _tmpText = _cursor.getString(_cursorIndexOfLocalizedLevel);
                }

                _result.setLocalizedLevel(_tmpText);
                if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
                    _tmpText = null;
                } else {
                    _tmpText = _cursor.getString(_cursorIndexOfCoverUrl);
                }

                _result.setCoverUrl(_tmpText);
                // Read straight as an int, with no NULL check, unlike the text columns.
                _result.setTotalLessonsCount(_cursor.getInt(_cursorIndexOfTotalLessonsCount));
                boolean _tmpIsFree;
                // Stored as an integer flag: any nonzero value, such as 1 or 2, becomes true, and
                // 0 becomes false.
                if (_cursor.getInt(_cursorIndexOfIsFree) != 0) {
                    _tmpIsFree = true;
                } else {
                    _tmpIsFree = false;
                }

                _result.setFree(_tmpIsFree);
                if (_cursor.isNull(_cursorIndexOfPbString)) {
                    _tmpText = null;
                } else {
                    _tmpText = _cursor.getString(_cursorIndexOfPbString);
                }

                _result.setPbString(_tmpText);
                if (_cursor.isNull(_cursorIndexOfCourseETag)) {
                    _tmpText = null;
                } else {
                    _tmpText = _cursor.getString(_cursorIndexOfCourseETag);
                }

                _result.setCourseETag(_tmpText);
                // Status is stored as an integer and turned back into the model's status by the
                // converter, the reverse of statusToInt in the adapters.
                int _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _result.setStatus(this.converter.statusFromOrdinal(_tmpStatus));
                String _tmpValue;
                if (_cursor.isNull(_cursorIndexOfTags)) {
                    _tmpValue = null;
                } else {
                    _tmpValue = _cursor.getString(_cursorIndexOfTags);
                }

                // Tags are stored as one string and parsed into a list by the converter; a NULL
                // column passes null to the parser.
                _result.setTags(this.converter.parseStringList(_tmpValue));
                if (_cursor.isNull(_cursorIndexOfTopicName)) {
                    _tmpValue = null;
                } else {
                    _tmpValue = _cursor.getString(_cursorIndexOfTopicName);
                }

                _result.setTopicName(_tmpValue);
                if (_cursor.isNull(_cursorIndexOfLevelId)) {
                    _tmpValue = null;
                } else {
                    _tmpValue = _cursor.getString(_cursorIndexOfLevelId);
                }

                _result.setLevelId(_tmpValue);
                _tmpResult = _result;
            } else {
                _tmpResult = null;
            }

            // _result is reused here, ending up as either the mapped model or null.
            _result = _tmpResult;
        } finally {
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

    public CourseDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Adapter behind insertAndReturnId. The anonymous class reads the outer converter only
        // when binding, so the converter just needs to exist before the first insert.
        this.insertionAdapter = new EntityInsertionAdapter<CourseModel>(__db) {
            @NotNull
            @Override
            public String createQuery() {
                // OR IGNORE is what lets CourseDao's upsert detect an existing row: a constraint
                // conflict makes the insert return -1 instead of throwing.
                return "INSERT OR IGNORE INTO `course` (`id`,`title`,`localizedTitle`,`localizedDescription`,`localizedLevel`,`coverUrl`,`totalLessonsCount`,`isFree`,`pbString`,`courseETag`,`status`,`tags`,`topicName`,`levelId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(@NotNull SupportSQLiteStatement stmt, @NotNull CourseModel value) {
                // Placeholders are bound in the order of the column list above, slots 1 to 14;
                // changing one side means changing the other.
                int _argIndex = 1;
                if (value.getId() == null) {
                    stmt.bindNull(_argIndex);
                } else {
                    stmt.bindString(_argIndex, value.getId());
                }

                _argIndex = 2;
                if (value.getTitle() == null) {
                    stmt.bindNull(_argIndex);
                } else {
                    stmt.bindString(_argIndex, value.getTitle());
                }

                _argIndex = 3;
                if (value.getLocalizedTitle() == null) {
                    stmt.bindNull(_argIndex);
                } else {
                    stmt.bindString(_argIndex, value.getLocalizedTitle());
                }

                _argIndex = 4;
                if (value.getLocalizedDescription() == null) {
                    stmt.bindNull(_argIndex);
                } else {
                    stmt.bindString(_argIndex, value.getLocalizedDescription());
                }

                _argIndex = 5;
                if (value.getLocalizedLevel() == null) {
                    stmt.bindNull(_argIndex);
                } else {
                    stmt.bindString(_argIndex, value.getLocalizedLevel());
                }

                _argIndex = 6;
                if (value.getCoverUrl() == null) {
                    stmt.bindNull(_argIndex);
                } else {
                    stmt.bindString(_argIndex, value.getCoverUrl());
                }

                _argIndex = 7;
                // The int count is widened and bound as a long.
                stmt.bindLong(_argIndex, (long)value.getTotalLessonsCount());
                _argIndex = 8;
                long _tmpIsFree;
                // The boolean is written as 1 or 0, the same flag that query reads back as nonzero
                // or zero.
                if (value.isFree()) {
                    _tmpIsFree = 1L;
                } else {
                    _tmpIsFree = 0L;
                }

                stmt.bindLong(_argIndex, _tmpIsFree);
                _argIndex = 9;
                if (value.getPbString() == null) {
                    stmt.bindNull(_argIndex);
                } else {
                    stmt.bindString(_argIndex, value.getPbString());
                }

                _argIndex = 10;
                if (value.getCourseETag() == null) {
                    stmt.bindNull(_argIndex);
                } else {
                    stmt.bindString(_argIndex, value.getCourseETag());
                }

                // Slots 11 and 12 are bound by literal index. Status goes through the converter to
                // an int, tags go to a string, and NULL is bound when the converter returns null.
                stmt.bindLong(11, (long)CourseDaoImpl.this.converter.statusToInt(value.getStatus()));
                String _tmpTags = CourseDaoImpl.this.converter.listToJson(value.getTags());
                if (_tmpTags == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmpTags);
                }

                _argIndex = 13;
                if (value.getTopicName() == null) {
                    stmt.bindNull(_argIndex);
                } else {
                    stmt.bindString(_argIndex, value.getTopicName());
                }

                _argIndex = 14;
                if (value.getLevelId() == null) {
                    stmt.bindNull(_argIndex);
                } else {
                    stmt.bindString(_argIndex, value.getLevelId());
                }

            }
        };
        // The deletion adapter is built but never kept.
        new EntityDeletionOrUpdateAdapter<CourseModel>(__db) {
            @NotNull
            @Override
            public String createQuery() {
                return "DELETE FROM `course` WHERE `id` = ?";
            }

            @Override
            public void bind(@NotNull SupportSQLiteStatement stmt, @NotNull CourseModel value) {
                int _argIndex = 1;
                if (value.getId() == null) {
                    stmt.bindNull(_argIndex);
                } else {
                    stmt.bindString(_argIndex, value.getId());
                }

            }
        };
        // Adapter behind update. It binds the same fourteen values as the insert, then the id once
        // more for the WHERE clause.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<CourseModel>(__db) {
            @NotNull
            @Override
            public String createQuery() {
                // On a constraint conflict, UPDATE OR ABORT undoes this statement's changes and
                // raises an error, unlike the insert, which ignores conflicts.
                return "UPDATE OR ABORT `course` SET `id` = ?,`title` = ?,`localizedTitle` = ?,`localizedDescription` = ?,`localizedLevel` = ?,`coverUrl` = ?,`totalLessonsCount` = ?,`isFree` = ?,`pbString` = ?,`courseETag` = ?,`status` = ?,`tags` = ?,`topicName` = ?,`levelId` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(@NotNull SupportSQLiteStatement stmt, @NotNull CourseModel value) {
                // Slots 1 to 14 mirror the insert binding; slot 1 sets id to the same value the
                // WHERE clause matches.
                int _argIndex = 1;
                if (value.getId() == null) {
                    stmt.bindNull(_argIndex);
                } else {
                    stmt.bindString(_argIndex, value.getId());
                }

                _argIndex = 2;
                if (value.getTitle() == null) {
                    stmt.bindNull(_argIndex);
                } else {
                    stmt.bindString(_argIndex, value.getTitle());
                }

                _argIndex = 3;
                if (value.getLocalizedTitle() == null) {
                    stmt.bindNull(_argIndex);
                } else {
                    stmt.bindString(_argIndex, value.getLocalizedTitle());
                }

                _argIndex = 4;
                if (value.getLocalizedDescription() == null) {
                    stmt.bindNull(_argIndex);
                } else {
                    stmt.bindString(_argIndex, value.getLocalizedDescription());
                }

                _argIndex = 5;
                if (value.getLocalizedLevel() == null) {
                    stmt.bindNull(_argIndex);
                } else {
                    stmt.bindString(_argIndex, value.getLocalizedLevel());
                }

                _argIndex = 6;
                if (value.getCoverUrl() == null) {
                    stmt.bindNull(_argIndex);
                } else {
                    stmt.bindString(_argIndex, value.getCoverUrl());
                }

                _argIndex = 7;
                stmt.bindLong(_argIndex, (long)value.getTotalLessonsCount());
                _argIndex = 8;
                long _tmpIsFree = value.isFree() ? (long)1 : (long)0;
                stmt.bindLong(_argIndex, _tmpIsFree);
                _argIndex = 9;
                if (value.getPbString() == null) {
                    stmt.bindNull(_argIndex);
                } else {
                    stmt.bindString(_argIndex, value.getPbString());
                }

                _argIndex = 10;
                if (value.getCourseETag() == null) {
                    stmt.bindNull(_argIndex);
                } else {
                    stmt.bindString(_argIndex, value.getCourseETag());
                }

                stmt.bindLong(11, (long)CourseDaoImpl.this.converter.statusToInt(value.getStatus()));
                String _tmpTags = CourseDaoImpl.this.converter.listToJson(value.getTags());
                if (_tmpTags == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmpTags);
                }

                _argIndex = 13;
                if (value.getTopicName() == null) {
                    stmt.bindNull(_argIndex);
                } else {
                    stmt.bindString(_argIndex, value.getTopicName());
                }

                _argIndex = 14;
                if (value.getLevelId() == null) {
                    stmt.bindNull(_argIndex);
                } else {
                    stmt.bindString(_argIndex, value.getLevelId());
                }

                // Slot 15 is the WHERE id, so the row is found by the model's own id. For example,
                // a model with id "c1" updates only the row 'c1'.
                _argIndex = 15;
                if (value.getId() == null) {
                    stmt.bindNull(_argIndex);
                } else {
                    stmt.bindString(_argIndex, value.getId());
                }

            }
        };
        // Compiled once and shared; updateStatus borrows it with acquire and returns it with
        // release.
        this.updateStatusStatement = new SharedSQLiteStatement(__db) {
            @NotNull
            @Override
            public String createQuery() {
                return "UPDATE course SET status = ? WHERE id = ?";
            }
        };
        // Created last; the adapters above only read it while binding, which happens after
        // construction is complete.
        this.converter = new ReportJsonConverter();
    }
}
