/*
 * Abstract data-binding base for the album preview screen: it keeps final references to the named
 * child views of the layout and a protected AlbumListViewModel that subclasses bind against. A
 * concrete subclass such as AlbumPreviewBinding resolves the views from its bindings array and
 * passes them to the constructor. It also implements setViewModel to store the model and schedule
 * a rebind.
 */
package hik.pm.service.albumlib.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import hik.service.yyrj.thermalalbum.presentation.AlbumListViewModel;

public abstract class AbstractAlbumPreviewBinding extends ViewDataBinding {
    public final ImageView backButton;
    public final LinearLayoutCompat actionLayoutOne;
    public final LinearLayoutCompat actionLayoutThree;
    public final LinearLayoutCompat actionLayoutTwo;
    public final ConstraintLayout bottomContainer;
    public final ConstraintLayout container;
    public final ImageView deleteButton;
    public final View divider;
    public final TextView emptyText;
    public final LinearLayoutCompat footerLayout;
    public final LinearLayoutCompat headerLayout;
    public final TextView hintText;
    public final ImageView imageView;
    public final RecyclerView recyclerView;
    public final ImageView selectButton;
    public final ImageView shareButton;
    public final RelativeLayout toolbarLayout;
    public final TextView titleView;
    protected AlbumListViewModel viewModel;
    /**
     * Arguments are positional and do not follow field order: textView becomes titleView and
     * linearLayoutCompat becomes headerLayout, so a subclass must pass its views in exactly this
     * parameter sequence or fields receive the wrong widgets.
     */
    protected AbstractAlbumPreviewBinding(Object component, View view, int localFieldCount, RecyclerView recyclerView, ImageView imageView, ConstraintLayout container, TextView textView, LinearLayoutCompat linearLayoutCompat, ImageView backButton, RelativeLayout toolbarLayout, ImageView shareButton, ImageView deleteButton, ImageView selectButton,LinearLayoutCompat actionLayoutOne,LinearLayoutCompat actionLayoutTwo,LinearLayoutCompat actionLayoutThree, View divider,TextView emptyText,LinearLayoutCompat footerLayout,ConstraintLayout bottomContainer,TextView hintText) {
        // localFieldCount sizes the observer slots ViewDataBinding keeps, so it must cover every
        // slot id the subclass passes to updateRegistration.
        super(component, view, localFieldCount);
        this.actionLayoutOne = actionLayoutOne;
        this.actionLayoutThree = actionLayoutThree;
        this.actionLayoutTwo = actionLayoutTwo;
        this.backButton = backButton;
        this.bottomContainer = bottomContainer;
        this.container = container;
        this.deleteButton = deleteButton;
        this.divider = divider;
        this.emptyText = emptyText;
        this.footerLayout = footerLayout;
        this.headerLayout = linearLayoutCompat;
        this.hintText = hintText;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.selectButton = selectButton;
        this.shareButton = shareButton;
        this.toolbarLayout = toolbarLayout;
        this.titleView = textView;
    }

    /**
     * In AlbumPreviewBinding this stores the model, sets its dirty bit and requests a rebind so
     * executeBindings rereads every value from the new model.
     */
    public abstract void setViewModel(AlbumListViewModel viewModel);
}
