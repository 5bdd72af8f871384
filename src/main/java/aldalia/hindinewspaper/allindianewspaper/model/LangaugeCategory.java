package aldalia.hindinewspaper.allindianewspaper.model;

public class LangaugeCategory {
    String categoryName;

    /**
     * The flag is ignored; categoryName stays null until set.
     */
    public LangaugeCategory(boolean b) {
    }
    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
