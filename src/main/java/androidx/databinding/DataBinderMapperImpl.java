package androidx.databinding;

/**
 * Stands in for the app-level mapper that the data-binding compiler generates; DataBindingUtil
 * loads it by this name. It merges the module mappers of the app, so DataBindingUtil.inflate and
 * setContentView find the bindings of every module layout.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.liulishuo.lingochamp.DataBinderMapperImpl());
        addMapper(new com.liulishuo.lingochamp.center.DataBinderMapperImpl());
        addMapper(new com.liulishuo.lingochamp.exercise.DataBinderMapperImpl());
        addMapper(new com.liulishuo.lingochamp.lt.DataBinderMapperImpl());
        addMapper(new com.liulishuo.lingochamp.mine.DataBinderMapperImpl());
        addMapper(new com.liulishuo.lingochamp.pt.DataBinderMapperImpl());
        addMapper(new com.liulishuo.lingochamp.web.DataBinderMapperImpl());
        addMapper(new com.liulishuo.center.DataBinderMapperImpl());
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    }
}
