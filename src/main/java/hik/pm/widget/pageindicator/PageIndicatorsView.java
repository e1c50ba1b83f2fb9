/*
 * Shows a row of page indicator items and tracks which one is selected. The constructor reads XML
 * attributes and feeds them, in order, to setItemDrawable, setMultiSelectable, setItemCount and,
 * in single-select mode, setSelectIndex. The items list mirrors the child views that setItemCount
 * adds and removes, and itemDrawableRes is reused by createItemView so later items get the same
 * background. Selection is shown through each item's selected state; with page numbers enabled,
 * the selected item also shows its one-based number.
 */
package hik.pm.widget.pageindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页指示器组件，支持单选和多选模式。
 */
public class PageIndicatorsView extends LinearLayout {
    /**
     * In multi-select mode setSelectIndex throws, so the constructor only calls it in
     * single-select mode.
     */
    private boolean multiSelectable;

    /**
     * Background resource for new items; -1 means none was set, so createItemView leaves the
     * layout's own background in place.
     */
    private int itemDrawableRes = -1;
    private boolean showPageNumber;
    /**
     * Items in display order, kept in step with the child views, because setItemCount always adds
     * or removes both together.
     */
    private List<PageIndicatorItem> items;
    /**
     * Index of the selected item, or -1 when nothing is selected or after a mode switch.
     */
    private int selectIndex = -1;

    public PageIndicatorsView(Context context, AttributeSet attrs) {
        // Wraps the context in the item theme and passes the same style as the default style, so
        // attributes missing from the XML fall back to it.
        this(new ContextThemeWrapper(context, PageIndicatorStyleIds.itemThemeStyle), attrs, PageIndicatorStyleIds.itemThemeStyle);
    }

