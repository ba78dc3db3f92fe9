/*
 * Callback type that receives the item of type T a user clicked.
 */
package com.zaldaza.cloudclass.university.listener;

public interface ViewProviderListener<T> {
	void onItemClick(T item);
}
