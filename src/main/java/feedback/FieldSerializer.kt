package feedback

import com.liulishuo.center.report.model.ZendeskField
import zendesk.support.CustomField

/** Turns report fields into the help desk's custom fields (field id, value). */
object FieldSerializer {
    fun serialize(fieldList: List<ZendeskField>): List<CustomField> =
        fieldList.map { CustomField(it.fieldId, it.fieldValue) }
}
