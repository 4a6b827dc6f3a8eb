/*
 * Robolectric tests of CdssDbHelper on a fresh seeded database per test. Results come back as
 * maps, items or strings, so words and names flatten them to text and groups turns groups into
 * name sets. exec adds rows or overwrites app_hisdate with raw SQL so date ordering can be forced,
 * and first reads one column from a returned cursor.
 */
package com.melvelin.gclass;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.melvelin.entity.GroupData;
import com.melvelin.guidetodeduce.ClassItem;
import com.melvelin.guidetodeduce.PageItem;
import com.melvelin.guidetodeduce.SymptomItem;
import com.melvelin.knowledgemining.MiningHistoryItem;
import com.melvelin.model.PartGroup;
import com.melvelin.yongyaotixing.MedicineReminder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.*;

/** CdssDbHelper's public calls on a fresh database holding the asset seed. */
@RunWith(RobolectricTestRunner.class)
public class CdssDbHelperTest {
    /**
     * Opening tag that the helper wraps around each searched symptom inside a page's symptoms
     * text, closed by </font>.
     */
    private static final String RED = "<font color=#CC0000>";
    private CdssDbHelper dbh;

    @Before
    public void setUp() {
        dbh = new CdssDbHelper(RuntimeEnvironment.getApplication());
    }

    private void exec(String sql, Object... args) {
        dbh.getWritableDatabase().execSQL(sql, args);
    }

    /**
     * Closes the cursor before returning, so each call needs a fresh query; an empty cursor gives
     * null.
     */
    private String first(Cursor c, String column) {
        String v = c.moveToFirst() ? c.getString(c.getColumnIndex(column)) : null;
        c.close();
        return v;
    }

    private static List<String> L(String... s) {
        return Arrays.asList(s);
    }

    private static Set<String> S(String... s) {
        return new HashSet<String>(Arrays.asList(s));
    }

    /**
     * Order is kept, so words serves exact list checks; a row of any other type must be a String
     * or the cast fails.
     */
    private static List<String> words(List rows) {
        List<String> out = new ArrayList<String>();
        for (Object o : rows) {
            if (o instanceof Map) out.add((String) ((Map) o).get("name"));
            else if (o instanceof SymptomItem) out.add(((SymptomItem) o).name);
            else if (o instanceof PageItem) out.add(((PageItem) o).name);
            else if (o instanceof MiningHistoryItem) out.add(((MiningHistoryItem) o).words);
            else out.add((String) o);
        }
        return out;
    }

    private static Set<String> names(List rows) {
        return new HashSet<String>(words(rows));
    }

    private static PageItem page(List pages, String name) {
        for (Object o : pages) if (((PageItem) o).name.equals(name)) return (PageItem) o;
        return null;
    }

    /**
     * A repeated group name keeps only the last group's members.
     */
    private static Map<String, Set<String>> groups(List list) {
        Map<String, Set<String>> m = new HashMap<String, Set<String>>();
        for (Object o : list) {
            if (o instanceof GroupData) m.put(((GroupData) o).name, new HashSet<String>(((GroupData) o).children));
            else m.put(((PartGroup) o).name, new HashSet<String>(((PartGroup) o).items));
        }
        return m;
    }

