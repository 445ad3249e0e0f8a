/*
 * Maps a numeric level from 0 to 7 onto the matching grade label of six exam scales.
 * getAllLevelGradeInfos builds the scale lists and getGradeName reads them by scale type and
 * level. The level number is the shared key: the same level picks the same rung in whichever scale
 * is asked for.
 */
package com.liulishuo.center.utils

import com.liulishuo.model.pc.GradeModel
import com.liulishuo.model.pc.LevelGradeInfoModel

object GradeTable {

    /**
     * Builds a new list on every call, in the order CEFR, TOEIC, EIKEN, GEPT, TOEFL iBT, IELTS.
     * Each scale has exactly eight entries at levels 0 to 7. Since nothing is cached, callers may
     * change the returned lists without affecting later calls. Some scales repeat one label over
     * several levels, so a label does not lead back to a single level.
     */
    fun getAllLevelGradeInfos(): List<LevelGradeInfoModel> {
        val list = mutableListOf<LevelGradeInfoModel>()
        list.add(LevelGradeInfoModel("CEFR", mutableListOf(
                GradeModel(0, "A1"),
                GradeModel(1, "A2"),
                GradeModel(2, "B1"),
                GradeModel(3, "B1+"),
                GradeModel(4, "B2"),
                GradeModel(5, "B2+"),
                GradeModel(6, "C1"),
                GradeModel(7, "C2")
        )))
        list.add(LevelGradeInfoModel("TOEIC", mutableListOf(
                GradeModel(0, "0-200"),
                GradeModel(1, "200-385"),
                GradeModel(2, "385-588"),
                GradeModel(3, "588-790"),
                GradeModel(4, "790-950"),
                GradeModel(5, "950+"),
                GradeModel(6, "950+"),
                GradeModel(7, "950+")
        )))
        list.add(LevelGradeInfoModel("EIKEN", mutableListOf(
                GradeModel(0, "Grade 3-"),
                GradeModel(1, "Grade Pre-2"),
                GradeModel(2, "Grade 2"),
                GradeModel(3, "Grade Pre-1"),
                GradeModel(4, "Grade Pre-1"),
                GradeModel(5, "Grade 1"),
                GradeModel(6, "Grade 1"),
                GradeModel(7, "Grade 1")
        )))
        list.add(LevelGradeInfoModel("GEPT", mutableListOf(
                GradeModel(0, "入門"),
                GradeModel(1, "初級"),
                GradeModel(2, "中級"),
                GradeModel(3, "中級+"),
                GradeModel(4, "中高級"),
                GradeModel(5, "中高級+"),
                GradeModel(6, "高級"),
                GradeModel(7, "優級")
        )))
        list.add(LevelGradeInfoModel("TOEFL iBT", mutableListOf(
                GradeModel(0, "0-41"),
                GradeModel(1, "0-41"),
                GradeModel(2, "42–57"),
                GradeModel(3, "58–71"),
                GradeModel(4, "72–83"),
                GradeModel(5, "84–94"),
                GradeModel(6, "95-113"),
                GradeModel(7, "114-120")
        )))
        list.add(LevelGradeInfoModel("IELTS", mutableListOf(
                GradeModel(0, "3-"),
                GradeModel(1, "3+"),
                GradeModel(2, "4+"),
                GradeModel(3, "5+"),
                GradeModel(4, "5.5+"),
                GradeModel(5, "6.5+"),
                GradeModel(6, "7+"),
                GradeModel(7, "8+")
        )))

        return list
    }

    /**
     * Rebuilds the whole table and returns the label for the scale and level. For example,
     * getGradeName(3, "IELTS") gives "5+" and getGradeName(7, "TOEIC") gives "950+".
     */
    fun getGradeName(level: Int, type: String): String {
        val levelGradeInfoModelList: MutableList<LevelGradeInfoModel> = mutableListOf()
        getAllLevelGradeInfos().forEach {
            // The type must match exactly, case included, so "ielts" finds no scale.
            if (it.type == type) {
                levelGradeInfoModelList.add(it)
            }
        }

        if (levelGradeInfoModelList.isNotEmpty()) {
            val levelGradeInfoModel = levelGradeInfoModelList[0]
            val gradeModelList: MutableList<GradeModel> = mutableListOf()
            levelGradeInfoModel.gradeList.forEach {
                if (it.level == level) {
                    gradeModelList.add(it)
                }
            }

            if (gradeModelList.isNotEmpty()) {
                return gradeModelList[0].grade
            }
        }
        // Returns an empty string for an unknown type or a level outside 0..7, e.g.
        // getGradeName(8, "CEFR").
        return ""
    }

}
