/*
 * Symptom-picking activity with two tabs built from the tabwidget layout: one shows the lv_zizhen
 * expandable list, the other the re_wenda layout with a search box. Selected symptoms are kept in
 * selectedMap and laid out three per row in classifyLayout by refreshCollectedGrid. A popup holds
 * the voice input views, and the shared VoiceRecognizer reports back through the listener methods
 * here. Those methods move recognizeState, drive a polling timer and copy recognized text into the
 * search box. onCreate starts InitLoadTask behind a loading dialog and registers a broadcast
 * receiver that onDestroy removes.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.wx.voice.recognizer.VoiceRecognizer;
import com.qq.wx.voice.recognizer.VoiceRecognizerListener;
import com.qq.wx.voice.recognizer.VoiceRecognizerResult;
import com.qq.wx.voice.recognizer.VoiceRecordState;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class Demo extends Activity implements VoiceRecognizerListener
{
	Context context;
	Dialog progressDialog;
	
	MyApplication app;
	SharedPreferences preferences;
	
	
	ExpandAdapter expandAdapter;
	ExpandableListView expandableList;
	RelativeLayout wendaLayout;
	TabHost tabHost;
	
	BaseListAdapter baseAdapter;
	String selectedSymptom,selectedClass,selectedPart,selectedDrug;
	CdssDbHelper sessionHelper;

	List groupList=new ArrayList();
	List childList=new ArrayList();
	List groupDataList=new ArrayList(); 
	Map collectedMap = new HashMap();
	/**
	 * Maps a symptom name to its SymptomItem; refreshCollectedGrid removes entries whose selected
	 * flag is false, so after each refresh it holds only selected items.
	 */
	HashMap selectedMap = new HashMap();
	int selectedIndex=-1;
	/**
	 * Starts true; resumePendingAction sets it false once the menu load begins.
	 */
	boolean pendingAction = true;
	String menuId, menuName, menuPrice, menuFlag;
	List symptomList;
	PopupWindow popupWindow;
	
	TextView searchButton,tuidaoText,statusText;
	LinearLayout classifyLayout;
	EditText searchText;
	List pageList=new ArrayList();

	SymptomItem symptomItem;
	private Timer timer;
	private TimerTask timerTask;
	
	String action = "com.demo";
	boolean voiceEnabled = false;
	
	View voiceView;
	Button voiceButton;
	private String recognizedText;
	private final int maxVolumeLevel = 8;
	/**
	 * Set to 0 after a result, after an error other than -202 and after a finished cancel; set to
	 * 2 while the recognition timer runs after recording completes; set to 3 while canceling.
	 * onVolumeChanged changes the button image only at 1.
	 */
	int recognizeState = 0;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.demo);
		app = (MyApplication) getApplication();
		context = this;
		preferences = getSharedPreferences("share", Context.MODE_PRIVATE);
		sessionHelper=new CdssDbHelper(context);
		expandableList =(ExpandableListView)findViewById(R.id.lv_zizhen);
		expandableList.setGroupIndicator(null);
		wendaLayout=(RelativeLayout)findViewById(R.id.re_wenda);
		searchButton=(TextView)findViewById(R.id.searchBtn);
		searchText=(EditText)findViewById(R.id.et_searchTxt);
		classifyLayout=(LinearLayout)findViewById(R.id.layout_classify);
		
		tuidaoText=(TextView)findViewById(R.id.tv_tuidao);
		tuidaoText.setOnClickListener(new TuidaoClickListener(this));
		
		    // The voice popup is built once and reused; statusText and voiceButton live inside it,
		    // so the recognizer callbacks update this popup's views.
		    voiceView = View.inflate(this, R.layout.yuyin, null); 
	    popupWindow = new PopupWindow(voiceView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	        
	        statusText = (TextView) voiceView.findViewById(R.id.textView1);
			statusText.setMovementMethod(ScrollingMovementMethod.getInstance());
			
			voiceButton = (Button) voiceView.findViewById(R.id.complete);
			voiceButton.setOnClickListener(new VoiceToggleClickListener(this));  
			voiceView.setOnTouchListener(new PopupTouchListener(this));
			voiceView.findViewById(R.id.cancel).setOnClickListener(new CancelClickListener2(this));
		
			
		expandableList.setOnChildClickListener(new ChildClickListener(this));
		expandableList.setOnGroupClickListener(new GroupClickListener(this));	
			
		searchButton.setOnClickListener(new SearchClickListener(this));
		
		View zizhenView=LayoutInflater.from(this).inflate(R.layout.tabwidget, null);
		TextView zizhenLabel=(TextView) zizhenView.findViewById(R.id.tab_label);
		zizhenLabel.setText("导航模式");
		View wendaView=LayoutInflater.from(this).inflate(R.layout.tabwidget, null);
		TextView wendaLabel=(TextView) wendaView.findViewById(R.id.tab_label);
		wendaLabel.setText("问答模式");
		
		tabHost=(TabHost)findViewById(R.id.tabhost);
		// setup() must run before addTab on a TabHost obtained through findViewById.
		tabHost.setup();
		
		TabSpec zizhenSpec=tabHost.newTabSpec("导航模式").setIndicator(zizhenView)
				.setContent(R.id.lv_zizhen);		
		tabHost.addTab(zizhenSpec);		
		
		TabSpec wendaSpec=tabHost.newTabSpec("问答模式").setIndicator(wendaView)
				.setContent(R.id.re_wenda);		
		tabHost.addTab(wendaSpec);
		
		tabHost.setOnTabChangedListener(new TabChangeListener(this));
		
		searchText.addTextChangedListener(new SearchTextWatcher2(this));
		
		progressDialog = DialogHelper.createLoadingDialog(context, "请稍后...");
		// The loading dialog is shown before InitLoadTask starts, which receives a single empty
		// HashMap.
		progressDialog.show();
		
		
		
		groupDataList.clear();
		new InitLoadTask(this).execute(new HashMap[]{new HashMap()});
		
		IntentFilter filter = new IntentFilter(); 
		filter.addAction(action); 
		// Registered for the one action held in the action field; onDestroy unregisters it.
		context.registerReceiver(receiver, filter);
	}
	
	/**
	 * Created during instance initialization on the thread that builds the activity, so its
	 * callback runs on that thread's looper.
	 */
	public Handler uiHandler = new Handler(new DemoHandlerCallback(this));
	/**
	 * Initialized before onCreate runs, so it is non-null when registerReceiver is called.
	 */
	private BroadcastReceiver receiver = new DemoReceiver(this);
	
	/**
	 * Loads the menu info only when a network is available. It clears collectedMap, clears
	 * pendingAction and replaces progressDialog before MenuInfoTask starts.
	 */
	static void resumePendingAction(Demo demo)
	{
		if (!NetworkUtil.isNetworkAvailable(demo))
		{
			Toast.makeText(demo, "请先检查网络！", Toast.LENGTH_SHORT).show();
		}
		else
		{
			demo.collectedMap.clear();
			demo.pendingAction = false;
			demo.progressDialog = DialogHelper.createLoadingDialog(demo, "加载中...");
			demo.progressDialog.show();
			new MenuInfoTask(demo).execute(new HashMap[0]);
		}
	}

	/**
	 * Only changes an item whose name is already a key: true stores this item over the old one and
	 * false removes it, while an unknown name is ignored. The grid is rebuilt in every case.
	 */
	public final void updateCollected(SymptomItem item, boolean flag)
	{
		selectedMap.entrySet().iterator();
		if (selectedMap.containsKey(item.name)) 
		{
			if (flag) 
			{
				selectedMap.put(item.name, item);
			}
			else 
			{
				selectedMap.remove(item.name);			
			}
		}
		refreshCollectedGrid();
	}
	
	/**
	 * Rebuilds the selected-symptom grid from selectedMap, three per row. groupList holds
	 * only items whose selected flag is set.
	 */
	protected final void refreshCollectedGrid()
	{
		classifyLayout.removeAllViews();
		groupList.clear();
		// An explicit Iterator lets unselected entries be removed from selectedMap during the
		// loop; grid order follows HashMap iteration, not the order of selection.
		Iterator iter = selectedMap.entrySet().iterator();
		while (iter.hasNext()) 
		{
			Map.Entry entry = (Map.Entry) iter.next();
			entry.getKey();
			SymptomItem item = (SymptomItem) entry.getValue();
			if (item.selected) 
			{
				groupList.add(item);
			} 
			else 
			{
				iter.remove();
			}
		}
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels; //得到的宽度为用px为单位的
        
        // Gaps scale with density: at density 3.0 both are 45 px, so on a 1080 px wide screen
        // buttonWidth is (1080 - 45*4)/3 = 300 px, leaving four gaps across a row of three.
        int horizontalSpace= (int)(15*(dm.density));
        int verticalSpace=(int)(15*(dm.density));
        int buttonWidth = (width - horizontalSpace * (3+1)) / 3;
        
        SelectionAdapter adapter = new SelectionAdapter(this, context, groupList);
        
        // Top padding is horizontalSpace minus verticalSpace, which is zero with the equal values
        // above; each cell's topMargin supplies the vertical gap instead.
        classifyLayout.setPadding(horizontalSpace, horizontalSpace - verticalSpace, horizontalSpace, horizontalSpace);
        LinearLayout layout = null;
        
        // 每行三个，逐个加入已选症状
        for (int j = 0; j < adapter.getCount(); j++) 
        {
            // Cell height is a fixed 140 px and is not scaled by density.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(buttonWidth, 140);
            
            // Index 0 always opens a row first, so layout is set before its first addView; indices
            // 3, 6 and so on open further rows, and the other cells get a left margin.
            if (j % 3 == 0) {
                layout = new LinearLayout(context);
                layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                
                classifyLayout.addView(layout);
            } else {
                params.leftMargin = horizontalSpace;
            }
            
            View view = adapter.getView(j, null, null);
            
            params.topMargin = verticalSpace;
            layout.addView(view, params);
         }
	}
		
	/**
	 * 取消识别计时器
	 */
	protected final void stopTimers()
	{
		if (timerTask != null) 
		{
			timerTask.cancel();
		}
		if (timer != null) 
		{
			timer.cancel();
		}
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		unregisterReceiver(receiver);
	}
	
	protected final void initVoiceRecognizer()
	{
		VoiceRecognizer.shareInstance().setSilentTime(1000);
		VoiceRecognizer.shareInstance().setListener(this);
		// The recognizer is a shared instance that this activity becomes listener of; a nonzero
		// init result is kept in initResult and reported by a toast.
		initResult = VoiceRecognizer.shareInstance().init(this, ConfigUtil.getConfigValue(context,"TengXun_YuYin_APPKEY"));
	
		if (initResult != 0) 
		{
			Toast.makeText(this, "初始化失败", Toast.LENGTH_SHORT).show();
		}
	}
	int initResult = 0;
	protected final int startVoiceInput()
	{
			// Uses the shared instance that initVoiceRecognizer configures; any nonzero start code
			// is returned as -1 and re-enables voiceButton, while 0 means the recognizer started.
			int ret = VoiceRecognizer.shareInstance().start();
			if (ret != 0)
			{
				statusText.setText("启动失败");
				voiceButton.setEnabled(true);
				ret = -1;
			} 
			else 
			{
				statusText.setText("语音已开启，请说话…");
			}
		return ret;
	}
	@Override
	public void onGetError(int errorCode) 
	{
		// Timers are stopped only while recognition is in progress, that is, in state 2.
		if (2 == recognizeState) 
		{
			stopTimers();
		}
		// For -202 the status text, the state and the button are left unchanged.
		if (errorCode != -202) 
		{
			statusText.setText("没有语音输入...");
			recognizeState = 0;
			voiceButton.setEnabled(true);
		} 
	}
	@Override
	public void onGetResult(VoiceRecognizerResult result) 
	{
		stopTimers();
		StringBuilder builder;
		// Each non-null word loses its spaces and is preceded by \r\n, with one \r\n at the end:
		// the words "head ache" and "fever" give \r\nheadache\r\nfever\r\n. A null result or word
		// list gives an empty string.
		recognizedText = "";
		if (result != null && result.words != null)
		{
			int count = result.words.size();
			builder = new StringBuilder();
			for (int i = 0; i < count; ++i)
			{
				VoiceRecognizerResult.Word word = (VoiceRecognizerResult.Word) result.words.get(i);
				if (word != null && word.text != null)
				{
					builder.append("\r\n");
					builder.append(word.text.replace(" ", ""));
				}
			}
			builder.append("\r\n");
			recognizedText = builder.toString();			
		}
		statusText.setText(recognizedText);
		// Writing searchText also fires the SearchTextWatcher2 registered in onCreate.
		searchText.setText(recognizedText);
		recognizeState = 0;
		voiceButton.setEnabled(true);
	}
	@Override
	public void onGetVoiceRecordState(VoiceRecordState state)
	{
		
		if (state == VoiceRecordState.Start)
		{
			statusText.setText("语音已开启，请说话…");
		}
		else if (state == VoiceRecordState.Complete) 
		{
			voiceButton.setEnabled(false);
			statusText.setText("识别中...");
			recognizeState = 2;
			
			// A new non-daemon Timer runs RecognizeTimerTask after 200 ms and then every 100 ms,
			// until stopTimers cancels it on a result, on an error in state 2, or on Canceled.
			timer = new Timer(false);
			timerTask = new RecognizeTimerTask(this);
			
			timer.schedule(timerTask, 200L, 100L);
			
		} 
		else if(state == VoiceRecordState.Canceling)
		{
			
			recognizeState = 3;
			statusText.setText("正在取消");
		} 
		else if (state == VoiceRecordState.Canceled)
		{
			stopTimers();
			statusText.setText("点击开始说话");
			recognizeState = 0;
		}
	}
	
	@Override
	public void onVolumeChanged(int volume) 
	{
		// Clamped to the range 0 to maxVolumeLevel - 1, that is 0 to 7, so each value maps to one
		// of recog001 through recog008; a reading of 12 becomes 7 and -3 becomes 0.
		if (volume < 0)
		{
			volume = 0;
		}
		else if (volume >= maxVolumeLevel)
			 {
					volume = maxVolumeLevel - 1;
				}
		// The image changes only while recognizeState is 1 and the button exists.
		if(voiceButton != null && 1 == recognizeState)
		{
			switch (volume) {
			case 0:
				voiceButton.setBackgroundResource(R.drawable.recog001);
				
				break;
			case 1:
				voiceButton.setBackgroundResource(R.drawable.recog002);
				break;
			case 2:
				voiceButton.setBackgroundResource(R.drawable.recog003);
				break;
			case 3:
				voiceButton.setBackgroundResource(R.drawable.recog004);
				break;
			case 4:
				voiceButton.setBackgroundResource(R.drawable.recog005);
				break;
			case 5:
				voiceButton.setBackgroundResource(R.drawable.recog006);
				break;
			case 6:
				voiceButton.setBackgroundResource(R.drawable.recog007);
				break;
			case 7:
				voiceButton.setBackgroundResource(R.drawable.recog008);
				break;

			default:
				voiceButton.setBackgroundResource(R.drawable.recogstart);
				break;
			}
		}
	}
}
