// Stand-in for AndroidSwipeLayout (com.daimajia.swipe.implments.SwipeItemMangerImpl): keeps which list rows
// are swiped open, by adapter position, across binds; in Single mode opening one row closes the others.
package com.daimajia.swipe.implments;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.interfaces.SwipeAdapterInterface;
import com.daimajia.swipe.interfaces.SwipeItemMangerInterface;
import com.daimajia.swipe.util.Attributes;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SwipeItemMangerImpl implements SwipeItemMangerInterface {
    private final SwipeAdapterInterface swipeAdapterInterface;
    private final Set<Integer> openPositions = new HashSet<>();
    private final Set<SwipeLayout> shownLayouts = new HashSet<>();
    private Attributes.Mode mode = Attributes.Mode.Single;

    public SwipeItemMangerImpl(SwipeAdapterInterface swipeAdapterInterface) {
        this.swipeAdapterInterface = swipeAdapterInterface;
    }

    /** Ties the row's SwipeLayout to position and shows it open or closed as recorded. */
    public void bind(View view, int position) {
        SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(swipeAdapterInterface.getSwipeLayoutResourceId(position));
        PositionListener listener = (PositionListener) swipeLayout.getTag(swipeAdapterInterface.getSwipeLayoutResourceId(position));
        if (listener == null) {
            listener = new PositionListener();
            swipeLayout.addSwipeListener(listener);
            swipeLayout.setTag(swipeAdapterInterface.getSwipeLayoutResourceId(position), listener);
        }
        listener.position = position;
        shownLayouts.add(swipeLayout);
        if (isOpen(position)) {
            swipeLayout.open(false);
        } else {
            swipeLayout.close(false);
        }
    }

    private SwipeLayout layoutAt(int position) {
        for (SwipeLayout layout : shownLayouts) {
            PositionListener listener = (PositionListener) layout.getTag(swipeAdapterInterface.getSwipeLayoutResourceId(position));
            if (listener != null && listener.position == position) {
                return layout;
            }
        }
        return null;
    }

    /**
     * Here openItem and closeItem animate the bound row at once. The library's manager instead
     * only updates its record and has the adapter call notifyDatasetChanged, so the rows rebind.
     * This stub's SwipeAdapterInterface has no such method.
     */
    @Override
    public void openItem(int position) {
        if (mode == Attributes.Mode.Single) {
            closeAllItems();
        }
        openPositions.add(position);
        SwipeLayout layout = layoutAt(position);
        if (layout != null) {
            layout.open(true);
        }
    }

    @Override
    public void closeItem(int position) {
        openPositions.remove(position);
        SwipeLayout layout = layoutAt(position);
        if (layout != null) {
            layout.close(true);
        }
    }

    @Override
    public void closeAllExcept(SwipeLayout layout) {
        for (SwipeLayout s : new ArrayList<>(shownLayouts)) {
            if (s != layout) {
                s.close(true);
            }
        }
    }

    @Override
    public void closeAllItems() {
        openPositions.clear();
        for (SwipeLayout s : new ArrayList<>(shownLayouts)) {
            s.close(true);
        }
    }

    @Override
    public List<Integer> getOpenItems() {
        return new ArrayList<>(openPositions);
    }

    @Override
    public List<SwipeLayout> getOpenLayouts() {
        List<SwipeLayout> open = new ArrayList<>();
        for (SwipeLayout s : shownLayouts) {
            if (s.getOpenStatus() == SwipeLayout.Status.Open) {
                open.add(s);
            }
        }
        return open;
    }

    @Override
    public void removeShownLayouts(SwipeLayout layout) {
        shownLayouts.remove(layout);
    }

    @Override
    public boolean isOpen(int position) {
        return openPositions.contains(position);
    }

    @Override
    public Attributes.Mode getMode() {
        return mode;
    }

    @Override
    public void setMode(Attributes.Mode mode) {
        this.mode = mode;
        openPositions.clear();
        shownLayouts.clear();
    }

    private class PositionListener implements SwipeLayout.SwipeListener {
        int position;

        @Override
        public void onStartOpen(SwipeLayout layout) {
            if (mode == Attributes.Mode.Single) {
                closeAllExcept(layout);
            }
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            if (mode == Attributes.Mode.Single) {
                openPositions.clear();
            }
            openPositions.add(position);
        }

        @Override
        public void onClose(SwipeLayout layout) {
            openPositions.remove(position);
        }
    }
}
