package bindingcomponent

import androidx.databinding.DataBindingComponent

/** The data-binding component the PT history page inflates its layout with (no custom adapters). */
class HistoryBindingComponent : DataBindingComponent
