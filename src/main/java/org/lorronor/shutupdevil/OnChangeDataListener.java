package org.lorronor.shutupdevil;

public interface OnChangeDataListener {
}
