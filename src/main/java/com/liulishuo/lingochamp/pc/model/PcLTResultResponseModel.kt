package com.liulishuo.lingochamp.pc.model

/**
 * @param id: 大随测的结果 id
 * @param levelIndex: 大随测的结果所属等级
 * @param resultNum: 大随测的结果数值
 * @param score: 大随测的得分
 * @param createdAt: 大随测完成时间
 */
data class PcLTResultResponseModel(
	val id: String,
	val levelIndex: Int,
	val resultNum: Int,
	val score: Int,
	val createdAt: Long,
	val parts:List<Any>
)
