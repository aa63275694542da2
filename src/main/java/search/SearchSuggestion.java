/*
 * Builds immutable search suggestions. SearchSuggestionBuilder takes the term in its constructor
 * and each optional field through a setter that returns the builder for chaining. build passes the
 * builder to the private constructor, which is the only way to create a suggestion.
 */
package search;

/**
 * One entry of the search suggestions list: the term, and optionally the department it was
 * searched in, or the category (name and dimension) a type-ahead result points to. Built with
 * SearchSuggestionBuilder.
 */
public class SearchSuggestion {

    private final String term;
    private final String department;
    private final String departmentId;
    private final String categoryName;
    private final String dimension;

    /**
     * Copies the builder's current values into final fields, so setting a field on the builder
     * afterwards leaves this suggestion unchanged; fields never set stay null.
     */
    private SearchSuggestion(SearchSuggestionBuilder builder) {
        this.term = builder.term;
        this.department = builder.department;
        this.departmentId = builder.departmentId;
        this.categoryName = builder.categoryName;
        this.dimension = builder.dimension;
    }

    public String getTerm() {
        return term;
    }

    /**
     * Same value as getTerm and toString.
     */
    public String getSearchKeyword() {
        return term;
    }

    public String getDepartment() {
        return department;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getDimension() {
        return dimension;
    }

    /**
     * Returns the bare term, so anything that shows an entry by its string shows only the term,
     * never the department or category.
     */
    @Override
    public String toString() {
        return term;
    }

    public static class SearchSuggestionBuilder {

        private final String term;
        private String department;
        private String departmentId;
        private String categoryName;
        private String dimension;

        public SearchSuggestionBuilder(String term) {
            this.term = term;
        }

        public SearchSuggestionBuilder setDepartment(String department) {
            this.department = department;
            return this;
        }

        public SearchSuggestionBuilder setDepartmentId(String departmentId) {
            this.departmentId = departmentId;
            return this;
        }

        public SearchSuggestionBuilder categoryName(String categoryName) {
            this.categoryName = categoryName;
            return this;
        }

        public SearchSuggestionBuilder dimension(String dimension) {
            this.dimension = dimension;
            return this;
        }

        /**
         * Each call makes a new suggestion from the builder's values at that moment, so one
         * builder can yield several entries.
         */
        public SearchSuggestion build() {
            return new SearchSuggestion(this);
        }
    }
}
