/*
 * Callback for data changes whose default body does nothing unless overridden.
 */
package org.lorronor.shutupdevil;

public interface OnChangeDataListener {
    default void onChangeInData(int id, String strOrder, String strCategory) {}
}
