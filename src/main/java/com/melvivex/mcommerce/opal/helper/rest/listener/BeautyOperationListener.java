/*
 * Extends IRestListener with five operation callbacks, two of them taking a list id.
 */
package com.melvivex.mcommerce.opal.helper.rest.listener;

public interface BeautyOperationListener extends IRestListener {

    void postUser();
    void getUserLists();
    void createNewList(String name);
    void getListItems(String listId);
    void postItems(String listId);
}
