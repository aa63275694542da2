package com.melvivex.mcommerce.opal.framework.vo;

import java.util.List;

/**
 * Answer of the department categories call: categories, sub-categories and their children.
 */
public class SubCategoryVO implements IValueObject {

    private List<ErrorVO> errors;
    private Payload payload;

    public List<ErrorVO> getErrors() {
        return errors;
    }

    public void setErrors(List<ErrorVO> errors) {
        this.errors = errors;
    }

    public Payload getPayload() {
        return payload;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    public static class Payload {

        private List<Category> categories;

        public List<Category> getCategories() {
            return categories;
        }

        public void setCategories(List<Category> categories) {
            this.categories = categories;
        }

        public static class Category {

            private String name;
            private String resourcePath;
            private List<SubCategory> categories;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getResourcePath() {
                return resourcePath;
            }

            public void setResourcePath(String resourcePath) {
                this.resourcePath = resourcePath;
            }

            public List<SubCategory> getCategories() {
                return categories;
            }

            public void setCategories(List<SubCategory> categories) {
                this.categories = categories;
            }
        }

        public static class SubCategory {

            private String name;
            private String resourcePath;
            private List<SubSubCategory> categories;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getResourcePath() {
                return resourcePath;
            }

            public void setResourcePath(String resourcePath) {
                this.resourcePath = resourcePath;
            }

            public List<SubSubCategory> getCategories() {
                return categories;
            }

            public void setCategories(List<SubSubCategory> categories) {
                this.categories = categories;
            }
        }

        public static class SubSubCategory {

            private String name;
            private String resourcePath;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getResourcePath() {
                return resourcePath;
            }

            public void setResourcePath(String resourcePath) {
                this.resourcePath = resourcePath;
            }
        }
    }
}
