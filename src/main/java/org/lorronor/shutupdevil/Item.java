package org.lorronor.shutupdevil;

/**
 * Lets one list hold both section headers and ordinary entries, told apart by isSectionItem.
 */
public interface Item {
    public boolean isSectionItem(); /**if something is a section** **/
}
