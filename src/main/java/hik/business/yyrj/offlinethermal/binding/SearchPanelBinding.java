/*
 * Holds the twenty-one views of a search panel layout and an OfflineViewModel variable, and
 * carries no behaviour beyond construction. There, the binding component, root and observable-slot
 * count go to ViewDataBinding. Each view argument is kept in the public final field of the same
 * name, so callers take views from the binding instead of looking them up by id.
 */
package hik.business.yyrj.offlinethermal.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import hik.business.yyrj.offlinethermal.presentation.offline.OfflineViewModel;

public abstract class SearchPanelBinding extends ViewDataBinding {


  /**
   * Subclasses store the view model here; this class never reads it.
   */
  protected OfflineViewModel viewModel;

  public final EditText searchInput;

  public final ImageView clearIcon;

  public final ImageView voiceIcon;

  public final ImageView scanIcon;

  public final View lineTop;

  public final View lineBottom;

  public final View lineStart;

  public final View lineEnd;

  public final ConstraintLayout resultLayout;

  public final ConstraintLayout historyLayout;

  public final ConstraintLayout emptyLayout;

  public final RecyclerView resultList;

  public final RecyclerView filterList;

  public final LinearLayout filterLayout;

  public final LinearLayout tagLayout;

  public final TextView cancelText;

  public final TextView confirmText;

  public final TextView hintText;

  public final TextView noticeText;

  public final TextView errorText;

  public final TextView moreText;

  /**
   * A subclass must follow this argument order; several arguments share a type (four Views, six
   * TextViews), so a swap would compile yet bind the wrong view.
   */
  protected SearchPanelBinding(Object bindingComponent, View root, int localFieldCount,
      EditText searchInput, ImageView clearIcon, ImageView voiceIcon, ImageView scanIcon,
      View lineTop, View lineBottom, View lineStart, View lineEnd,
      ConstraintLayout resultLayout, ConstraintLayout historyLayout,
      ConstraintLayout emptyLayout, RecyclerView resultList, RecyclerView filterList,
      LinearLayout filterLayout, LinearLayout tagLayout, TextView cancelText,
      TextView confirmText, TextView hintText, TextView noticeText, TextView errorText,
      TextView moreText) {
    // localFieldCount sets how many observables ViewDataBinding can track for this binding.
    super(bindingComponent, root, localFieldCount);
    this.searchInput = searchInput;
    this.clearIcon = clearIcon;
    this.voiceIcon = voiceIcon;
    this.scanIcon = scanIcon;
    this.lineTop = lineTop;
    this.lineBottom = lineBottom;
    this.lineStart = lineStart;
    this.lineEnd = lineEnd;
    this.resultLayout = resultLayout;
    this.historyLayout = historyLayout;
    this.emptyLayout = emptyLayout;
    this.resultList = resultList;
    this.filterList = filterList;
    this.filterLayout = filterLayout;
    this.tagLayout = tagLayout;
    this.cancelText = cancelText;
    this.confirmText = confirmText;
    this.hintText = hintText;
    this.noticeText = noticeText;
    this.errorText = errorText;
    this.moreText = moreText;
  }
}
