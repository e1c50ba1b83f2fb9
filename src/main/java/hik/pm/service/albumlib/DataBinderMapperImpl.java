/*
 * Maps this module's layout resource ids to their generated binding classes, so data binding can
 * build a binding for an inflated view. A static table turns each layout id into a small local
 * number. getDataBinder switches on that number, checks the root view's tag against the expected
 * layout tag and constructs the matching binding. collectDependencies names the mappers of the
 * other modules, which handle layouts not listed here. A layout missing from the table yields
 * null, so another mapper can be tried.
 */
package hik.pm.service.albumlib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import hik.pm.service.albumlib.databinding.BrateNexBinding;
import hik.pm.service.albumlib.databinding.AlbumHorizontalForPreviewFragmentBinding;
import hik.pm.service.albumlib.databinding.AlbumItemBinding;
import hik.pm.service.albumlib.databinding.AlbumListBinding;
import hik.pm.service.albumlib.databinding.AlbumPreviewBinding;
import hik.pm.service.albumlib.databinding.AlbumItemBinding2;
import hik.pm.service.albumlib.databinding.AlbumSelectItemBinding;
import hik.pm.service.albumlib.databinding.PhotoPreviewBinding;
import hik.pm.service.albumlib.databinding.PreviewItemBinding;
import hik.pm.service.albumlib.databinding.RvItemAlbumBinding;
import hik.pm.service.albumlib.databinding.SingleFrameBinding;
import hik.pm.service.albumlib.databinding.ThermalPlayerBinding;
import hik.pm.service.albumlib.databinding.PhotoAlbumBindingImpl;
import hik.pm.service.albumlib.databinding.RemotePhotoBindingImpl;
import hik.pm.service.albumlib.databinding.VideoPlayerBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
    /**
     * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
     * getDataBinder treats 0 as a layout this mapper does not handle.
     */
    private final static int LAYOUT_ALBUMHORIZONTALFORPREVIEWFRAGMENT = 1;

    private final static int LAYOUT_ALBUMHORIZONFRAGMENT = 2;

    private final static int LAYOUT_EMPTYFOOTER = 3;

    private final static int LAYOUT_FRAGMENTALBUMDIRECTORY = 4;

    private final static int LAYOUT_FRAGMENTALBUMMANAGER = 5;

    private final static int LAYOUT_FRAGMENTIMAGEMANAGER = 6;

    private final static int LAYOUT_ITEMALBUMDATE = 7;

    private final static int LAYOUT_ITEMALBUMPICVIDEO = 8;

    private final static int LAYOUT_PAGERITEMPICTURE = 9;

    private final static int LAYOUT_PAGERITEMVIDEO = 10;

    private final static int LAYOUT_REMOTEALBUMHORIZONTALFRAGMENT = 11;
    private final static int LAYOUT_REMOTEPAGERITEMPICTURE = 12;
    private final static int LAYOUT_REMOTEPAGERITEMVIDEO = 13;

    private final static int LAYOUT_RVITEMALBUM = 14;
    private final static int LAYOUT_RVITEMALBUMDATE = 15;

    /**
     * The initial capacity matches the fifteen layouts put in below; adding a layout needs a new
     * constant, an entry here and a case in getDataBinder.
     */
    private final static SparseIntArray layoutIdMap = new SparseIntArray(15);

    static {
        // Each key is a layout resource id and each value is the local number its switch case
        // uses, so two layouts given the same number would build the same binding class.
        layoutIdMap.put(LayoutIds.album_horizontal_for_preview_fragment, LAYOUT_ALBUMHORIZONTALFORPREVIEWFRAGMENT);
        layoutIdMap.put(LayoutIds.album_horizontal_fragment, LAYOUT_ALBUMHORIZONFRAGMENT);
        layoutIdMap.put(LayoutIds.empty_footer, LAYOUT_EMPTYFOOTER);
        layoutIdMap.put(LayoutIds.fragment_album_directory, LAYOUT_FRAGMENTALBUMDIRECTORY);
        layoutIdMap.put(LayoutIds.fragment_album_manager, LAYOUT_FRAGMENTALBUMMANAGER);
        layoutIdMap.put(LayoutIds.fragment_image_manager, LAYOUT_FRAGMENTIMAGEMANAGER);
        layoutIdMap.put(LayoutIds.item_album_date, LAYOUT_ITEMALBUMDATE);
        layoutIdMap.put(LayoutIds.item_album_pic_video, LAYOUT_ITEMALBUMPICVIDEO);
        layoutIdMap.put(LayoutIds.pager_item_picture, LAYOUT_PAGERITEMPICTURE);
        layoutIdMap.put(LayoutIds.pager_item_video, LAYOUT_PAGERITEMVIDEO);
        layoutIdMap.put(LayoutIds.remote_album_horizontal_fragment, LAYOUT_REMOTEALBUMHORIZONTALFRAGMENT);
        layoutIdMap.put(LayoutIds.remote_pager_item_picture, LAYOUT_REMOTEPAGERITEMPICTURE);
        layoutIdMap.put(LayoutIds.remote_pager_item_video, LAYOUT_REMOTEPAGERITEMVIDEO);
        layoutIdMap.put(LayoutIds.rv_item_album, LAYOUT_RVITEMALBUM);
        layoutIdMap.put(LayoutIds.rv_item_album_date, LAYOUT_RVITEMALBUMDATE);
    }

    @Override
    public List<androidx.databinding.DataBinderMapper> collectDependencies() {
        ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new hik.common.yyrj.businesscommon.DataBinderMapperImpl());
        result.add(new hik.common.yyrj.uicommon.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent mapperComponent, View view, int layoutId) {
        // Example: an id missing from the table gives 0, skips the tag check and the switch, and
        // reaches the final null return.
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId > 0) {
            // The root view of a mapped layout must carry a tag naming its layout; a missing tag
            // throws rather than returning null.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only its layout's tag ending in _0; any other tag value throws
            // IllegalArgumentException naming the received tag.
            switch (localizedLayoutId) {
                case LAYOUT_ALBUMHORIZONTALFORPREVIEWFRAGMENT: {
                    if ("layout/album_horizontal_for_preview_fragment_0".equals(tag)) {
                        return new AlbumHorizontalForPreviewFragmentBinding(mapperComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for album_horizontal_for_preview_fragment is invalid. Received: " + tag);
                }
                case LAYOUT_ALBUMHORIZONFRAGMENT: {
                    if ("layout/album_horizontal_fragment_0".equals(tag)) {
                        return new BrateNexBinding(mapperComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for album_horizontal_fragment is invalid. Received: " + tag);
                }
                case LAYOUT_EMPTYFOOTER: {
                    if ("layout/empty_footer_0".equals(tag)) {
                        return new SingleFrameBinding(mapperComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for empty_footer is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTALBUMDIRECTORY: {
                    if ("layout/fragment_album_directory_0".equals(tag)) {
                        return new AlbumItemBinding(mapperComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_album_directory is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTALBUMMANAGER: {
                    if ("layout/fragment_album_manager_0".equals(tag)) {
                        return new AlbumListBinding(mapperComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_album_manager is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTIMAGEMANAGER: {
                    if ("layout/fragment_image_manager_0".equals(tag)) {
                        return new AlbumPreviewBinding(mapperComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_image_manager is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMALBUMDATE: {
                    if ("layout/item_album_date_0".equals(tag)) {
                        return new AlbumItemBinding2(mapperComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_album_date is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMALBUMPICVIDEO: {
                    if ("layout/item_album_pic_video_0".equals(tag)) {
                        return new PreviewItemBinding(mapperComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_album_pic_video is invalid. Received: " + tag);
                }
                case LAYOUT_PAGERITEMPICTURE: {
                    if ("layout/pager_item_picture_0".equals(tag)) {
                        return new PhotoPreviewBinding(mapperComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pager_item_picture is invalid. Received: " + tag);
                }
                case LAYOUT_PAGERITEMVIDEO: {
                    if ("layout/pager_item_video_0".equals(tag)) {
                        return new ThermalPlayerBinding(mapperComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pager_item_video is invalid. Received: " + tag);
                }
                case LAYOUT_REMOTEALBUMHORIZONTALFRAGMENT: {
                    if ("layout/remote_album_horizontal_fragment_0".equals(tag)) {
                        return new PhotoAlbumBindingImpl(mapperComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for remote_album_horizontal_fragment is invalid. Received: " + tag);
                }
                case LAYOUT_REMOTEPAGERITEMPICTURE: {
                    if ("layout/remote_pager_item_picture_0".equals(tag)) {
                        return new RemotePhotoBindingImpl(mapperComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for remote_pager_item_picture is invalid. Received: " + tag);
                }
                case LAYOUT_REMOTEPAGERITEMVIDEO: {
                    if ("layout/remote_pager_item_video_0".equals(tag)) {
                        return new VideoPlayerBindingImpl(mapperComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for remote_pager_item_video is invalid. Received: " + tag);
                }
                case LAYOUT_RVITEMALBUM: {
                    if ("layout/rv_item_album_0".equals(tag)) {
                        return new RvItemAlbumBinding(mapperComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for rv_item_album is invalid. Received: " + tag);
                }
                case LAYOUT_RVITEMALBUMDATE: {
                    if ("layout/rv_item_album_date_0".equals(tag)) {
                        return new AlbumSelectItemBinding(mapperComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for rv_item_album_date is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the layout is not in the table, leaving the caller free to try the
        // dependency mappers.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent mapperComponent, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is read; the other views are not inspected.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
