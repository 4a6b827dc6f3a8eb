/*
 * Wraps the app's SQLite database: onCreate builds a fixed set of tables and then runs the
 * cdss_seed.sql asset line by line, and onUpgrade drops tables and calls onCreate again. Most
 * methods take the helper's shared handle, run one query or statement, turn the rows into item
 * objects, maps or strings, and close the handle in finally; the query methods instead return a
 * live cursor and leave the database open. Symptom searches chain one select per chosen symptom
 * with INTERSECT, so a page matches only if it lists all of them, then group symptom rows by page
 * name and wrap the chosen ones in a font tag. Search history for every category shares
 * cdss_history, told apart by app_type and app_id codes. saveHistory, saveDrugSearch and
 * saveCombinedSearch delete a row with equal words before inserting, while saveMiningHistory
 * refreshes the date of an existing row instead.
 */
package com.melvelin.gclass;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Build;

import com.melvelin.entity.GroupData;
import com.melvelin.model.PartGroup;
import com.melvelin.guidetodeduce.ClassItem;
import com.melvelin.guidetodeduce.PageItem;
import com.melvelin.guidetodeduce.SymptomItem;
import com.melvelin.knowledgemining.MiningHistoryItem;
import com.melvelin.yongyaotixing.MedicineReminder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * executeUpdateDelete, which updateHistoryDate and updateReminder call, first exists at API level
 * 11; the annotation tells lint that these calls are meant for that level and up.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public final class CdssDbHelper extends SQLiteOpenHelper {

    /**
     * Returns the page_ids that carry every symptom in syms by chaining one single-symptom select
     * per entry with INTERSECT. For syms [a, b] the statement is the select for a, then INTERSECT,
     * then the select for b, with args [a, b]. Any failure is swallowed and the map read so far is
     * returned. It closes the helper's shared database on exit, so searchPagesByClass calls it
     * before taking its own handle.
     */
    private HashMap intersectPageIds(List syms) {
        HashMap page_ids = new HashMap();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        // The 100000 figure only presizes the buffer; it does not cap the length of the statement.
        StringBuffer sql = new StringBuffer(100000);
        String[] args = new String[syms.size()];
        for (int i = 0; i < syms.size(); i++) {
            sql.append("select page_id from tuidao_symptom as ts  where ts.[name]=?");
            args[i] = (String) syms.get(i);
            // The separator goes between parts only, so the last select is not followed by
            // INTERSECT.
            if (i != syms.size() - 1) {
                sql.append(" INTERSECT ");
            }
        }

        try {
            cursor = db.rawQuery(sql.toString(), args);
            while (cursor.moveToNext()) {
                // Key and value are both the page_id, so the map serves as a set, and
                // searchPagesByClass reads only its keys.
                page_ids.put(cursor.getString(cursor.getColumnIndex("page_id")), cursor.getString(cursor.getColumnIndex("page_id")));
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        return page_ids;
    }

    /**
     * Stamps the time from ConfigUtil.getCurrentTime into app_hisdate of every app_type 5 row
     * whose words equal value. It returns true whenever the statement runs, including when no row
     * matched; only an exception gives false. saveMiningHistory calls it after hasHistory has
     * found a row.
     */
    private Boolean updateHistoryDate(String value) {
        SQLiteDatabase db = getWritableDatabase();
        SQLiteStatement updateStatement = db.compileStatement("update  cdss_history  set  app_hisdate=? where app_hiswords=? and app_type='5'");

        try {
            updateStatement.bindString(1, ConfigUtil.getCurrentTime());
            updateStatement.bindString(2, value);
            updateStatement.executeUpdateDelete();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return false;
    }

    /**
     * Matches on the words among the mining history (app_type 5) rows.
     */
    private Boolean hasHistory(String value) {
        // Becomes true as soon as the query yields one row; an exception leaves it false.
        Boolean result = false;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT app_id FROM  cdss_history  where app_hiswords =? and app_type='5'",
                    new String[]{value});
            if (cursor.moveToFirst()) {
                result = true;
            }
        } catch (Exception e) {

        } finally {
            cursor.close();
            db.close();
        }
        return result;
    }


    /**
     * Reads the distinct values of the symptom column from the table spelled symtpom, filling only
     * the name of each SymptomItem. A failing query returns whatever items were gathered before
     * it, possibly none.
     */
    public final List getAllSymptoms() {
        List result = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select distinct symptom from symtpom s", null);
            while (cursor.moveToNext()) {
                SymptomItem info = new SymptomItem();
                info.name = cursor.getString(cursor.getColumnIndex("symptom"));
                result.add(info);
            }
        } catch (Exception e) {

        } finally {

            // 关闭Cursor
            cursor.close();
            db.close();
        }
        return result;
    }


    /**
     * Records a search in cdss_history in two steps: remove any row with the same words, then
     * insert one row whose app_id and app_type depend on type and ids. book always stores (id, 0);
     * icd and 2 store (id, 0) unless ids is 3, when icd stores (0, 2) and 2 stores (0, 1);
     * pharmace stores (0, 3). app_hisdate is not among the inserted columns. A type outside these
     * four inserts nothing and still returns true.
     */
    public final Boolean saveHistory(String words, String type, String id, String ids) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;

        //如果包含重复的历史，则先删除
        try {
            // The match is on the words alone, across every app_type, so a repeated search in
            // another category also loses its old row.
            cursor = db.rawQuery("SELECT * FROM  cdss_history  where app_hiswords =?", new String[]{words});
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    // delete removes every row holding these words, not just the first one the
                    // cursor found.
                    db.delete("cdss_history", "app_hiswords=?", new String[]{words});
                }
            }
        } catch (Exception e) {

        } finally {
            cursor.close();
            db.close();
        }

        // A new handle is taken because the finally above closed the database; the statement is
        // compiled once here and bound in whichever branch applies.
        SQLiteDatabase insertDb = getWritableDatabase();
        SQLiteStatement insertHistory = insertDb.compileStatement("insert into cdss_history (app_id,app_type,app_hiswords) values(?,?,?)");
        if (type.equals("book") && !ids.equals("3")) {
            try {
                insertHistory.bindString(1, id);
                insertHistory.bindString(2, "0");
                insertHistory.bindString(3, words);
                insertHistory.executeInsert();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                insertDb.close();
            }
        } else if (type.equals("book")) {
            try {
                insertHistory.bindString(1, id);
                insertHistory.bindString(2, "0");
                insertHistory.bindString(3, words);
                insertHistory.executeInsert();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                insertDb.close();
            }
        } else if (type.equals("icd")) {
            if (ids.equals("3")) {
                try {
                    insertHistory.bindString(1, "0");
                    insertHistory.bindString(2, "2");
                    insertHistory.bindString(3, words);
                    insertHistory.executeInsert();
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                } finally {
                    insertDb.close();
                }
            } else {
                try {
                    insertHistory.bindString(1, id);
                    insertHistory.bindString(2, "0");
                    insertHistory.bindString(3, words);
                    insertHistory.executeInsert();
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                } finally {
                    insertDb.close();
                }
            }

        } else if (type.equals("pharmace")) {
            try {
                insertHistory.bindString(1, "0");
                insertHistory.bindString(2, "3");
                insertHistory.bindString(3, words);
                insertHistory.executeInsert();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                insertDb.close();
            }
        } else if (type.equals("2")) {
            if (ids.equals("3")) {
                try {
                    insertHistory.bindString(1, "0");
                    insertHistory.bindString(2, "1");
                    insertHistory.bindString(3, words);
                    insertHistory.executeInsert();
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                } finally {
                    insertDb.close();
                }
            } else {
                try {
                    insertHistory.bindString(1, id);
                    insertHistory.bindString(2, "0");
                    insertHistory.bindString(3, words);
                    insertHistory.executeInsert();
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                } finally {
                    insertDb.close();
                }
            }

        }
        // Only a type matching none of the branches gets here.
        return true;
    }

    /**
     * Keeps one app_type 5 row per distinct words: hasHistory decides whether to refresh the date
     * of the existing row or insert a new row with app_id 0. The insert path returns true on
     * success and falls through to false on failure; the update path returns updateHistoryDate's
     * result.
     */
    public final Boolean saveMiningHistory(String value) {
        Boolean result = false;
        Boolean flag = hasHistory(value);

        // This handle is opened before the branch; on the update path updateHistoryDate fetches
        // the same shared database itself and closes it.
        SQLiteDatabase db = getWritableDatabase();
        if (flag) {
            result = updateHistoryDate(value);
        } else {
            SQLiteStatement insertHistory = db.compileStatement("insert into cdss_history(app_id,app_type,app_hiswords) values(?,?,?)");


            try {
                insertHistory.bindString(1, "0");
                insertHistory.bindString(2, "5");
                insertHistory.bindString(3, value);
                insertHistory.executeInsert();
                return true;
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                db.close();
            }

        }
        return result;
    }

    /**
     * Collects app_hotwords from cdss_hotwords rows with app_type 5 in query order, skipping null
     * and empty strings.
     */
    public final List getMiningHotWords() {
        List list = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select app_hotwords from cdss_hotwords where app_type=?", new String[]{"5"});
            while (cursor.moveToNext()) {
                String hotword = cursor.getString(cursor.getColumnIndex("app_hotwords"));
                if (hotword != null && !hotword.equals("")) {
                    list.add(hotword);
                }

            }
        } catch (Exception e) {

        } finally {
            cursor.close();
            db.close();
        }
        return list;
    }

    /**
     * Builds up to 15 MiningHistoryItem objects from app_type 5 rows, newest app_hisdate first,
     * copying the words and the date of each row.
     */
    public final List getMiningHistory() {

        List list = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select * from cdss_history where app_type=? order by app_hisdate desc limit 15", new String[]{"5"});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    MiningHistoryItem item = new MiningHistoryItem();
                    item.words = cursor.getString(cursor.getColumnIndex("app_hiswords"));
                    item.date = cursor.getString(cursor.getColumnIndex("app_hisdate"));

                    list.add(item);
                }
            }
        } catch (Exception e) {
            // getStackTrace only returns the trace and prints nothing, so a failure ends quietly
            // with the items read so far.
            e.getStackTrace();
        } finally {


            cursor.close();
            db.close();
        }
        return list;
    }

    /**
     * Maps the caller's category to a cdss_hotwords filter: book filters by app_id equal to id,
     * icd by app_type 2, pharmace by app_type 3, 2 by app_type 1, and the remaining literal by
     * app_type 3 as pharmace does. Any other type leaves cursor null and yields an empty list.
     * Each word becomes a map with the single key name.
     */
    public final List getHotWords(String type, String id) {

        List result = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            if (type.equals("book")) {
                cursor = db.rawQuery("select * from cdss_hotwords where app_id=?", new String[]{id});
            } else if (type.equals("icd")) {
                cursor = db.rawQuery("select * from cdss_hotwords where app_type=?", new String[]{"2"});
            } else if (type.equals("pharmace")) {
                cursor = db.rawQuery("select * from cdss_hotwords where app_type=?", new String[]{"3"});
            } else if (type.equals("2")) {
                cursor = db.rawQuery("select * from cdss_hotwords where app_type=?", new String[]{"1"});
            } else if (type.equals("服药提醒")) {
                cursor = db.rawQuery("select * from cdss_hotwords where app_type=?", new String[]{"3"});
            }


            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String word = cursor.getString(cursor.getColumnIndex("app_hotwords"));
                    HashMap map = new HashMap();
                    map.put("name", word);
                    result.add(map);
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return result;
    }

    //获取部位分组
    public final List getPartGroups() {
        // Groups zhzyy_part rows into PartGroup objects, one per P_PART with its C_PART values as
        // items. Rows (A, x), (A, y), (B, z) give A with [x, y] and B with [z]. Items keep query
        // order, but group order follows HashMap iteration, so the descending sort on P_PART does
        // not carry into the result.
        List groups = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select * from zhzyy_part order by P_PART desc", null);
            HashMap<String, List<String>> groupsMap = new HashMap<String, List<String>>();
            List<String> mateList;
            String partName;
            String item;
            while (cursor.moveToNext()) {
                partName = cursor.getString(cursor.getColumnIndex("P_PART"));
                item = cursor.getString(cursor.getColumnIndex("C_PART"));
                // A part seen for the first time gets an empty list, so the add below always has a
                // list to append to.
                if (!groupsMap.containsKey(partName)) {
                    groupsMap.put(partName, new ArrayList<String>());
                }
                mateList = groupsMap.get(partName);
                mateList.add(item);
            }

            Set<Map.Entry<String, List<String>>> groupSet = groupsMap
                    .entrySet();
            for (Map.Entry<String, List<String>> groupMap : groupSet) {
                PartGroup groupData = new PartGroup();
                groupData.name = groupMap.getKey();
                groupData.items = groupMap.getValue();
                groups.add(groupData);
            }
        } catch (Exception e) {

        } finally {
            cursor.close();
            db.close();
        }
        return groups;
    }

    /**
     * Returns up to num random SYZ-type drug symptoms whose name is at most five characters, each
     * as SymptomItem(name, initial, false). num is pasted into the LIMIT clause, so it must be a
     * number in text form; anything else makes the query fail, and the caught exception leaves the
     * list empty. Incomplete rows are dropped after the limit has applied, so fewer than num items
     * can come back.
     */
    public final List getRandomDrugSymptoms(String num) {

        List result = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;

        try {
            cursor = db.rawQuery("select distinct name,py_first from tuidao_drug_symptom where type='SYZ' and  length(name)<=5 order by random()  limit " + num, null);
            while (cursor.moveToNext()) {
                String initial = cursor.getString(cursor.getColumnIndex("py_first"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                // Empty branch: a row with a null or empty name or py_first is skipped.
                if (initial == null || name == null || name.equals("") || initial.equals("")) {

                } else {
                    SymptomItem info = new SymptomItem(name, initial, false);
                    result.add(info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {


            cursor.close();
            db.close();
        }
        return result;
    }

    /**
     * Same pattern as getRandomDrugSymptoms over tuidao_zhzyy_symptom, with no type filter and no
     * distinct, so a name and initial pair stored twice can be returned twice.
     */
    public final List getRandomZhzyySymptoms(String num) {

        List result = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;

        try {
            cursor = db.rawQuery("select name,py_first from tuidao_zhzyy_symptom where length(name)<=5 order by random() limit " + num, null);
            while (cursor.moveToNext()) {
                String initial = cursor.getString(cursor.getColumnIndex("py_first"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                if (initial == null || name == null || name.equals("") || initial.equals("")) {

                } else {
                    SymptomItem info = new SymptomItem(name, initial, false);
                    result.add(info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {


            cursor.close();
            db.close();
        }
        return result;
    }

    /**
     * Same pattern over tuidao_zhjl_symptom: up to num random rows whose names are at most five
     * characters, with incomplete rows dropped.
     */
    public final List getRandomZhjlSymptoms(String num) {

        List result = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;

        try {
            cursor = db.rawQuery("select name,py_first from tuidao_zhjl_symptom where   length(name)<=5 order by random() limit " + num, null);
            while (cursor.moveToNext()) {
                String initial = cursor.getString(cursor.getColumnIndex("py_first"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                if (initial == null || name == null || name.equals("") || initial.equals("")) {

                } else {
                    SymptomItem info = new SymptomItem(name, initial, false);
                    result.add(info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {


            cursor.close();
            db.close();
        }
        return result;
    }

    /**
     * Lists tuidao_class rows as ClassItem(name, class_id, false), dropping rows whose id or name
     * is null. class_id is a text column, so the order is by string comparison: 10 sorts before 2.
     */
    public final List getClasses() {
        List classes = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select * from tuidao_class order by class_id", null);
            while (cursor.moveToNext()) {
                String class_id = cursor.getString(cursor.getColumnIndex("class_id"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                if (class_id != null && name != null) {
                    ClassItem info = new ClassItem(name, class_id, false);
                    classes.add(info);
                }
            }
        } catch (Exception e) {

        } finally {


            cursor.close();
            db.close();
        }
        return classes;
    }

    /**
     * Returns the symptoms on any page of the given class as distinct name and py_first pairs
     * sorted by py_first. The 200-row cap applies before incomplete rows are dropped, so a class
     * with more symptoms is cut off by initial, keeping the earliest ones.
     */
    public final List getSymptomsByClass(String class_id) {
        List symptoms = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {

            cursor = db.rawQuery("select distinct  name,py_first from tuidao_symptom ts where ts.[page_id] in ( select tp.[page_id] from tuidao_page tp where tp.[class_id]=? )   order by  ts.py_first asc limit 200", new String[]{class_id});
            while (cursor.moveToNext()) {
                String initial = cursor.getString(cursor.getColumnIndex("py_first"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                if (initial == null || name == null || name.equals("") || initial.equals("")) {

                } else {
                    SymptomItem info = new SymptomItem(name, initial, false);
                    symptoms.add(info);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {


            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return symptoms;
    }

    /**
     * Returns up to 500 distinct SYMPTOM strings for one C_PART of zhzyy_symptom. Unlike the
     * SymptomItem readers it keeps raw strings and does not filter out null values.
     */
    public final List getZhzyySymptoms(String c_part) {
        List symptoms = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select distinct SYMPTOM from zhzyy_symptom where C_PART=? Limit 500  Offset 0", new String[]{c_part});
            while (cursor.moveToNext()) {
                symptoms.add(cursor.getString(cursor.getColumnIndex("SYMPTOM")));
            }
        } catch (Exception e) {

        } finally {


            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return symptoms;
    }

    /**
     * Same as getZhzyySymptoms, reading zhjl_symptom.
     */
    public final List getZhjlSymptoms(String c_part) {
        List symptoms = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select distinct SYMPTOM from zhjl_symptom where C_PART=? Limit 500  Offset 0", new String[]{c_part});
            while (cursor.moveToNext()) {
                symptoms.add(cursor.getString(cursor.getColumnIndex("SYMPTOM")));
            }
        } catch (Exception e) {

        } finally {


            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return symptoms;
    }

    /**
     * Distinct tuidao_symptom names for one part, returned as raw strings in query order.
     */
    public final List getSymptomNamesByPart(String part) {
        Cursor cursor = null;
        List symptomNames = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        StringBuffer sql = new StringBuffer();
        sql.append("select distinct name from tuidao_symptom where part=? ");
        try {
            cursor = db.rawQuery(sql.toString(), new String[]{part});
            while (cursor.moveToNext()) {
                symptomNames.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        } catch (Exception e) {

        } finally {


            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return symptomNames;
    }

    /**
     * Finds pages that list every symptom in syms and, when classes is given, whose page name also
     * belongs to a page of class classes[0], then reads back each page's symptoms. start is
     * one-based: pageNum 10 with start 3 skips 20 pages. Paging counts pages, because LIMIT sits
     * in the page_id subquery rather than on symptom rows. Each PageItem gets the page name, its
     * symptoms comma-joined with chosen ones wrapped in a red font tag, and the last dash segment
     * of the name.
     */
    public final List searchPagesByClass(String[] classes, List syms, int start, int pageNum) {
        HashMap page_ids = intersectPageIds(syms);
        List pages = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            String ids = "";
            StringBuffer stringBuffer = new StringBuffer();
            Iterator idIterator = page_ids.keySet().iterator();
            while (idIterator.hasNext()) {
                String pageId = (String) idIterator.next();
                // page_ids becomes a quoted list for the IN clause: keys p1 and p2 give 'p1','p2',
                // once the trailing comma is cut below.
                stringBuffer.append("'" + pageId + "',");
            }
            ids = stringBuffer.toString();

            // The check matters because on an empty string substring(0, -1) would throw.
            if (!ids.isEmpty()) {
                ids = ids.substring(0, ids.length() - 1);
            }

            // Only classes[0] is bound, and in (?) compares against that single value, so further
            // array entries have no effect.
            if (classes != null) {
                cursor = db.rawQuery(" select (select tp.name from tuidao_page as tp where tp.[page_id]=ts.[page_id]) as pagename, ts.[name] from tuidao_symptom ts  where ts.[page_id] in  ( select * from(  (select page_id from tuidao_page where name in(select distinct  pagename from  (select (select name from tuidao_page where page_id=ts.page_id) as pagename  from tuidao_symptom as ts where page_id in ( select page_id from tuidao_page where  class_id in (?))))  INTERSECT  select page_id from tuidao_page where page_id in (" + ids + ")) ) Limit " + pageNum + "  Offset " + pageNum * (start - 1) + ")", new String[]{classes[0]});
            } else {
                cursor = db.rawQuery(" select (select tp.name from tuidao_page as tp where tp.[page_id]=ts.[page_id]) as pagename, ts.[name] from tuidao_symptom ts  where ts.[page_id] in  ( select * from(  (select page_id from tuidao_page where name in(select distinct  pagename from  (select (select name from tuidao_page where page_id=ts.page_id) as pagename  from tuidao_symptom as ts))  INTERSECT  select page_id from tuidao_page where page_id in (" + ids + ")) ) Limit " + pageNum + "  Offset " + pageNum * (start - 1) + ")", null);
            }

            // Groups rows by page name into lists of symptom names in row order. This method does
            // not check contains, so a symptom listed twice on a page appears twice, unlike in the
            // zhjl and drug searches. Pages come out in HashMap order, not query order.
            HashMap map = new HashMap();
            while (cursor.moveToNext()) {
                String pagename = cursor.getString(cursor.getColumnIndex("pagename"));
                String symptom = cursor.getString(cursor.getColumnIndex("name"));
                if (map.containsKey(pagename)) {
                    ((List) map.get(pagename)).add(symptom);
                } else {
                    map.put(pagename, new ArrayList());
                    ((List) map.get(pagename)).add(symptom);
                }
            }

            for (String pagename : (Set<String>) map.keySet()) {
                StringBuffer s = new StringBuffer();
                for (int j = 0; j < ((List) map.get(pagename)).size(); j++) {
                    String temp = null;
                    // contains uses equals, so highlighting needs an exact string match with a
                    // chosen symptom. For page symptoms [a, b] and syms [a] the text is a wrapped
                    // in the font tag, then a comma, then b.
                    if (syms.contains(((List) map.get(pagename)).get(j)))
                        temp = "<font color=#CC0000>" + (String) ((List) map.get(pagename)).get(j) + "</font>";
                    else
                        temp = (String) ((List) map.get(pagename)).get(j);

                    if (((List) map.get(pagename)).size() - 1 != j) {
                        s.append(temp + ",");
                    } else {
                        s.append(temp);
                    }
                }
                // The third PageItem argument is the last dash segment of the name after double
                // dashes are collapsed: X--Y-Z becomes X-Y-Z and yields Z, and a name with no dash
                // yields the whole name.
                String[] pagesplit = pagename.replace("--", "-").split("\\-");
                PageItem item = new PageItem(pagename, s.toString(), pagesplit[(pagesplit.length - 1)]);
                pages.add(item);
            }
        } catch (Exception e) {

        } finally {


            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return pages;
    }

    //获取搜索到的页面
    public final List searchPagesByPart(String part, List symptoms) {
        // Returns the pages that have every given symptom within one part, using an INTERSECT
        // chain whose selects each take two parameters, name then part. For symptoms [a, b] and
        // part p the args are [a, p, b, p]. Only page names are read, so each item carries an
        // empty symptom string.
        Cursor cursor = null;
        List result = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        try {
            StringBuffer sql;
            sql = new StringBuffer();
            List<String> args = new ArrayList<String>();
            sql.append("select name from tuidao_page where page_id in( select page_id from tuidao_page where page_id in ( ");
            for (int i = 0; i < symptoms.size(); i++) {
                if (symptoms.size() - 1 != i) {
                    sql.append(" select page_id from  tuidao_symptom where name=? and part=? INTERSECT ");
                } else {
                    sql.append(" select page_id from  tuidao_symptom where name=? and part=? ");
                }
                args.add((String) symptoms.get(i));
                args.add(part);
            }

            // Closes both the INTERSECT group and the outer page_id subquery opened by the first
            // append.
            sql.append(" )) ");

            cursor = db.rawQuery(sql.toString(), args.toArray(new String[args.size()]));

            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String temp = name.replace("--", "-");
                String[] s = temp.split("\\-");
                PageItem item = new PageItem(name, "", s[s.length - 1]);
                result.add(item);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return result;
    }

    //获取搜索到的页面
    public final List searchZhjlPages(List symptoms, int num) {
        // Finds up to num zhjl pages that list every given symptom and returns PageItem objects
        // built as in searchPagesByClass. Each symptom name is resolved to its symptom_ids, so a
        // name stored under several ids still counts as one condition. The offset is always zero,
        // so only the first num pages are reachable.
        Cursor cursor = null;
        List result = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        try {

            StringBuilder sql = new StringBuilder();
            sql.append("select (select name from tuidao_zhjl_page as tdp  where tdp.page_id=zztz.page_id) as pagename, (select name from tuidao_zhjl_symptom as tds  where tds.symptom_id=zztz.symptom_id) as name  from  tuidao_zhjl_page_symptom as zztz where page_id in ( select page_id from ( ");

            String[] args = new String[symptoms.size()];
            for (int i = 0; i < symptoms.size(); i++) {
                if (symptoms.size() - 1 != i) {
                    sql.append("select page_id from tuidao_zhjl_page_symptom where symptom_id in (select tds.[symptom_id] from tuidao_zhjl_symptom as tds where name =?   ) INTERSECT ");
                } else {
                    sql.append("select page_id from tuidao_zhjl_page_symptom where symptom_id in (select tds.[symptom_id] from tuidao_zhjl_symptom as tds where name =?) ");
                }
                args[i] = (String) symptoms.get(i);

            }
            // The outer query returns one row per page and symptom link; num caps pages only,
            // because it sits inside the page_id subquery.
            sql.append(" )  Limit " + num + " Offset  " + num * 0 + ")");

            cursor = db.rawQuery(sql.toString(), args);

            HashMap map = new HashMap();
            while (cursor.moveToNext()) {
                String pagename = cursor.getString(cursor.getColumnIndex("pagename"));
                String symptom = cursor.getString(cursor.getColumnIndex("name"));
                // The contains checks drop repeats that arise when a page links the same symptom
                // name through several link rows.
                if (map.containsKey(pagename)) {
                    if (!((List) map.get(pagename)).contains(symptom))
                        ((List) map.get(pagename)).add(symptom);
                } else {
                    map.put(pagename, new ArrayList());
                    if (!((List) map.get(pagename)).contains(symptom))
                        ((List) map.get(pagename)).add(symptom);
                }
            }

            for (String pagename : (Set<String>) map.keySet()) {
                StringBuffer s = new StringBuffer();
                for (int j = 0; j < ((List) map.get(pagename)).size(); j++) {
                    String temp = null;
                    if (symptoms.contains(((List) map.get(pagename)).get(j)))
                        temp = "<font color=#CC0000>" + (String) ((List) map.get(pagename)).get(j) + "</font>";
                    else
                        temp = (String) ((List) map.get(pagename)).get(j);

                    if (((List) map.get(pagename)).size() - 1 != j) {
                        s.append(temp + ",");
                    } else {
                        s.append(temp);
                    }
                }
                String[] pagesplit = pagename.replace("--", "-").split("\\-");
                PageItem item = new PageItem(pagename, s.toString(), pagesplit[(pagesplit.length - 1)]);
                result.add(item);
            }

        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return result;
    }

    //获取搜索到的页面名称
    public final List searchZhzyyPages(List symptoms, int num) {
        // Returns plain page names rather than PageItem objects, so callers get no symptom text.
        Cursor cursor = null;
        List<String> result = new ArrayList<String>();
        SQLiteDatabase db = getReadableDatabase();
        try {

            StringBuilder sql = new StringBuilder();

            // Returns distinct names of the pages that list every symptom, at most num pages.
            sql.append(" select distinct name from tuidao_zhzyy_page where page_id in  ( select  page_id from ( ");

            String[] args = new String[symptoms.size()];
            for (int i = 0; i < symptoms.size(); i++) {
                if (symptoms.size() - 1 != i) {
                    sql.append(" select page_id from tuidao_zhzyy_page_symptom where symptom_id in (select symptom_id from  tuidao_zhzyy_symptom where name=?) INTERSECT ");
                } else {
                    sql.append(" select page_id from tuidao_zhzyy_page_symptom where symptom_id in (select symptom_id from  tuidao_zhzyy_symptom where name=?) ");
                }
                args[i] = (String) symptoms.get(i);
            }

            // num * 0 is always zero, so this method never pages past the first num matches.
            sql.append(" ) Limit " + num + "  Offset " + num * 0 + ")");

            cursor = db.rawQuery(sql.toString(), args);

            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("name"));
                result.add(name);
            }

        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return result;
    }

    //获取搜索到的本草页面名称
    public final List searchDrugPages(List symptoms) {
        Cursor cursor = null;
        List<String> result = new ArrayList<String>();
        SQLiteDatabase db = getReadableDatabase();
        // Fixed to the first 20 pages that list every symptom, and only symptoms of type SYZ are matched.
        int limit = 20;
        try {

            StringBuffer sb = new StringBuffer();

            sb.append(" select distinct name from tuidao_drug_page where page_id in   ( select  page_id from ( ");

            String[] args = new String[symptoms.size()];
            for (int i = 0; i < symptoms.size(); i++) {
                if (symptoms.size() - 1 != i) {
                    sb.append(" select page_id from tuidao_drug_page_symptom where symptom_id in (select symptom_id from  tuidao_drug_symptom where name=? and type='SYZ') INTERSECT ");
                } else {
                    sb.append(" select page_id from tuidao_drug_page_symptom where symptom_id in (select symptom_id from  tuidao_drug_symptom where name=? and type='SYZ')");
                }
                // Each placeholder receives one symptom in list order, matching the order in which
                // the selects were appended.
                args[i] = (String) symptoms.get(i);
            }

            sb.append(" ) Limit " + limit + "  Offset " + 0 * limit + ")");

            cursor = db.rawQuery(sb.toString(), args);


            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("name"));
                result.add(name);
            }

        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return result;
    }

    //获取搜索到的本草页面
    public final List searchDrugPagesWithPaging(List symptoms, int page, int limit) {
        // Paged form of the drug search, returning PageItem objects built as in
        // searchPagesByClass. page is one-based: limit 20 with page 2 gives offset 20, the 21st to
        // 40th matching pages. Only SYZ-type symptom ids count toward matching, but the symptom
        // names read back for each page are not filtered by type.
        List pages = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("select (select name from tuidao_drug_page as tdp  where tdp.page_id=zztz.page_id) as pagename, (select name from tuidao_drug_symptom as tds  where tds.symptom_id=zztz.symptom_id) as name  from  tuidao_drug_page_symptom as zztz where page_id in ( select page_id from ( ");
            String[] args = new String[symptoms.size()];
            for (int i = 0; i < symptoms.size(); i++) {
                if (symptoms.size() - 1 != i) {
                    sb.append("select page_id from tuidao_drug_page_symptom where symptom_id in (select tds.[symptom_id] from tuidao_drug_symptom as tds where name =?  and type='SYZ' ) INTERSECT ");
                } else {
                    sb.append("select page_id from tuidao_drug_page_symptom where symptom_id in (select tds.[symptom_id] from tuidao_drug_symptom as tds where name =?  and type='SYZ' ) ");
                }
                args[i] = (String) symptoms.get(i);
            }
            // With page 0 the offset turns negative; page must start at 1 for the first page of
            // results.
            sb.append(" )  Limit " + limit + " Offset  " + limit * (page - 1) + ")");
            cursor = db.rawQuery(sb.toString(), args);

            HashMap map = new HashMap();
            while (cursor.moveToNext()) {
                String pagename = cursor.getString(cursor.getColumnIndex("pagename"));
                String symptom = cursor.getString(cursor.getColumnIndex("name"));
                if (map.containsKey(pagename)) {
                    if (!((List) map.get(pagename)).contains(symptom))
                        ((List) map.get(pagename)).add(symptom);
                } else {
                    map.put(pagename, new ArrayList());
                    if (!((List) map.get(pagename)).contains(symptom))
                        ((List) map.get(pagename)).add(symptom);
                }
            }

            for (String pagename : (Set<String>) map.keySet()) {
                StringBuffer s = new StringBuffer();
                for (int j = 0; j < ((List) map.get(pagename)).size(); j++) {
                    String temp = null;
                    if (symptoms.contains(((List) map.get(pagename)).get(j)))
                        temp = "<font color=#CC0000>" + (String) ((List) map.get(pagename)).get(j) + "</font>";
                    else
                        temp = (String) ((List) map.get(pagename)).get(j);

                    if (((List) map.get(pagename)).size() - 1 != j) {
                        s.append(temp + ",");
                    } else {
                        s.append(temp);
                    }
                }
                String[] pagesplit = pagename.replace("--", "-").split("\\-");
                PageItem item = new PageItem(pagename, s.toString(), pagesplit[(pagesplit.length - 1)]);
                pages.add(item);
            }
        } catch (Exception e) {

        } finally {


            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return pages;
    }

    /**
     * Groups tuidao_part rows into GroupData objects keyed by P_NAME with C_NAME children; as in
     * getPartGroups, group order follows HashMap iteration rather than the sort.
     */
    public final List getPartGroupsByName() {

        List groups = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;

        try {
            cursor = db.rawQuery("select * from tuidao_part order by P_NAME desc", null);
            HashMap<String, List<String>> groupsMap = new HashMap<String, List<String>>(); //存储分组信息
            List<String> mateList; //存储单个数据
            String partName;
            String item;
            while (cursor.moveToNext()) {
                partName = cursor.getString(cursor.getColumnIndex("P_NAME"));
                item = cursor.getString(cursor.getColumnIndex("C_NAME"));
                if (!groupsMap.containsKey(partName)) {
                    groupsMap.put(partName, new ArrayList<String>());
                } //判断是否包含某个键，如果不包含则在groupsMap中添加该键值对。
                mateList = groupsMap.get(partName);
                mateList.add(item);
            }

            Set<Map.Entry<String, List<String>>> groupSet = groupsMap
                    .entrySet();
            for (Map.Entry<String, List<String>> groupMap : groupSet) {
                GroupData groupData = new GroupData();
                groupData.name = groupMap.getKey();
                groupData.children = groupMap.getValue();
                groups.add(groupData);
            }

        } catch (Exception e) {

        } finally {


            cursor.close();
            db.close();
        }

        return groups;
    }

    /**
     * Groups DuiZengZhaoYaoDisease rows by B_Name with S_Name items into PartGroup objects. Group
     * order follows HashMap iteration, so the ascending B_Name sort is not kept in the result.
     */
    public final List getDuiZengGroups() {

        List groups = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;

        try {
            cursor = db.rawQuery("select * from  DuiZengZhaoYaoDisease order by B_Name asc", null);
            HashMap<String, List<String>> groupsMap = new HashMap<String, List<String>>(); //存储分组信息
            List<String> mateList; //存储单个数据
            String partName;
            String item;
            while (cursor.moveToNext()) {
                partName = cursor.getString(cursor.getColumnIndex("B_Name"));
                item = cursor.getString(cursor.getColumnIndex("S_Name"));
                if (!groupsMap.containsKey(partName)) {
                    groupsMap.put(partName, new ArrayList<String>());
                } //判断是否包含某个键，如果不包含则在groupsMap中添加该键值对。
                mateList = groupsMap.get(partName);
                mateList.add(item);
            }

            Set<Map.Entry<String, List<String>>> groupSet = groupsMap
                    .entrySet();
            for (Map.Entry<String, List<String>> groupMap : groupSet) {
                PartGroup groupData = new PartGroup();
                groupData.name = groupMap.getKey();
                groupData.items = groupMap.getValue();
                groups.add(groupData);
            }

        } catch (Exception e) {

        } finally {


            cursor.close();
            db.close();
        }

        return groups;
    }


    /**
     * Same grouping over zhjl_part, P_PART to C_PART, into GroupData objects.
     */
    public final List getPartGroupsZhjl() {

        List groups = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;

        try {
            cursor = db.rawQuery("select * from zhjl_part order by P_PART desc", null);
            HashMap<String, List<String>> groupsMap = new HashMap<String, List<String>>(); //存储分组信息
            List<String> mateList; //存储单个数据
            String partName;
            String item;
            while (cursor.moveToNext()) {
                partName = cursor.getString(cursor.getColumnIndex("P_PART"));
                item = cursor.getString(cursor.getColumnIndex("C_PART"));
                if (!groupsMap.containsKey(partName)) {
                    groupsMap.put(partName, new ArrayList<String>());
                } //判断是否包含某个键，如果不包含则在groupsMap中添加该键值对。
                mateList = groupsMap.get(partName);
                mateList.add(item);
            }

            Set<Map.Entry<String, List<String>>> groupSet = groupsMap
                    .entrySet();
            for (Map.Entry<String, List<String>> groupMap : groupSet) {
                GroupData groupData = new GroupData();
                groupData.name = groupMap.getKey();
                groupData.children = groupMap.getValue();
                groups.add(groupData);
            }

        } catch (Exception e) {

        } finally {


            cursor.close();
            db.close();
        }

        return groups;
    }

    /**
     * Returns a live cursor over deducetable, newest deducdate first. The database is left open,
     * and the caller owns and closes the cursor.
     */
    public final Cursor queryDeduces() {
        SQLiteDatabase db = getReadableDatabase();
        return db.query("deducetable", null, null, null, null, null, "deducdate desc");
    }

    /**
     * Same as queryDeduces for apptooltable, ordered by apptooldate descending.
     */
    public final Cursor queryAppTools() {
        SQLiteDatabase db = getReadableDatabase();
        return db.query("apptooltable", null, null, null, null, null, "apptooldate desc");
    }

    /**
     * Up to 15 app_type 4 rows, newest first, each as a map with keys name and app_hisdate;
     * saveDrugSearch writes these rows.
     */
    public final List getDrugHistory() {

        List list = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select * from cdss_history where app_type=? order by app_hisdate desc limit 15", new String[]{"4"});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String word = cursor.getString(cursor.getColumnIndex("app_hiswords"));
                    HashMap map = new HashMap();
                    map.put("name", word);
                    map.put("app_hisdate", cursor.getString(cursor.getColumnIndex("app_hisdate")));
                    list.add(map);
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
        } finally {


            cursor.close();
            db.close();
        }
        return list;
    }

    /**
     * Chooses the history filter from type and ids: book reads by app_id; icd reads by app_id when
     * ids is 7, else app_type 2; pharmace reads app_type 3; 2 reads by app_id when ids is 9, else
     * app_type 1. Any other type returns an empty list. Each query keeps the 15 newest rows, and
     * each row becomes a map of name and app_hisdate.
     */
    public final List getHistory(String type, String id, String ids) {

        List list = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            if (type.equals("book")) {
                cursor = db.rawQuery("select * from cdss_history where app_id=? order by app_hisdate desc limit 15", new String[]{id});
            } else if (type.equals("icd")) {
                if (ids.equals("7")) {
                    cursor = db.rawQuery("select * from cdss_history where app_id=? order by app_hisdate desc limit 15", new String[]{id});
                } else {
                    cursor = db.rawQuery("select * from cdss_history where app_type=? order by app_hisdate desc limit 15", new String[]{"2"});
                }

            } else if (type.equals("pharmace")) {
                cursor = db.rawQuery("select * from cdss_history where app_type=? order by app_hisdate desc limit 15", new String[]{"3"});
            } else if (type.equals("2")) {
                if (ids.equals("9")) {
                    cursor = db.rawQuery("select * from cdss_history where app_id=? order by app_hisdate desc limit 15", new String[]{id});
                } else {
                    cursor = db.rawQuery("select * from cdss_history where app_type=? order by app_hisdate desc limit 15", new String[]{"1"});
                }
            }


            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String word = cursor.getString(cursor.getColumnIndex("app_hiswords"));
                    HashMap map = new HashMap();
                    map.put("name", word);
                    map.put("app_hisdate", cursor.getString(cursor.getColumnIndex("app_hisdate")));
                    list.add(map);
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return list;
    }

    /**
     * Builds the schema: the fixed tables below, then one statement per non-blank line of the
     * cdss_seed.sql asset. Each CREATE here uses IF NOT EXISTS, and onUpgrade calls this again
     * after dropping tables. SQLiteOpenHelper runs this inside a transaction, so the
     * RuntimeException thrown on a read error rolls all of it back, and creation is tried again on
     * the next open.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {

        String sql = "CREATE TABLE IF NOT EXISTS tuidao_class ( id INTEGER primary key autoincrement, class_id text, name text)";
        db.execSQL(sql);

        sql = "CREATE TABLE IF NOT EXISTS tuidao_page ( id INTEGER primary key autoincrement, page_id text, class_id text , name text )";
        db.execSQL(sql);

        sql = "CREATE TABLE IF NOT EXISTS tuidao_symptom ( id INTEGER primary key autoincrement, page_id text, name text , pinyin text , py_first text, part text)";
        db.execSQL(sql);

        sql = "CREATE TABLE IF NOT EXISTS TABLE_KNOWLEDGE_MINING ( TKM_ID INTEGER primary key autoincrement,  TKM_KEY text,TKM_DATA text, TKM_TIME  timestamp )";
        db.execSQL(sql);

        sql = "CREATE TABLE IF NOT EXISTS tool_table ( tool_name text primary key, tool_position text, tooldate text)";
        db.execSQL(sql);

        sql = "CREATE TABLE IF NOT EXISTS store_table (stroretitle text primary key, userid text,storecontent text,storetype text,storesort text)";
        db.execSQL(sql);

        sql = "CREATE TABLE IF NOT EXISTS history_table ( historyname text primary key, historyuserid text, historycontent text, historystrdatatime text, appid text)";
        db.execSQL(sql);

        sql = "CREATE TABLE IF NOT EXISTS knowledge_name (knowledgetitle text primary key)";
        db.execSQL(sql);

        sql = "CREATE TABLE IF NOT EXISTS icd10name (icd10code text primary key, icd10name text, icd10step text)";
        db.execSQL(sql);

        sql = "CREATE TABLE IF NOT EXISTS medalcate_table (medalcatetitle text primary key)";
        db.execSQL(sql);

        sql = "CREATE TABLE IF NOT EXISTS apply_table (umenuid text primary key, umenuname text, umenuiddetail text, umenuprice text, umenuimageurl text, umenuenablestate text, umenutype text, udepartid text, udepartname text, udepartrelativaname text, umenugroup text)";
        db.execSQL(sql);

        sql = "CREATE TABLE IF NOT EXISTS activity_table (menuname text primary key, menuid text, menuimageurl text, menutype text,menudate text, menugroup text , departid text, departname text, departrelativaname text)";
        db.execSQL(sql);

        sql = "CREATE TABLE IF NOT EXISTS my_apply_table (mymenuid text primary key, mymenuname text, mymenuiddetail text, mymenuprice text, mymenuimageurl text, mymenuenablestate text, mymenutype text, mymenugroup text , mydepartid text, mydepartname text, mydepartrelativaname text)";
        db.execSQL(sql);

        sql = "CREATE TABLE IF NOT EXISTS deducetable ( deduceid text primary key, deducename text, deducdate text, deducmodel text, deducesymname text)";
        db.execSQL(sql);

        sql = "CREATE TABLE IF NOT EXISTS apptooltable ( apptoolname text primary key, apptooladdress text, apptooldate text)";
        db.execSQL(sql);

        sql = "CREATE TABLE IF NOT EXISTS konwlege_collection ( title text primary key, collection_date text, tool_address text, remark text, type text)";
        db.execSQL(sql);

        sql = "CREATE TABLE IF NOT EXISTS konwlege_active ( title text primary key, active_date text, tool_address text, remark text, type text)";
        db.execSQL(sql);


        // The tables the queries read beyond these, with their seed rows; safe to run again.
        try {
            // The asset is decoded as UTF-8, which matters for the Chinese text its rows hold.
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("cdss_seed.sql"), "UTF-8"));
            for (String line; (line = reader.readLine()) != null; ) {
                // Each line must hold one complete statement: execSQL runs a single statement, and
                // a statement spread over several lines would be sent in pieces.
                if (line.trim().length() > 0) db.execSQL(line);
            }
            reader.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Kept for the asset read in onCreate. onCreate runs only when a database is first requested,
     * after the constructor has assigned this field.
     */
    private final Context context;

    private static final String DATABASE_NAME = "cdss.db";

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on devices that hold an older
     * database.
     */
    private static final int DATABASE_VERSION = 21;


    public CdssDbHelper(Context context) {

        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Any version change drops the listed tables, losing their rows, and rebuilds them through
     * onCreate; oldVersion and newVersion are not consulted. Tables not named here, such as
     * konwlege_collection and konwlege_active, keep their rows, and the seed lines run again over
     * them.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String sql = "DROP TABLE IF EXISTS tuidao_class";
        db.execSQL(sql);
        sql = "DROP TABLE IF EXISTS tuidao_page";
        db.execSQL(sql);
        sql = "DROP TABLE IF EXISTS tuidao_symptom";
        db.execSQL(sql);

        sql = "DROP TABLE IF EXISTS tool_table";
        db.execSQL(sql);

        sql = "DROP TABLE IF EXISTS store_table";
        db.execSQL(sql);

        sql = "DROP TABLE IF EXISTS history_table";
        db.execSQL(sql);

        sql = "DROP TABLE IF EXISTS knowledge_name";
        db.execSQL(sql);

        sql = "DROP TABLE IF EXISTS icd10name";
        db.execSQL(sql);

        sql = "DROP TABLE IF EXISTS medalcate_table";
        db.execSQL(sql);

        sql = "DROP TABLE IF EXISTS apply_table";
        db.execSQL(sql);

        sql = "DROP TABLE IF EXISTS activity_table";
        db.execSQL(sql);

        sql = "DROP TABLE IF EXISTS my_apply_table";
        db.execSQL(sql);

        sql = "DROP TABLE IF EXISTS deducetable";
        db.execSQL(sql);

        sql = "DROP TABLE IF EXISTS apptooltable";
        db.execSQL(sql);

        sql = "DROP TABLE IF EXISTS TABLE_KNOWLEDGE_MINING";
        db.execSQL(sql);

        onCreate(db);

    }

    /**
     * Empties apply_table; unlike most methods here it leaves the database open.
     */
    public final void clearApplies() {

        SQLiteDatabase db = getWritableDatabase();
        db.delete("apply_table", null, null);

    }

    /**
     * 应用新增项目表
     */
    public final Cursor queryApplies() {
        // Live cursor over every apply_table row in storage order; the caller closes it.
        SQLiteDatabase db = getReadableDatabase();
        return db.query("apply_table", null, null, null, null, null, null);
    }

    // ----query tool table----
    public final Cursor queryTools() {
        // Live cursor over all tool_table rows, unordered; the caller closes it.
        SQLiteDatabase db = getReadableDatabase();
        return db.query("tool_table", null, null, null, null, null, null);
    }


    // delete tool
    public final void deleteTool(String toolName) {
        // Deletes the row whose tool_name equals the argument exactly; tool_name is the primary
        // key, so at most one row goes.
        SQLiteDatabase db = getWritableDatabase();
        db.delete("tool_table", "tool_name = ?", new String[]{toolName});

    }


    // ----query hishory----
    public final Cursor queryHistory(String appId) {
        // Live cursor over the history_table rows of one appid, sorted descending by
        // historystrdatatime, a text column, so by string comparison.
        SQLiteDatabase db = getReadableDatabase();
        return db.query("history_table", null, "appid=?", new String[]{appId}, null, null, "historystrdatatime desc");
    }

    // delete hishory
    public final int deleteHistoryEntry(String name, String appId) {
        // Returns the number of rows removed, which is 0 when name and appid match nothing.
        SQLiteDatabase db = getWritableDatabase();
        return db.delete("history_table", "historyname = ? and appid=?", new String[]{name, appId});
    }


    /**
     * Inserts one reminder. The times list is joined with a vertical bar so getReminders can split
     * it back: [08:00, 12:00] is stored as 08:00|12:00. kaiishishijian gets today's date as
     * yyyy-MM-dd, not reminder.startTime. bindString rejects null, so a null field, like a null
     * times list, ends in the catch and returns false.
     */
    public final Boolean insertReminder(MedicineReminder reminder) {
        Boolean result = false;
        SQLiteDatabase db = getWritableDatabase();
        SQLiteStatement insertStatement = db.compileStatement("insert into fuyaotixi_detail_info " + " (username,yaopin_name,chongfu_day,cishu,kaiishishijian,istixing,updatetime)" + " values" + "(?,?,?,?,?,?,?)");


        try {
            StringBuffer timeBuffer = new StringBuffer();
            for (int i = 0; i < reminder.times.size(); i++) {
                if (i != reminder.times.size() - 1)
                    timeBuffer.append(reminder.times.get(i) + "|");
                else
                    timeBuffer.append(reminder.times.get(i));
            }
            insertStatement.bindString(1, reminder.username);
            insertStatement.bindString(2, reminder.drugName);
            insertStatement.bindString(3, reminder.repeatDay);
            insertStatement.bindString(4, timeBuffer.toString());
            insertStatement.bindString(5, new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())));
            insertStatement.bindString(6, reminder.reminderFlag);
            insertStatement.bindString(7, reminder.updateTime);
            insertStatement.executeInsert();
            result = true;

        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            db.close();
        }
        return result;
    }


    /**
     * Updates only the non-null fields of the reminder with the given id. The SET list opens with
     * id assigned its own value, so every optional field can begin with a comma. With only
     * drugName and reminderFlag set, it becomes set id= 7 ,yaopin_name= ? ,istixing=? where id=7,
     * with args [drugName, reminderFlag]. updateTime is never written here.
     */
    public final Boolean updateReminder(MedicineReminder reminder) {
        Boolean result = false;
        SQLiteDatabase db = getWritableDatabase();
        StringBuffer update = new StringBuffer();
        List<String> args = new ArrayList<String>();

        try {
            update.append("update  fuyaotixi_detail_info  set id= " + reminder.id);
            if (reminder.username != null) {
                update.append(" ,username=?");
                args.add(reminder.username);
            }

            if (reminder.drugName != null) {
                update.append(" ,yaopin_name= ?");
                args.add(reminder.drugName);
            }
            if (reminder.repeatDay != null) {
                update.append(" ,chongfu_day= ?");
                args.add(reminder.repeatDay);
            }
            if (reminder.times != null) {
                StringBuffer times = new StringBuffer();
                for (int i = 0; i < reminder.times.size(); i++) {
                    if (i != reminder.times.size() - 1)
                        times.append(reminder.times.get(i) + "|");
                    else
                        times.append(reminder.times.get(i));
                }
                update.append(" ,cishu=?");
                args.add(times.toString());
            }
            if (reminder.startTime != null) {
                update.append(" ,kaiishishijian=?");
                args.add(reminder.startTime);
            }
            if (reminder.reminderFlag != null) {
                update.append(" ,istixing=?");
                args.add(reminder.reminderFlag);
            }
            update.append(" where id=" + reminder.id);
            SQLiteStatement updateStatement = db.compileStatement(update.toString());
            // Placeholders were appended in the same order as args, so index i + 1 lines up with
            // each one.
            for (int i = 0; i < args.size(); i++) {
                updateStatement.bindString(i + 1, args.get(i));
            }
            updateStatement.executeUpdateDelete();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            db.close();
        }
        return result;
    }


    /**
     * A null id deletes every reminder; otherwise only the row with that id goes. Only an
     * exception returns false, so deleting an absent id still returns true.
     */
    public final Boolean deleteReminder(String id) {
        Boolean result = false;
        SQLiteDatabase db = getWritableDatabase();
        try {
            if (id != null) {
                String sql = "delete from fuyaotixi_detail_info where id = ?";
                db.execSQL(sql, new Object[]{id});
            } else {
                db.delete("fuyaotixi_detail_info", null, null);
            }
            result = true;
        } catch (Exception e) {
            result = false;
        } finally {
            db.close();
        }

        return result;
    }


    /**
     * Reads all reminders, sorted descending by kaiishishijian as stored. cishu is split on the
     * vertical bar back into times, reversing the join in insertReminder, and a null or empty
     * value gives an empty list. String.split drops trailing empty pieces, so a value ending in a
     * bar loses its last blank entry.
     */
    public final List getReminders() {
        Cursor cursor = null;
        List reminders = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        try {
            cursor = db.rawQuery("select * from fuyaotixi_detail_info order by kaiishishijian desc", null);
            while (cursor.moveToNext()) {
                MedicineReminder info = new MedicineReminder();
                info.id = cursor.getString(cursor.getColumnIndex("id"));
                info.username = cursor.getString(cursor.getColumnIndex("username"));
                info.drugName = cursor.getString(cursor.getColumnIndex("yaopin_name"));
                info.repeatDay = cursor.getString(cursor.getColumnIndex("chongfu_day"));
                String times = cursor.getString(cursor.getColumnIndex("cishu"));
                info.times = new ArrayList();
                if (times != null && times.length() > 0)
                    info.times.addAll(Arrays.asList(times.split("\\|")));
                info.startTime = cursor.getString(cursor.getColumnIndex("kaiishishijian"));
                info.reminderFlag = cursor.getString(cursor.getColumnIndex("istixing"));
                info.updateTime = cursor.getString(cursor.getColumnIndex("updatetime"));
                reminders.add(info);
            }
        } catch (Exception e) {
        } finally {
            // 关闭Cursor
            cursor.close();
            db.close(); // 关闭数据库连接
        }
        return reminders;
    }

    /**
     * Deletes all app_type 5 rows, the ones saveMiningHistory writes; false only if the delete
     * throws.
     */
    public final Boolean clearMiningHistory() {
        Boolean flag = false;
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.delete("cdss_history", "app_type=?", new String[]{"5"});
            flag = true;
        } catch (Exception e) {
            flag = false;
        } finally {


            db.close();
        }

        return flag;
    }

    /**
     * Empties TABLE_KNOWLEDGE_MINING; false only if the delete throws.
     */
    public final Boolean clearMiningTable() {
        Boolean flag = false;
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.delete("TABLE_KNOWLEDGE_MINING", null, null);
            flag = true;
        } catch (Exception e) {
            flag = false;
        } finally {


            db.close();
        }

        return flag;
    }

    /**
     * Deletes the history a category shows: book by app_id; icd with ids 3 by app_type 2, else by
     * app_id; pharmace by app_type 3; 2 with ids 3 by app_type 1, else by app_id; 4 by app_type 4.
     * Other types delete nothing. The ids literal tested is 3 in both cases, as in saveHistory,
     * and the database is left open.
     */
    public final void deleteHistoryByType(String type, String id, String ids) {

        SQLiteDatabase db = getWritableDatabase();
        if (type.equals("book")) {
            String sql = "app_id=?";
            db.delete("cdss_history", sql, new String[]{id});
        } else if (type.equals("icd")) {

            if (ids.equals("3")) {
                String sql = "app_type=?";
                db.delete("cdss_history", sql, new String[]{"2"});
            } else {
                String sql = "app_id=?";
                db.delete("cdss_history", sql, new String[]{id});
            }

        } else if (type.equals("pharmace")) {
            String sql = "app_type=?";
            db.delete("cdss_history", sql, new String[]{"3"});
        } else if (type.equals("2")) {

            if (ids.equals("3")) {
                String sql = "app_type=?";
                db.delete("cdss_history", sql, new String[]{"1"});
            } else {
                String sql = "app_id=?";
                db.delete("cdss_history", sql, new String[]{id});
            }

        } else if (type.equals("4")) {
            String sql = "app_type=?";
            db.delete("cdss_history", sql, new String[]{"4"});
        }
    }

    /**
     * Saves a drug symptom search as one app_type 4 row with app_id 0 and the words joined by
     * commas: [a, b] is stored as a,b. An earlier row holding that exact text is deleted first;
     * that delete filters on the text alone, so a row of another app_type with the same text goes
     * too. Returns false only if the insert fails.
     */
    public final boolean saveDrugSearch(List words) {
        SQLiteDatabase db = getWritableDatabase();
        boolean result;
        Cursor cursor = null;

        //如果包含重复的历史，则先删除
        try {
            cursor = db.rawQuery("SELECT * FROM  cdss_history  where app_type =?", new String[]{"4"});
            if (cursor != null) {
                StringBuilder sb = new StringBuilder();
                // The joined string is built before the scan so each stored row can be compared
                // with it whole.
                for (int i = 0; i < words.size(); i++) {
                    if (i == words.size() - 1) {
                        sb.append((String) words.get(i));
                    } else {
                        sb.append((String) words.get(i) + ",");
                    }
                }

                while (cursor.moveToNext()) {
                    String value = cursor.getString(cursor.getColumnIndex("app_hiswords"));
                    if (value != null && !value.equals("")) {
                        if (value.equals(sb.toString())) {
                            db.delete("cdss_history", "app_hiswords=?", new String[]{value});
                        }
                    }
                }
            }
        } catch (Exception e) {

        } finally {
            cursor.close();
            db.close();
        }

        SQLiteDatabase insertDb = getWritableDatabase();
        SQLiteStatement insertHistory = insertDb.compileStatement("insert into cdss_history (app_id,app_type,app_hiswords) values(?,?,?)");

        try {
            insertHistory.bindString(1, "0");
            insertHistory.bindString(2, "4");
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < words.size(); i++) {
                if (i == words.size() - 1) {
                    sb.append((String) words.get(i));
                } else {
                    sb.append((String) words.get(i) + ",");
                }
                // Rebound on every pass; only the last binding, which holds the full string,
                // reaches the insert. With an empty list, parameter 3 is never bound.
                insertHistory.bindString(3, sb.toString());
            }
            insertHistory.executeInsert();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            insertDb.close();
        }
        return result;
    }

    /**
     * Same save as saveDrugSearch for app_type 6 with app_id 1; here the delete is limited to
     * app_type 6 rows.
     */
    public final boolean saveCombinedSearch(List words) {
        SQLiteDatabase db = getWritableDatabase();
        boolean result;
        Cursor cursor = null;

        //如果包含重复的历史，则先删除
        try {
            cursor = db.rawQuery("SELECT * FROM  cdss_history  where app_type =?", new String[]{"6"});
            if (cursor != null) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < words.size(); i++) {
                    if (i == words.size() - 1) {
                        sb.append((String) words.get(i));
                    } else {
                        sb.append((String) words.get(i) + ",");
                    }
                }

                while (cursor.moveToNext()) {
                    String value = cursor.getString(cursor.getColumnIndex("app_hiswords"));
                    if (value != null && !value.equals("")) {
                        if (value.equals(sb.toString())) {
                            db.delete("cdss_history", "app_hiswords=? and app_type=6", new String[]{value});
                        }
                    }
                }
            }
        } catch (Exception e) {

        } finally {
            cursor.close();
            db.close();
        }

        SQLiteDatabase insertDb = getWritableDatabase();
        SQLiteStatement insertHistory = insertDb.compileStatement("insert into cdss_history (app_id,app_type,app_hiswords) values(?,?,?)");

        try {
            insertHistory.bindString(1, "1");
            insertHistory.bindString(2, "6");
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < words.size(); i++) {
                if (i == words.size() - 1) {
                    sb.append((String) words.get(i));
                } else {
                    sb.append((String) words.get(i) + ",");
                }
                insertHistory.bindString(3, sb.toString());
            }
            insertHistory.executeInsert();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            insertDb.close();
        }
        return result;
    }

    /**
     * All app_type 6 rows in storage order, each wrapped as a SymptomItem with an empty initial.
     */
    public final List getTypeSixHistory() {
        List result = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select * from cdss_history where app_type=?", new String[]{"6"});
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("app_hiswords"));

                SymptomItem info = new SymptomItem(name, "", false);
                result.add(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {


            cursor.close();
            db.close();
        }
        return result;
    }


    public final List getTypeSixRecent() {

        List list = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            // The 15 most recent, newest first.
            cursor = db.rawQuery("select * from cdss_history where app_type=? order by app_hisdate desc limit 15", new String[]{"6"});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String word = cursor.getString(cursor.getColumnIndex("app_hiswords"));
                    // Each row becomes a map of name and app_hisdate, the same shape that
                    // getHistory and getDrugHistory return.
                    HashMap map = new HashMap();
                    map.put("name", word);
                    map.put("app_hisdate", cursor.getString(cursor.getColumnIndex("app_hisdate")));
                    list.add(map);
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return list;
    }


    /**
     * Deletes every app_type 6 row; false only if the delete throws.
     */
    public final boolean clearTypeSixHistory() {
        SQLiteDatabase db = getWritableDatabase();
        boolean result;
        try {
            String sql = "app_type=?";
            db.delete("cdss_history", sql, new String[]{"6"});
            result = true;

        } catch (Exception e) {
            result = false;
        } finally {


            db.close();
        }
        return result;
    }

    /**
     * Every SYZ-type drug symptom name, unfiltered and not made distinct, so a name stored twice
     * appears twice, whereas getRandomDrugSymptoms selects distinct pairs.
     */
    public final List getDrugSymptoms() {
        List result = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select name from tuidao_drug_symptom m where m.type=?", new String[]{"SYZ"});
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("name"));
                SymptomItem info = new SymptomItem(name, "", false);
                result.add(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            cursor.close();
            db.close();
        }
        return result;
    }

}
