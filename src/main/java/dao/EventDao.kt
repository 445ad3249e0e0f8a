/*
 * Declares the Room access to one performance's cached events: all of them oldest first, the
 * newest one alone, an insert whose conflicting row is replaced, and a delete of every event of
 * the performance.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.liulishuo.lingochamp.exercise.base.data.cache.model.ActivityEventModel

/** The cached exercise events of a performance (table events), uploaded with it. */
@Dao
interface EventDao {
    @Query("SELECT * FROM events WHERE performanceId = :performanceId ORDER BY createdAtMs")
    fun query(performanceId: String): List<ActivityEventModel>

    /**
     * When two events share the newest createdAtMs, which one is returned is unspecified.
     */
    @Query("SELECT * FROM events WHERE performanceId = :performanceId ORDER BY createdAtMs DESC LIMIT 1")
    fun getLastEvent(performanceId: String): ActivityEventModel?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(event: ActivityEventModel)

    @Query("DELETE FROM events WHERE performanceId = :performanceId")
    fun delete(performanceId: String)
}