    @Test
    public void historySavedAndDeletedByTypeCodes() {
        assertTrue(dbh.saveHistory("b1", "book", "7", "1"));
        assertTrue(dbh.saveHistory("i1", "icd", "7", "3"));
        assertTrue(dbh.saveHistory("p1", "pharmace", "7", "1"));
        assertTrue(dbh.saveHistory("t2", "2", "7", "3"));
        assertTrue(dbh.saveHistory("x", "other", "7", "1"));
        // All five saves report true, yet only four rows exist: the other type is accepted but not
        // stored.
        assertEquals(4, DatabaseUtils.queryNumEntries(dbh.getReadableDatabase(), "cdss_history"));
        // The trailing arguments of a read need not match the save: icd saved with 3 is read back
        // with 1, and pharmace with two empty arguments.
        assertEquals(L("b1"), words(dbh.getHistory("book", "7", "")));
        assertEquals(L("i1"), words(dbh.getHistory("icd", "7", "1")));
        assertEquals(L("p1"), words(dbh.getHistory("pharmace", "", "")));
        assertEquals(L("t2"), words(dbh.getHistory("2", "", "1")));
        assertTrue(dbh.getHistory("other", "7", "").isEmpty());
        assertTrue(((Map) dbh.getHistory("book", "7", "").get(0)).get("app_hisdate").toString().startsWith(DateUtil.today()));
        // Saving b1 again under pharmace moves it: the book row is gone and pharmace now holds
        // both b1 and p1.
        dbh.saveHistory("b1", "pharmace", "7", "1");
        assertTrue(dbh.getHistory("book", "7", "").isEmpty());
        assertEquals(S("b1", "p1"), names(dbh.getHistory("pharmace", "", "")));
        dbh.deleteHistoryByType("pharmace", "", "");
        dbh.deleteHistoryByType("icd", "", "3");
        assertTrue(dbh.getHistory("pharmace", "", "").isEmpty() && dbh.getHistory("icd", "", "").isEmpty());
        assertEquals(L("t2"), words(dbh.getHistory("2", "", "1")));
    }

    @Test
    public void miningHistoryAndHotWords() {
        assertEquals(S("感冒", "高血压", "咳嗽"), names(dbh.getMiningHotWords()));
        // Neither inserted row joins getMiningHotWords, which stays at the seeded three, while
        // both getHotWords calls below return only d1.
        exec("insert into cdss_hotwords values (?,?,?),(?,?,?)", "0", "5", "", "9", "3", "d1");
        assertEquals(3, dbh.getMiningHotWords().size());
        assertEquals(L("d1"), words(dbh.getHotWords("book", "9")));
        assertEquals(L("d1"), words(dbh.getHotWords("服药提醒", "")));

        assertTrue(dbh.saveMiningHistory("头痛"));
        // Backdating to 2000 and 2001 fixes the order: getMiningHistory lists newest first, so 发热
        // comes before 头痛.
        exec("update cdss_history set app_hisdate=? where app_hiswords=?", "2000", "头痛");
        assertTrue(dbh.saveMiningHistory("发热"));
        exec("update cdss_history set app_hisdate=? where app_hiswords=?", "2001", "发热");
        assertEquals(L("发热", "头痛"), words(dbh.getMiningHistory()));
        // Saving 头痛 again keeps two entries but moves it to the front with today's date, checked
        // on the first ten characters.
        assertTrue(dbh.saveMiningHistory("头痛"));
        List history = dbh.getMiningHistory();
        assertEquals(L("头痛", "发热"), words(history));
        assertEquals(DateUtil.today(), ((MiningHistoryItem) history.get(0)).date.substring(0, 10));
        // A pharmace row with the same word is untouched by the mining calls: three mining entries
        // exist, and it survives clearMiningHistory.
        dbh.saveHistory("咳嗽", "pharmace", "", "1");
        assertTrue(dbh.saveMiningHistory("咳嗽"));
        assertEquals(3, dbh.getMiningHistory().size());

        assertTrue(dbh.clearMiningHistory());
        assertTrue(dbh.getMiningHistory().isEmpty());
        assertEquals(1, dbh.getHistory("pharmace", "", "").size());
    }

    @Test
    public void drugAndCombinedSearchHistory() {
        // A drug search is stored as its words joined by a comma, so [头痛, 发热] becomes 头痛,发热.
        assertTrue(dbh.saveDrugSearch(L("头痛", "发热")));
        assertTrue(dbh.saveDrugSearch(L("头痛", "发热")));
        assertTrue(dbh.saveDrugSearch(L("咳嗽")));
        assertEquals(S("头痛,发热", "咳嗽"), names(dbh.getDrugHistory()));

        assertTrue(dbh.saveCombinedSearch(L("a")));
        assertTrue(dbh.saveCombinedSearch(L("b", "a")));
        assertTrue(dbh.saveCombinedSearch(L("a")));
        assertEquals(S("a", "b,a"), names(dbh.getTypeSixHistory()));
        // With b,a backdated to 2000, getTypeSixRecent lists a first; the list holding a single a
        // shows the repeated a save left one row.
        exec("update cdss_history set app_hisdate=? where app_hiswords=?", "2000", "b,a");
        assertEquals(L("a", "b,a"), words(dbh.getTypeSixRecent()));
        // a drug search deletes equal words of any type; a combined search only its own
        dbh.saveCombinedSearch(L("咳嗽"));
        dbh.saveDrugSearch(L("咳嗽"));
        assertEquals(S("a", "b,a"), names(dbh.getTypeSixHistory()));
        // Clearing type code 4 empties getDrugHistory, so drug searches are stored under that
        // code.
        dbh.deleteHistoryByType("4", "", "");
        assertTrue(dbh.getDrugHistory().isEmpty());
        assertTrue(dbh.clearTypeSixHistory());
        assertTrue(dbh.getTypeSixHistory().isEmpty());
    }

