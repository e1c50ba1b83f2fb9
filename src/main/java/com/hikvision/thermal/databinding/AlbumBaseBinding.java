/*
 * Abstract binding base for the album screen layout. It holds final references to eleven layout
 * views and a protected AlbumViewModel slot that a subclass fills. A concrete binding finds the
 * views in the inflated hierarchy and passes them to the constructor. The constructor forwards the
 * root and observable count to ViewDataBinding, then stores each reference.
 */
package com.hikvision.thermal.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import hik.service.yyrj.thermalalbum.presentation.album.viewmodel.AlbumViewModel;

public abstract class AlbumBaseBinding extends ViewDataBinding {
    public final ConstraintLayout constraintLayout;
    public final LinearLayout imageManagerCard;
    public final LinearLayout llBottom;
    public final LinearLayout llDevice;
    public final LinearLayout llMainTab;
    public final LinearLayout llToSettingDevice;
    public final View mainTabLine;
    public final RelativeLayout rlConnect;
    public final RecyclerView rvDirectory;
    public final TextView title;
    public final LinearLayout toAlbum;

    /**
     * Assigned by a subclass's setViewModel; nothing in this class reads it.
     */
    protected AlbumViewModel mAlbumViewModel;

    /**
     * The view parameters arrive in a different order from the field declarations, so callers must
     * follow this parameter list. _localFieldCount is the number of observable slots the subclass
     * will register.
     */
    protected AlbumBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout constraintLayout
            , LinearLayout imageManagerCard
            , LinearLayout llBottom
            , LinearLayout llDevice
            , LinearLayout llMainTab
            , LinearLayout llToSettingDevice
            , View mainTabLine
            , RelativeLayout rlConnect
            , RecyclerView rvDirectory
            , TextView title
            , LinearLayout toAlbum
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.constraintLayout = constraintLayout;
        this.imageManagerCard = imageManagerCard;
        this.llBottom = llBottom;
        this.llDevice = llDevice;
        this.llMainTab = llMainTab;
        this.llToSettingDevice = llToSettingDevice;
        this.mainTabLine = mainTabLine;
        this.rlConnect = rlConnect;
        this.rvDirectory = rvDirectory;
        this.title = title;
        this.toAlbum = toAlbum;
    }


}
