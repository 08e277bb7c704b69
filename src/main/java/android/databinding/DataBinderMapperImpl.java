package android.databinding;

/**
 * The app's own mapper entry, where DataBindingUtil starts: the app module's mapper, whose
 * dependencies bring in the scanner feature's and the base adapters' mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper(new org.cynotia.scanner.DataBinderMapperImpl());
    }
}
