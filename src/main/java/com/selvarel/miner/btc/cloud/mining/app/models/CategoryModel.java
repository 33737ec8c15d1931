/*
 * Holds one category entry for display: a name, an int image value and a selected flag. The only
 * constructor sets all three, so the false initializer on isSelected is always replaced, and
 * setSelected lets callers change the flag later.
 */
package com.selvarel.miner.btc.cloud.mining.app.models;

public class CategoryModel {

    public String CategoryName;
    public int CategoryImage;
    public boolean isSelected = false;

    public CategoryModel(String categoryName, int categoryImage, boolean isSelected) {
        CategoryName = categoryName;
        CategoryImage = categoryImage;
        this.isSelected = isSelected;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public int getCategoryImage() {
        return CategoryImage;
    }

    public void setCategoryImage(int categoryImage) {
        CategoryImage = categoryImage;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

}
