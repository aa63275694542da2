package adapter;

import android.text.TextUtils;

import com.melvivex.mcommerce.opal.bralerio.model.KPWalletItemsPO;
import com.melvivex.mcommerce.opal.bralerio.model.WalletItems;
import com.melvivex.mcommerce.opal.framework.controller.iface.IKPGetWalletDataController;
import com.melvivex.mcommerce.opal.framework.listener.KPWalletItemsListener;
import com.melvivex.mcommerce.opal.wallet.manager.IWalletTokenAndDataListener;
import com.melvivex.wallet.model.common.WalletItem;
import com.melvivex.wallet.model.response.WalletResponseUpdate;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.wallet.WalletOperations;

/**
 * Loads the member's wallet for in-store pay and hands it to the listener as one row per item type
 * (store cash, offers, ...), in the order the types first appear. Expired and pending items are
 * left out. A row shows the summed amount of its items (or their count when they carry no amount)
 * and, the same way, what of it expires soon (the adapter reads both as numbers).
 */
public class KPGetWalletDataController implements IKPGetWalletDataController {

    private final WeakReference weakReference;
    private final KPWalletItemsListener listener;

    public KPGetWalletDataController(WeakReference weakReference, KPWalletItemsListener listener) {
        this.weakReference = weakReference;
        this.listener = listener;
    }

    @Override
    public void getWalletData() {
        WalletOperations operation = new WalletOperations(weakReference, new IWalletTokenAndDataListener() {
            @Override
            public void onSuccess(Object response) {
                if (listener == null) return;
                if (response instanceof WalletResponseUpdate) {
                    listener.showWalletItems(toRows((WalletResponseUpdate) response));
                } else {
                    listener.onWalletFailure();
                }
            }

            @Override
            public void onFailure(Object error) {
                if (listener != null) listener.onWalletFailure();
            }
        }, true);
        operation.runOperation(0);
    }

    private static List<KPWalletItemsPO> toRows(WalletResponseUpdate wallet) {
        Map<String, List<WalletItems.WalletItem>> byType = new LinkedHashMap<>();
        for (WalletItem item : wallet.getCurrentItems()) {
            String status = item.getStatus();
            if ("EXPIRED".equalsIgnoreCase(status) || "PENDING".equalsIgnoreCase(status)) continue;
            String type = item.getTypeOfWalletItem();
            if (TextUtils.isEmpty(type)) continue;
            WalletItems.WalletItem payItem = new WalletItems.WalletItem();
            payItem.setItemId(item.getId());
            payItem.setSource("app");
            payItem.setType(type);
            payItem.setExpiryDate(item.getEffectiveEndDate());
            payItem.setItemAmount(item.getValueAsOf());
            payItem.setDescription(item.getDescription());
            List<WalletItems.WalletItem> items = byType.get(type.toLowerCase());
            if (items == null) {
                items = new ArrayList<>();
                byType.put(type.toLowerCase(), items);
            }
            items.add(payItem);
        }
        List<KPWalletItemsPO> rows = new ArrayList<>();
        for (Map.Entry<String, List<WalletItems.WalletItem>> entry : byType.entrySet()) {
            double total = 0;
            boolean hasAmount = false;
            // what of it expires soon (within 3 days, as the app's coupon cells count it): its amount, or its count
            double expiringTotal = 0;
            int expiringCount = 0;
            for (WalletItems.WalletItem item : entry.getValue()) {
                double amount = 0;
                try {
                    if (!TextUtils.isEmpty(item.getItemAmount())) {
                        amount = Double.parseDouble(item.getItemAmount().replace("$", "").replace(",", ""));
                        total += amount;
                        hasAmount = true;
                    }
                } catch (NumberFormatException ignored) {
                    // An amount that is not a number counts as none.
                }
                if (app.typeface.DateFormatUtils.isWithinDays(item.getExpiryDate(), 3)) {
                    expiringTotal += amount;
                    expiringCount++;
                }
            }
            String displayValue = hasAmount ? String.format(java.util.Locale.US, "%.2f", total)
                    : String.valueOf(entry.getValue().size());
            String expiring = hasAmount ? String.format(java.util.Locale.US, "%.2f", expiringTotal) : String.valueOf(expiringCount);
            rows.add(new KPWalletItemsPO(entry.getKey(), displayValue, expiring, entry.getValue()));
        }
        return rows;
    }
}