    @Test
    public void partGroups() {
        // Each group call reads its own grouping of the seed: by name gives three groups, the Zhjl
        // call only 头部 and 胸部.
        assertEquals(S("头", "眼"), groups(dbh.getPartGroupsByName()).get("头部"));
        assertEquals(3, dbh.getPartGroupsByName().size());
        assertEquals(S("头部", "胸部"), groups(dbh.getPartGroupsZhjl()).keySet());
        assertEquals(S("胃"), groups(dbh.getPartGroups()).get("腹部"));
        assertEquals(S("感冒", "急性胃炎"), groups(dbh.getDuiZengGroups()).get("内科"));
        assertEquals(S("头痛", "发热"), names(dbh.getZhzyySymptoms("头")));
        assertEquals(S("咳嗽", "发热"), names(dbh.getZhjlSymptoms("肺")));
        assertEquals(S("头痛", "发热", "头晕"), names(dbh.getSymptomNamesByPart("头")));
        // the seed runs again on upgrade without adding rows
        dbh.onUpgrade(dbh.getWritableDatabase(), 21, 22);
        assertEquals(14, DatabaseUtils.queryNumEntries(dbh.getReadableDatabase(), "tuidao_symptom"));
        assertEquals(5, DatabaseUtils.queryNumEntries(dbh.getReadableDatabase(), "tuidao_part"));
        assertEquals(3, dbh.getMiningHotWords().size());
    }

    @Test
    public void randomAndClassSymptoms() {
        assertEquals(S("头痛", "发热", "咳嗽", "乏力", "恶心", "胃痛", "胸闷", "头晕"), names(dbh.getAllSymptoms()));
        // The count is passed as a string and caps the pick: asking for 3 returns exactly 3.
        assertEquals(3, dbh.getRandomDrugSymptoms("3").size());
        exec("insert into tuidao_drug_symptom values (?,?,?,?),(?,?,?,?),(?,?,null,?),(?,?,?,?)", "S90", "abcdef",
                "hc", "SYZ", "S91", "", "k", "SYZ", "S92", "nul", "SYZ", "S93", "dry", "kg", "XYZ");
        // None of the four inserted rows is picked, and asking for 20 returns only the five seeded
        // names, so the limit caps but does not pad.
        assertEquals(S("头痛", "发热", "咳嗽", "胃痛", "咽喉肿痛"), names(dbh.getRandomDrugSymptoms("20")));
        assertEquals(8, dbh.getDrugSymptoms().size());
        assertEquals(4, dbh.getRandomZhzyySymptoms("10").size());
        assertEquals(2, dbh.getRandomZhjlSymptoms("2").size());

        List classes = dbh.getClasses();
        assertEquals(2, classes.size());
        assertEquals("内科", ((ClassItem) classes.get(0)).name);
        List syms = dbh.getSymptomsByClass("02");
        assertEquals(L("发热", "咳嗽", "胸闷"), words(syms));
        assertEquals("fr", ((SymptomItem) syms.get(0)).initial);
        assertTrue(dbh.getSymptomsByClass("99").isEmpty());
    }

