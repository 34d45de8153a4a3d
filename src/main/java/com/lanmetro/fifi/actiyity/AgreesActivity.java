/*
 * Agreement list opened from settings. ButterKnife binds the four rows and the top bar after the
 * layout is set, and one click handler serves every row, turning the tapped row's id into a type
 * number for AgreementActivity.
 */
package com.lanmetro.fifi.actiyity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * The agreements from settings: each of the four rows opens AgreementActivity with its type, 1 to 4.
 */
public class AgreesActivity extends BaseActivity {
    /**
     * The fields are package-private so that the binding class in the same package can assign
     * them.
     */
    @BindView(R.id.rl_agree1)
    RelativeLayout rlAgree1;
    @BindView(R.id.rl_agree2)
    RelativeLayout rlAgree2;
    @BindView(R.id.rl_agree3)
    RelativeLayout rlAgree3;
    @BindView(R.id.rl_agree4)
    RelativeLayout rlAgree4;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agrees);
        // Must come after setContentView, because binding looks up the ids in the layout that was
        // just inflated.
        ButterKnife.bind(this);
        topBar.setTitle(R.string.agrees_title);
        topBar.addLeftImageButton(R.mipmap.back, 1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.rl_agree1, R.id.rl_agree2, R.id.rl_agree3, R.id.rl_agree4})
    public void onViewClicked(View view) {
        // rl_agree1 has no case in the switch and keeps this starting value.
        int type = 1;
        switch (view.getId()) {
            case R.id.rl_agree2:
                type = 2;
                break;
            case R.id.rl_agree3:
                type = 3;
                break;
            case R.id.rl_agree4:
                type = 4;
                break;
        }
        // AgreementActivity reads the type again with getIntExtra under AGREEMENT_TYPE.
        startActivity(new Intent(this, AgreementActivity.class).putExtra(AgreementActivity.AGREEMENT_TYPE, type));
    }
}
