/*
 * A question screen with three parts. A text input and search button run QueryTask behind a
 * loading dialog. A grid of selected symptom items is rebuilt from selectedItems. Voice input runs
 * through the VoiceRecognizer library in a full-screen popup. The recognizer callbacks drive
 * recognitionState, the status text and the complete button, and a repeating timer runs while
 * recognition is in progress. A broadcast receiver for the "com.demo" action lives from onCreate
 * to onDestroy.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.wx.voice.recognizer.VoiceRecognizer;
import com.qq.wx.voice.recognizer.VoiceRecognizerListener;
import com.qq.wx.voice.recognizer.VoiceRecognizerResult;
import com.qq.wx.voice.recognizer.VoiceRecordState;
import com.melvelin.gccss.MyActivity;
import com.melvelin.gccss_8.R;
import com.melvelin.gclass.CdssDbHelper;
import com.melvelin.gclass.ConfigUtil;
import com.melvelin.gclass.DialogHelper;
import com.melvelin.gclass.MyApplication;
import com.melvelin.gclass.NetworkUtil;
import com.melvelin.guidetodeduce.SymptomItem;
import com.zy.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class WenDaActivity extends MyActivity implements View.OnClickListener, VoiceRecognizerListener
{
    Dialog loadingDialog;

    Context context;
    MyApplication app;
    CdssDbHelper dbHelper;
    SharedPreferences prefs;
    EditText searchInput;
    TextView searchButton;
    TextView retreatButton;
    LinearLayout classifyLayout;
    RelativeLayout rootLayout;

    SymptomItem currentItem;

    String category;
    String symptom;
    String keyword;

    String lastQuery;
    BaseListAdapter adapter;
    /**
     * Rebuilt on every refreshClassifyView call from the selected entries and handed to
     * SelectionAdapter.
     */
    List items = new ArrayList();

    /**
     * Cleared by loadItems before each new load.
     */
    Map itemMap = new HashMap();
    boolean searching = true;
    String menuId, menuName, menuPrice, menuFlag;
    List symptomList;
    PopupWindow popupWindow;

    List recentItems = new ArrayList();
    /**
     * Keys are item names and values are SymptomItem objects; only entries whose selected flag is
     * true survive a refresh.
     */
    HashMap selectedItems = new HashMap();

    View voiceView;
    Button completeButton;
    TextView statusText;
    private String resultText;
    // 接收消息
    String broadcastAction = "com.demo";
    // 腾讯语音
    int initResult = 0;
    /**
     * Created when recording completes and stopped through cancelTimers.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Eight levels, matching the drawables recog001 to recog008 used in onVolumeChanged.
     */
    private final int volumeImageCount = 8;
    /**
     * This class sets 0 for idle, 2 while recognizing and 3 while canceling. Volume images are
     * shown only when the value is 1.
     */
    int recognitionState = 0;
    public Handler handler = new Handler(new ResultHandlerCallback(this));

    /**
     * Only touches names that are already keys: true replaces the stored item and false removes
     * it. Names not yet present are not added. The grid is redrawn in every case.
     */
    public final void updateItem(SymptomItem item, boolean selected)
    {
        selectedItems.entrySet().iterator();
        if (selectedItems.containsKey(item.name)) {
            if (selected) {
                selectedItems.put(item.name, item);
            } else {
                selectedItems.remove(item.name);
            }
        }
        this.refreshClassifyView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wenda);
        app = (MyApplication) getApplication();
        context = this;
        prefs = getSharedPreferences("share", MODE_PRIVATE);

        dbHelper = new CdssDbHelper(context);
        rootLayout = (RelativeLayout) findViewById(R.id.re_wenda);
        searchButton = (TextView) findViewById(R.id.searchBtn);
        searchButton.setOnClickListener(this);
        searchInput = (EditText) findViewById(R.id.et_searchTxt);
        classifyLayout = (LinearLayout) findViewById(R.id.layout_classify);

        retreatButton = (TextView) findViewById(R.id.tv_tuidao);
        retreatButton.setOnClickListener(new RetreatClickListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));

        // The voice view is inflated once and shown by the popup, so its child views are looked up
        // on voiceView rather than on the activity.
        voiceView = View.inflate(this, R.layout.yuyin, null);
        popupWindow = new PopupWindow(voiceView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        statusText = (TextView) voiceView.findViewById(R.id.textView1);
        statusText.setMovementMethod(ScrollingMovementMethod.getInstance());
        completeButton = (Button) voiceView.findViewById(R.id.complete);
        completeButton.setOnClickListener(new CompleteClickListener(this));
        voiceView.setOnTouchListener(new VoiceTouchListener(this));


        IntentFilter filter = new IntentFilter();
        filter.addAction(broadcastAction);
        // The receiver field initializer has already run before onCreate, so receiver is non-null
        // here.
        context.registerReceiver(this.receiver, filter);
    }

    private BroadcastReceiver receiver = new ActionReceiver(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onCreate; without it the receiver would stay
        // registered after the activity is gone.
        unregisterReceiver(receiver);
    }

    // 网络可用时清空已有结果并异步加载
    static void loadItems(WenDaActivity activity, View view)
    {
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            Toast.makeText(activity, "请先检查网络！", Toast.LENGTH_SHORT).show();
        } else {
            activity.itemMap.clear();
            activity.searching = false;
            // The dialog uses the parent activity as its context, so this screen is expected to
            // run inside a parent activity.
            activity.loadingDialog = DialogHelper.createLoadingDialog(activity.getParent(), "加载中...");
            activity.loadingDialog.show();
            new ItemLoadTask(activity, view).execute(new HashMap[0]);
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.searchBtn:
                this.loadingDialog = DialogHelper.createLoadingDialog(this.getParent(), "请稍后...");
                loadingDialog.show();

                // An empty map is passed as QueryTask's parameter.
                HashMap map = new HashMap();
                QueryTask loader = new QueryTask(this, view);
                loader.execute(new HashMap[]{map});
                break;
        }
    }

    @SuppressWarnings("rawtypes")
    protected final void refreshClassifyView() {
        this.classifyLayout.removeAllViews();

        items.clear();
        // Iterating over a copy allows removals from selectedItems inside the loop without a
        // ConcurrentModificationException. Unselected items are pruned, and selected ones go into
        // items.
        for (Map.Entry entry : (Set<Map.Entry>) new HashMap(this.selectedItems).entrySet()) {
            entry.getKey();
            SymptomItem entryItem = (SymptomItem) entry.getValue();

            if (entryItem.selected != true) {
                this.selectedItems.remove(entry.getKey());
            } else {
                items.add(entryItem);
            }
        }

        int widthPx;
        int marginPx;
        int itemMargin;

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        widthPx = dm.widthPixels;
        // Both margins are 15 dp converted to pixels; at density 3 that is 45 px.
        marginPx = (int) (dm.density * 15);

        itemMargin = (int) (dm.density * 15);
        LinearLayout linearLayout = null;
        // cellWidth is in pixels: the screen minus two outer margins and two gutters,
        // split three ways, e.g. (1080 - 180) / 3 = 300.
        int cellWidth = (widthPx - marginPx * 4) / 3;
        SelectionAdapter subAdapter = new SelectionAdapter(this, this.context, items);
        // The top padding works out to 0 because the two margins are equal, so each cell's
        // topMargin supplies the vertical gap.
        classifyLayout.setPadding(marginPx, marginPx - itemMargin, marginPx, marginPx);// left, top, right, bottom

        for (int i = 0; i < subAdapter.getCount(); i++)
        {
            // Each cell is cellWidth pixels wide and a fixed 140 px high.
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(cellWidth, 140);
            // A new row starts at i = 0, 3, 6 and so on. Other cells get a left margin, so gutters
            // appear only between cells. Example: i = 4 gives 1, so that cell joins the current
            // row with a left margin.
            if ((i % 3) % 3 == 0)
            {
                linearLayout = new LinearLayout(context);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                classifyLayout.addView(linearLayout);
            }
            else
            {
                layoutParam.leftMargin = itemMargin;
            }
            // With a null convertView, a fresh view is requested for each cell.
            View subView = subAdapter.getView(i, null, null);
            layoutParam.topMargin = itemMargin;
            linearLayout.addView(subView, layoutParam);
        }
    }

    /**
     * The listener is set before init so that callbacks reach this activity. A nonzero result
     * shows a toast and is kept in initResult.
     */
    protected final void initVoiceRecognizer() {
        VoiceRecognizer.shareInstance().setSilentTime(1000);
        VoiceRecognizer.shareInstance().setListener(this);
        initResult = VoiceRecognizer.shareInstance().init(this, ConfigUtil.getConfigValue(context, "TengXun_YuYin_APPKEY"));
        if (initResult != 0) {
            Toast.makeText(this, "初始化失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns 0 when the recognizer starts and -1 otherwise. On failure the complete button is
     * re-enabled so the user can try again.
     */
    protected final int startVoiceRecognition() {
        int result = -1;
        int start = VoiceRecognizer.shareInstance().start();
        if (start == 0) {
            statusText.setText("语音已开启，请说话…");
            result = 0;
        } else {
            statusText.setText("启动失败");
            completeButton.setEnabled(true);
        }
        return result;
    }

    /**
     * The null checks matter because the timer and task exist only after a Complete state has been
     * seen.
     */
    protected final void cancelTimers() {
        if (timerTask != null) timerTask.cancel();
        if (timer != null) timer.cancel();
    }

    @Override
    public void onGetError(int errorCode) {
        // Timers run only while recognizing, so only that state needs them cancelled.
        if (2 == recognitionState) {
            cancelTimers();
        }

        // Error -202 leaves the screen untouched. Any other error resets to idle and re-enables
        // the button.
        if (-202 != errorCode) {
            statusText.setText("没有语音输入...");
            recognitionState = 0;
            completeButton.setEnabled(true);
        }
    }

    @Override
    public void onGetResult(VoiceRecognizerResult result) {
        cancelTimers();
        resultText = "";
        // A null result or word list leaves resultText empty, which still clears both text views
        // below.
        if (result == null || result.words == null) {

        } else {
            int count = result.words.size();
            StringBuilder builder = new StringBuilder();

            for (int i = 0; i < count; i++) {
                VoiceRecognizerResult.Word word = (VoiceRecognizerResult.Word) result.words.get(i);
                if (word == null || word.text == null) continue;
                // Example: the words "a b" and "c" produce "\r\nab\r\nc\r\n". Each word has its
                // spaces removed and is preceded by a line break, and one final break is appended.
                builder.append("\r\n");
                builder.append(word.text.replace(" ", ""));
            }
            builder.append("\r\n");
            resultText = builder.toString();
        }
        statusText.setText(resultText);
        // Setting the search input also triggers SearchTextWatcher.
        searchInput.setText(resultText);

        // 识别结束
        recognitionState = 0;
        completeButton.setEnabled(true);
    }

    @Override
    public void onGetVoiceRecordState(VoiceRecordState state) {
        if (state == VoiceRecordState.Start) {
            statusText.setText("语音已开启，请说话…");
        } else if (state == VoiceRecordState.Complete) {
            // 说话完毕，开始识别
            completeButton.setEnabled(false);

            statusText.setText("识别中...");
            // 开始识别
            recognitionState = 2;

            timer = new Timer(false);
            timerTask = new RecognizeTimerTask(this);
            // The task first runs after 200 ms and then every 100 ms until cancelTimers stops it.
            timer.schedule(timerTask, 200, 100);
        } else if (state == VoiceRecordState.Canceling) {
            recognitionState = 3;
            statusText.setText("正在取消");
        } else if (state == VoiceRecordState.Canceled) {
            cancelTimers();

            statusText.setText("点击开始说话");
            recognitionState = 0;
        }
    }

    @Override
    public void onVolumeChanged(int volumnLevel) {
        // Clamps the level into 0..volumeImageCount-1, e.g. -3 becomes 0 and 12 becomes 7.
        if (volumnLevel < 0) volumnLevel = 0;
        else if (volumnLevel >= volumeImageCount) volumnLevel = volumeImageCount - 1;

        // After clamping, levels 0 to 7 map to recog001 to recog008.
        if (completeButton != null && 1 == recognitionState) {
            switch (volumnLevel) {
                case 0: {
                    completeButton.setBackgroundResource(R.drawable.recog001);
                    break;
                }
                case 1: {
                    completeButton.setBackgroundResource(R.drawable.recog002);
                    break;
                }
                case 2: {
                    completeButton.setBackgroundResource(R.drawable.recog003);
                    break;
                }
                case 3: {
                    completeButton.setBackgroundResource(R.drawable.recog004);
                    break;
                }
                case 4: {
                    completeButton.setBackgroundResource(R.drawable.recog005);
                    break;
                }
                case 5: {
                    completeButton.setBackgroundResource(R.drawable.recog006);
                    break;
                }
                case 6: {
                    completeButton.setBackgroundResource(R.drawable.recog007);
                    break;
                }
                case 7: {
                    completeButton.setBackgroundResource(R.drawable.recog008);
                    break;
                }
                default: {
                    completeButton.setBackgroundResource(R.drawable.recogstart);
                }
            }

        }
    }
}
