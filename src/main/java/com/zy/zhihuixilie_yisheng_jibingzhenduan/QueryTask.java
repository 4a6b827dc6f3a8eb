/*
 * Second half of a WenDaActivity search click. doInBackground loads all symptoms from the database
 * once and caches them in symptomList, and onPostExecute then acts on the search button's label.
 * With 智能分析 it selects every known symptom name contained in the typed text. With 推导 it checks the
 * login, then the menu info from itemMap, then payment, before starting ZhaoYaoJianJieActivity
 * with the selected names. The button label, selectedItems and the menu fields are state shared
 * with the activity and its other listeners.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.melvelin.gccss.LoginNewActivity;
import com.melvelin.gccss.PayPageActivity;
import com.melvelin.gccss_8.R;
import com.melvelin.gclass.MenuInfo;
import com.melvelin.guidetodeduce.SymptomItem;
import com.zy.zhihuixilie_yisheng_duizhengzhaoyao.ZhaoYaoJianJieActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * WenDaActivity's symptom search: "智能分析" matches the typed text against the known symptoms,
 * "推导" opens the deduce results behind the login, menu-info and purchase gates.
 */
final class QueryTask extends AsyncTask {
    final WenDaActivity activity;
    final View view;

    QueryTask(WenDaActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Queries only when the cache is null or empty, so later clicks reuse the list, and an
        // empty result is fetched again next time.
        if (this.activity.symptomList == null || this.activity.symptomList.size() <= 0) {
            this.activity.symptomList = this.activity.dbHelper.getAllSymptoms();
        }
        return this.activity.symptomList;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        WenDaActivity a = this.activity;
        a.loadingDialog.dismiss();
        // Still empty after the load means the database gave nothing; the toast ends the click.
        if (a.symptomList == null || a.symptomList.size() <= 0) {
            Toast.makeText(a.context, "数据异常!!!", Toast.LENGTH_SHORT).show();
            return;
        }
        ((InputMethodManager) a.context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        if (a.searchButton.getText().toString().equals("智能分析")) {
            String text = a.searchInput.getText().toString();
            for (Object o : a.symptomList) {
                String name = ((SymptomItem) o).name;
                // Substring match: text 头痛发热 selects both 头痛 and 发热 when both are known names. A
                // short name inside a longer one matches too, and names already selected are left
                // as they are.
                if (text.contains(name) && !a.selectedItems.containsKey(name)) {
                    SymptomItem item = new SymptomItem();
                    item.name = name;
                    item.selected = true;
                    a.selectedItems.put(name, item);
                }
            }
            // Counts all selections, not only new ones, so earlier picks also switch the button to
            // 推导.
            if (a.selectedItems.keySet().size() > 0) {
                a.searchButton.setText("推导");
                a.refreshClassifyView();
            } else {
                // The label is set after clearing, so no text-change callback fired by the clear
                // leaves a different label.
                a.searchInput.setText("");
                a.searchButton.setText("智能分析");
                Toast.makeText(a.context, "输入内容未找到关键词", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Any other label, or 推导 with nothing selected, is refused.
        if (!a.searchButton.getText().toString().equals("推导") || a.selectedItems.keySet().size() <= 0) {
            Toast.makeText(a.context, "请输正确的症状名字!!!", Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty user id means nobody is logged in; the login screen gets "返回" as its textName.
        if (a.app.getUserId().equals("")) {
            Toast.makeText(a.context, "您还未登录，请登录！", Toast.LENGTH_SHORT).show();
            Intent login = new Intent(a.context, LoginNewActivity.class);
            login.putExtra("textName", "返回");
            a.startActivity(login);
            return;
        }
        // Once itemMap has entries, the "333333" entry that ItemLoadTask stores supplies all four
        // menu fields, replacing the earlier values.
        if (a.itemMap.size() > 0) {
            MenuInfo info = (MenuInfo) a.itemMap.get("333333");
            a.menuId = info.getMenuId();
            a.menuName = info.getMenuName();
            a.menuPrice = info.getMenuPrice();
            a.menuFlag = info.getMenuFlag();
        }
        // If any field is missing, loadItems gets this click's view, but only while searching is
        // true; ItemLoadTask sets searching back and replays the click when the info arrives.
        if (a.menuId == null || a.menuName == null || a.menuPrice == null || a.menuFlag == null) {
            if (a.searching) {
                WenDaActivity.loadItems(a, this.view);
            }
            return;
        }
        // Flag "1" opens only when purchased or while free "linchuang" uses remain (above 0).
        if (a.menuFlag.equals("1") && !a.app.purchasedMenuIds.contains(a.menuId) && a.prefs.getInt("linchuang", 10) <= 0) {
            Intent pay = new Intent(a.context, PayPageActivity.class);
            pay.putExtra("bookname", a.menuName);
            pay.putExtra("bookcost", a.menuPrice);
            pay.putExtra("menuid", a.menuId);
            // texttitle carries the int resource id of the app name, not its text.
            pay.putExtra("texttitle", R.string.app_name);
            a.startActivity(pay);
            return;
        }
        List<String> names = new ArrayList<>();
        // Only the names, the keys of selectedItems, are sent; the SymptomItem values stay behind.
        for (Object key : a.selectedItems.keySet()) {
            names.add((String) key);
        }
        Intent medical = new Intent(a.context, ZhaoYaoJianJieActivity.class);
        // The cast holds because names was created as an ArrayList.
        medical.putStringArrayListExtra("zztzs", (ArrayList<String>) names);
        // menuName is sent twice, under classifyname and under menuName.
        medical.putExtra("classifyname", a.menuName);
        medical.putExtra("menuid", a.menuId);
        medical.putExtra("menuName", a.menuName);
        medical.putExtra("menuPrice", a.menuPrice);
        medical.putExtra("menuFlag", a.menuFlag);
        a.startActivity(medical);
    }
}
