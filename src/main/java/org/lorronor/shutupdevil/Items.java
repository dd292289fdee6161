package org.lorronor.shutupdevil;

/**
 * An entry of the home list that is not a section: a category, or the Favorites entry. Sorted by
 * name.
 */
public class Items implements Item, Comparable<Items> {
    private String name;
    private int id;
    private boolean fav;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getID() {
        return id;
    }

    public void setID(int id) {
        this.id = id;
    }

    public void setFav(boolean fav) {
        this.fav = fav;
    }

    @Override
    public boolean isSectionItem() {
        return false;
    }

    @Override
    public int compareTo(Items another) {
        return name.compareToIgnoreCase(another.name);
    }
}
