package androidx.databinding;

/**
 * The data binding component interface an Android build generates for the app (data binding's
 * annotation processor, not run here). The app declares no instance binding adapters, so it has no
 * getters.
 */
public interface DataBindingComponent {
}
