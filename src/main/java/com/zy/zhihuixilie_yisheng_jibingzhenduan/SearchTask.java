/*
 * Works in two phases. The symptom list is fetched once and cached on demo; then the work depends
 * on the button label. With 智能分析, symptom names found in the typed text go into selectedMap and
 * the label turns to 推导. With 推导 and selections present, it checks login and the menu access
 * rules, then opens either the result screen with the selected names or the pay page. The menu
 * fields written here are shared on demo with ChildClickListener.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.melvelin.gclass.MenuInfo;
import com.melvelin.gccss.LoginNewActivity;
import com.melvelin.gccss.PayPageActivity;
import com.melvelin.gccss_8.R;
import com.melvelin.guidetodeduce.SymptomItem;
import com.zy.zhihuixilie_yisheng_duizhengzhaoyao.ZhaoYaoJianJieActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Loads the symptom list off the UI thread. The button label then decides between matching the
 * typed text and opening ZhaoYaoJianJieActivity.
 */
final class SearchTask extends AsyncTask {
    final SearchClickListener parent;
    final View view;

    SearchTask(SearchClickListener parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Fetch only when nothing is cached; a null or empty result triggers a reload on every
        // search.
        if (this.parent.demo.symptomList == null || this.parent.demo.symptomList.size() <= 0) {
            this.parent.demo.symptomList = this.parent.demo.sessionHelper.getAllSymptoms();
        }
        return this.parent.demo.symptomList;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        // Dismiss comes before any check, so the dialog also closes on the error path below.
        this.parent.demo.progressDialog.dismiss();
        if (this.parent.demo.symptomList == null || this.parent.demo.symptomList.size() <= 0) {
            Toast.makeText(this.parent.demo.context, "数据异常!!!", Toast.LENGTH_SHORT).show();
            return;
        }
        InputMethodManager imm = (InputMethodManager) this.parent.demo.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // This call toggles the soft keyboard.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        if (this.parent.demo.searchButton.getText().toString().equals("智能分析")) {
            // collect every known symptom whose name occurs in the typed text
            String text = this.parent.demo.searchText.getText().toString();
            // Example: text 头痛发热 with symptoms 头痛, 咳嗽 and 发热 adds 头痛 and 发热 as new items marked
            // selected; a name already in selectedMap keeps its existing item.
            for (int i = 0; i < this.parent.demo.symptomList.size(); i++) {
                // contains is a plain substring test, so a short name also matches inside a longer
                // word.
                if (text.contains(((SymptomItem) this.parent.demo.symptomList.get(i)).name)) {
                    SymptomItem item = new SymptomItem();
                    item.name = ((SymptomItem) this.parent.demo.symptomList.get(i)).name;
                    item.selected = true;
                    if (!this.parent.demo.selectedMap.containsKey(((SymptomItem) this.parent.demo.symptomList.get(i)).name)) {
                        this.parent.demo.selectedMap.put(((SymptomItem) this.parent.demo.symptomList.get(i)).name, item);
                    }
                }
            }
            // The size counts earlier selections too, so any earlier pick turns the label to 推导
            // even when this text matched nothing. Only a fully empty map clears the text and
            // shows the not-found toast.
            if (this.parent.demo.selectedMap.keySet().size() > 0) {
                this.parent.demo.searchButton.setText("推导");
                this.parent.demo.refreshCollectedGrid();
                return;
            } else {
                this.parent.demo.searchText.setText("");
                this.parent.demo.searchButton.setText("智能分析");
                Toast.makeText(this.parent.demo.context, "输入内容未找到关键词", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Reached only when the label was not 智能分析. Both conditions must hold; otherwise control
        // falls through to the toast asking for a correct symptom name.
        if (this.parent.demo.searchButton.getText().toString().equals("推导") && this.parent.demo.selectedMap.keySet().size() > 0) {
            // An empty user id means not logged in: the login screen opens and the task stops,
            // with the selections left in place.
            if (this.parent.demo.app.getUserId().equals("")) {
                Toast.makeText(this.parent.demo.context, "您还未登录，请登录！", Toast.LENGTH_SHORT).show();
                Intent login = new Intent();
                login.setClass(this.parent.demo.context, LoginNewActivity.class);
                login.putExtra("textName", "返回");
                this.parent.demo.startActivity(login);
                return;
            }
            // This is the same "333333" lookup as in ChildClickListener. A non-empty map without
            // that key makes menuInfo null.
            if (this.parent.demo.collectedMap.size() > 0) {
                MenuInfo menuInfo = (MenuInfo) this.parent.demo.collectedMap.get("333333");
                this.parent.demo.menuId = menuInfo.getMenuId();
                this.parent.demo.menuName = menuInfo.getMenuName();
                this.parent.demo.menuPrice = menuInfo.getMenuPrice();
                this.parent.demo.menuFlag = menuInfo.getMenuFlag();
            }
            // Any null menu field stops here without opening a screen; a set pendingAction first
            // calls Demo.resumePendingAction.
            if (this.parent.demo.menuId == null || this.parent.demo.menuName == null || this.parent.demo.menuPrice == null || this.parent.demo.menuFlag == null) {
                if (this.parent.demo.pendingAction) {
                    Demo.resumePendingAction(this.parent.demo);
                    return;
                }
                return;
            }
            // Flag "1": a purchased menu id opens the screen directly, otherwise the linchuang
            // count decides and an exhausted count opens the pay page. Other flags skip these
            // checks.
            if (this.parent.demo.menuFlag.equals("1")) {
                if (this.parent.demo.app.purchasedMenuIds.contains(this.parent.demo.menuId)) {
                    // names takes the keys of selectedMap in the map's iteration order and is sent
                    // as the zztzs string list, together with the menu fields.
                    List<String> names = new ArrayList<>();
                    Set<Map.Entry<String, SymptomItem>> entrySet = this.parent.demo.selectedMap.entrySet();
                    for (Map.Entry<String, SymptomItem> entry : entrySet) {
                        names.add(entry.getKey());
                    }
                    Intent medical = new Intent(this.parent.demo.context, ZhaoYaoJianJieActivity.class);
                    // The cast holds because names was created as an ArrayList.
                    medical.putStringArrayListExtra("zztzs", (ArrayList) names);
                    medical.putExtra("classifyname", this.parent.demo.menuName);
                    medical.putExtra("menuid", this.parent.demo.menuId);
                    medical.putExtra("menuName", this.parent.demo.menuName);
                    medical.putExtra("menuPrice", this.parent.demo.menuPrice);
                    medical.putExtra("menuFlag", this.parent.demo.menuFlag);
                    this.parent.demo.startActivity(medical);
                    return;
                }
                SharedPreferences shares = this.parent.demo.preferences;
                // A missing key reads as 10. Only a value above 0 opens the screen; 0 or below
                // leads to the pay page.
                if (shares.getInt("linchuang", 10) > 0) {
                    List<String> names = new ArrayList<>();
                    Set<Map.Entry<String, SymptomItem>> entrySet = this.parent.demo.selectedMap.entrySet();
                    for (Map.Entry<String, SymptomItem> entry : entrySet) {
                        names.add(entry.getKey());
                    }
                    Intent medical = new Intent(this.parent.demo.context, ZhaoYaoJianJieActivity.class);
                    medical.putStringArrayListExtra("zztzs", (ArrayList) names);
                    medical.putExtra("classifyname", this.parent.demo.menuName);
                    medical.putExtra("menuid", this.parent.demo.menuId);
                    medical.putExtra("menuName", this.parent.demo.menuName);
                    medical.putExtra("menuPrice", this.parent.demo.menuPrice);
                    medical.putExtra("menuFlag", this.parent.demo.menuFlag);
                    this.parent.demo.startActivity(medical);
                    return;
                }
                Intent intents = new Intent();
                intents.setClass(this.parent.demo.context, PayPageActivity.class);
                intents.putExtra("bookname", this.parent.demo.menuName);
                intents.putExtra("bookcost", this.parent.demo.menuPrice);
                intents.putExtra("menuid", this.parent.demo.menuId);
                // texttitle carries the resource id as an int.
                intents.putExtra("texttitle", R.string.app_name);
                this.parent.demo.startActivity(intents);
                return;
            }
            // A flag other than "1" opens the screen with no purchase or count check.
            List<String> names = new ArrayList<>();
            Set<Map.Entry<String, SymptomItem>> entrySet = this.parent.demo.selectedMap.entrySet();
            for (Map.Entry<String, SymptomItem> entry : entrySet) {
                names.add(entry.getKey());
            }
            Intent medical = new Intent(this.parent.demo.context, ZhaoYaoJianJieActivity.class);
            medical.putStringArrayListExtra("zztzs", (ArrayList) names);
            medical.putExtra("classifyname", this.parent.demo.menuName);
            medical.putExtra("menuid", this.parent.demo.menuId);
            medical.putExtra("menuName", this.parent.demo.menuName);
            medical.putExtra("menuPrice", this.parent.demo.menuPrice);
            medical.putExtra("menuFlag", this.parent.demo.menuFlag);
            this.parent.demo.startActivity(medical);
            return;
        }
        // Shown when the label is 推导 but nothing is selected, or when the label holds any other
        // text.
        Toast.makeText(this.parent.demo.context, "请输正确的症状名字!!!", Toast.LENGTH_SHORT).show();
    }
}
