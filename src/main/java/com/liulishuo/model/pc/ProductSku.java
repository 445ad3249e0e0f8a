package com.liulishuo.model.pc;

/**
 * 跟pc的sku对应
 */
public enum ProductSku {
    /**
     * UNKNOWN stays first at ordinal 0; add new SKUs after it.
     */
    UNKNOWN, // 暂不支持的
    PC_SUBSCRIPTION_MONTHLY,// pc 全部课程的包月
}
