/*
 * Handles taps on child rows of the grouped list. Menu fields are copied from collectedMap into
 * shared fields on demo, and those fields then pick the next screen: login when there is no user
 * id, JiBingFenLeiActivity when access is allowed, and PayPageActivity when a flagged menu is
 * neither purchased nor covered by the stored linchuang count. SearchTask reads and writes the
 * same demo fields, so whichever handler ran last leaves its values there.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.melvelin.entity.GroupData;
import com.melvelin.gclass.MenuInfo;
import com.melvelin.gccss.LoginNewActivity;
import com.melvelin.gccss.PayPageActivity;
import com.melvelin.gccss_8.R;

/**
 * Opens JiBingFenLeiActivity for the tapped child, gated by login and by the menu's flag.
 */
final class ChildClickListener implements ExpandableListView.OnChildClickListener {
    final Demo demo;

    ChildClickListener(Demo demo) {
        this.demo = demo;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // An empty user id counts as logged out: the login screen opens with the textName extra,
        // and the tap goes no further.
        if (this.demo.app.getUserId().equals("")) {
            Toast.makeText(this.demo.context, "您还未登录，请登录！", Toast.LENGTH_SHORT).show();
            Intent login = new Intent();
            login.setClass(this.demo.context, LoginNewActivity.class);
            login.putExtra("textName", "返回");
            this.demo.startActivity(login);
        } else {
            // A non-empty collectedMap must hold a MenuInfo under "333333". Otherwise menuInfo is null
            // and the calls below throw.
            if (this.demo.collectedMap.size() > 0) {
                MenuInfo menuInfo = (MenuInfo) this.demo.collectedMap.get("333333");
                this.demo.menuId = menuInfo.getMenuId();
                this.demo.menuName = menuInfo.getMenuName();
                this.demo.menuPrice = menuInfo.getMenuPrice();
                this.demo.menuFlag = menuInfo.getMenuFlag();
            }
            // Any menu field still null (the map was empty and nothing was set earlier) means no
            // screen opens; only a set pendingAction flag leads to Demo.resumePendingAction.
            if (this.demo.menuId == null || this.demo.menuName == null || this.demo.menuPrice == null || this.demo.menuFlag == null) {
                if (this.demo.pendingAction) {
                    Demo.resumePendingAction(this.demo);
                }
            } else if (this.demo.menuFlag.equals("1")) {
                if (this.demo.app.purchasedMenuIds.contains(this.demo.menuId)) {
                    Intent medical = new Intent(this.demo.context, JiBingFenLeiActivity.class);
                    GroupData data = (GroupData) this.demo.groupDataList.get(groupPosition);
                    String name = (String) data.children.get(childPosition);
                    medical.putExtra("QiGuanName", name);
                    medical.putExtra("classifyname", this.demo.menuName);
                    medical.putExtra("menuid", this.demo.menuId);
                    medical.putExtra("menuName", this.demo.menuName);
                    medical.putExtra("menuPrice", this.demo.menuPrice);
                    medical.putExtra("menuFlag", this.demo.menuFlag);
                    this.demo.startActivity(medical);
                } else {
                    SharedPreferences shares = this.demo.preferences;
                    // A missing linchuang key reads as 10, so a user with no stored count gets
                    // through; a count of 0 or less sends them to the pay page with the name,
                    // price and menu id.
                    if (shares.getInt("linchuang", 10) > 0) {
                        Intent medical = new Intent(this.demo.context, JiBingFenLeiActivity.class);
                        GroupData data = (GroupData) this.demo.groupDataList.get(groupPosition);
                        String name = (String) data.children.get(childPosition);
                        medical.putExtra("QiGuanName", name);
                        medical.putExtra("classifyname", this.demo.menuName);
                        medical.putExtra("menuid", this.demo.menuId);
                        medical.putExtra("menuName", this.demo.menuName);
                        medical.putExtra("menuPrice", this.demo.menuPrice);
                        medical.putExtra("menuFlag", this.demo.menuFlag);
                        this.demo.startActivity(medical);
                    } else {
                        Intent intents = new Intent();
                        intents.setClass(this.demo.context, PayPageActivity.class);
                        intents.putExtra("bookname", this.demo.menuName);
                        intents.putExtra("bookcost", this.demo.menuPrice);
                        intents.putExtra("menuid", this.demo.menuId);
                        // texttitle carries the string resource id as an int, not the text itself.
                        intents.putExtra("texttitle", R.string.app_name);
                        this.demo.startActivity(intents);
                    }
                }
            } else {
                // Any flag other than "1", an empty string included, opens the screen with no
                // purchase or count check.
                Intent medical = new Intent(this.demo.context, JiBingFenLeiActivity.class);
                GroupData data = (GroupData) this.demo.groupDataList.get(groupPosition);
                String name = (String) data.children.get(childPosition);
                medical.putExtra("QiGuanName", name);
                medical.putExtra("classifyname", this.demo.menuName);
                medical.putExtra("menuid", this.demo.menuId);
                medical.putExtra("menuName", this.demo.menuName);
                medical.putExtra("menuPrice", this.demo.menuPrice);
                medical.putExtra("menuFlag", this.demo.menuFlag);
                this.demo.startActivity(medical);
            }
        }
        return true;
    }
}
