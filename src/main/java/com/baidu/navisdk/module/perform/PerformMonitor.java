/*
 * Collects timing points for navigation and route-planning flows and turns them into per-scenario
 * cost reports. Callers mark named points through the singleton. Each mark appends a LogEntry to
 * the static records list and stores a monotonic time (or, for cost_ keys, a duration) in the
 * static timestamps map. scheduleReport later runs a delayed worker task that copies every record
 * into the list from ReportBuffer.linesOf(routeType). It then picks one dump method by route type,
 * which subtracts stored points to get stage costs. Points therefore need to be marked before that
 * task runs to appear in the report.
 */
package com.baidu.navisdk.module.perform;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.routeplan.v2.RouteNodes;
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanData;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.worker.TaskConfig;
import com.baidu.navisdk.util.worker.WorkerCenter;
import com.baidu.navisdk.util.worker.WorkerTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PerformMonitor {

	/**
	 * Holds the last report task submitted by scheduleReport, so a new schedule can cancel one
	 * still waiting out its delay.
	 */
	private WorkerTask monitorTask = null;

	private static PerformMonitor instance;

	/**
	 * Creates the single instance lazily under the class lock, re-checking inside the lock so two
	 * racing callers do not both construct it.
	 */
	public static PerformMonitor getInstance() {
		if (null == instance) {
			synchronized (PerformMonitor.class) {
				if (null == instance) {
					instance = new PerformMonitor();
				}
			}
		}
		return instance;
	}

	/**
	 * Formats LogEntry wall-clock times to millisecond precision and is shared by every entry's
	 * toString.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss:SSS");

	/**
	 * Uses SystemClock.elapsedRealtime, so stored points share a monotonic clock with values
	 * passed to markPointAt and can be subtracted regardless of wall-clock changes.
	 */
	public void markPoint(String name) {
		markPointAt(name, SystemClock.elapsedRealtime());
	}

	/**
	 * Passes true as the flag, so marking the same name again replaces its stored time with the
	 * newer one.
	 */
	public void markPointAt(String name, long timestamp) {
		recordPointFull(name, null, true, timestamp, true);
	}

	public void markEnd(String name) {
		markEndAt(name, SystemClock.elapsedRealtime());
	}

	/**
	 * Stores name + "_end" at timestamp and, if a start point for name exists, stores timestamp
	 * minus that start under "cost_" + name. Example: markPointAt("navi_init", 1000) then
	 * markEndAt("navi_init", 1500) leaves navi_init_end = 1500 and cost_navi_init = 500, which
	 * dumpInitReport reads back as a duration. Without a start point, only the _end point is
	 * stored.
	 */
	public void markEndAt(String name, long timestamp) {
		recordPointFull(name + "_end", null, true, timestamp, true);
		if (hasPoint(name)) {
			long startTime = getElapsed(name);
			// Takes the cost path (isUpdate false), so this duration does not move lastRecordTime.
			// appendCostRecord adds its own cost_ prefix to the entry name, while the map key is
			// "cost_" + name.
			recordPointFull("cost_" + name, null, true, timestamp - startTime,
					false);
		}
	}

	/**
	 * Passes true as the flag, which in recordPointFull makes each call overwrite the stored time
	 * for name.
	 */
	public void recordPointOnce(String name) {
		recordPointFlag(name, true);
	}

	/**
	 * With isFirst false, the first stored time for name is kept and later calls only append
	 * records; with true, each call overwrites it.
	 */
	public void recordPointFlag(String name, boolean isFirst) {
		recordPointLabeled(name, null, isFirst);
	}

	/**
	 * msg becomes the LogEntry label, printed after the duration only when it is non-empty.
	 */
	public void recordPointLabeled(String name, String msg, boolean isFirst) {
		recordPointFull(name, msg, isFirst, SystemClock.elapsedRealtime(), true);
	}

	/**
	 * Ignores null or empty names. Otherwise it appends through appendRecord (isUpdate true,
	 * duration measured since the previous plain record) or appendCostRecord (isUpdate false,
	 * elapsedTime taken as a ready duration), then updates timestamps. isEnd is written into the
	 * entry and also decides overwriting.
	 */
	private void recordPointFull(String name, String p1, boolean isEnd,
			long elapsedTime, boolean isUpdate) {
		if (TextUtils.isEmpty(name)) {
			return;
		}
		if (isUpdate) {
			appendRecord(name, p1, isEnd, elapsedTime);
		} else {
			appendCostRecord(name, p1, isEnd, elapsedTime);
		}
		// isEnd为false且name已在timestamps中存在时不覆盖
		if (isEnd == true || !timestamps.containsKey(name)) {
			timestamps.put(name, elapsedTime);
		}
	}

	/**
	 * Logs an externally measured duration as a cost_ record only; nothing enters timestamps, so
	 * getElapsed and the dump methods never see it.
	 */
	public void recordPointTimed(String name, long elapsedTime) {
		appendCostRecord(name, null, true, elapsedTime);
	}

	/**
	 * cost is stored as given, and lastRecordTime is left untouched, so the next appendRecord gap
	 * still runs from the previous plain point.
	 */
	private void appendCostRecord(String name, String p1, boolean isEnd,
			long cost) {
		LogEntry log = new LogEntry();
		log.name = "cost_" + name;
		log.label = p1;
		// Wall-clock time used only for display in toString; the monotonic value goes into
		// duration or the map.
		log.timestamp = System.currentTimeMillis();
		log.duration = cost;
		log.isEnd = isEnd;
		records.add(log);
		// Each entry is also printed under the navi_perf tag when LogUtil.LOGGABLE is set; the
		// stored record does not depend on that flag.
		if (LogUtil.LOGGABLE) {
			Log.e("navi_perf", log.toString());
		}
	}

	/**
	 * duration is the gap since the previous plain record across all names. Example: points at 100
	 * then 250 give durations 0 and 150. The first record after startup gets 0 because
	 * lastRecordTime starts at -1.
	 */
	private void appendRecord(String name, String p1, boolean isEnd,
			long elapsedTime) {
		LogEntry log = new LogEntry();
		log.name = name;
		log.label = p1;
		log.timestamp = System.currentTimeMillis();
		long lastTimeStamp = lastRecordTime;
		log.duration = lastTimeStamp == -1 ? 0 : elapsedTime - lastTimeStamp;
		log.isEnd = isEnd;
		records.add(log);
		// Updated after the entry is added, so the next call measures from this point.
		lastRecordTime = elapsedTime;
		if (LogUtil.LOGGABLE) {
			Log.e("navi_perf", log.toString());
		}
	}

	/**
	 * Shared through static access by every caller. Keys are point names, or cost_ names holding
	 * durations; values are elapsedRealtime milliseconds.
	 */
	public static Map<String, Long> timestamps = new HashMap<String, Long>();
	/**
	 * Grows with every mark and is never cleared in this class; each report replays the whole
	 * list.
	 */
	public static ArrayList<LogEntry> records = new ArrayList<LogEntry>();
	/**
	 * -1 means no plain record has been appended yet.
	 */
	public static long lastRecordTime = -1;

	/**
	 * Returns 0 for a null or absent name, so a missing point still enters subtractions. A cost
	 * whose start point is absent equals the raw end time, and one whose end point is absent comes
	 * out negative.
	 */
	public static long getElapsed(String name) {
		long time = 0;
		if (name != null && timestamps.containsKey(name)) {
			Long cost = timestamps.get(name);
			if (cost != null) {
				time = cost;
			}
		}
		return time;
	}

	/**
	 * Used by markEndAt to decide whether a cost can be derived.
	 */
	public static boolean hasPoint(String name) {
		return timestamps.containsKey(name);
	}

	/**
	 * Only the timestamp map is cleared; records and lastRecordTime keep their values, so the next
	 * plain record's duration is still measured from the last point before clearing.
	 */
	public void clearPoints() {
		timestamps.clear();
	}

	/**
	 * Replaces the tracked report with a new one that runs on the worker after a 10000 ms delay,
	 * so points marked within that delay are included. routeType selects both the line list and
	 * the dump method.
	 */
	public void scheduleReport(final int routeType, final String suffix) {
		if (monitorTask != null) {
			// Cancels the previously scheduled report before the reference is replaced, so only
			// the newest scheduled report is tracked.
			WorkerCenter.getInstance().cancelTask(monitorTask, false);
		}
		monitorTask = new WorkerTask("BNPerformMonitor", null) {

			@Override
			protected Object execute() {
				return buildReport();
			}

			// Writes a fixed frame: ***start***, every record line, ===count===, a
			// [R<type>][START][start,end] line, the scenario costs, the matching END line and
			// ***end***. It returns null because the lines are the output.
			protected String buildReport() {
				ReportBuffer.linesOf(routeType).add("***start***");
				for (LogEntry entry : records) {
					ReportBuffer.linesOf(routeType).add(entry.toString());
				}

				String startName = "";
				String endName = "";
				// The start and end names stay empty strings when there is no route plan data or
				// no route nodes.
				RoutePlanData route = BNRoutePlaner.getInstance().getRoutePlanData();
				RouteNodes routeStart = route == null ? null : route
						.getRouteNodes();

				if (routeStart != null) {
					startName = routeStart.startNode.mName;
				}
				if (routeStart != null) {
					endName = routeStart.endNode.mName;
				}

				ReportBuffer.linesOf(routeType).add("===count===");
				ReportBuffer.linesOf(routeType)
						.add("[R" + routeType + "][START][" + startName + ","
								+ endName + "]");
				// Costs are computed when the task runs, so points cleared before the delay
				// elapses read as 0.
				simpleDump(routeType);
				ReportBuffer.linesOf(routeType).add(
						"[R" + routeType + "][END][" + startName + ","
								+ endName + "]");
				ReportBuffer.linesOf(routeType).add("***end***");
				return null;
			}
		};
		WorkerCenter.getInstance().submitNormalTaskDelay(monitorTask,
				new TaskConfig(102, 0), 10000L);
	}

	// 按场景类型输出对应的耗时报告
	private static void simpleDump(int routeType) {
		// Route type 3 and any other unlisted value add nothing between the START and END lines.
		switch (routeType) {
		case 1:
			dumpPoiToNaviReport(routeType);
			break;
		case 2:
			dumpRouteToNaviReport(routeType);
			break;
		case 4:
			dumpOpenApiNaviReport(routeType);
			break;
		case 5:
			dumpOpenApiRouteReport(routeType);
			break;
		case 6:
			dumpRouteSearchReport(routeType);
			break;
		case 7:
			dumpPoiToRouteReport(routeType);
			break;
		case 8:
			dumpPoiQuitReport(routeType);
			break;
		case 9:
			dumpRouteQuitReport(routeType);
			break;
		case 10:
			dumpOpenApiQuitReport(routeType);
			break;
		default:
			break;
		}
	}

	/**
	 * POI详情页进驾车页耗时日志
	 */
	private static void dumpPoiToRouteReport(int routeType) {
		// Writes the route-plan costs first, then this scenario's stages. Totals run from
		// map_poi_to_rr_click to route_result_part_success; the full total runs to the later of
		// that point and the map draw end. Example: click 1000, part success 2500 and map draw
		// 2800 give 1500 and 1800.
		dumpRoutePlanReport(routeType);
		long closeRouteSearchPageCost = getElapsed("map_poi_detail_page_destroy")
				- getElapsed("map_poi_to_rr_click");
		long createRouteResultPageCost = getElapsed("route_result_page_show_complete")
				- getElapsed("route_result_page_create");
		long journeyTips3Cost = getElapsed("route_result_3_tab_success")
				- getElapsed("route_result_page_show_complete");
		long routeResultPageCost = getElapsed("route_result_part_success")
				- getElapsed("route_result_page_create");
		long totalWithOutBoxCost = getElapsed("route_result_part_success")
				- getElapsed("map_poi_to_rr_click");
		long totalCost = Math.max(getElapsed("route_result_part_success"),
				getMapDrawCost(routeType))
				- getElapsed("map_poi_to_rr_click");

		String log1 = "[R" + routeType + "]进驾车页页面销毁耗时：" + closeRouteSearchPageCost;
		String log2 = "[R" + routeType + "]驾车页创建及动画耗时：" + createRouteResultPageCost;
		String log3 = "[R" + routeType + "]驾车页3tab耗时：" + journeyTips3Cost;
		String log6 = "[R" + routeType + "]驾车页一片总耗时：" + routeResultPageCost;
		String log7 = "[R" + routeType + "]POI详情页进驾车页上层总耗时：" + totalWithOutBoxCost;
		String log8 = "[R" + routeType + "]POI详情页进驾车页总耗时：" + totalCost;

		if (LogUtil.LOGGABLE) {
			Log.e("navi_perf", log1);
			Log.e("navi_perf", log2);
			Log.e("navi_perf", log3);
			Log.e("navi_perf", log6);
			Log.e("navi_perf", log7);
			Log.e("navi_perf", log8);
		}

		ReportBuffer.linesOf(routeType).add(log1);
		ReportBuffer.linesOf(routeType).add(log2);
		ReportBuffer.linesOf(routeType).add(log3);
		ReportBuffer.linesOf(routeType).add(log6);
		ReportBuffer.linesOf(routeType).add(log7);
		ReportBuffer.linesOf(routeType).add(log8);
	}

	/**
	 * 搜索结果页进驾车页耗时日志
	 */
	private static void dumpRouteSearchReport(int routeType) {
		// Computes the same stages as the POI-to-route report, but anchored on
		// map_route_search_page_click and map_route_search_page_destroy.
		dumpRoutePlanReport(routeType);
		long closeRouteSearchPageCost = getElapsed("map_route_search_page_destroy")
				- getElapsed("map_route_search_page_click");
		long createRouteResultPageCost = getElapsed("route_result_page_show_complete")
				- getElapsed("route_result_page_create");
		long journeyTips3Cost = getElapsed("route_result_3_tab_success")
				- getElapsed("route_result_page_show_complete");
		long routeResultPageCost = getElapsed("route_result_part_success")
				- getElapsed("route_result_page_create");
		long totalWithOutBoxCost = getElapsed("route_result_part_success")
				- getElapsed("map_route_search_page_click");
		long totalCost = Math.max(getElapsed("route_result_part_success"),
				getMapDrawCost(routeType))
				- getElapsed("map_route_search_page_click");

		String log1 = "[R" + routeType + "]进驾车页页面销毁耗时：" + closeRouteSearchPageCost;
		String log2 = "[R" + routeType + "]驾车页创建及动画耗时：" + createRouteResultPageCost;
		String log3 = "[R" + routeType + "]驾车页3tab耗时：" + journeyTips3Cost;
		String log6 = "[R" + routeType + "]驾车页一片总耗时：" + routeResultPageCost;
		String log7 = "[R" + routeType + "]搜索进驾车页上层总耗时：" + totalWithOutBoxCost;
		String log8 = "[R" + routeType + "]搜索进驾车页总耗时：" + totalCost;

		if (LogUtil.LOGGABLE) {
			Log.e("navi_perf", log1);
			Log.e("navi_perf", log2);
			Log.e("navi_perf", log3);
			Log.e("navi_perf", log6);
			Log.e("navi_perf", log7);
			Log.e("navi_perf", log8);
		}

		ReportBuffer.linesOf(routeType).add(log1);
		ReportBuffer.linesOf(routeType).add(log2);
		ReportBuffer.linesOf(routeType).add(log3);
		ReportBuffer.linesOf(routeType).add(log6);
		ReportBuffer.linesOf(routeType).add(log7);
		ReportBuffer.linesOf(routeType).add(log8);
	}

	/**
	 * OpenApi进路线结果页耗时
	 */
	private static void dumpOpenApiRouteReport(int routeType) {
		// Has no page-close stage. Totals are measured from app_start_time, and the init costs are
		// written before the route-plan costs.
		dumpInitReport(routeType);
		dumpRoutePlanReport(routeType);

		long createRouteResultPageCost = getElapsed("route_result_page_show_complete")
				- getElapsed("route_result_page_create");
		long journeyTips3Cost = getElapsed("route_result_3_tab_success")
				- getElapsed("route_result_page_show_complete");
		long routeResultPageCost = getElapsed("route_result_part_success")
				- getElapsed("route_result_page_create");
		long totalWithOutBoxCost = getElapsed("route_result_part_success")
				- getElapsed("app_start_time");
		long totalCost = Math.max(getElapsed("route_result_part_success"),
				getMapDrawCost(routeType))
				- getElapsed("app_start_time");

		String log2 = "[R" + routeType + "]驾车页创建及动画耗时：" + createRouteResultPageCost;
		String log3 = "[R" + routeType + "]驾车页3tab耗时：" + journeyTips3Cost;
		String log6 = "[R" + routeType + "]驾车页一片总耗时：" + routeResultPageCost;
		String log7 = "[R" + routeType + "]OpenApi进驾车页上层总耗时：" + totalWithOutBoxCost;
		String log8 = "[R" + routeType + "]OpenApi进驾车页总耗时：" + totalCost;

		if (LogUtil.LOGGABLE) {
			Log.e("navi_perf", log2);
			Log.e("navi_perf", log3);
			Log.e("navi_perf", log6);
			Log.e("navi_perf", log7);
			Log.e("navi_perf", log8);
		}

		ReportBuffer.linesOf(routeType).add(log2);
		ReportBuffer.linesOf(routeType).add(log3);
		ReportBuffer.linesOf(routeType).add(log6);
		ReportBuffer.linesOf(routeType).add(log2);
		ReportBuffer.linesOf(routeType).add(log7);
		ReportBuffer.linesOf(routeType).add(log8);
	}

	/**
	 * OpenApi进导航耗时日志
	 */
	private static void dumpOpenApiNaviReport(int routeType) {
		// Totals run from app_start_time. The full total waits for the latest of the fsm animation
		// end, the real navigation start and the map draw end. Example: 4000, 4200 and 4500 with
		// app start 1000 give 3500.
		dumpInitReport(routeType);
		dumpRoutePlanReport(routeType);

		long createNaviPageCost = getElapsed("pro_navi_page_resume_end")
				- getElapsed("navi_page_create_view");
		long firstScreenMsg = getElapsed("sdk_routeguide_refresh_firstinfo")
				- getElapsed("pro_navi_page_resume_end");
		long firstScreenCost = getElapsed("sdk_routeguide_start_nav_really")
				- getElapsed("sdk_routeguide_refresh_firstinfo");
		long firstScreenWithOutBoxCost = Math.max(
				getElapsed("sdk_routeguide_fsm_anim_end"),
				getElapsed("sdk_routeguide_start_nav_really"))
				- getElapsed("app_start_time");
		long firstScreenCostTotal = maxOfThree(getElapsed("sdk_routeguide_fsm_anim_end"),
				getElapsed("sdk_routeguide_start_nav_really"), getMapDrawCost(routeType))
				- getElapsed("app_start_time");

		String log2 = "[R" + routeType + "]导航页创建耗时：" + createNaviPageCost;
		String log3 = "[R" + routeType + "]导航页诱导展示耗时：" + firstScreenMsg;
		String log4 = "[R" + routeType + "]导航页UI刷新完成耗时：" + firstScreenCost;
		String log6 = "[R" + routeType + "]OPENAPI进导航上层总耗时：" + firstScreenWithOutBoxCost;
		String log7 = "[R" + routeType + "]OPENAPI进导航总耗时：" + firstScreenCostTotal;

		if (LogUtil.LOGGABLE) {
			Log.e("navi_perf", log2);
			Log.e("navi_perf", log3);
			Log.e("navi_perf", log4);
			Log.e("navi_perf", log6);
			Log.e("navi_perf", log7);
		}

		ReportBuffer.linesOf(routeType).add(log2);
		ReportBuffer.linesOf(routeType).add(log3);
		ReportBuffer.linesOf(routeType).add(log4);
		ReportBuffer.linesOf(routeType).add(log6);
		ReportBuffer.linesOf(routeType).add(log7);
	}

	/**
	 * POI进导航页耗时日志
	 */
	private static void dumpPoiToNaviReport(int routeType) {
		// The two totals differ in both start and end points. One runs from map_poi_to_navi_click
		// to the later of the real navigation start and the map draw end. The other runs from
		// app_start_time to the later of the real navigation start and the fsm animation end.
		dumpRoutePlanReport(routeType);
		long closePoiPageCost = getElapsed("map_poi_detail_page_destroy")
				- getElapsed("map_poi_to_navi_click");
		long createNaviPageCost = getElapsed("pro_navi_page_resume_end")
				- getElapsed("navi_page_create_view");
		long firstScreenCost = getElapsed("sdk_routeguide_start_nav_really")
				- getElapsed("sdk_routeguide_refresh_firstinfo");
		long firstScreenMsg = getElapsed("sdk_routeguide_refresh_firstinfo")
				- getElapsed("pro_navi_page_resume_end");
		long firstScreenWithOutBoxCost = Math.max(getElapsed("sdk_routeguide_start_nav_really"),
				getMapDrawCost(routeType))
				- getElapsed("map_poi_to_navi_click");
		long firstScreenCostTotal = Math.max(getElapsed("sdk_routeguide_start_nav_really"),
				getElapsed("sdk_routeguide_fsm_anim_end"))
				- getElapsed("app_start_time");

		String log1 = "[R" + routeType + "]进导航页面销毁耗时：" + closePoiPageCost;
		String log2 = "[R" + routeType + "]导航页创建耗时：" + createNaviPageCost;
		String log3 = "[R" + routeType + "]导航页诱导展示耗时：" + firstScreenMsg;
		String log4 = "[R" + routeType + "]导航页UI刷新完成耗时：" + firstScreenCost;
		String log6 = "[R" + routeType + "]POI详情页进导航上层总耗时：" + firstScreenCostTotal;
		String log7 = "[R" + routeType + "]POI详情页进导航总耗时：" + firstScreenWithOutBoxCost;

		if (LogUtil.LOGGABLE) {
			Log.e("navi_perf", log1);
			Log.e("navi_perf", log2);
			Log.e("navi_perf", log3);
			Log.e("navi_perf", log4);
			Log.e("navi_perf", log6);
			Log.e("navi_perf", log7);
		}

		ReportBuffer.linesOf(routeType).add(log1);
		ReportBuffer.linesOf(routeType).add(log2);
		ReportBuffer.linesOf(routeType).add(log3);
		ReportBuffer.linesOf(routeType).add(log4);
		ReportBuffer.linesOf(routeType).add(log6);
		ReportBuffer.linesOf(routeType).add(log7);
	}

	/**
	 * 进导航页耗时日志
	 */
	private static void dumpRouteToNaviReport(int routeType) {
		// The page-close stage runs from route_result_page_pause to
		// route_result_page_hide_complete. Both totals start at map_rr_to_navi_click, and the
		// larger one also waits for the map draw end.
		dumpRoutePlanReport(routeType);
		
		long closeRouteResultPageCost = getElapsed("route_result_page_hide_complete")
				- getElapsed("route_result_page_pause");
		long createNaviPageCost = getElapsed("pro_navi_page_resume_end")
				- getElapsed("navi_page_create_view");
		long firstScreenCost = getElapsed("sdk_routeguide_start_nav_really")
				- getElapsed("sdk_routeguide_refresh_firstinfo");
		long firstScreenMsg = getElapsed("sdk_routeguide_refresh_firstinfo")
				- getElapsed("pro_navi_page_resume_end");
		long firstScreenCostTotal = Math.max(getElapsed("sdk_routeguide_start_nav_really"),
				getMapDrawCost(routeType))
				- getElapsed("map_rr_to_navi_click");
		long firstScreenWithOutBoxCost = getElapsed("sdk_routeguide_start_nav_really")
				- getElapsed("map_rr_to_navi_click");

		String log0 = "[R" + routeType + "]进导航页面销毁耗时：" + closeRouteResultPageCost;
		String log1 = "[R" + routeType + "]导航页创建耗时：" + createNaviPageCost;
		String log2 = "[R" + routeType + "]导航页诱导展示耗时：" + firstScreenMsg;
		String log3 = "[R" + routeType + "]导航页UI刷新完成耗时：" + firstScreenCost;
		String log4 = "[R" + routeType + "]路线页进导航上层总耗时：" + firstScreenWithOutBoxCost;
		String log5 = "[R" + routeType + "]路线页进导航总耗时：" + firstScreenCostTotal;

		if (LogUtil.LOGGABLE) {
			Log.e("navi_perf", log0);
			Log.e("navi_perf", log1);
			Log.e("navi_perf", log2);
			Log.e("navi_perf", log3);
			Log.e("navi_perf", log4);
			Log.e("navi_perf", log5);
		}

		ReportBuffer.linesOf(routeType).add(log0);
		ReportBuffer.linesOf(routeType).add(log1);
		ReportBuffer.linesOf(routeType).add(log2);
		ReportBuffer.linesOf(routeType).add(log3);
		ReportBuffer.linesOf(routeType).add(log4);
		ReportBuffer.linesOf(routeType).add(log5);
	}

	/**
	 * For route type 4, the map-init span ends at navi_init instead of route_result_page_create;
	 * for example, app start 0 and navi_init 800 give 800. The other two values are durations
	 * stored by markEndAt under cost_ keys, so they are read directly rather than subtracted.
	 */
	private static void dumpInitReport(int routeType) {
		long mapInitTime = getElapsed("route_result_page_create")
				- getElapsed("app_start_time");
		if (4 == routeType) {
			mapInitTime = getElapsed("navi_init")
					- getElapsed("app_start_time");
		}
		long naviInitTime = getElapsed("cost_navi_init");
		long naviEngineInitTime = getElapsed("cost_navi_init_engine");
		String log4 = "[R" + routeType + "]地图初始化时间：" + mapInitTime;
		String log5 = "[R" + routeType + "]导航初始化时间：" + naviInitTime;
		String log6 = "[R" + routeType + "]导航引擎初始化时间：" + naviEngineInitTime;
		if (LogUtil.LOGGABLE) {
			Log.e("navi_perf", log4);
			Log.e("navi_perf", log5);
			Log.e("navi_perf", log6);
		}
		ReportBuffer.linesOf(routeType).add(log4);
		ReportBuffer.linesOf(routeType).add(log5);
		ReportBuffer.linesOf(routeType).add(log6);
	}

	/**
	 * Engine route planning runs from rp_start to rp_post_data_to_na and car fetching from
	 * rp_get_cars_start to rp_get_cars_end. Image stability comes from getEngineStableCost, and
	 * the upper-layer cost is a stored duration.
	 */
	private static void dumpRoutePlanReport(int routeType) {
		long engineRoutePlanCost = getElapsed("rp_post_data_to_na")
				- getElapsed("rp_start");
		long engineCarCost = getElapsed("rp_get_cars_end")
				- getElapsed("rp_get_cars_start");
		long engineRoadDataStableCost = getEngineStableCost(routeType);
		long GuideRoutePlanCost = getElapsed("cost_navi_routeplan_lib");
		String log0 = "[R" + routeType + "]引擎视角算路耗时：" + engineRoutePlanCost;
		String log1 = "[R" + routeType + "]引擎视角获取Cars耗时：" + engineCarCost;
		String log2 = "[R" + routeType + "]引擎视角图像稳定耗时：" + engineRoadDataStableCost;
		String log3 = "[R" + routeType + "]上层视角算路耗时：" + GuideRoutePlanCost;
		if (LogUtil.LOGGABLE) {
			Log.e("navi_perf", log0);
			Log.e("navi_perf", log1);
			Log.e("navi_perf", log2);
			Log.e("navi_perf", log3);
		}
		ReportBuffer.linesOf(routeType).add(log0);
		ReportBuffer.linesOf(routeType).add(log1);
		ReportBuffer.linesOf(routeType).add(log2);
		ReportBuffer.linesOf(routeType).add(log3);
	}

	/**
	 * openapi退导航到首页耗时
	 */
	private static void dumpOpenApiQuitReport(int originalRouteType) {
		// Page exit ends at the later of on_quit_nav_end and navi_page_destroy; for example, click
		// 100, quit end 300 and destroy 350 give 250. The full total waits for the later of the
		// map draw end and the home page resume.
		long closePageCost = Math.max(getElapsed("on_quit_nav_end"),
				getElapsed("navi_page_destroy")) - getElapsed("on_quit_nav_click");
		long mapMainCreateCost = getElapsed("map_map_frame_page_resume")
				- getElapsed("map_map_frame_page_create");
		long mapStableCost = getEngineStableCost(originalRouteType);
		long mapDrawCost = getMapDrawCost(originalRouteType);
		long totalWithoutMapStable = getElapsed("map_map_frame_page_resume")
				- getElapsed("on_quit_nav_click");
		long totalMapStable = Math.max(mapDrawCost,
				getElapsed("map_map_frame_page_resume"))
				- getElapsed("on_quit_nav_click");

		String log0 = "[R" + originalRouteType + "]导航页面退出耗时：" + closePageCost;
		String log1 = "[R" + originalRouteType + "]首页UI创建耗时：" + mapMainCreateCost;
		String log2 = "[R" + originalRouteType + "]引擎视角图像稳定耗时：" + mapStableCost;
		String log3 = "[R" + originalRouteType + "]OPENAPI退导航到首页上层总耗时："
				+ totalWithoutMapStable;
		String log4 = "[R" + originalRouteType + "]OPENAPI退导航到首页总耗时："
				+ totalMapStable;

		if (LogUtil.LOGGABLE) {
			Log.e("navi_perf", log0);
			Log.e("navi_perf", log1);
			Log.e("navi_perf", log2);
			Log.e("navi_perf", log3);
			Log.e("navi_perf", log4);
		}

		ReportBuffer.linesOf(originalRouteType).add(log0);
		ReportBuffer.linesOf(originalRouteType).add(log1);
		ReportBuffer.linesOf(originalRouteType).add(log2);
		ReportBuffer.linesOf(originalRouteType).add(log3);
		ReportBuffer.linesOf(originalRouteType).add(log4);
	}

	/**
	 * POI退导航耗时日志
	 */
	private static void dumpPoiQuitReport(int originalRouteType) {
		// Follows the same exit and total pattern as the OpenApi quit report, using the POI detail
		// page's create_view-to-resume span as the restore stage.
		long closePageCost = Math.max(getElapsed("on_quit_nav_end"),
				getElapsed("navi_page_destroy")) - getElapsed("on_quit_nav_click");
		long routeResultMapMainCreate = getElapsed("map_poi_detail_page_resume")
				- getElapsed("map_poi_detail_page_create_view");
		long mapStableCost = getEngineStableCost(originalRouteType);
		long mapDrawCost = getMapDrawCost(originalRouteType);
		long totalWithoutMapStable = getElapsed("map_poi_detail_page_resume")
				- getElapsed("on_quit_nav_click");
		long totalMapStable = Math.max(mapDrawCost,
				getElapsed("map_poi_detail_page_resume"))
				- getElapsed("on_quit_nav_click");

		String log0 = "[R" + originalRouteType + "]导航页面退出耗时：" + closePageCost;
		String log1 = "[R" + originalRouteType + "]POI详情页页面恢复耗时："
				+ routeResultMapMainCreate;
		String log2 = "[R" + originalRouteType + "]引擎视角图像稳定耗时：" + mapStableCost;
		String log3 = "[R" + originalRouteType + "]导航退出到POI详情页上层总耗时："
				+ totalWithoutMapStable;
		String log4 = "[R" + originalRouteType + "]导航退出到POI详情页总耗时：" + totalMapStable;

		if (LogUtil.LOGGABLE) {
			Log.e("navi_perf", log0);
			Log.e("navi_perf", log1);
			Log.e("navi_perf", log2);
			Log.e("navi_perf", log3);
			Log.e("navi_perf", log4);
		}

		ReportBuffer.linesOf(originalRouteType).add(log0);
		ReportBuffer.linesOf(originalRouteType).add(log1);
		ReportBuffer.linesOf(originalRouteType).add(log2);
		ReportBuffer.linesOf(originalRouteType).add(log3);
		ReportBuffer.linesOf(originalRouteType).add(log4);
	}

	/**
	 * 路线退导航耗时
	 */
	private static void dumpRouteQuitReport(int originalRouteType) {
		// latestShowTime is the later of show complete and part success, and the full total also
		// waits for the map draw end. mapStableCost holds the absolute map draw end and serves
		// only as a bound in totalCost; the stability line uses getEngineStableCost.
		long closePageCost = Math.max(getElapsed("on_quit_nav_end"),
				getElapsed("navi_page_destroy")) - getElapsed("on_quit_nav_click");
		long showRouteResultCost = getElapsed("route_result_page_show_complete")
				- getElapsed("route_result_page_onloaddata");
		long routeResultMsg = getElapsed("route_result_part_success")
				- getElapsed("route_result_page_show_complete");
		long routeResultBoxCost = getElapsed("bm_navi_road_data_ready")
				- getElapsed("bm_navi_change_mode");
		long routeResultUIStableCost = getEngineStableCost(originalRouteType);
		long mapStableCost = getMapDrawCost(originalRouteType);
		long latestShowTime = Math.max(
				getElapsed("route_result_page_show_complete"),
				getElapsed("route_result_part_success"));
		long totalWithoutBox = latestShowTime
				- getElapsed("on_quit_nav_click");
		long totalCost = Math.max(mapStableCost, latestShowTime)
				- getElapsed("on_quit_nav_click");

		String log0 = "[R" + originalRouteType + "]导航页面退出耗时：" + closePageCost;
		String log1 = "[R" + originalRouteType + "]驾车页页面展示耗时：" + showRouteResultCost;
		String log2 = "[R" + originalRouteType + "]驾车页UI稳定耗时：" + routeResultMsg;
		String log3 = "[R" + originalRouteType + "]驾车页三条路线数据OK耗时：" + routeResultBoxCost;
		String log4 = "[R" + originalRouteType + "]驾车页底图稳定耗时：" + routeResultUIStableCost;
		String log5 = "[R" + originalRouteType + "]导航退出到驾车页上层总耗时：" + totalWithoutBox;
		String log6 = "[R" + originalRouteType + "]导航退出到驾车页总耗时：" + totalCost;

		if (LogUtil.LOGGABLE) {
			Log.e("navi_perf", log0);
			Log.e("navi_perf", log1);
			Log.e("navi_perf", log2);
			Log.e("navi_perf", log3);
			Log.e("navi_perf", log4);
			Log.e("navi_perf", log5);
			Log.e("navi_perf", log6);
		}

		ReportBuffer.linesOf(originalRouteType).add(log0);
		ReportBuffer.linesOf(originalRouteType).add(log1);
		ReportBuffer.linesOf(originalRouteType).add(log2);
		ReportBuffer.linesOf(originalRouteType).add(log3);
		ReportBuffer.linesOf(originalRouteType).add(log4);
		ReportBuffer.linesOf(originalRouteType).add(log5);
		ReportBuffer.linesOf(originalRouteType).add(log6);
	}

	/**
	 * The start point depends on route type. Types 1, 4, 5, 6 and 7 use the latest of the
	 * change-mode, road-data-ready and route-anim points; type 2 uses rr_enter_navi_anim; types 8,
	 * 9 and 10 use bm_navi_change_mode. Example: 100, 300 and 200 give 300, and a map draw end of
	 * 900 gives 600. Unlisted types start at 0 and their draw cost is 0, so they yield 0.
	 */
	private static long getEngineStableCost(int routeType) {
		long boxStartPoint = 0;
		switch (routeType) {
		case 1:
		case 4:
		case 5:
		case 6:
		case 7:
			boxStartPoint = maxOfThree(getElapsed("bm_navi_change_mode"),
					getElapsed("bm_navi_road_data_ready"), getElapsed("bm_navi_route_anim"));
			break;
		case 2:
			boxStartPoint = getElapsed("rr_enter_navi_anim");
			break;
		case 8:
		case 9:
		case 10:
			boxStartPoint = getElapsed("bm_navi_change_mode");
			break;
		}
		return getMapDrawCost(routeType) - boxStartPoint;
	}

	/**
	 * Returns the latest map draw point as an absolute elapsedRealtime value, not a duration.
	 * Types 8 and 10 leave out bm_navi_navigation_draw_end, and unlisted types return 0, so
	 * Math.max in callers falls back to their other operand.
	 */
	private static long getMapDrawCost(int routeType) {
		switch (routeType) {
		case 1:
		case 2:
		case 4:
		case 5:
		case 6:
		case 7:
		case 9:
			return maxOfFour(getElapsed("bm_navi_anim_end"), getElapsed("bm_bl_load_data_end"),
					getElapsed("bm_navi_navigation_draw_end"), getElapsed("bm_bl_draw_layer_end"));
		case 8:
		case 10:
			return maxOfThree(getElapsed("bm_navi_anim_end"), getElapsed("bm_bl_load_data_end"),
					getElapsed("bm_bl_draw_layer_end"));
		}
		return 0;
	}

	private static long maxOfThree(long time1, long time2, long time3) {
		return Math.max(time1, Math.max(time2, time3));
	}

	private static long maxOfFour(long time1, long time2, long time3,
			long time4) {
		return Math.max(Math.max(time1, time2), Math.max(time3, time4));
	}

	/**
	 * Represents one replayed report line. timestamp is wall-clock milliseconds for display;
	 * duration is either the gap since the previous plain record or a supplied cost.
	 */
	private static class LogEntry {

		String name;
		String label;
		long timestamp;
		long duration;
		boolean isEnd;

		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder();
			builder.append("[LOG]").append(
					dateFormat.format(new Date(timestamp)));
			builder.append(",").append(isEnd);
			builder.append(",").append(name);
			builder.append(",").append(duration);
			if (!TextUtils.isEmpty(label)) {
				builder.append(",").append(label);
			}
			return builder.toString();
		}
	}
}
