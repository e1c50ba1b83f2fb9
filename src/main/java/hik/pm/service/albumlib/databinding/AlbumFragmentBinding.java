/*
 * Declares the binding for the album fragment layout. Either static inflate overload passes the
 * layout id and parent to ViewDataBinding.inflateInternal and casts what it returns. The concrete
 * subclass built by that call hands every view it located to the protected constructor. The views
 * then stay reachable through public final fields, while the nullable presenter is held for
 * subclasses to fill in through their own setPresenter.
 */
package hik.pm.service.albumlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import hik.pm.service.albumlib.LayoutIds;
import hik.service.yyrj.thermalalbum.presentation.remotealbum.viewmodel.RemoteAlbumViewModel;

public abstract class AlbumFragmentBinding extends ViewDataBinding {

    @NonNull
    public static AlbumFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses whatever default component DataBindingUtil holds, which may be null; this matches
        // the nullable bindingComponent parameter of the other overload.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AlbumFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        // The cast throws ClassCastException if the binding produced for LayoutIds.albumFragment
        // is not an AlbumFragmentBinding.
        return (AlbumFragmentBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.albumFragment, parent, attachToParent, bindingComponent);
    }
    protected AlbumFragmentBinding(Object bindingComponent, View root, int localFieldCount
        , RecyclerView recyclerView
        , ImageView imageView
        , FrameLayout frameLayout
        , TextView titleView
        , ImageView imageView1
        , ImageView imageView2
        , ImageView imageView3
        , ImageView imageView4
        , LinearLayout linearLayout
        , LinearLayout linearLayout1
        , SmartRefreshLayout refreshLayout
        , RelativeLayout relativeLayout
        , RelativeLayout relativeLayout1
        , ImageView imageView5
        , RelativeLayout relativeLayout2
        , TextView textView
        , TextView textView1
        , TextView textView2
        , TextView textView3
    ) {
        // The parent constructor runs first; it records the root and reserves space for
        // localFieldCount observed fields before the views are stored.
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.imageView = imageView;
        this.frameLayout = frameLayout;
        this.titleView = titleView;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.linearLayout = linearLayout;
        this.linearLayout1 = linearLayout1;
        this.refreshLayout = refreshLayout;
        this.relativeLayout = relativeLayout;
        this.relativeLayout1 = relativeLayout1;
        this.imageView5 = imageView5;
        this.relativeLayout2 = relativeLayout2;
        this.textView = textView;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
    }
    /**
     * Stays null until a subclass stores a presenter, so any code reading it must allow for null.
     */
    @Nullable
    protected RemoteAlbumViewModel presenter;
    /**
     * Each concrete subclass decides whether storing a presenter also marks the binding dirty and
     * schedules a rebind.
     */
    public abstract void setPresenter(@Nullable RemoteAlbumViewModel presenter);
    /**
     * The view references are fixed at construction and never reassigned, so for the binding's
     * whole lifetime they point at the views of this one inflated layout.
     */
    public final RecyclerView recyclerView;
    public final ImageView imageView;
    public final FrameLayout frameLayout;
    public final TextView titleView;
    public final ImageView imageView1;
    public final ImageView imageView2;
    public final ImageView imageView3;
    public final ImageView imageView4;
    public final LinearLayout linearLayout;
    public final LinearLayout linearLayout1;
    public final SmartRefreshLayout refreshLayout;
    public final RelativeLayout relativeLayout;
    public final RelativeLayout relativeLayout1;
    public final ImageView imageView5;
    public final RelativeLayout relativeLayout2;
    public final TextView textView;
    public final TextView textView1;
    public final TextView textView2;
    public final TextView textView3;
}
