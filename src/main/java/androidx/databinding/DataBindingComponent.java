package androidx.databinding;

/**
 * The app's binding component, which the data-binding compiler would generate. It is empty
 * because the app's only binding adapter (com.nordano.ired.utils.BindingAdapter.loadImage) is
 * static, so no adapter instance has to be handed to the bindings.
 */
public interface DataBindingComponent {
}
