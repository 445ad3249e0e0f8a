package com.liulishuo.lingoweb

/**
 * Events for page loading.
 */
sealed class PageLoadingEvent {

  /**
   * Represents starting to load page.
   *
   * @param[url] url for the page starting to load
   */
  data class Start(val url:String?):PageLoadingEvent()

  /**
   * Page loaded successfully.
   *
   * @param[url] url for the page successfully loaded
   */
  data class Success(val url:String?): PageLoadingEvent()

  /**
   * Fail to load page.
   *
   * @param[url] url for the page failed to load
   * @param[errorCode] error code
   */
  data class Failure(val url:String?, val errorCode:Int): PageLoadingEvent()
}
