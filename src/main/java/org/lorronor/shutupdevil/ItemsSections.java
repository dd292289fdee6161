package org.lorronor.shutupdevil;

/**A list item that marks a section. It keeps track of the word shown as the section's heading. **/
public class ItemsSections implements Item{
    /**
     * May stay null until setSectionWord is called.
     */
    private String sectionWord;

    public String getSectionWord() {
        return sectionWord;
    }

    public void setSectionWord(String sectionWord) {
        this.sectionWord = sectionWord;
    }

    /**
     * Always true here, so every instance is treated as a section header.
     */
    @Override
    public boolean isSectionItem() {
        return true;
    }
}
