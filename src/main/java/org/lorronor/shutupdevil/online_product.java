/*
 * Holds one row of either the category table or the verse table. datahelper.insertTodo reads id,
 * name and tags for a category row, and id, order, verse, reference, confession and favourite for
 * a verse row.
 */
package org.lorronor.shutupdevil;

public class online_product{

/**
 * Every string field starts as "" rather than null. insertTodo rejects an empty cat_name, so it
 * must be set even for verse rows.
 */
String category="";
String id="";
String cat_name="";
String cat_tags="";
String order="";
String verse="";
String reference="";
String confession="";
/**
 * 1 marks a favourite and 0 does not; insertTodo writes the int as text.
 */
int favourite=0;

    public String getcategory()
    {
        return category;
    }

    public void setcategory(String category)
    {
        this.category = category;
    }

    public String getid()
    {
        return id;
    }

    public void setid(String id)
    {
        this.id = id;
    }

    public String getcat_name()
    {
        return cat_name;
    }

    public void setcat_name(String cat_name)
    {
        this.cat_name = cat_name;
    }

    public String getcat_tags() {
        return cat_tags;
    }

    public void setcat_tags(String cat_tags) {
        this.cat_tags = cat_tags;
    }

    public String getorder() {
        return order;
    }

    public void setorder(String order) {
        this.order = order;
    }
    public String getverse() {
        return verse;
    }

    public void setverse(String verse) {
        this.verse = verse;
    }
    public String getreference() {
        return reference;
    }

    public void setreference(String reference) {
        this.reference = reference;
    }
    public String getconfession() {
        return confession;
    }

    public void setconfession(String confession) {
        this.confession = confession;
    }

    public int getFavourite() {
        return favourite;
    }

    public void setFavourite(int favourite) {
        this.favourite = favourite;
    }
}
