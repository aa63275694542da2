package com.melvivex.mcommerce.opal.modules.lnr.framework.controller.impl;

import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;
import com.melvivex.mcommerce.opal.modules.lnr.common.po.ListPO;
import com.melvivex.mcommerce.opal.modules.lnr.common.po.ListUpdatePO;
import com.melvivex.mcommerce.opal.modules.lnr.common.po.LoggedInUser;
import com.melvivex.mcommerce.opal.modules.lnr.common.value.LnRConstantValues;
import com.melvivex.mcommerce.opal.modules.lnr.framework.controller.iface.IListEditController;
import com.melvivex.mcommerce.opal.modules.lnr.framework.vo.CreateListVO;
import com.melvivex.mcommerce.opal.modules.lnr.framework.vo.ResponseVO;

import java.lang.ref.WeakReference;

/**
 * Saves a list's settings (name, public/private, budget, event date) and deletes lists. The
 * screen gets a CreateListVO for a save (with the list as saved) and a ResponseVO for a delete.
 */
public class ListEditController extends LnRListRestController implements IListEditController {

    public ListEditController(WeakReference<? extends BaseFragment> fragment) {
        super(fragment);
    }

    /** PUT lists/{listId} with the list's settings. */
    public void saveList(final ListPO list) {
        runInBackground(() -> {
            Result result = put(LISTS_PATH + list.getListId(), new ListUpdatePO(list, new LoggedInUser()));
            CreateListVO vo = outcome(new CreateListVO(), result);
            if (result.ok()) {
                ListPO saved = null;
                try {
                    saved = mGson.fromJson(result.body, ListPO.class);
                } catch (RuntimeException e) {
                    // an answer without the list: the list as sent was saved
                }
                vo.setWishList(saved != null && saved.getListName() != null ? saved : list);
            }
            deliver(vo);
        });
    }

    /** DELETE on serviceUrl + listId (serviceUrl e.g. BASE_URL + DELETE_LIST_API's name). */
    public void deleteList(final Long listId, final String serviceUrl) {
        runInBackground(() -> deliver(outcome(new ResponseVO(), delete(serviceUrl + listId))));
    }

    @Override
    public void saveListData(ListPO list) {
        saveList(list);
    }

    @Override
    public void deleteListData(long ID, String typeId) {
        deleteList(ID, LnRConstantValues.BASE_URL + LnRConstantValues.GRServices.DELETE_LIST_API.getServiceName());
    }
}
