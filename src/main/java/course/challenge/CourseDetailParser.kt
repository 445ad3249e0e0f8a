/*
 * Decodes a serialized course and wraps each of its units, in the order of its unit id list, into
 * a detail model.
 */
package course.challenge

import com.liulishuo.lingochamp.Course
import com.liulishuo.lingochamp.learn.model.course.CourseDetailModel
import com.liulishuo.lingochamp.learn.model.course.UnitModel
import java.io.IOException

object CourseDetailParser {
    @Throws(IOException::class)
    fun parseCourse(pbBytes: ByteArray): CourseDetailModel {
        val model = CourseDetailModel()
        // Malformed bytes make decode throw, and the method passes that on to the caller.
        val course = Course.ADAPTER.decode(pbBytes)
        val units = ArrayList<UnitModel>()
        for (id in course.unit_ids) {
            val pbUnitModel = course.indexed_units[id]
            // Ids with no entry in the indexed map are skipped rather than failing, so the result
            // may hold fewer units than there are ids.
            pbUnitModel?.let {
                val unitModel = UnitModel(it, course)
                units.add(unitModel)
            }
        }
        model.setUnits(units)

        return model
    }
}
