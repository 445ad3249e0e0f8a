/*
 * Holds the dialog styles, the dialog types and the pages a dialog can appear on, and maps each
 * type to an integer code. getCodeForType is the only place a type becomes a number, so callers
 * that compare or sort dialogs by type depend on these values.
 */
package com.liulishuo.center.task

/**
 * 弹窗定义
 *
 * <pre>
 *             DialogType                              Code
 *             ALL_PAGE_FUNCTION ->                    11999
 *             ALL_PAGE_BUSINESS ->                    13999
 *             ALL_PAGE_OPERATION ->                   12999
 *             ALL_PAGE_GUIDE ->                       14999
 *             UN_ALL_PAGE_FUNCTION ->                 21999
 *             UN_ALL_PAGE_BUSINESS ->                 23999
 *             UN_ALL_PAGE_OPERATION ->                22999
 *             UN_ALL_PAGE_GUIDE ->                    24999
 *             UNKNOWN_TYPE ->                         Integer.MAX_VALUE
 *
 *                          DialogShownPage
 *                      --- UNKNOWN_PAGE
 *                      --- HOME_LINGO_VIDEO
 *                      --- HOME_LINGO_SPEAK
 *                      --- LEARN
 *                      --- PREMIUM
 *                      --- ME
 *
 * </pre>
 *
 */
object Const {

    enum class DialogStyle {
        NONE,
        STYLE_1,
        STYLE_2,
    }

    enum class DialogType {
        UNKNOWN_TYPE,

        ALL_PAGE_FUNCTION,
        ALL_PAGE_BUSINESS,
        ALL_PAGE_OPERATION,
        ALL_PAGE_GUIDE,

        UN_ALL_PAGE_FUNCTION,
        UN_ALL_PAGE_BUSINESS,
        UN_ALL_PAGE_OPERATION,
        UN_ALL_PAGE_GUIDE;
    }

    enum class DialogShownPage {
        UNKNOWN_PAGE,
        HOME_LINGO_VIDEO,
        HOME_LINGO_SPEAK,
        LEARN,
        EXPLORE,
        CHAT_HALL,
        ME
    }

    /**
     * The first digit is 1 for ALL_PAGE types and 2 for UN_ALL_PAGE types. The second digit is 1
     * for function, 2 for operation, 3 for business and 4 for guide, so UN_ALL_PAGE_OPERATION
     * gives 22999. The when has no else branch, so a new DialogType will not compile until it gets
     * a code here.
     */
    fun getCodeForType(type: DialogType): Int = when (type) {
        // Int.MAX_VALUE is larger than every other code in this mapping.
        DialogType.UNKNOWN_TYPE -> Int.MAX_VALUE
        DialogType.ALL_PAGE_FUNCTION -> 11999
        DialogType.ALL_PAGE_BUSINESS -> 13999
        DialogType.ALL_PAGE_OPERATION -> 12999
        DialogType.ALL_PAGE_GUIDE -> 14999
        DialogType.UN_ALL_PAGE_FUNCTION -> 21999
        DialogType.UN_ALL_PAGE_BUSINESS -> 23999
        DialogType.UN_ALL_PAGE_OPERATION -> 22999
        DialogType.UN_ALL_PAGE_GUIDE -> 24999
    }

}