    public PageIndicatorsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        showPageNumber = false;
        items = new ArrayList<>();
        // Applying the style with force set to true makes its values override any the theme
        // already holds.
        context.getTheme().applyStyle(PageIndicatorStyleIds.itemThemeStyle, true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, PageIndicatorStyleableIds.attrs, defStyle, 0);
        // Defaults when an attribute is absent: selected index 0, single-select, zero items; an
        // unset drawable gives null and resource id -1.
        int initialIndex = typedArray.getInteger(PageIndicatorStyleableIds.selectIndex, 0);
        boolean defaultMultiSelectable = typedArray.getBoolean(PageIndicatorStyleableIds.multiSelectable, false);
        int itemCount = typedArray.getInteger(PageIndicatorStyleableIds.itemCount, 0);
        Drawable itemDrawable = typedArray.getDrawable(PageIndicatorStyleableIds.itemDrawable);
        int itemDrawableId = typedArray.getResourceId(PageIndicatorStyleableIds.itemDrawable, -1);
        // All values are read before recycle, since the TypedArray must not be used after it.
        typedArray.recycle();
        // This runs while items is still empty, so the resource id is also stored for the items
        // that setItemCount creates.
        setItemDrawable(itemDrawable);
        setItemDrawable(itemDrawableId);
        // setSelectIndex is only called in single-select mode, because that call throws when
        // multiSelectable is true.
        setMultiSelectable(defaultMultiSelectable);
        // Items are created only after the drawable id is stored, so each new item gets that
        // background.
        setItemCount(itemCount);
        if (!defaultMultiSelectable) {
            // With the default item count of 0, any initial index is out of range: index 0 with 0
            // items fails the range check and the selection stays -1.
            setSelectIndex(initialIndex);
        }
    }

    /**
     * Sets the drawable on the root layout of each existing item; only the resource id overload
     * stores anything for items created later.
     */
    private void setItemDrawable(Drawable drawable) {
        for (PageIndicatorItem pageIndicatorItem : items) {
            RelativeLayout rootlayout = (RelativeLayout) pageIndicatorItem.findViewById(PageIndicatorIds.rootLayoutId);
            rootlayout.setBackgroundDrawable(drawable);
        }

    }


    /**
     * 是否显示页码。
     *
     * @return true if show page number.
     */
    public boolean isShowPageNumber() {
        return showPageNumber;
    }

    private PageIndicatorItem createItemView() {
        // Items use this view's context, which on the two-argument constructor path is the themed
        // wrapper.
        PageIndicatorItem pageIndicatorItem = new PageIndicatorItem(super.getContext());
        RelativeLayout rootlayout = (RelativeLayout) pageIndicatorItem.findViewById(PageIndicatorIds.rootLayoutId);
        if (-1 != itemDrawableRes) {
            rootlayout.setBackgroundResource(itemDrawableRes);
        }
        return pageIndicatorItem;
    }

    /**
     * @return 指示器中被选中的页面下标，下标从0开始，-1表示没有选中任何页面。
     */
    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * @return 指示器的总页数。
     */
    public int getTotalPage() {
        // The page count is the item count, so it changes only through setItemCount.
        return items.size();
    }

    /**
     * 设置是否显示页码。
     *
     * @param isShowPageNumber true表示显示页码，false表示不显示页码
     */
    public void setIsShowPageNumber(boolean isShowPageNumber) {
        this.showPageNumber = isShowPageNumber;
    }

    /**
     * 设置分页指示器的总数量。如果大于原先的总数量，则在后面追加指示器；如果小于原先的总数量，则从后面截断指示器。
     *
     * @param total 总数量，必须大于等于0。
     */
    public void setItemCount(int total) {
        // Negative counts are rejected before the list is touched, so a failed call leaves the row
        // unchanged.
        if (total < 0) {
            throw new IllegalArgumentException("count cannot be smaller than zero");
        }
        int preTotal = items.size();
        // Example: going from 2 to 5 items creates items 2, 3 and 4 and appends each to the end of
        // the row.
        if (total > preTotal) { // add new items
            for (int i = preTotal; i < total; i++) {
                PageIndicatorItem itemView = createItemView();
                items.add(itemView);
                addView(itemView);
            }
        } else if (total < preTotal) { // remove items
            // Removes from the end backwards so index i stays valid as the list shrinks: going
            // from 5 to 2 removes items 4, 3, then 2.
            for (int i = preTotal - 1; i >= total; i--) {
                PageIndicatorItem pageIndicatorItem = items.get(i);
                items.remove(i);
                removeView(pageIndicatorItem);
            }
        }
    }

    /**
     * 设置分页指示器的背景资源
     *
     * @param drawableRes drawable资源id
     */
    public void setItemDrawable(int drawableRes) {
        // Stored first so that items created later by setItemCount get the same background as the
        // existing ones.
        this.itemDrawableRes = drawableRes;
        for (PageIndicatorItem pageIndicatorItem : items) {
            RelativeLayout rootlayout = (RelativeLayout) pageIndicatorItem.findViewById(PageIndicatorIds.rootLayoutId);
            rootlayout.setBackgroundResource(drawableRes);
        }
    }

    /**
     * 设置分页指示器是否为多选模式，在多选模式下可以有多个被选中的指示器。
     * 模式改变时，所有指示器都会进入未选中状态。
     *
     * @param multiSelectable 欲设置的多选模式。
     */
    public void setMultiSelectable(boolean multiSelectable) {
        // Setting the current mode again returns at once and keeps the current selection.
        if (this.multiSelectable == multiSelectable) {
            return;
        }

        // A real mode change, in either direction, clears every item's selected state and resets
        // the index to -1.
        for (PageIndicatorItem pageIndicatorItem : items) {
            pageIndicatorItem.setSelected(false);
        }
        this.selectIndex = -1;
        this.multiSelectable = multiSelectable;
    }

    /**
     * 设置分页指示器选中的页面下标。
     *
     * @param selectIndex 如果大于等于 {@link #getTotalPage()}或小于0，表示清空选中状态。
     * @exception IllegalStateException 如果当前为多选模式，即 {@link #multiSelectable} 为true。
     */
    public void setSelectIndex(int selectIndex) {
        // Multi-select mode has no single index, so this throws there for any argument, even -1.
        if (multiSelectable) {
            throw new IllegalStateException("cannot get select index under multi-select mode");
        }

        int totalPage = items.size();
        // Out-of-range input clears the selection: with 3 items, both 3 and -2 become -1.
        if (selectIndex < 0 || selectIndex >= totalPage) {
            selectIndex = -1;
        }

        // Every item is first deselected and its page number hidden, so at most one item ends up
        // selected and numbered.
        for (PageIndicatorItem item : items) {
            item.setSelected(false);
            TextView pageNumber = (TextView) item.findViewById(PageIndicatorIds.pageNumberId);
            pageNumber.setVisibility(GONE);
        }
        if (selectIndex >= 0) {
            PageIndicatorItem selectedItem = items.get(selectIndex);
            selectedItem.setSelected(true);
            // The flag is read here, so a change to it shows on the next setSelectIndex call;
            // numbers are one-based, so index 0 shows 1.
            if (isShowPageNumber()) {
                TextView pageNumberTextView = (TextView) selectedItem.findViewById(PageIndicatorIds.pageNumberId);
                pageNumberTextView.setVisibility(VISIBLE);
                pageNumberTextView.setText(String.format("%d", selectIndex + 1));
            }
        }

        // The normalised value is stored, so getSelectIndex returns -1 rather than an out-of-range
        // argument.
        this.selectIndex = selectIndex;
    }


}
