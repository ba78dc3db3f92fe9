/*
 * Binds the views of a LiveResFragment's layout to its fields and sends clicks on the refresh
 * button to its onClick, then undoes both on unbind. bind returns a holder that does every lookup
 * in its constructor. The holder keeps the target and the refresh button view so that unbind can
 * clear the fields and remove the listener it set. unbind may run only once per holder.
 */
package com.zaldaza.cloudclass.university.ui.live;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public class LiveResFragment$$ViewBinder<T extends LiveResFragment>
		implements ViewBinder<T> {
	/**
	 * Each call builds a new holder; a required id missing from source makes the lookup fail
	 * instead of leaving a field null.
	 */
	@Override public Unbinder bind(final Finder finder, final T target, Object source) {
		return new ViewBindingHolder<>(target, finder, source);
	}

	protected static class ViewBindingHolder<T extends LiveResFragment> implements Unbinder {
		protected T target;

		/**
		 * Kept only so that unbind can remove the click listener installed below.
		 */
		private View viewButtonRefresh;

		protected ViewBindingHolder(final T target, Finder finder, Object source) {
			this.target = target;

			target.recycleView = finder.findRequiredViewAsType(source, R.id.swipe_target, "field 'recycleView'", RecyclerView.class);
			View view;
			view = finder.findRequiredView(source, R.id.button_refresh, "field 'buttonRefresh' and method 'onClick'");
			target.buttonRefresh = (Button) finder.castView(view, R.id.button_refresh, "field 'buttonRefresh'");
			viewButtonRefresh = view;
			// The debouncing listener turns taps that arrive back to back into a single onClick,
			// so one quick double tap does not start two reloads.
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override public void doClick(View v) {
					target.onClick();
				}
			});
			target.layoutEmptyView = finder.findRequiredViewAsType(source, R.id.layout_empty_view, "field 'layoutEmptyView'", LinearLayout.class);
			target.swipeToLoadLayout = finder.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
		}

		@Override public void unbind() {
			T target = this.target;
			// A null target means unbind already ran, so a second call throws instead of silently
			// passing.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");

			target.recycleView = null;
			target.buttonRefresh = null;
			target.layoutEmptyView = null;
			target.swipeToLoadLayout = null;

			viewButtonRefresh.setOnClickListener(null);
			viewButtonRefresh = null;

			this.target = null;
		}
	}
}
