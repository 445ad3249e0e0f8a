package course.model

import com.liulishuo.center.model.MCUnitRecomModel

/**
 * @property model the unit recommendation model
 */
class RecommendedUnit(val model: MCUnitRecomModel)
