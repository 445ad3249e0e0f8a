/*
 * Sets all three guide flags back to true, changing the config in place.
 */
package pt.guide

fun PTGuideConfig.enableAllGuides() {
    needORGuide = true
    needSRGuide = true
    needMcqGuide = true
}
