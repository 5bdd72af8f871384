package aldalia.hindinewspaper.allindianewspaper.model;

public class LangaugeCategory {
    String categoryName11;

    /**
     * The flag is ignored; categoryName11 stays null until set.
     */
    public LangaugeCategory(boolean b) {
    }
    public String getCategoryName11() {
        return categoryName11;
    }

    public void setCategoryName11(String categoryName11) {
        this.categoryName11 = categoryName11;
    }
}
