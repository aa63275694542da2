package com.melvivex.mcommerce.opal.framework.view.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The product matrix's filter screen. The matrix opens it with its arguments (request 101) and
 * reloads with the arguments it hands back; back hands them back as they came.
 */
public class PMPFilterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getIntent().getExtras();
        setResult(RESULT_OK, new Intent().putExtras(arguments != null ? arguments : new Bundle()));
    }
}