    @Test
    public void pageDeductionByClass() {
        // Arguments are class ids (null for all), symptoms, a 1-based page number and a page size;
        // a page is listed only if it holds every symptom, so 头痛 plus 发热 keeps only 感冒.
        List pages = dbh.searchPagesByClass(null, L("头痛", "发热"), 1, 20);
        assertEquals(L("感冒"), words(pages));
        // The text lists all of the page's symptoms comma-joined in stored order, with only the
        // searched ones wrapped in RED and </font>.
        assertEquals(RED + "头痛</font>," + RED + "发热</font>,咳嗽,乏力", ((PageItem) pages.get(0)).symptoms);
        assertEquals(L("偏头痛"), words(dbh.searchPagesByClass(null, L("头痛", "恶心"), 1, 20)));
        assertEquals(S("感冒", "急性胃炎"), names(dbh.searchPagesByClass(new String[]{"01"}, L("发热"), 1, 20)));
        assertEquals(L("肺炎"), words(dbh.searchPagesByClass(new String[]{"02", "01"}, L("发热"), 1, 20)));
        // Paging example: 发热 matches three pages, so size 2 gives 2 on page 1, 1 on page 2 and
        // none on page 3.
        assertEquals(2, dbh.searchPagesByClass(null, L("发热"), 1, 2).size());
        assertEquals(1, dbh.searchPagesByClass(null, L("发热"), 2, 2).size());
        assertTrue(dbh.searchPagesByClass(null, L("发热"), 3, 2).isEmpty());

        exec("insert into tuidao_page (page_id,class_id,name) values (?,?,?)", "P09", "01", "a--b-c");
        exec("insert into tuidao_symptom (page_id,name) values (?,?),(?,?)", "P09", "恶心", "P09", "头痛");
        pages = dbh.searchPagesByClass(null, L("头痛", "恶心"), 1, 20);
        // shortName is the text after the last hyphen of the name: a--b-c gives c.
        assertEquals("c", page(pages, "a--b-c").shortName);
    }

    @Test
    public void pageDeductionByPartZhjlZhzyyAndDrug() {
        // searchPagesByPart also needs every symptom: 头痛 alone gives two pages, adding 发热 leaves
        // 感冒, and a part with no such page gives an empty list.
        assertEquals(S("感冒", "偏头痛"), names(dbh.searchPagesByPart("头", L("头痛"))));
        assertEquals(L("感冒"), words(dbh.searchPagesByPart("头", L("头痛", "发热"))));
        assertTrue(dbh.searchPagesByPart("胃", L("头痛")).isEmpty());

        List zhjl = dbh.searchZhjlPages(L("头痛", "恶心"), 10);
        assertEquals(L("偏头痛"), words(zhjl));
        // Every listed symptom was searched here, so both are red; 感冒's text below keeps its
        // unsearched 发热 plain after a comma.
        assertEquals(RED + "头痛</font>," + RED + "恶心</font>", ((PageItem) zhjl.get(0)).symptoms);
        zhjl = dbh.searchZhjlPages(L("头痛"), 10);
        assertEquals(S("感冒", "偏头痛"), names(zhjl));
        assertTrue(page(zhjl, "感冒").symptoms.contains(",发热"));
        assertEquals(1, dbh.searchZhjlPages(L("发热"), 1).size());

        assertEquals(S("感冒", "肺炎", "急性胃炎"), names(dbh.searchZhzyyPages(L("发热"), 10)));
        assertEquals(2, dbh.searchZhzyyPages(L("发热"), 2).size());
        assertEquals(S("感冒", "肺炎"), names(dbh.searchZhzyyPages(L("发热", "咳嗽"), 10)));

        // A drug page must carry every searched symptom: 发热 alone gives three drugs, 头痛 plus 发热
        // only 感冒灵颗粒.
        assertEquals(S("感冒灵颗粒", "板蓝根颗粒", "阿莫西林"), names(dbh.searchDrugPages(L("发热"))));
        assertEquals(S("感冒灵颗粒"), names(dbh.searchDrugPages(L("头痛", "发热"))));
        exec("insert into tuidao_drug_symptom values (?,?,?,?)", "S80", "dry", "kg", "XYZ");
        exec("insert into tuidao_drug_page_symptom values (?,?)", "D07", "S80");
        assertTrue(dbh.searchDrugPages(L("dry")).isEmpty());

        List drugs = dbh.searchDrugPagesWithPaging(L("发热"), 1, 10);
        assertEquals(S("感冒灵颗粒", "板蓝根颗粒", "阿莫西林"), names(drugs));
        // Drug symptom text keeps the drug's own order, with 头痛 plain before the red 发热.
        assertTrue(page(drugs, "感冒灵颗粒").symptoms.contains("头痛," + RED + "发热</font>"));
        assertEquals(2, dbh.searchDrugPagesWithPaging(L("发热"), 1, 2).size());
        assertEquals(1, dbh.searchDrugPagesWithPaging(L("发热"), 2, 2).size());
        assertEquals(L("感冒灵颗粒"), words(dbh.searchDrugPagesWithPaging(L("头痛", "发热"), 1, 10)));
    }

