/*
 * Extends BaseQuickAdapter with swipe-to-reveal support for rows. Every swipe-interface method
 * forwards to one SwipeItemMangerImpl, which tracks open rows by position. Subclasses supply the
 * layout and bind their rows, and should delete rows through remove so that open state is reset.
 */
package com.zaldaza.cloudclass.university.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.implments.SwipeItemMangerImpl;
import com.daimajia.swipe.interfaces.SwipeAdapterInterface;
import com.daimajia.swipe.interfaces.SwipeItemMangerInterface;
import com.daimajia.swipe.util.Attributes;

import java.util.List;

/**
 * 需要侧滑删除功能的列表adapter应继承BaseSwipeAdapter
 * 删除后调用remove方法即可
 */

public abstract class BaseSwipeAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> implements SwipeAdapterInterface, SwipeItemMangerInterface {
    /**
     * The manager is built with this adapter and holds all open and closed state. This adapter
     * keeps none of its own.
     */
    protected SwipeItemMangerImpl itemManger = new SwipeItemMangerImpl(this);

    public BaseSwipeAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public BaseSwipeAdapter(List<T> data) {
        super(data);
    }

    @Override
    public void remove(int position) {
        // After removal, the positions below the removed row shift up. Closing every open item
        // stops position-based open state from landing on the wrong row.
        super.remove(position);
        itemManger.closeAllItems();
    }

    @Override
    public void openItem(int position) {
        itemManger.openItem(position);
    }

    @Override
    public void closeItem(int position) {
        itemManger.closeItem(position);
    }

    @Override
    public void closeAllExcept(SwipeLayout layout) {
        itemManger.closeAllExcept(layout);
    }

    @Override
    public void closeAllItems() {
        itemManger.closeAllItems();
    }

    @Override
    public List<Integer> getOpenItems() {
        return itemManger.getOpenItems();
    }

    @Override
    public List<SwipeLayout> getOpenLayouts() {
        return itemManger.getOpenLayouts();
    }

    @Override
    public void removeShownLayouts(SwipeLayout layout) {
        itemManger.removeShownLayouts(layout);
    }

    @Override
    public boolean isOpen(int position) {
        return itemManger.isOpen(position);
    }

    @Override
    public Attributes.Mode getMode() {
        return itemManger.getMode();
    }

    @Override
    public void setMode(Attributes.Mode mode) {
        itemManger.setMode(mode);
    }

}
