/*
 * Reply for the category page as a tree. CategoryItemData holds the left menu's CategoryItem
 * entries and a change timestamp. Each CategoryItem holds the Modules for its right side, and a
 * module may list ItemList entries, each with its own image and actionMap. None of the classes has
 * setters or constructors, so every value comes from the deserialized reply and reads as null or 0
 * when absent.
 */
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

    public static class CategoryItemData {
        private List<CategoryItem> categoryViews;
        /**
         * Timestamp of the last change; a long, so it keeps its full range without overflow.
         */
        private long timestamp;

        public List<CategoryItem> getCategoryViews() {
            return categoryViews;
        }

        public long getTimestamp() {
            return timestamp;
        }
    }

    /**
     * One left menu entry; defaultIcon and activeIcon are two separate icon URLs for the entry.
     */
    public static class CategoryItem {
        private String title;
        private String subtitle;
        private String defaultIcon;
        private String activeIcon;
        private List<Modules> modules;

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getDefaultIcon() {
            return defaultIcon;
        }

        public String getActiveIcon() {
            return activeIcon;
        }

        public List<Modules> getModules() {
            return modules;
        }
    }

    /**
     * One block on the right side; imageWidth and imageHeight give the image's size in the reply's
     * own units.
     */
    public static class Modules {
        private String title;
        private int dataType;
        private int relateType;
        private String imageUrl;
        private int imageWidth;
        private int imageHeight;
        /**
         * A BaseType whose handling is not shown here.
         */
        private BaseType actionMap;
        private List<ItemList> itemList;

        public String getTitle() {
            return title;
        }

        public int getDataType() {
            return dataType;
        }

        public int getRelateType() {
            return relateType;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getImageWidth() {
            return imageWidth;
        }

        public int getImageHeight() {
            return imageHeight;
        }

        public BaseType getActionMap() {
            return actionMap;
        }

        public List<ItemList> getItemList() {
            return itemList;
        }
    }

    /**
     * One entry inside a list module, identified by id and carrying its own actionMap.
     */
    public static class ItemList {
        private long id;
        private String title;
        private String imageUrl;
        private BaseType actionMap;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public BaseType getActionMap() {
            return actionMap;
        }
    }
}
