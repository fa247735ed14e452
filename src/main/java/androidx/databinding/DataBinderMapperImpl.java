package androidx.databinding;

/**
 * The mapper that DataBindingUtil creates by this name in its static initialiser, which the
 * data-binding compiler would generate. It hands every layout to the app's own mapper, which in
 * turn lists the library's base adapters mapper as its dependency.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.nordano.ired.DataBinderMapperImpl());
    }
}
