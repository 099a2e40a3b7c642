/*
 * Periodically pushes stored statistics out through EventBus. After more than two hours, and only
 * with network, it posts an activation event if one is due, then one EventPostDbHttp event per
 * stored soft, operation, memory and app record. Each record kind is read in its own try block, so
 * one failing query does not stop the others. syncDbNet returns at once while countdisable is
 * true, and nothing in this class changes it.
 */
package com.ralralia.cleanzzzz.statistics;

import android.content.Context;

import com.ralralia.cleanzzzz.desk.event.ActiveDeviceEvent;
import com.ralralia.cleanzzzz.lite.util.NetworkState;
import com.ralralia.cleanzzzz.lite.util.PrefsStore;
import com.ralralia.cleanzzzz.statistics.utils.PhysicsInfo;
import com.ralralia.cleanzzzz.stats.AppStatistics;
import com.ralralia.cleanzzzz.stats.MemStatistics;
import com.ralralia.cleanzzzz.stats.ModuleStatistics;
import com.ralralia.cleanzzzz.stats.RateStatistics;

import java.util.List;

public class ToolSync {
	public static long lastsync = 0;
	public static long SYNC_STEP = 2 * 60 * 60 * 1000;
	public static long MAX_STEP = 24 * 60 * 60 * 1000;

	private static boolean countdisable = true;

	private static void processSyncActivate(Context context) {

		// The activation event is posted only when the per-version first flag still reads 0 and an
		// activation time has been stored.
		long firstFlag = PrefsStore.getFirstFlag("isFirst" + PhysicsInfo.getInfo().getVersion());
		if (firstFlag == 0 && PrefsStore.getActiveTime() > 0) {
			ActiveDeviceEvent activeEvent = new ActiveDeviceEvent();
			de.greenrobot.event.EventBus.getDefault().post(activeEvent);
		}
	}

	private static void processSyncReal(Context context) {
		// Nothing is read or posted unless the user has joined the experience program.
		if (PrefsStore.isJoinUserExperience()) {
			CountDb db = new CountDb(context);

			try {
				List<RateStatistics> listSoft = db.listSoft(100);
				if (listSoft != null) {
					for (RateStatistics r : listSoft) {
						EventPostDbHttp sync = new EventPostDbHttp(r);
						de.greenrobot.event.EventBus.getDefault().post(sync);
					}
				}
			} catch (Exception e) {
			} catch (Error e) {
			}

			try {
				List<ModuleStatistics> listOper = db.listOper(100);
				if (listOper != null) {
					for (ModuleStatistics r : listOper) {
						EventPostDbHttp sync = new EventPostDbHttp(r);
						de.greenrobot.event.EventBus.getDefault().post(sync);
					}
				}
			} catch (Exception e) {
			} catch (Error e) {
			}

			try {
				List<MemStatistics> listMem = db.listMem(100);
				if (listMem != null) {
					for (MemStatistics r : listMem) {
						EventPostDbHttp sync = new EventPostDbHttp(r);
						de.greenrobot.event.EventBus.getDefault().post(sync);
					}
				}
			} catch (Exception e) {
			} catch (Error e) {
			}
			
			try {
				List<AppStatistics> listApp = db.listApp(0);
				if (listApp != null) {
					for (AppStatistics r : listApp) {
						EventPostDbHttp sync = new EventPostDbHttp(r);
						de.greenrobot.event.EventBus.getDefault().post(sync);
					}
				}
			} catch (Exception e) {
			} catch (Error e) {
			}
		}
	}

	public static void syncDbNet(Context context) {
		if (countdisable) {
			return;
		}
		try {
		try {
			long tick = System.currentTimeMillis();
			// lastsync starts at 0, so the first call takes the MAX_STEP branch: it only checks
			// activation and advances lastsync even without network. A later call more than 2
			// hours after that runs the full sync. Without network the full sync leaves lastsync
			// unchanged, so it is retried on the next call.
			long step = tick - lastsync;
			if (step > MAX_STEP) {
				if (NetworkState.isAvailable(true)) {
					processSyncActivate(context);
				}
				lastsync = tick;
			} else if (step > SYNC_STEP) {
				if (NetworkState.isAvailable(true)) {
					processSyncActivate(context);
					processSyncReal(context);
					lastsync = tick;
				}
			}
			} catch (Exception e) {
			}
		} catch (Error e) {
		}
	}
}
