/*
 * Shows an expandable list of groups that a background task loads at start-up, and turns a child
 * click into navigation. A child click first requires a logged-in user. It then reads four menu
 * fields from childMap, starting one ExpandChildTask to fill them if they are still unset. Finally
 * it opens JiBingFenLeiActivity or PayPageActivity, depending on the menu flag, the purchased menu
 * ids and a counter in shared preferences. Group clicks are handled by hand so that at most one
 * group stays expanded, and the menu fields and firstLoad persist between clicks.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.melvelin.entity.GroupData;
import com.melvelin.gccss.LoginNewActivity;
import com.melvelin.gccss.MyActivity;
import com.melvelin.gccss.PayPageActivity;
import com.melvelin.gccss_8.R;
import com.melvelin.gclass.CdssDbHelper;
import com.melvelin.gclass.DialogHelper;
import com.melvelin.gclass.MenuInfo;
import com.melvelin.gclass.MyApplication;
import com.melvelin.gclass.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JiBingExpandActivity extends MyActivity implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener
{
    ExpandableListView expandList;

    MyApplication app;

    Context context;

    SharedPreferences prefs;

    CdssDbHelper helper;

    Dialog progressDialog;

    ExpandAdapter adapter;

    /**
     * Index of the group last clicked; -1 means no group has been clicked yet, which onGroupClick
     * treats as "just expand".
     */
    private int expandedGroup = -1;

    List<GroupData> groupData = new ArrayList<GroupData>();

    List<String> items = new ArrayList<String>();

    /**
     * Read only under the key "333333" in onChildClick; when the map is empty the menu fields keep
     * whatever values they already held.
     */
    Map<String, MenuInfo> childMap = new HashMap<String, MenuInfo>();

    /**
     * Copied out of childMap on each click and sent as extras to the next screen; they stay set
     * across clicks.
     */
    String menuId, menuName, menuPrice, menuFlag;

    /**
     * Set false when ExpandChildTask is started and never set back in this file, so once the
     * network is available at most one lookup task is started per activity instance.
     */
    boolean firstLoad = true;

    @Override protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        setContentView(R.layout.zhihuixilie_expandlistview);

        app = (MyApplication) getApplication();

        context = this;

        prefs = getSharedPreferences("share", MODE_PRIVATE);

        helper = new CdssDbHelper(context);

        expandList = (ExpandableListView) findViewById(R.id.lv_expand);

        expandList.setOnChildClickListener(this);

        expandList.setOnGroupClickListener(this);

        expandList.setGroupIndicator(null);

        // The dialog is built on getParent(), the activity embedding this one, rather than on this
        // activity.
        progressDialog = DialogHelper.createLoadingDialog(getParent(), "请稍后...");

        progressDialog.show();

        groupData.clear();

        HashMap<String, String> params = new HashMap<String, String>();

        // groupData is cleared first so the task fills an empty list.
        new LoadDataTask(this).execute(params);

    }

    @Override public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
    {
        // An empty user id means no one is logged in; the login screen is opened and nothing else
        // happens for this click.
        if (app.getUserId().equals("")) // 如果是未登录状态
        {
            Toast.makeText(context, "您还未登录，请登录！", Toast.LENGTH_SHORT).show();

            Intent i = new Intent();

            i.setClass(context, LoginNewActivity.class);

            i.putExtra("textName", "返回");

            startActivity(i);

        } else
        {
            if (this.childMap.size() > 0)
            {
                // Every child reads the same entry, so the menu fields do not depend on which
                // child was clicked; only the QiGuanName extra does.
                MenuInfo menuInfo = childMap.get("333333");

                menuId = menuInfo.getMenuId();

                menuName = menuInfo.getMenuName();

                menuPrice = menuInfo.getMenuPrice();

                menuFlag = menuInfo.getMenuFlag();

            }

            // Any unset field means the menu info is not loaded yet, so this click only starts
            // loading instead of navigating.
            if (menuId == null || menuName == null || menuPrice == null || menuFlag == null) // 该子项的菜单信息还没有在缓存中，装载该子项的菜单信息
            {
                if (firstLoad) // 防止第一次点击之后，还没查询到数据，再次点击多次进来
                {
                    // 检查网络
                    if (!NetworkUtil.isNetworkAvailable(this))
                    {
                        // An offline click leaves firstLoad true, so a later click can still start
                        // the task.
                        Toast.makeText(this, "请先检查网络！", Toast.LENGTH_SHORT).show();
                    } else
                    {
                        // The cache is emptied before the task refills it, and the click's own
                        // arguments are handed to the task.
                        this.childMap.clear();

                        firstLoad = false;

                        progressDialog = DialogHelper.createLoadingDialog(getParent(), "加载中...");
                        progressDialog.show();

                        ExpandChildTask task = new ExpandChildTask(this, parent, v, groupPosition, childPosition, id);

                        task.execute(new HashMap[0]);
                    }

                }

            } else
            // 缓存中，有该子项的菜单信息，可以点击进去了
            {
                // Flag "1" opens the list screen if the menu is purchased or the stored counter is
                // above zero, otherwise the payment screen; any other flag opens the list screen
                // directly.
                if (menuFlag.equals("1")) // 该分类下所有疾病可以开通
                {
                    if (app.purchasedMenuIds.contains(menuId)) // 包月已包月，可以进入
                    {
                        Intent intent = new Intent(context, JiBingFenLeiActivity.class);
                        // The child's text is cast to String; the same seven extras are sent in
                        // all three branches that open JiBingFenLeiActivity.
                        intent.putExtra("QiGuanName", (String) groupData.get(groupPosition).children.get(childPosition));
                        intent.putExtra("classifyname", menuName);
                        intent.putExtra("menuid", menuId);
                        intent.putExtra("menuName", menuName);
                        intent.putExtra("menuPrice", menuPrice);
                        intent.putExtra("menuFlag", menuFlag);
                        startActivity(intent);

                    } else
                    {
                        // The counter defaults to 10 when "linchuang" is absent, so a fresh
                        // install takes the list branch; only a stored value of 0 or less leads to
                        // payment.
                        if (prefs.getInt("linchuang", 10) <= 0) // 不可以子项开通，跳到开通页面
                        {
                            Intent i = new Intent();

                            i.setClass(context, PayPageActivity.class);

                            i.putExtra("bookname", menuName);

                            i.putExtra("bookcost", menuPrice);

                            i.putExtra("menuid", menuId);

                            i.putExtra("texttitle", R.string.app_name);

                            startActivity(i);
                        } else
                        // 可以子项开通，跳到子项列表中
                        {
                            Intent intent = new Intent(context, JiBingFenLeiActivity.class);
                            intent.putExtra("QiGuanName", (String) groupData.get(groupPosition).children.get(childPosition));
                            intent.putExtra("classifyname", menuName);
                            intent.putExtra("menuid", menuId);
                            intent.putExtra("menuName", menuName);
                            intent.putExtra("menuPrice", menuPrice);
                            intent.putExtra("menuFlag", menuFlag);
                            startActivity(intent);

                        }
                    }
                } else
                // 如果该子项目不是分类项目，则直接跳转到下一个页面即可
                {
                    Intent intent = new Intent(context, JiBingFenLeiActivity.class);
                    intent.putExtra("QiGuanName", (String) groupData.get(groupPosition).children.get(childPosition));
                    intent.putExtra("classifyname", menuName);
                    intent.putExtra("menuid", menuId);
                    intent.putExtra("menuName", menuName);
                    intent.putExtra("menuPrice", menuPrice);
                    intent.putExtra("menuFlag", menuFlag);
                    startActivity(intent);
                }

            }
        }

        // Returning true marks the click as handled in every branch.
        return true;
    }

    @Override public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
    {
        // Example: a first click on group 2 expands it, a second click on 2 collapses it and a
        // third expands it; a click on group 4 then collapses 2 and expands 4.
        if (expandedGroup == -1)
        {
            expandList.expandGroup(groupPosition);
        }

        if (expandedGroup != -1 && expandedGroup != groupPosition)
        {
            expandList.collapseGroup(expandedGroup);
            expandList.expandGroup(groupPosition);

        } else if (expandedGroup == groupPosition)
        {

            if (expandList.isGroupExpanded(groupPosition))
            {
                expandList.collapseGroup(groupPosition);

            } else if (!expandList.isGroupExpanded(groupPosition))
            {
                expandList.expandGroup(groupPosition);
            }
        }

        // Remembered even when the click collapsed the group, so the next click on that group
        // expands it again.
        expandedGroup = groupPosition;

        // adapter is dereferenced here, so it has to be assigned before the first group click.
        adapter.notifyDataSetInvalidated();

        // Returning true stops the list's own expand/collapse handling, which would otherwise
        // toggle the group a second time.
        return true;
    }

}
