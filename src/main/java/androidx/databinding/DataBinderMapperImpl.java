package androidx.databinding;

/**
 * The app's merged mapper, as the data-binding compiler generates it: it starts from the app
 * module's mapper, whose dependencies bring in the library modules, and also adds every module
 * mapper of the tree. Mappers already added are skipped.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.hikvision.thermal.DataBinderMapperImpl());
        addMapper(new com.dalsabex.viewer.DataBinderMapperImpl());
        addMapper(new hik.business.yyrj.hikthermaldeviceconfig.DataBinderMapperImpl());
        addMapper(new hik.business.yyrj.hikthermalmobileconfig.DataBinderMapperImpl());
        addMapper(new hik.business.yyrj.offlinethermal.DataBinderMapperImpl());
        addMapper(new hik.bussiness.yyrj.mobilethermal.DataBinderMapperImpl());
        addMapper(new hik.common.yyrj.uicommon.DataBinderMapperImpl());
        addMapper(new hik.common.yyrj.businesscommon.DataBinderMapperImpl());
        addMapper(new hik.pm.service.albumlib.DataBinderMapperImpl());
    }
}
