/*
 * Keeps an ordered map of analytics parameters; UmsActionSink's default methods copy it as the
 * base of each reported action or route.
 */
package analytics

import ums.UmsParam

class BufferedUmsSink: UmsActionSink {
  private val context = LinkedHashMap<String, String>()

  fun putParams(vararg extra: UmsParam) {
    extra.forEach {
      // A null value is stored as an empty string, and a repeated name overwrites the earlier
      // value.
      context[it.name] = it.value ?: ""
    }
  }

  fun putPageAndParams(category: String, pageName: String, vararg extra: UmsParam) {
    context["category"] = category
    context["page_name"] = pageName

    extra.forEach {
      context[it.name] = it.value ?: ""
    }
  }

  override fun cloneUmsActionContext(): HashMap<String, String> {
    return HashMap(context)
  }
}
