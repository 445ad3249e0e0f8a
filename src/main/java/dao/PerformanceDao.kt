/*
 * PerformanceDao_Impl carries out these three statements on the performances table.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.liulishuo.lingochamp.exercise.base.data.cache.model.PerformanceModel

/** The lesson/test runs whose events are cached for upload (table performances). */
@Dao
interface PerformanceDao {
    /**
     * With REPLACE, inserting a run whose key already exists overwrites the stored row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(performance: PerformanceModel)

    @Query("SELECT * FROM performances WHERE performanceId = :performanceId LIMIT 1")
    fun findByPerformanceId(performanceId: String): PerformanceModel?

    @Query("DELETE FROM performances WHERE performanceId = :performanceId")
    fun delete(performanceId: String)
}
