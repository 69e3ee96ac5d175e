package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads, as the data-binding generator would write it: it hands
 * every lookup on to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.dalmenia.betdroid_lib.DataBinderMapperImpl());
    }
}
