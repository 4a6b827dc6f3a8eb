/*
 * Stand-in for the billing page, which can't be had here. It shows what would be bought and always
 * answers unpaid: it never adds to MyApplication.purchasedMenuIds.
 */
package com.melvelin.gccss;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melvelin.gccss_8.R;

public class PayPageActivity extends MyActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_page);
        ((TextView) findViewById(R.id.tv_bookname)).setText(getIntent().getStringExtra("bookname"));
        ((TextView) findViewById(R.id.tv_bookcost)).setText(getIntent().getStringExtra("bookcost") + "元");
        findViewById(R.id.btn_pay).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(this, "支付未完成", Toast.LENGTH_SHORT).show();
    }
}
