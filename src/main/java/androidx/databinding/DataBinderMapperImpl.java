package androidx.databinding;

/**
 * The app's merged mapper, as the data-binding compiler generates it into the app: it registers
 * the app's own mapper, which brings the adapters library's mapper with it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.taltara.resistorreader.DataBinderMapperImpl());
    }
}
