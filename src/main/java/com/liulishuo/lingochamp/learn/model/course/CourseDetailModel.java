/*
 * Mutable pair of a course and its list of units. Both are nullable and null until set, so readers
 * must handle either being absent.
 */
package com.liulishuo.lingochamp.learn.model.course;

import com.liulishuo.model.course.CourseModel;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class CourseDetailModel {
   @Nullable
   private CourseModel course;
   @Nullable
   private List<UnitModel> units;

   @Nullable
   public final CourseModel getCourse() {
      return this.course;
   }

   public final void setCourse(@Nullable CourseModel course) {
      this.course = course;
   }

   @Nullable
   public final List<UnitModel> getUnits() {
      return this.units;
   }

   public final void setUnits(@Nullable List<UnitModel> units) {
      this.units = units;
   }
}
