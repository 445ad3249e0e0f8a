package com.liulishuo.model.user;

/**
 * Gray release whitelist kinds; ALL is wider than PC_ONLY.
 */
public enum GrayEnum {

    /**
     * 所有新功能结合消息通知的白名单
     */
    ALL,

    /**
     * PC 兼容服务的一些功能白名单
     */
    PC_ONLY

}
