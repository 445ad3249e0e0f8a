package events

/**
 * EventBus event: the level page (PCLevelUnitsFragment) reloads its saved position and redraws,
 * e.g. after the level test was picked in the catalog (PcLevelTestTitleVH).
 */
class ViewRefreshEvent(val forceRefresh: Boolean)
