/*
 * Stand-in for the sign-in screen of the account service, which can't be had here. It asks only for
 * a user name and makes it the app's user id; no password, no server.
 */
package com.melvelin.gccss;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.melvelin.gccss_8.R;
import com.melvelin.gclass.MyApplication;

public class LoginNewActivity extends MyActivity implements View.OnClickListener {
    EditText userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_new);
        Button back = (Button) findViewById(R.id.btn_back);
        back.setText(getIntent().getStringExtra("textName"));
        back.setOnClickListener(this);
        userName = (EditText) findViewById(R.id.et_username);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_login) {
            String name = userName.getText().toString().trim();
            if (name.equals("")) {
                Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
                return;
            }
            ((MyApplication) getApplication()).setUserId(name);
        }
        finish();
    }
}