    @Test
    public void medicineReminders() {
        MedicineReminder r = new MedicineReminder();
        r.username = "zs";
        r.drugName = "d1";
        r.repeatDay = "1";
        r.times = new ArrayList(L("08:00", "20:00"));
        r.reminderFlag = "1";
        r.updateTime = "t1";
        assertTrue(dbh.insertReminder(r));
        // A reminder without drugName is rejected with false and adds no row, as the single stored
        // reminder shows.
        r.drugName = null;
        assertFalse(dbh.insertReminder(r));
        assertEquals(1, dbh.getReminders().size());
        MedicineReminder got = (MedicineReminder) dbh.getReminders().get(0);
        assertEquals(L("08:00", "20:00"), got.times);
        // The test never sets startTime, yet it reads back as DateUtil.today(), so the insert
        // fills it; times reads back as the same ordered list.
        assertEquals(DateUtil.today(), got.startTime);

        MedicineReminder u = new MedicineReminder();
        u.id = got.id;
        u.drugName = "d2";
        u.times = new ArrayList(L("09:00"));
        // The update carries only id, drugName and times; username still reads zs afterwards, so
        // that field is kept.
        assertTrue(dbh.updateReminder(u));
        got = (MedicineReminder) dbh.getReminders().get(0);
        assertEquals("d2", got.drugName);
        assertEquals(L("09:00"), got.times);
        assertEquals("zs", got.username);

        r.drugName = "d3";
        r.times = new ArrayList();
        assertTrue(dbh.insertReminder(r));
        assertTrue(dbh.deleteReminder(got.id));
        assertEquals(1, dbh.getReminders().size());
        assertTrue(((MedicineReminder) dbh.getReminders().get(0)).times.isEmpty());
        // deleteReminder(null) reports true and clears the one reminder still left.
        assertTrue(dbh.deleteReminder(null));
        assertTrue(dbh.getReminders().isEmpty());
    }

    @Test
    public void cursorQueries() {
        exec("insert into deducetable (deduceid,deducename,deducdate) values (?,?,?),(?,?,?)", "1", "old", "2020", "2", "new", "2021");
        // Each table query returns newest date first: new (2021) before old (2020), and t1 (2022)
        // before t2.
        assertEquals("new", first(dbh.queryDeduces(), "deducename"));
        exec("insert into apptooltable values (?,?,?),(?,?,?)", "t1", "a", "2022", "t2", "b", "2020");
        assertEquals("t1", first(dbh.queryAppTools(), "apptoolname"));
        exec("insert into apply_table (umenuid,umenuname) values (?,?)", "333333", "m");
        assertEquals("m", first(dbh.queryApplies(), "umenuname"));
        dbh.clearApplies();
        assertNull(first(dbh.queryApplies(), "umenuname"));
        exec("insert into tool_table values (?,?,?),(?,?,?)", "calc", "1", "2020", "scale", "2", "2020");
        dbh.deleteTool("calc");
        assertEquals("scale", first(dbh.queryTools(), "tool_name"));
        exec("insert into history_table (historyname,historystrdatatime,appid) values (?,?,?),(?,?,?),(?,?,?)",
                "h1", "2020", "app1", "h2", "2021", "app1", "h3", "2022", "app2");
        // queryHistory filters on appid and sorts newest first, so h2 (2021) beats h1 and app2's
        // h3 is skipped.
        assertEquals("h2", first(dbh.queryHistory("app1"), "historyname"));
        // deleteHistoryEntry returns the deleted row count; h3 belongs to app2, so deleting it
        // under app1 removes nothing.
        assertEquals(1, dbh.deleteHistoryEntry("h2", "app1"));
        assertEquals(0, dbh.deleteHistoryEntry("h3", "app1"));
    }
}
