package com.renrevel.category.entities;

import com.renrevel.base.entities.BaseResponse;
import com.renrevel.base.entities.BaseType;

import java.util.List;

/**
 * 品类页 (topTab/listCategoryViews): the left menu's categories, each with the modules its right side
 * shows (dataType 0 an image, 1 a list; relateType 0/1 a three-column grid, 2 a column of images), and
 * the timestamp of the last change.
 */
public class CategoryListResponse extends BaseResponse {

    private CategoryItemData data;

    public CategoryItemData getData() {
        return data;
    }

    public void setData(CategoryItemData data) {
        this.data = data;
    }

    public static class CategoryItemData {
        private List<CategoryItem> categoryViews;
        private long timestamp;

        public List<CategoryItem> getCategoryViews() {
            return categoryViews;
        }

        public void setCategoryViews(List<CategoryItem> categoryViews) {
            this.categoryViews = categoryViews;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }
    }

    public static class CategoryItem {
        private String title;
        private String subtitle;
        private String defaultIcon;
        private String activeIcon;
        private List<Modules> modules;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getDefaultIcon() {
            return defaultIcon;
        }

        public void setDefaultIcon(String defaultIcon) {
            this.defaultIcon = defaultIcon;
        }

        public String getActiveIcon() {
            return activeIcon;
        }

        public void setActiveIcon(String activeIcon) {
            this.activeIcon = activeIcon;
        }

        public List<Modules> getModules() {
            return modules;
        }

        public void setModules(List<Modules> modules) {
            this.modules = modules;
        }
    }

    public static class Modules {
        private String title;
        private int dataType;
        private int relateType;
        private String imageUrl;
        private int imageWidth;
        private int imageHeight;
        private BaseType actionMap;
        private List<ItemList> itemList;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getDataType() {
            return dataType;
        }

        public void setDataType(int dataType) {
            this.dataType = dataType;
        }

        public int getRelateType() {
            return relateType;
        }

        public void setRelateType(int relateType) {
            this.relateType = relateType;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getImageWidth() {
            return imageWidth;
        }

        public void setImageWidth(int imageWidth) {
            this.imageWidth = imageWidth;
        }

        public int getImageHeight() {
            return imageHeight;
        }

        public void setImageHeight(int imageHeight) {
            this.imageHeight = imageHeight;
        }

        public BaseType getActionMap() {
            return actionMap;
        }

        public void setActionMap(BaseType actionMap) {
            this.actionMap = actionMap;
        }

        public List<ItemList> getItemList() {
            return itemList;
        }

        public void setItemList(List<ItemList> itemList) {
            this.itemList = itemList;
        }
    }

    public static class ItemList {
        private long id;
        private String title;
        private String imageUrl;
        private BaseType actionMap;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public BaseType getActionMap() {
            return actionMap;
        }

        public void setActionMap(BaseType actionMap) {
            this.actionMap = actionMap;
        }
    }
}
