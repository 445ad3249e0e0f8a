/*
 * Holds one course unit and its lessons, and passes it between Android components as a Parcelable.
 * writeToParcel writes id, courseId, a 0 or 1 flag for whether lessons is null, then the count and
 * each lesson. Creator reads the same fields in the same order, so the two must change together.
 */
package com.liulishuo.lingochamp.learn.model.course

import android.os.Parcel
import android.os.Parcelable
import com.liulishuo.lingochamp.Course
import com.liulishuo.lingochamp.Lesson
import com.liulishuo.lingochamp.Unit

data class UnitModel(
    var id: String,
    var courseId: String,
    var lessons: List<LessonModel>? = null
) : Parcelable {

    companion object {
        /**
         * Exposes CREATOR as a static field, which Android needs in order to find the Parcelable
         * creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UnitModel> = Creator()
    }

    class Creator : Parcelable.Creator<UnitModel> {
        override fun createFromParcel(source: Parcel): UnitModel {
            val id = source.readString()!!
            val courseId = source.readString()!!
            var list: ArrayList<LessonModel>? = null
            // A flag of 0 means lessons was null when written, so null comes back rather than an
            // empty list.
            val hasValue = source.readInt()
            if (hasValue != 0) {
                list = ArrayList()
                var i = 0
                val size = source.readInt()
                while (i != size) {
                    // Each lesson reads exactly what its own writeToParcel wrote, or every later
                    // field is misread.
                    list.add(LessonModel.CREATOR.createFromParcel(source))
                    ++i
                }
            }
            return UnitModel(id, courseId, list)
        }

        override fun newArray(size: Int): Array<UnitModel?> = arrayOfNulls(size)
    }

    constructor(pbUnit: Unit, course: Course) : this(
        id = pbUnit.resource_id,
        courseId = course.resource_id
    ) {
        // Lesson ids missing from indexed_lessons are dropped, but index keeps its place in
        // lesson_ids, so with ids [a, b, c] and b missing the lessons get indices 0 and 2.
        lessons = pbUnit.lesson_ids
                .mapIndexedNotNull { index, id ->
                    course.indexed_lessons[id]?.let { lesson: Lesson ->
                        LessonModel(lesson, pbUnit, course, index)
                    }
                }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(id)
            writeString(courseId)
            if (lessons == null) {
                writeInt(0)
            } else {
                writeInt(1)
                lessons?.let {
                    writeInt(it.size)
                    it.forEach {
                        it.writeToParcel(dest, flags)
                    }
                }
            }
        }
    }

}
