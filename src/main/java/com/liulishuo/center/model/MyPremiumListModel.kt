package com.liulishuo.center.model

//我的付费权益列表
data class MyPremiumListModel(
        val premiumList: List<MyPremiumModel>
)
