/*
 * Stand-in for the class that the data binding compiler generates for the app: it joins the
 * app's own mapper (com.elverel.app.DataBinderMapperImpl) to DataBindingUtil.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.elverel.app.DataBinderMapperImpl());
    }
}
