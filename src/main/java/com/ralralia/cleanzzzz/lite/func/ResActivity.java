/*
 * Runs a junk-file scan through ResFileManager and drives the screen through scanning, results and
 * finished states. onCreate builds the filter flags and the manager, registers this activity as
 * its ScanListener, wires the views, then resetScanView clears state and starts a one-second
 * polling timer. While the manager scans, onProgress, onScanEvent and onMessage redraw both
 * adapters, which share the manager's queue, and refresh the digit-image size readout. The main
 * button's tag picks its action: 0 cleans the selected items and 1 closes the page. The skip
 * button and the timeout both end the scan early through stopScanning.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.btows.dragexlist.anim.CountDownTask;
import com.btows.dragexlist.anim.RotateAnimation2;
import com.btows.dragexlist.widget.IphoneTreeView;
import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.util.AppUtils;
import com.ralralia.cleanzzzz.lite.util.DisplayUtil;
import com.ralralia.cleanzzzz.lite.util.MessageHelper;
import com.ralralia.cleanzzzz.lite.func.applist.ResFileManager;
import com.ralralia.cleanzzzz.lite.func.applist.ScanEvent;
import com.ralralia.cleanzzzz.lite.func.applist.ScanListener;
import com.ralralia.cleanzzzz.lite.func.base.BaseActivity;
import com.ralralia.cleanzzzz.lite.func.dialog.BrowseDialogHolder;
import com.ralralia.cleanzzzz.lite.func.dialog.DialogManager;
import com.ralralia.cleanzzzz.lite.func.model.ItemList;
import com.umeng.analytics.MobclickAgent;

/**
 * Listens to its own buttons, to child clicks in the result tree and to scan callbacks from
 * ResFileManager.
 */
