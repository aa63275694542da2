package com.melvivex.mcommerce.opal.framework.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Shares a product, list or registry to a social app. The extras name what to share:
 * "share_via" (7001 Facebook, 7002 Twitter), and either "description" + "link" (Facebook) or
 * "product_desc" + "product_link" (+ "product_image_link"). It offers the system's share sheet
 * with that text and closes.
 */
public class ShareProductActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent extras = getIntent();
        String text = extras.getStringExtra("description");
        String link = extras.getStringExtra("link");
        if (TextUtils.isEmpty(text)) {
            text = join(extras.getStringExtra("product_desc"), extras.getStringExtra("product_link"));
        } else if (!TextUtils.isEmpty(link) && !text.contains(link)) {
            text = join(text, link);
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, text == null ? "" : text);
        startActivity(Intent.createChooser(share, null));
        finish();
    }

    private static String join(String first, String second) {
        if (TextUtils.isEmpty(first)) {
            return second;
        }
        return TextUtils.isEmpty(second) ? first : first + "\n" + second;
    }
}
