/*
 * Edits a signature and hands it back. The text comes in the "sign" extra, and save returns
 * RESULT_OK with the trimmed text under the same key. Back finishes with no result, which the
 * caller receives as RESULT_CANCELED.
 */
package com.lanmetro.fifi.actiyity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Edits the signature given in "sign" and returns it in "sign"; the caller saves it with the rest of the profile.
 */
public class SignatureActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        final EditText etSign = findViewById(R.id.et_sign);
        // A missing extra gives null, which leaves the field empty.
        etSign.setText(getIntent().getStringExtra("sign"));
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle(R.string.signature_title);
        topBar.addLeftImageButton(R.mipmap.back, 1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        topBar.addRightTextButton(R.string.save, 2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // trim drops outer spaces, so a field of only spaces returns an empty string.
                setResult(RESULT_OK, new Intent().putExtra("sign", etSign.getText().toString().trim()));
                finish();
            }
        });
    }
}
