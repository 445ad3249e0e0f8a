package androidx.databinding;

/**
 * Stands in for the interface that the data-binding compiler generates per app. No layout of this
 * app binds through instance binding adapters, so it declares no getters.
 */
public interface DataBindingComponent {
}