public class ResActivity extends BaseActivity implements View.OnClickListener,
		ExpandableListView.OnChildClickListener, ScanListener {
	
	/**
	 * Scan time limit in milliseconds (100 seconds), checked by checkTimer against timerStart.
	 */
	private static long TIMEOUT_MS = 100000;

	/**
	 * Both adapters are built over the same fileManager queue, so either can be redrawn after the
	 * manager changes it.
	 */
	private CacheExpandableAdapter groupAdapter;
	private ResListAdapter childAdapter;
	Context context;
	ResFileManager fileManager;
	DialogManager dialogManager;
	LayoutInflater inflater;
	/**
	 * Holds the per-category flags that onScanEvent sets as each category finishes.
	 */
	ResFilterHelper scanState;
	BrowseDialogHolder browseHolder;

	private IphoneTreeView treeView;
	private ListView junkListView;
	private RelativeLayout headerLayout;
	private LinearLayout summaryLayout;
	private Button mainButton;
	private Button skipButton;
	private LinearLayout finishedLayout;
	private RelativeLayout resultPanel;
	ImageView doneIcon;
	private TextView titleText;
	private TextView sizeText;
	private ImageView tipIcon;
	private ImageView addIcon;

	private ImageView hundredsImg;
	private ImageView tensImg;
	private ImageView unitsImg;
	private ImageView dotImg;
	private ImageView decimalImg;
	private TextView unitText;

	/**
	 * Start of the current timeout window; 0 means no timer is running, and checkTimer then stops
	 * reposting.
	 */
	private long timerStart = 0;
	private long scanStartTime;

	private boolean scanning;
	boolean scanActive = false;
	private boolean waitingTimer = false;
	private boolean animating = false;
	/**
	 * 0 until onProgress reports 100; onTimeout and onRestart read it to tell whether the scan
	 * completed.
	 */
	int scanProgress = 0;

	private Handler handler = new UpdateHandler(this);
	/**
	 * Cleared in onPause after a completed scan and set again in onStop; onResume reads it.
	 */
	private boolean needsRefresh = true;

	private CountDownTask countDownTask;
	/**
	 * Indexed by a single decimal digit, so every index used must stay within 0..9.
	 */
	private int[] ICON_DIGITS = new int[] { R.drawable.number_0, R.drawable.number_1, R.drawable.number_2, R.drawable.number_3, R.drawable.number_4,
			R.drawable.number_5, R.drawable.number_6, R.drawable.number_7, R.drawable.number_8, R.drawable.number_9 };

	/**
	 * Must run after fileManager exists, because both adapters take its queue.
	 */
	private void initViews() {

		inflater = LayoutInflater.from(this);

		int _color = DisplayUtil.getThemeColor();
		View _base = findViewById(R.id.main_layout);
		_base.setBackgroundColor(_color);

		this.headerLayout = (RelativeLayout) findViewById(R.id.top_header_layout);
		this.summaryLayout = (LinearLayout) findViewById(R.id.layout_header_text);
		this.mainButton = (Button) findViewById(R.id.main_button);
		this.mainButton.setOnClickListener(this);
		this.skipButton = (Button) findViewById(R.id.btn_action);
		this.skipButton.setOnClickListener(this);
		// Tag 0 marks the skip button as still usable; cancelSkip sets it to 1.
		this.skipButton.setTag(Integer.valueOf(0));
		this.treeView = (IphoneTreeView) findViewById(R.id.listview);
		// The group adapter has to exist before createHeaderView, which asks it for a holder.
		this.groupAdapter = new CacheExpandableAdapter(this, this.fileManager.getQueue(), this.treeView);
		this.treeView.setHeaderView(this.createHeaderView());
		this.treeView.setGroupIndicator(null);
		this.treeView.setAdapter(this.groupAdapter);
		this.treeView.setOnChildClickListener(this);
		this.junkListView = (ListView) findViewById(R.id.junk_list);
		this.childAdapter = new ResListAdapter(this, this.fileManager.getQueue());
		this.junkListView.setAdapter(this.childAdapter);
		this.hundredsImg = ((ImageView) findViewById(R.id.hundreds_num));
		this.tensImg = ((ImageView) findViewById(R.id.tens_num));
		this.unitsImg = ((ImageView) findViewById(R.id.units_num));
		this.dotImg = ((ImageView) findViewById(R.id.dot));
		this.decimalImg = ((ImageView) findViewById(R.id.decimals_num));
		this.unitText = ((TextView) findViewById(R.id.size_unit));
		this.unitText.setVisibility(View.VISIBLE);
		this.finishedLayout = (LinearLayout) findViewById(R.id.finished_layout);
		this.resultPanel = (RelativeLayout) findViewById(R.id.results_whole);
		this.doneIcon = (ImageView) findViewById(R.id.done_ico);
		this.titleText = (TextView) findViewById(R.id.result_title);
		this.tipIcon = (ImageView) findViewById(R.id.result_ico);
		this.sizeText = (TextView) findViewById(R.id.size_text);
		findViewById(R.id.title_back_btn).setOnClickListener(this);
		findViewById(R.id.title_back_img).setOnClickListener(this);
		
		findViewById(R.id.not_clean_btn).setOnClickListener(this);
		tipIcon.setOnClickListener(this);
		findViewById(R.id.rescan_btn).setOnClickListener(this);
		findViewById(R.id.result_cancel_btn).setOnClickListener(this);
		this.addIcon = (ImageView)findViewById(R.id.title_add_btn);
		addIcon.setOnClickListener(this);
	}

	private View createHeaderView() {
		// Inflated against the tree view without attaching, and tagged with a holder from the
		// group adapter so it can be filled like a group row.
		View view = getLayoutInflater().inflate(R.layout.res_tree_header, this.treeView, false);
		GroupHolder holder = this.groupAdapter.createGroupHolder(view);
		view.setTag(holder);
		return view;
	}

	/**
	 * Cancels the countdown task when one exists, clears waitingTimer and redraws the group list.
	 */
	private void stopCountDown() {
		if (this.countDownTask != null) {
			this.countDownTask.cancel();
		}
		this.waitingTimer = false;
		this.groupAdapter.notifyDataSetChanged();
	}

	private void resetCountDown() {
		this.stopCountDown();
	}

	/**
	 * Returns the screen to its scanning state. Both button tags go back to 0 so the main button
	 * cleans again, the manager's results are cleared, and a new timeout window starts.
	 */
	private void resetScanView() {
		this.resultPanel.setVisibility(View.VISIBLE);
		this.finishedLayout.setVisibility(View.GONE);
		this.mainButton.setTag(Integer.valueOf(0));
		this.skipButton.setVisibility(View.VISIBLE);
		this.skipButton.setTag(Integer.valueOf(0));
		this.sizeText.setText("");
		this.scanProgress = 0;
		this.fileManager.resetAll();
		
		this.startTimer();
		
	}

	/**
	 * Records the start time and posts the first message one second out; checkTimer keeps the loop
	 * going after that.
	 */
	private void startTimer() {
		this.timerStart = System.currentTimeMillis();
		Message _msg = this.handler.obtainMessage();
		this.handler.sendMessageDelayed(_msg, 1000);
	}

	// Polled every second; cancels the scan once it has run longer than TIMEOUT_MS.
	final void checkTimer() {
		// A zero start time ends the polling loop. For example, after 101 seconds the elapsed
		// 101000 ms exceeds 100000, so onTimeout runs and no new message is posted.
		if (this.timerStart != 0) {
			if ((System.currentTimeMillis() - this.timerStart) > TIMEOUT_MS) {
				onTimeout();
			} 
			else {
				Message _msg = this.handler.obtainMessage();
				this.handler.sendMessageDelayed(_msg, 1000);
			}
		}
	}

	private void onTimeout() {
		// Clearing timerStart stops further polling. The scan is stopped only when it has not yet
		// reported 100.
		this.timerStart = 0;
		if (this.scanProgress != 100) {
			this.fileManager.stopScanning();
		}
	}

	private void showResultPanel() {
		this.resultPanel.setVisibility(View.VISIBLE);
		this.finishedLayout.setVisibility(View.GONE);
		this.mainButton.setTag(Integer.valueOf(0));
		this.updateButtonText();
	}

	/**
	 * The animating flag keeps a second rotation from starting while it is set. The 500 ms
	 * rotation keeps its end state because of setFillAfter.
	 */
	private void startRotateAnimation() {
		if (!this.animating) {
			this.animating = true;
			RotateAnimation2 rotation = new RotateAnimation2(new AnimationCallback(this));
			rotation.setDuration(500L);
			rotation.setFillAfter(true);
			rotation.setInterpolator(new LinearInterpolator());
			this.doneIcon.startAnimation(rotation);
		}
	}

	/**
	 * Hides the header, summary and add icon and shows the finished layout. The title depends on
	 * whether any bytes were selected, and the digit readout is reset to 0.
	 */
	private void showFinishedState() {
		this.headerLayout.setVisibility(View.GONE);
		this.summaryLayout.setVisibility(View.GONE);
		this.addIcon.setVisibility(View.GONE);
		
		this.resultPanel.setVisibility(View.GONE);
		this.finishedLayout.setVisibility(View.VISIBLE);
		int _color = DisplayUtil.getThemeColor();
		this.finishedLayout.setBackgroundColor(_color);
		this.doneIcon.setImageResource(R.drawable.clean_done);
		if (this.fileManager.getSelectedSize() == 0L) {
			this.titleText.setText(getString(R.string.res_done_nothing));
			this.sizeText.setText("");
		} else {
			this.titleText.setText(getString(R.string.res_done_title));
			String _size = String.format(getString(R.string.res_done_size), Formatter.formatFileSize(this, this.fileManager.getSelectedSize()));
			this.sizeText.setText(_size);
		}
		this.updateSizeDisplay(0L);
		// Tag 1 switches the main button to closing the page.
		this.mainButton.setTag(Integer.valueOf(1));
		this.mainButton.setText(getString(R.string.btn_close));
		this.startRotateAnimation();
	}

	/**
	 * Shows a tip message, using the sized variant only when the selected size is above zero.
	 */
	private void showCleanTip() {
		if (AppUtils.isLowMemory()) {
		}
		String _tip = getString(R.string.res_tip);
		long junkSize = this.fileManager.getSelectedSize();
		if (junkSize > 0)
			_tip = String.format(getString(R.string.res_tip_size), Formatter.formatFileSize(this, junkSize));
		MessageHelper.showMessage(this, _tip, null);
	}

	private void cancelSkip() {
		// Zeroing timerStart ends the timeout polling before the scan is stopped.
		this.timerStart = 0L;
		this.skipButton.setTag(Integer.valueOf(1));
		this.skipButton.setVisibility(View.GONE);
		// fileManager is set to null in onDestroy, so it is checked here.
		if (this.fileManager != null) {
			this.fileManager.stopScanning();
		}
	}

	/**
	 * A missing tag counts as 0. On tag 0 the button cleans when the manager has an active item;
	 * otherwise it zeroes the selected size and shows the finished state. Any other tag closes the
	 * page.
	 */
	private void onMainButtonClicked() {
		Object _obj = this.mainButton.getTag();
		Integer _type = _obj != null ? Integer.valueOf(((Integer) _obj).intValue()) : null;
		if ((_type == null) || (_type.intValue() == 0)) {
			if (this.fileManager.hasActiveItem()) {
				this.fileManager.performClean();
				return;
			} else {
				this.fileManager.resetSelectedSize();
				this.showFinishedState();
				return;
			}
		} else {
			this.closePage();
			return;
		}
	}

	/**
	 * Uses computeSelectedSize, not getSelectedSize, so the label follows the current selection.
	 * With nothing selected it shows the done text.
	 */
	private void updateButtonText() {
		long _size = this.fileManager.computeSelectedSize();
		if (_size > 0) {
			Object[] _args = { Formatter.formatFileSize(this, _size) };
			String _text = getString(R.string.res_clean_size);
			this.mainButton.setText(String.format(_text, _args ));
		} else {
			this.mainButton.setText(getString(R.string.res_clean_done));
		}
	}

	/**
	 * Runs once when progress reaches 100. It shows the summary, redraws both lists, updates the
	 * button and readout, and shows the result panel only if something was found. It then clears
	 * scanActive and expands as many groups as the manager reports active.
	 */
	private void refreshAfterScan() {
		this.summaryLayout.setVisibility(View.VISIBLE);
		this.groupAdapter.notifyDataSetChanged();
		this.childAdapter.notifyDataSetChanged();
		this.updateButtonText();
		this.stopCountDown();
		long _size = this.fileManager.getTotalSize();
		this.updateSizeDisplay(_size);
		if (_size > 0L) {
			this.showResultPanel();
		}
		this.fileManager.refreshAllGroups();
		this.scanActive = false;
		int _m = this.fileManager.countActiveGroups();
		this.treeView.expandGroups(_m);
	}

	// Shows the size as up to three digit images plus one decimal digit and a unit.
	public void updateSizeDisplay(long size) {
		// Anything below one byte, including negative sizes, shows as a single 0 with the KB unit.
		if (size < 1L) {
			this.hundredsImg.setVisibility(View.GONE);
			this.tensImg.setVisibility(View.GONE);
			this.unitsImg.setVisibility(View.VISIBLE);
			this.unitsImg.setImageResource(ICON_DIGITS[0]);
			this.dotImg.setVisibility(View.GONE);
			this.decimalImg.setVisibility(View.GONE);
			String _unit = getString(R.string.unit_kb);
			this.unitText.setText(_unit);
		} else {
			int _remainder;
			String _unit;
			// The thresholds are strict, so a size of exactly 1073741824 falls into the next
			// branch down. Each divided branch leaves a quotient of at least 1, and the remainder
			// is kept in tenths of the unit. For example, 5500000 bytes takes the 1048576 branch,
			// giving size 5 and remainder 2.
			if (size > 1073741824L) {
				_remainder = (int) (size % 1073741824L * 10 / 1073741824L);
				size /= 1073741824L;
				_unit = getString(R.string.unit_gb);
			} else if (size > 1048576L) {
				_remainder = (int) (size % 1048576L * 10 / 1048576L);
				_unit = getString(R.string.unit_mb);
				size /= 1048576L;
			} else if (size > 1024L) {
				_remainder = (int) (size % 1024L * 10 / 1024L);
				_unit = getString(R.string.unit_kb);
				size /= 1024L;
			} else {
				// Sizes from 1 to 1024 bytes stay undivided, with no unit and no decimal. For
				// example, 300 shows as 300.
				_unit = "";
				_remainder = 0;
			}
			this.unitText.setText(_unit);
			// Splits the whole part into digits. For example, 123 gives hundreds 1, tens 2 and
			// units 3; 105 gives 1, 0 and 5, and all three images show.
			int _hundreds = (int) (size / 100L);
			int _tens = (int) (size % 100L / 10L);
			int _units = (int) (size % 100L % 10L);
			int _decimal;
			try {
				// The decimal digit is the remainder in tenths, so 5500000 shows as 5.2. A remainder
				// of 0 gives 0, which hides the dot.
				_decimal = Integer.parseInt(String.valueOf(_remainder).substring(0, 1));
			} catch (Exception e) {
				e.printStackTrace();
				_decimal = 0;
			}
			// The hundreds value passes 9 once the quotient reaches 1000 (for example 1000 to 1024
			// in one unit); such sizes show as 999, which keeps every ICON_DIGITS index within 0..9.
			if (_hundreds > 9) {
				_hundreds = 9;
				_tens = 9;
				_units = 9;
			}
			if (_tens > 9) {
				_tens = 9;
			}
			if (_units > 9) {
				_units = 9;
			}
			this.unitText.setVisibility(View.VISIBLE);
			// The leading nonzero digit decides how many images show, so 7 shows one image and 42
			// shows two. Size is at least 1 here, so one of the branches always matches.
			if (_hundreds > 0) {
				this.hundredsImg.setVisibility(View.VISIBLE);
				this.tensImg.setVisibility(View.VISIBLE);
				this.unitsImg.setVisibility(View.VISIBLE);
				this.hundredsImg.setImageResource(ICON_DIGITS[_hundreds]);
				this.tensImg.setImageResource(ICON_DIGITS[_tens]);
				this.unitsImg.setImageResource(ICON_DIGITS[_units]);
			} else if (_tens > 0) {
				this.hundredsImg.setVisibility(View.GONE);
				this.tensImg.setVisibility(View.VISIBLE);
				this.unitsImg.setVisibility(View.VISIBLE);
				this.tensImg.setImageResource(ICON_DIGITS[_tens]);
				this.unitsImg.setImageResource(ICON_DIGITS[_units]);
			} else if (_units > 0) {
				this.hundredsImg.setVisibility(View.GONE);
				this.tensImg.setVisibility(View.GONE);
				this.unitsImg.setVisibility(View.VISIBLE);
				this.unitsImg.setImageResource(ICON_DIGITS[_units]);
			}
			if (_decimal > 0) {
				this.dotImg.setVisibility(View.VISIBLE);
				this.decimalImg.setVisibility(View.VISIBLE);
				this.decimalImg.setImageResource(ICON_DIGITS[_decimal]);
			} else {
				this.dotImg.setVisibility(View.GONE);
				this.decimalImg.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * BaseActivity hooks that this screen needs for nothing. The view id is read and not used.
	 */
	@Override
	protected void onViewSelected(View view) {
		view.getId();
	}

	@Override
	protected void initButtonText(Button button) {

	}

	@Override
	protected void initTextViewText(TextView textview) {

	}

	@Override
	public void onScanEvent(ScanEvent event) {
		// Event types are compared without regard to case. "finished" shows the finished state.
		// Each per-category "...finish" type sets the matching flag in scanState and redraws the
		// scan list. Any other type is treated as a progress update and refreshes the button,
		// readout and both lists.
		String _cmd = event.getType();
		if (_cmd.equalsIgnoreCase("finished")) {
			this.showFinishedState();
		} 
		else if (_cmd.equalsIgnoreCase("appfinish")) {
			this.scanState.showAll = true;
			this.childAdapter.notifyDataSetChanged();
		} 
		else if (_cmd.equalsIgnoreCase("sysfinish")) {
			this.scanState.showSpecialFiles = true;
			this.childAdapter.notifyDataSetChanged();
		} 
		else if (_cmd.equalsIgnoreCase("softfinish")) {
			this.scanState.showApkFiles = true;
			this.childAdapter.notifyDataSetChanged();
		} 
		else if (_cmd.equalsIgnoreCase("advfinish")) {
			this.scanState.showAdvDirs = true;
			this.childAdapter.notifyDataSetChanged();
		} 
		else if (_cmd.equalsIgnoreCase("leftfinish")) {
			this.scanState.showLeftDirs = true;
			this.childAdapter.notifyDataSetChanged();
		} 
		else if (_cmd.equalsIgnoreCase("diskfinish")) {
			this.scanState.showEmptyDirs = true;
			this.childAdapter.notifyDataSetChanged();
		} 
		else {
			this.updateButtonText();
			long _size = this.fileManager.getTotalSize();
			this.updateSizeDisplay(_size);
			if (_size > 0L) {
				this.showResultPanel();
			}
			this.groupAdapter.notifyDataSetChanged();
			this.childAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onMessage(String path) {
		// Called for each path the manager reports. It redraws the lists and recomputes the button
		// text and size readout from the manager's totals.
		if (this.groupAdapter != null) {
			this.groupAdapter.notifyDataSetChanged();
		}
		this.childAdapter.notifyDataSetChanged();

		this.updateButtonText();
		long _size = this.fileManager.getTotalSize();
		this.updateSizeDisplay(_size);
	}

	@Override
	public void onProgress(int progress) {

		// At 0 the scan begins: the start time is recorded and the flat scan list replaces the
		// result tree.
		if (progress == 0) {
			this.scanStartTime = System.currentTimeMillis();
			this.scanning = true;
			this.scanProgress = 0;
			this.junkListView.setVisibility(View.VISIBLE);
			this.treeView.setVisibility(View.GONE);
			this.scanActive = true;
			this.groupAdapter.notifyDataSetChanged();
		} else if (progress == 100) {
			this.scanning = false;
			// Elapsed whole seconds are sent to analytics with a floor of 1. For example, 450 ms
			// truncates to 0 and is reported as 1.
			int seconds = (int) ((System.currentTimeMillis()
					- this.scanStartTime) / 1000);
			if(seconds<1)
				seconds = 1;
			MobclickAgent.onEvent(this, "scantick2", seconds);
			// Stops the timeout loop first, so a finished scan is never stopped by onTimeout.
			this.timerStart = 0L;
			this.refreshAfterScan();
			this.junkListView.setVisibility(View.INVISIBLE);
			this.treeView.setVisibility(View.VISIBLE);
			this.scanProgress = 100;
			// When no group has entries, the results step is skipped and the finished state shows
			// directly.
			if (fileManager.isEmptyGroup()) {
				showFinishedState();
			}
		}

		// Values other than 0 and 100 only redraw the lists.
		if (this.groupAdapter != null) {
			this.groupAdapter.notifyDataSetChanged();
		}
		this.childAdapter.notifyDataSetChanged();

	}

	@Override
	public boolean onChildClick(ExpandableListView adapterView, View view, int groupIndex, int childIndex, long id) {
		// Consumes the click only when the group and the child at that index both exist; otherwise
		// the list handles it.
		ItemList group = (ItemList) this.groupAdapter.getGroup(groupIndex);
		if (group == null) {
			return false;
		}
		return group.getItemAt(childIndex) != null;
	}

	@Override
	public void onClick(View view) {
		// Dispatches on view id; both back controls share one path.
		int _id = view.getId();
		switch (_id) {
		case R.id.title_back_btn:
		case R.id.title_back_img:
			this.handleBackPressed();
			break;
		case R.id.main_button:
			this.onMainButtonClicked();
			break;
		case R.id.title_add_btn:
			// Uses the context saved in onCreate to open the screen for adding junk entries.
			Intent intent = new Intent(context, AddJunkActivity.class);
			this.startActivity(intent);
			break;
		case R.id.scan_btn:
			fileManager.resetAll();
			break;
		case R.id.result_ico:
			this.showCleanTip();
			break;
		case R.id.rescan_btn:
			this.resetScanView();
			break;
		case R.id.btn_action:
			this.cancelSkip();
			break;
		case R.id.not_clean_btn:
			this.closePage();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		// Order matters here. The manager must be created and started, with this activity as its
		// listener, before initViews reads its queue, and resetScanView then clears results and
		// starts the timeout window.
		super.onCreate(bundle);
		this.setContentView(R.layout.activity_res);
		context = this;
		
		this.scanState = new ResFilterHelper(this);
		this.fileManager = new ResFileManager(this);
		this.fileManager.start();
		this.fileManager.setListener(this);
		this.initViews();
		this.dialogManager = new DialogManager(this);
		this.browseHolder = new BrowseDialogHolder();
		this.waitingTimer = true;
		applyThemeColor(R.id.action_bar);
		this.resetScanView();
	}

	@Override
	protected void onDestroy() {
		// Detaches this activity as listener before the manager reference is dropped.
		this.fileManager.setListener(null);
		this.fileManager = null;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Pauses the group adapter. Marks needsRefresh false only when the scan had completed.
		if (this.groupAdapter != null) {
			this.groupAdapter.pause();
		}
		if (this.scanProgress == 100) {
			this.needsRefresh = false;
		}
		super.onPause();
	}

	@Override
	protected void onRestart() {
		// Restarts the manager stopped in onStop and rescans unless scanProgress is 100.
		this.fileManager.start();
		if (this.scanProgress != 100){
			this.resetScanView();
		}
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When needsRefresh is false, pending APK entries are handed to the manager before the
		// adapter resumes.
		if (!this.needsRefresh) {
			this.fileManager.processPendingApks();
			this.needsRefresh = false;
		}
		if (this.groupAdapter != null) {
			this.groupAdapter.resume();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		// Ends the timeout polling and stops the manager. Because scanProgress goes back to 0,
		// onRestart's check sees an unfinished scan and starts a new one.
		this.timerStart = 0L;
		this.fileManager.stop();
		this.scanProgress = 0;
		this.needsRefresh = true;
		super.onStop();
	}

	@Override
	protected boolean handleBackPressed() {
		// Stops the manager before closing, and returns true to mark the back press as handled.
		this.fileManager.stop();
		this.closePage();
		return true;
	}
}
