/*
 * Declares storage access for user unit records. updateAll passes each unit to insertIfAbsent,
 * which inserts only when getRowId returns -1, so units already present are left unchanged and a
 * null list does nothing.
 */
package app.course

import com.liulishuo.lingochamp.learn.model.usercourse.UserUnitModel

interface UserUnitDao {
    fun query(unitId: String): UserUnitModel?

    fun insert(model: UserUnitModel)

    fun getRowId(model: UserUnitModel): Long

    fun findUnitsByCourseId(courseId: String): List<UserUnitModel>

    fun insertIfAbsent(obj: UserUnitModel) {
        if (getRowId(obj) == -1L) {
            insert(obj)
        }
    }

    fun updateAll(items: List<UserUnitModel>?) {
        if (items != null) {
            for (unitModel in items) {
                insertIfAbsent(unitModel)
            }
        }
    }
}
